/*
 * Handler that passes each message to a weakly held listener, so queued messages do not keep it
 * alive; once the listener is collected, messages are dropped.
 */
package app.thumbs;

import android.content.Context;
import android.os.Handler;
import android.os.Message;

import androidx.fragment.app.Fragment;
import java.lang.ref.WeakReference;

public final class WeakHandler<T extends WeakHandler.MessageListener> extends Handler {
    public final WeakReference<T> listenerRef;

    public interface MessageListener {
        void onMessage(Message msg);
    }

    /**
     * The implicit no-argument Handler constructor binds this handler to the calling thread's
     * Looper.
     */
    public WeakHandler(T listener) {
        this.listenerRef = new WeakReference<>(listener);

        if (listener instanceof Context) {
            new WeakReference<>((Context) listener);
        } else if (listener instanceof Fragment) {
            Context context = ((Fragment) listener).getContext();
            if (context != null) {
                new WeakReference<>(context);
            }
        }
    }

    @Override
    public final void handleMessage(Message msg) {
        T listener = listenerRef.get();
        if (listener != null) {
            // Any Throwable from the listener is printed rather than thrown into the Looper.
            try {
                listener.onMessage(msg);
            } catch (Throwable t) {
                t.printStackTrace();
            }
        }
    }
}
