/*
 * Wraps an AsyncTaskBase whose background step runs task, as a CancellableTask, with its cookie
 * and the execute params. cancel marks the runner cancelled, so onResult is skipped, and also
 * aborts the cookie.
 */
package androidx.appcompat.imgtopdf.pdfeditor;

/**
 * Runs a document task off the main thread: showProgress before, onResult with what it gave
 * after; cancelling stops the task through its cookie.
 */
public abstract class AsyncCallbackBase {
    public final Task task;
    private final AsyncTaskBase<Object, Void, Object> runner;

    public AsyncCallbackBase(Task task) {
        this.task = task;
        runner = new AsyncTaskBase<Object, Void, Object>() {
            @Override
            public Object doInBackground(Object... params) {
                // task must be a CancellableTask, or this cast throws on the background thread.
                CancellableTask definition = (CancellableTask) AsyncCallbackBase.this.task;
                return definition.run(definition.cookie, params);
            }

            @Override
            public void onPreExecute() {
                showProgress();
            }

            @Override
            public void onPostExecute(Object result) {
                onResult(result);
            }
        };
    }

    /**
     * Hooks do nothing unless a subclass overrides them.
     */
    public void showProgress() {
    }

    public void onResult(Object result) {
    }

    public final void execute(Object... params) {
        runner.execute(params);
    }

    public final void cancel() {
        runner.cancel();
        CancellableTask definition = (CancellableTask) task;
        // The cookie can be null; then only the runner is marked cancelled.
        if (definition.cookie != null) {
            definition.cookie.abort();
        }
    }
}
