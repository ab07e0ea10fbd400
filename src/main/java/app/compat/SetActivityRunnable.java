/*
 * When run, stores the given object in the lifecycle callback's activity field, so the assignment
 * happens on whichever thread runs it, for example after being posted to a handler.
 */
package app.compat;

public final class SetActivityRunnable implements Runnable {
    public final  ActivityRecreator.LifecycleCallback callback;
    public final  Object activity;

    public SetActivityRunnable(
            ActivityRecreator.LifecycleCallback callback, Object activity) {
        this.callback = callback;
        this.activity = activity;
    }

    @Override
    public final void run() {
        callback.activity = activity;
    }
}
