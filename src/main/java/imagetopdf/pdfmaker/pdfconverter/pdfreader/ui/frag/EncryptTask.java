/*
 * Encrypts the PDF at item.path with the given password and reports each outcome by posting a task
 * to the helper's mainHandler. It builds an EnAndDecryptionHelper whose progress goes to a
 * ConvertProgressCallback, checks that the native library flag is set, and prepares a temporary
 * output file. It then calls I2PDFCore.createPdf into that file and picks a success or error task
 * from the returned code.
 */
package imagetopdf.pdfmaker.pdfconverter.pdfreader.ui.frag;

import android.os.Handler;

import androidx.appcompat.imgtopdf.pdfeditor.I2PDFCore;

import java.io.File;

import gartaren.tasks.CallbackDoneTask;
import gartaren.tasks.ErrorCodeTask;
import gartaren.tasks.ErrorReportTask;
import gartaren.tasks.FileProcessTask;
import app.history2.PdfHistoryData;
import imagetopdf.pdfmaker.pdfconverter.pdfreader.decrypt.EnAndDecryptionHelper;
import app.util2.LogUtils;

public final class EncryptTask implements Runnable {

    /**
     * host supplies the fragment whose activity backs the helper, and the callback also receives
     * host, item, password and index.
     */
    public final DocumentSaveCallback host;
    public final PdfHistoryData item;
    public final String password;
    public final int index;

    public EncryptTask(DocumentSaveCallback ctx, PdfHistoryData item, String password, int id) {
        this.host = ctx;
        this.item = item;
        this.password = password;
        this.index = id;
    }

    @Override
    public final void run() {
        DocumentSaveCallback ctx = host;
        androidx.fragment.app.FragmentActivity activity = ctx.fragment.getActivity();
        int index = this.index;
        PdfHistoryData item = this.item;
        String password = this.password;
        ConvertProgressCallback callback = new ConvertProgressCallback(
                ctx, item, password, index
        );
        EnAndDecryptionHelper helper = new EnAndDecryptionHelper(activity, callback);
        String path = item.path;
        boolean loaded = I2PDFCore.isZjpdfSoLoaded;
        Handler handler = helper.mainHandler;
        // When the native library is not loaded, ErrorReportTask is posted and createPdf is never
        // reached.
        if (!loaded) {
            handler.post(new ErrorReportTask(helper, 1));
            return;
        }

        helper.resetMode = false;
        helper.prepareTempFile(path);

        // A null tempOutputFile after preparation ends the task without posting any result task.
        if (helper.tempOutputFile == null) {
            return;
        }
        String status = "EncryptionAndDecryptionHelper>>>start encryptedPdf path is : ";
        status = status + path;
        LogUtils.logDebug(status);
        // CallbackDoneTask is posted before the native call begins.
        handler.post(new CallbackDoneTask(helper, 1));
        long before = System.currentTimeMillis();
        LogUtils.logDebug(
                "EncryptionAndDecryptionHelper>>>encrypt start"
        );
        long start = System.currentTimeMillis();
        // startTime is stored on the helper, and the same helper is passed to createPdf as its
        // last argument.
        helper.startTime = start;
        File dir = helper.tempOutputFile;
        String target = dir.getAbsolutePath();
        int result = I2PDFCore.createPdf(
                path, target, password, true, helper
        );
        // The logged duration runs from before, which is read before the start log, so it includes
        // that log call.
        long time = System.currentTimeMillis();
        time -= before;
        String log = "EncryptionAndDecryptionHelper>>>encrypt end ";
        log = log + time;
        LogUtils.logDebug(log);
        // A positive code leads to FileProcessTask. Zero or a negative code is handed unchanged to
        // ErrorCodeTask.
        if (result > 0) {
            handler.post(new FileProcessTask(helper, 1));
            return;
        }

        handler.post(new ErrorCodeTask(helper, result, 1));
    }
}
