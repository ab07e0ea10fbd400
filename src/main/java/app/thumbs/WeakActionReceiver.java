/*
 * Broadcast receiver that forwards each intent's action and the intent to a weakly held listener,
 * so registering it does not keep the listener alive.
 */
package app.thumbs;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import java.lang.ref.WeakReference;

public final class WeakActionReceiver<T extends WeakActionReceiver.ActionListener> extends BroadcastReceiver {
    public final WeakReference<T> listenerRef;

    public interface ActionListener {
        void onAction(String action, Intent intent);
    }

    public WeakActionReceiver(T listener) {
        this.listenerRef = new WeakReference<>(listener);
    }

    @Override
    public final void onReceive(Context context, Intent intent) {
        String action = intent.getAction();
        T listener = listenerRef.get();
        // Intents with no action, and any arriving after the listener is collected, are dropped.
        if (action != null && listener != null) {
            listener.onAction(action, intent);
        }
    }
}
