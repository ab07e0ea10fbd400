/*
 * Carries what the final PDF save needs: the progress listener, the PDDocument being built, the
 * password, the output directory and file name, and the context. Once the pages are ready, it runs
 * a single PdfSaveTask on a new one-thread executor.
 */
package app.bitmap;

import com.tom_roush.pdfbox.pdmodel.PDDocument;

import android.content.Context;

import progress.CallbackHolder;
import progress.LoadProgressListener;

import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.LinkedBlockingDeque;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

public final class ConvertCallback implements CallbackHolder {
    public final LoadProgressListener listener;
    public final PDDocument options;
    public final String password;
    public final String outputDir;
    public final String fileName;
    public final Context context;

    public ConvertCallback(LoadProgressListener loadProgressListener, PDDocument options, String pdfpassword, String outPutPath, String outPutFileName, Context context) {
        this.listener = loadProgressListener;
        this.options = options;
        this.password = pdfpassword;
        this.outputDir = outPutPath;
        this.fileName = outPutFileName;
        this.context = context;
    }

    @Override
    public final LoadProgressListener getProgressListener() {
        return listener;
    }

    @Override
    public final void onPagesReady(ConcurrentHashMap hashMap) {
        // One core thread and at most one thread, a queue of 100000 slots, and a keep-alive of
        // 5000 seconds (100000 × 0.05). Under caller-runs, a rejected task would run on the
        // calling thread.
        ThreadPoolExecutor executor = new ThreadPoolExecutor(1, 1, (int) (100000 * 0.05), TimeUnit.SECONDS,
                new LinkedBlockingDeque(100000), new ThreadPoolExecutor.CallerRunsPolicy());

        executor.execute(new PdfSaveTask(this, hashMap));
        // The executor is not kept; shutdown lets the queued save finish, after which the thread
        // can exit.
        executor.shutdown();
    }
}
