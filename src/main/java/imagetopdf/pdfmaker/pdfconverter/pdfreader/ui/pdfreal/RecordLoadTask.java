/*
 * The lookups run on the thread that executes this task. The record found, possibly null, is
 * applied on the UI thread, where loading continues.
 */
package imagetopdf.pdfmaker.pdfconverter.pdfreader.ui.pdfreal;

import android.content.Context;

import app.crop2.AppUtil;
import app.history2.PdfHistoryData;

/** Finds the history record of the opened PDF, by its id or else its path, then loads the document. */
public final class RecordLoadTask implements Runnable {
    public final I2PDFViewerActivity activity;

    public RecordLoadTask(I2PDFViewerActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        Context context = activity.getApplicationContext();
        // A negative fileId means there is no id, so the lookup goes straight to the path.
        PdfHistoryData record = activity.fileId >= 0 ? AppUtil.findHistory(context, activity.fileId) : null;
        if (record == null && activity.pdfInfo != null) {
            record = AppUtil.findFileByPath(context, activity.pdfInfo.path);
        }
        PdfHistoryData found = record;
        activity.runOnUiThread(() -> {
            // The activity may close during the lookup. In that case neither pdfFile is set nor
            // loading started.
            if (activity.isFinishing() || activity.isDestroyed()) {
                return;
            }
            activity.pdfFile = found;
            activity.checkPermissionAndLoad();
        });
    }
}
