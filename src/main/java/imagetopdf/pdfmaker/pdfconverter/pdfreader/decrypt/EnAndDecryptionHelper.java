/*
 * Runs PDF decryption or password reset through I2PDFCore into a temporary file and relays
 * progress, errors and completion to the supplied EncryptionCallback. decryptPdf and
 * resetPdfPassword both call prepareTempFile first, then make a blocking I2PDFCore call with this
 * helper as listener. Each outcome is posted to the main looper as a task object that receives
 * this helper. onFinished destroys the core and hands the file copy to FileCopyTask on the shared
 * executor. onPdfEvent throttles progress through the shared progressPosted and lastProgress
 * fields.
 */
package imagetopdf.pdfmaker.pdfconverter.pdfreader.decrypt;

import app.thumbs.FileCache;
import app.camera.ProgressResetTask;
import app.compat.MainRunnable;
import app.util2.LogUtils;
import app.util2.ToastUtils;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import androidx.appcompat.imgtopdf.pdfeditor.I2PDFCore;
import androidx.appcompat.imgtopdf.pdfeditor.I2PDFListener;
import androidx.emoji2.text.l;
import androidx.fragment.app.FragmentActivity;
import java.io.File;
import java.io.IOException;

import app.util2.ExecutorHolder;
import gartaren.tasks.CallbackDoneTask;
import gartaren.tasks.EncryptionCallback;
import gartaren.tasks.ErrorCodeTask;
import gartaren.tasks.ErrorMessageTask;
import gartaren.tasks.ErrorReportTask;
import gartaren.tasks.FileCopyTask;
import gartaren.tasks.FileProcessTask;
import gartaren.tasks.PreviewTask;
import gartaren.tasks.UiActionTask;

public class EnAndDecryptionHelper implements EncryptionCallback, I2PDFListener {

    private static final String TAG = "EncryptionAndDecryptionHelper";

    /**
     * onError and the result tasks reach the callback through this main-looper handler, while
     * onPrepared, onProgress and onDone call the callback on whichever thread invokes them.
     */
    public final Handler mainHandler = new Handler(Looper.getMainLooper());
    public final Context context;
    public final EncryptionCallback callback;
    public I2PDFCore pdfCore;
    public File sourceFile;
    public File tempOutputFile;
    public long startTime;
    /**
     * True while resetPdfPassword runs and false for decryptPdf; it is set before prepareTempFile,
     * so it records which operation produced tempOutputFile.
     */
    public boolean resetMode;
    public int lastProgress = 0;
    /**
     * Volatile because onPdfEvent sets it on the converter's calling thread while other threads
     * may read it.
     */
    public volatile boolean progressPosted = false;

    public EnAndDecryptionHelper(FragmentActivity context, EncryptionCallback callback) {
        this.context = context;
        this.callback = callback;
    }

    @Override
    public final void onPrepared() {
        callback.onPrepared();
    }

