package imagetopdf.pdfmaker.pdfconverter.pdfreader.ui.pdfreal;

import app.crop2.AppUtil;

/** Stores whether the open PDF has a password, as found when it was opened. */
public final class LockStateRunnable implements Runnable {
    public final I2PDFViewerActivity activity;
    public final int id;

    public LockStateRunnable(I2PDFViewerActivity activity, int id) {
        this.activity = activity;
        this.id = id;
    }

    @Override
    public void run() {
        if (activity.pdfFile != null) {
            AppUtil.updateHistory(activity.getApplicationContext(), activity.pdfFile);
        }
    }
}
