package app.util2;

import java.util.concurrent.ThreadPoolExecutor;

/**
 * Runs the app's work off the main thread, on the shared pool of ExecutorHolder.
 */
public final class BackgroundExecutor {
    private BackgroundExecutor() {
    }

    public static ThreadPoolExecutor getInstance() {
        return ExecutorHolder.getInstance().ioExecutor;
    }

    public static void execute(Runnable task) {
        getInstance().execute(task);
    }

    public static void runInBackground(Runnable task) {
        execute(task);
    }

    public static void runOnBackground(Runnable task) {
        execute(task);
    }
}
