/*
 * executeOnExecutor runs doInBackground on the given executor and posts onPostExecute to the main
 * looper.
 */
package androidx.appcompat.imgtopdf.pdfeditor;

import android.os.Handler;
import android.os.Looper;

import java.util.concurrent.Executor;

/** Work done off the main thread whose result is then handed to the main thread, unless cancelled. */
public abstract class AsyncExecutor {
    private static final Handler MAIN = new Handler(Looper.getMainLooper());
    /**
     * Volatile, so the worker and the main thread see a cancel made from another thread.
     */
    private volatile boolean cancelled;

    public abstract Object doInBackground(Object[] params);

    public void onPostExecute(Object result) {
    }

    public final void cancelTask() {
        cancelled = true;
    }

    public final AsyncExecutor executeOnExecutor(Executor executor, Object[] params) {
        executor.execute(() -> {
            Object result = doInBackground(params);
            if (!cancelled) {
                MAIN.post(() -> {
                    // Checked again on the main thread, so a cancel made after posting but before
                    // the post runs still skips onPostExecute.
                    if (!cancelled) {
                        onPostExecute(result);
                    }
                });
            }
        });
        return this;
    }
}
