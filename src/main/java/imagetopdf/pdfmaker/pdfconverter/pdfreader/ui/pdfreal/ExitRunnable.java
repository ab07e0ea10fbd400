package imagetopdf.pdfmaker.pdfconverter.pdfreader.ui.pdfreal;

import androidx.appcompat.imgtopdf.pdfeditor.I2PDFCore;

/**
 * Back in the viewer: edits kept but not saved ask first whether to save them; otherwise the page
 * read is kept for next time, and the viewer closes.
 */
public final class ExitRunnable implements Runnable {
    public final I2PDFViewerActivity activity;

    public ExitRunnable(I2PDFViewerActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        I2PDFCore core = activity.core;
        if (core != null && (core.hasChanges() || activity.isDrawCommitted)) {
            activity.runOnUiThread(() -> activity.showSaveDialog(0, true));
            return;
        }
        activity.runOnUiThread(() -> {
            activity.saveCurrentPage();
            activity.exitWithAd();
        });
    }
}
