/*
 * Once onPreExecute has run, the work is queued on ExecutorHolder's io executor and its result
 * goes to the main executor.
 */
package androidx.appcompat.imgtopdf.pdfeditor;

import app.util2.ExecutorHolder;

/** Work done off the main thread whose result is handed back on it, unless it was cancelled. */
public abstract class AsyncTaskBase<Params, Progress, Result> {
    private volatile boolean cancelled;

    public abstract Result doInBackground(Params... params);

    public void onPreExecute() {
    }

    public void onPostExecute(Result result) {
    }

    @SafeVarargs
    public final AsyncTaskBase<Params, Progress, Result> execute(Params... params) {
        // Runs at once, on the thread that calls execute.
        onPreExecute();
        ExecutorHolder executors = ExecutorHolder.getInstance();
        executors.ioExecutor.execute(() -> {
            Result result = doInBackground(params);
            executors.mainExecutor.execute(() -> {
                // Cancelling only stops the result from being handed over; doInBackground still
                // runs to its end.
                if (!cancelled) {
                    onPostExecute(result);
                }
            });
        });
        return this;
    }

    public void cancel() {
        cancelled = true;
    }
}
