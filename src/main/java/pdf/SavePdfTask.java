/*
 * Reaches the viewer activity and its document core through callback, and asks the core to save to
 * outputName plus ".pdf" in the app's folder. On success it fills a new PdfHistoryData for that
 * file, stores it, posts a FileStateUpdate with code 3 on the EventBus, and passes the record to
 * callback.onSaved.
 */
package pdf;

import android.content.Context;

import org.greenrobot.eventbus.EventBus;

import java.io.File;
import java.util.ArrayList;

import app.crop2.AppUtil;
import app.filepath.StorageDirs;
import app.history2.PdfHistoryData;
import events.FileStateUpdate;
import imagetopdf.pdfmaker.pdfconverter.pdfreader.ui.pdfreal.I2PDFViewerActivity;

/**
 * Writes the viewed PDF with its edits as a new file named outputName in the app's folder, records it
 * in the history, and reports it (null when it could not be written).
 */
public final class SavePdfTask implements Runnable {
    public final String outputName;
    public final String path;
    public final ArrayList pages;
    public final String fromPage;
    public final I2PDFViewerActivity.SaveCallback callback;

    public SavePdfTask(String outputName, String path, ArrayList pages, String fromPage, I2PDFViewerActivity.SaveCallback callback) {
        this.outputName = outputName;
        this.path = path;
        this.pages = pages;
        this.fromPage = fromPage;
        this.callback = callback;
    }

    @Override
    public void run() {
        I2PDFViewerActivity activity = callback.activity;
        Context context = activity.getApplicationContext();
        // ".pdf" is appended here, so outputName is given without an extension.
        File out = new File(StorageDirs.getDir(context), outputName + ".pdf");
        // A missing core and a failed save are reported the same way, as onSaved(null), with no
        // record stored or event posted.
        if (activity.core == null || !activity.core.saveAs(out)) {
            callback.onSaved(null);
            return;
        }
        // A single timestamp fills both date and modifiedDate, so the two are equal for a fresh
        // file.
        long now = System.currentTimeMillis();
        PdfHistoryData record = new PdfHistoryData();
        record.pdfName = outputName;
        record.path = out.getAbsolutePath();
        record.size = out.length();
        // extraFlags holds the page count of the file just written.
        record.extraFlags = activity.core.countPages();
        PdfHistoryData source = activity.pdfFile;
        // The password is copied only when the source record is marked as protected; otherwise the
        // new record keeps its defaults.
        if (source != null && source.havePassword) {
            record.havePassword = true;
            record.password = source.password;
        }
        record.status = 1;
        record.date = now;
        record.modifiedDate = now;
        // The record is stored before the event is posted and the callback runs, so both see a
        // record that is already saved.
        AppUtil.saveHistory(context, record);
        EventBus.getDefault().post(new FileStateUpdate(record, 3));
        callback.onSaved(record);
    }
}
