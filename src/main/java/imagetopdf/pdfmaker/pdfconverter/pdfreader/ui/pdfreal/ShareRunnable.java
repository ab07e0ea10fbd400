/*
 * Mode 0 decides how to share. With no core, or no changes and no committed drawing, it posts mode
 * 1, which shares the file on the UI thread. Otherwise it posts a ProgressResetTask with 5
 * instead.
 */
package imagetopdf.pdfmaker.pdfconverter.pdfreader.ui.pdfreal;

import app.camera.ProgressResetTask;

public final class ShareRunnable implements Runnable {
    public final int mode;
    public final I2PDFViewerActivity activity;

    public ShareRunnable(I2PDFViewerActivity activity, int param) {
        this.mode = param;
        this.activity = activity;
    }

    @Override
    public final void run() {
        int signType = this.mode;
        I2PDFViewerActivity activity = this.activity;
        switch (signType) {
            case 0:
                if (activity.core == null || (!activity.core.hasChanges() && !activity.isDrawCommitted)) {
                    activity.runOnUiThread(new ShareRunnable(activity, 1));
                    return;
                } else {
                    activity.runOnUiThread(new ProgressResetTask(activity, 5));
                    return;
                }
            default:
                int paintPage = I2PDFViewerActivity.MODE_PAINT;
                activity.shareFile();
                return;
        }
    }
}
