/*
 * Holds three executors for the whole process: a single-thread serial executor, a main-thread
 * executor, and a pool for I/O work.
 */
package app.util2;

import android.os.Handler;
import android.os.Looper;

import java.util.concurrent.Executor;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

import events.EventBus;

public final class ExecutorHolder {

    /**
     * One worker with an unbounded queue runs tasks one at a time, in the order they were
     * submitted.
     */
    public final ThreadPoolExecutor executor = new ThreadPoolExecutor(1, 1, 0L, TimeUnit.MILLISECONDS, new LinkedBlockingQueue(), new ThreadPoolExecutor.CallerRunsPolicy());
    public final Handler mainHandler = new Handler(Looper.getMainLooper());
    /**
     * Runs each task by posting it to the main looper's Handler. In the I/O pool below, Math.max
     * keeps the maximum size from falling under the core size, which the constructor would reject.
     * Because its queue has no bound, extra tasks wait behind the core threads rather than adding
     * threads.
     */
    public final Executor mainExecutor = mainHandler::post;
    // sized at start from the memory the device has free (EventBus pool sizes)
    public final ThreadPoolExecutor ioExecutor = new ThreadPoolExecutor(EventBus.corePoolSize,
            Math.max(EventBus.corePoolSize, EventBus.maxPoolSize), 30L, TimeUnit.SECONDS, new LinkedBlockingQueue());

    private static ExecutorHolder instance;

    /**
     * Synchronized, so every thread gets the same instance; get() is a shorter alias for it.
     */
    public static synchronized ExecutorHolder getInstance() {
        if (instance == null) {
            instance = new ExecutorHolder();
        }
        return instance;
    }

    public static ExecutorHolder get() {
        return getInstance();
    }

    public interface Callback {
    }
}
