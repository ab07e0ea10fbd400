/*
 * When run, unregisters the given activity lifecycle callback from the application, which lets the
 * removal be posted to a handler instead of happening at once.
 */
package app.compat;

import android.app.Application;

public final class UnregisterCallbacksRunnable implements Runnable {
    public final  Application application;
    public final  ActivityRecreator.LifecycleCallback callback;

    public UnregisterCallbacksRunnable(
            Application application, ActivityRecreator.LifecycleCallback callback) {
        this.application = application;
        this.callback = callback;
    }

    @Override
    public final void run() {
        application.unregisterActivityLifecycleCallbacks(callback);
    }
}
