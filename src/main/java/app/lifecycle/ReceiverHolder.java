/*
 * Keeps a Context together with an optional HomeKeyReceiver and declares the listener type that
 * receiver is built with.
 */
package app.lifecycle;

import android.content.Context;

public final class ReceiverHolder {
    public final Context context;
    public HomeKeyReceiver receiver;

    public interface LifecycleListener {
        void onPressHomeKey();
    }

    public ReceiverHolder(Context context) {
        this.context = context;
    }
}
