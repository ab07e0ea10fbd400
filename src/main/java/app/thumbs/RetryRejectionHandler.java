/*
 * Handles a task rejected by a thread pool by passing it straight back to the same pool's execute.
 */
package app.thumbs;

import java.util.concurrent.RejectedExecutionHandler;
import java.util.concurrent.ThreadPoolExecutor;

public final class RetryRejectionHandler implements RejectedExecutionHandler {
    @Override
    public final void rejectedExecution(Runnable r, ThreadPoolExecutor executor) {
        executor.execute(r);
    }
}