    /**
     * The core is destroyed first, and any exception from that is swallowed so the callback still
     * receives the original error on the main thread.
     */
    @Override
    public final void onError(Throwable e) {
        try {
            if (null != pdfCore) {
                pdfCore.onDestroy();
            }
        } catch (Exception e1) {
            e1.printStackTrace();
        }
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                callback.onError(e);
            }
        });
    }

    @Override
    public final void onProgress(int current, long percent) {
        LogUtils.logDebug(TAG + ">>>current = " + current +
                ", max = " + 100 + " ,processTime = " + percent);
        callback.onProgress(current, percent);
    }

    /**
     * startTime is restarted after the callback is notified, so later timing measures from this
     * point.
     */
    @Override
    public final void onDone() {
        callback.onDone();
        startTime = System.currentTimeMillis();
    }

    /**
     * The copy runs on the shared executor rather than on the thread that delivered the event, and
     * create is passed through unchanged.
     */
    @Override
    public final void onFinished(final boolean create) {
        try {
            if (pdfCore != null) {
                pdfCore.onDestroy();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        ExecutorHolder.getInstance().executor.execute(new FileCopyTask(this, create));
    }

    /**
     * Order matters: the temp file is prepared, the core is opened, the password is checked, and
     * then createPdf runs synchronously. If the core cannot be opened, the method returns early.
     * If prepareTempFile left tempOutputFile null, nothing is posted after authentication
     * succeeds.
     */
    public final void decryptPdf(String pdfPath, String pdfPwd) {
        resetMode = false;
        prepareTempFile(pdfPath);
        pdfCore = null;
        if (null == pdfCore) {
            try {
                pdfCore = new I2PDFCore(context, pdfPath);
            } catch (Exception e) {
                e.printStackTrace();
                // A failure whose message matches MSG_ERROR, ignoring case, posts ErrorReportTask.
                // Any other construction failure is passed to onError.
                if (I2PDFCore.MSG_ERROR.equalsIgnoreCase(e.getMessage())) {
                    mainHandler.post(new ErrorReportTask(this, 0));
                } else {
                    onError(e);
                }
                return;
            }
        }
        if (null != pdfCore) {
            if (pdfCore.authenticatePassword(pdfPwd)) {
                if (tempOutputFile != null) {
                    LogUtils.logDebug(TAG + ">>>start decryptPdf path is : " + pdfPath);
                    mainHandler.post(new CallbackDoneTask(this, 0));
                    long currentTimeMillis = System.currentTimeMillis();
                    startTime = currentTimeMillis;
                    LogUtils.logDebug(TAG + ">>>decrypt start");
                    // Blocks until conversion ends. A positive code posts FileProcessTask, and
                    // zero or negative is forwarded, so a code of -1 posts ErrorCodeTask(this, -1,
                    // 0).
                    int code = I2PDFCore.createPdf(pdfPath, tempOutputFile.getAbsolutePath(),
                            pdfCore.getFormatPassword(pdfPwd), false, this);
                    LogUtils.logDebug(TAG + ">>>decrypt end " + (System.currentTimeMillis() - currentTimeMillis));

                    if (code > 0) {
                        mainHandler.post(new FileProcessTask(this, 0));
                    } else {
                        mainHandler.post(new ErrorCodeTask(this, code, 0));
                    }
                }
            } else {
                // A wrong password posts this without touching the temp file already created.
                mainHandler.post(new MainRunnable(this, 1));
            }
        }
    }

    /**
     * The temp name appends ".pdf" to the source name, so report.pdf becomes Temp/report.pdf.pdf,
     * and any existing file is replaced by a new empty one. A missing source leaves tempOutputFile
     * null with a toast, and an IOException leaves it null and calls onError; callers test
     * tempOutputFile for null.
     */
    public final void prepareTempFile(String pdfPath) {
        try {
            sourceFile = new File(pdfPath);
            if (sourceFile.exists()) {
                File path = FileCache.getStorageDir(context, "Temp");
                tempOutputFile = new File(path, sourceFile.getName() + ".pdf");
                if (tempOutputFile.exists()) {
                    tempOutputFile.delete();
                }
                tempOutputFile.createNewFile();
            } else {
                tempOutputFile = null;
                ToastUtils.showNormalToast(context, "file not exists");
            }
        } catch (IOException e) {
            tempOutputFile = null;
            LogUtils.logException(TAG + ">>>password make temp file", e);
            onError(e);
        }
    }

    public final void resetPdfPassword(String pdfPath, String newPw, String oldPw) {
        // When the native library flag is not set, PreviewTask is posted and the method returns
        // before resetMode or the temp file are touched.
        if (!I2PDFCore.isZjpdfSoLoaded) {
            mainHandler.post(new PreviewTask(this, 0));
            return;
        }
        resetMode = true;
        prepareTempFile(pdfPath);
        if (tempOutputFile != null) {
            LogUtils.logDebug(TAG + ">>>start resetPdfPwd path is : " + pdfPath);
            mainHandler.post(new CallbackDoneTask(this, 2));
            long currentTimeMillis = System.currentTimeMillis();
            startTime = currentTimeMillis;
            LogUtils.logDebug(TAG + ">>>reset start");

            int code = I2PDFCore.resetPdfPassword(pdfPath, tempOutputFile
                    .getAbsolutePath(), newPw, oldPw, this);
            LogUtils.logDebug(TAG + ">>>reset end " + (System.currentTimeMillis() - currentTimeMillis));

            // A positive code posts the l task, and anything else goes to ErrorMessageTask with
            // the code.
            if (code > 0) {
                mainHandler.post(new l(this, 1));
            } else {
                mainHandler.post(new ErrorMessageTask(this, code));
            }
        }
    }

    @Override
    public void onPdfEvent(int current, int max, Object data) {
        // A max of zero is skipped to avoid dividing by zero, and events that arrive while
        // progressPosted is set are dropped.
        if (max == 0 || progressPosted) return;
        progressPosted = true;
        // For example, current 3 and max 8 give 0.375 * 100 = 37.5, truncated to 37; 8 of 8 gives
        // 100, which is stored as 99.
        int percent = (int) ((current / (float) max) * 100);
        // Capped at 99; completion is posted once createPdf/resetPdfPassword returns
        if (lastProgress != percent) {
            lastProgress = percent >= 100 ? 99 : percent;
        }
        // UiActionTask is posted at once and ProgressResetTask 100 ms later; events stay dropped
        // until progressPosted is false again.
        mainHandler.post(new UiActionTask(this, 0));
        mainHandler.postDelayed(new ProgressResetTask(this, 3), 100);
    }
}
