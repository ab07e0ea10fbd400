/*
 * One runnable for two actions chosen by mode. Mode 0 saves a history record of the activity's
 * pdfFile through AppUtil. Any other value leaves the viewer through exitWithAd.
 */
package imagetopdf.pdfmaker.pdfconverter.pdfreader.ui.pdfreal;

import app.crop2.AppUtil;

public final class LockStateRunnable implements Runnable {
    public final int mode;
    public final I2PDFViewerActivity activity;

    public LockStateRunnable(I2PDFViewerActivity activity, int signType) {
        this.mode = signType;
        this.activity = activity;
    }

    @Override // java.lang.Runnable
    public final void run() {
        int signType = this.mode;
        I2PDFViewerActivity activity = this.activity;
        switch (signType) {
            case 0:
                AppUtil.saveRecord(activity, activity.pdfFile);
                return;
            default:
                int paintPage = I2PDFViewerActivity.MODE_PAINT;
                activity.exitWithAd();
                return;
        }
    }
}
