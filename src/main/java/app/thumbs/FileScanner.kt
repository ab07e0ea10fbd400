/*
 * Walks external storage breadth-first on a shared thread pool and returns whatever the
 * BackgroundTask workers add to a synchronized result set. scanStorage seeds a concurrent queue
 * with storage root directories, then polls it and hands each existing file to a BackgroundTask
 * that receives the same queue and set. pendingTasks counts tasks handed out, and the loop ends
 * only once the queue is empty and that counter reads zero. The pool is built on the first scan
 * and kept in the companion for later scans.
 */
package app.thumbs

import android.content.Context
import android.os.Environment
import android.os.Handler
import android.os.HandlerThread
import app.callbacks.BackgroundTask
import app.callbacks.ImageUtils
import app.util.AppHelper as StringDecoder
import app.util2.AppUtils2
import app.util2.LogUtils
import com.google.firebase.crashlytics.FirebaseCrashlytics
import java.io.File
import java.util.Collections
import java.util.HashSet
import java.util.Queue
import java.util.concurrent.ConcurrentLinkedQueue
import java.util.concurrent.LinkedBlockingQueue
import java.util.concurrent.ThreadPoolExecutor
import java.util.concurrent.TimeUnit
import java.util.concurrent.atomic.AtomicInteger

class FileScanner private constructor() {

    /**
     * Locks on the instance, which is the single companion-held one, so scans cannot overlap on
     * the shared counter.
     */
    @Synchronized
    fun scanStorage(context: Context): Set<*> {
        val startTime = System.currentTimeMillis()
        AppUtils2.log2(logTag, StringDecoder.decodeString("", ""))
        // Starts the count at zero so leftovers from an earlier scan cannot keep the wait loop
        // below running.
        pendingTasks.getAndSet(0)
        val queue = ConcurrentLinkedQueue<File>()
        // Synchronized because worker threads add to it concurrently.
        val results = Collections.synchronizedSet(HashSet<Any?>())

        // Initialize thread pool if needed
        if (executor == null) {
            if (ImageUtils.instance == null) {
                ImageUtils.instance = ImageUtils()
            }
            val sampleSizes = ImageUtils.computeSampleSize(context)
            // Index 1 of the computed sizes is used as both core and maximum size, so the pool has
            // a fixed thread count and an unbounded queue.
            val poolSize = sampleSizes[1]

            val pool = ThreadPoolExecutor(
                poolSize, poolSize, 0, TimeUnit.MILLISECONDS, LinkedBlockingQueue()
            )
            pool.rejectedExecutionHandler = RetryRejectionHandler()
            executor = pool
        }

        // Collect storage roots
        if (!DeviceUtils.isAtLeastR() || Environment.isExternalStorageManager()) {
            val roots = ArrayList<String>()

            try {
                val storageRoots = FileCache.getStorageRoots(context, true)
                if (storageRoots != null) {
                    roots.addAll(storageRoots)
                }
            } catch (e: Exception) {
                e.printStackTrace()
                FirebaseCrashlytics.getInstance().recordException(e)
                LogUtils.logError(e.message)
            }

            // Falls back to the primary external storage directory only when no roots were found
            // and the storage state matches the decoded value.
            if (roots.isNotEmpty()) {
                for (rootPath in roots) {
                    val file = File(rootPath)
                    if (file.exists() && file.isDirectory) {
                        queue.offer(file)
                    }
                }
            } else if (Environment.getExternalStorageState() == StringDecoder.decodeString("", "")) {
                queue.offer(File(Environment.getExternalStorageDirectory().path))
            }
        }

        // Process queue with background tasks until it is empty and no task is pending
        var current: File?
        do {
            // A null poll while tasks are still pending just loops again, since running workers
            // may still offer more files.
            current = queue.poll()
            val active = pendingTasks

            if (current != null && current.exists()) {
                // Counting before execute means the counter cannot read zero while this task is
                // queued but not yet started.
                active.incrementAndGet()
                val currentFile = current
                executor?.execute(BackgroundTask(currentFile, queue, results, 2))
            }
        } while (!queue.isEmpty() || active.get() != 0)

        val elapsed = System.currentTimeMillis() - startTime
        AppUtils2.log2(logTag, StringDecoder.decodeString("", "") + elapsed)

        return results
    }

    companion object {
        val logTag = StringDecoder.decodeString("", "")

        // Handler on its own background thread, created on first use
        private val handler by lazy {
            val thread = HandlerThread(StringDecoder.decodeString("", ""))
            thread.start()
            Handler(thread.looper)
        }

        @JvmField
        val pendingTasks = AtomicInteger()
        @JvmField
        val emptyPaths = arrayOf<String>()
        var executor: ThreadPoolExecutor? = null

        @JvmField
        val instance = FileScanner()
    }
}
