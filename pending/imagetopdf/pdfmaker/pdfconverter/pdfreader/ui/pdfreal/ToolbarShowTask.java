/*
 * Depending on its mode, saves the viewer's document record or slides the save button into view.
 */
package imagetopdf.pdfmaker.pdfconverter.pdfreader.ui.pdfreal;

import app.crop2.AppUtil;

public final class ToolbarShowTask implements Runnable {
    public final int mode;
    public final I2PDFViewerActivity activity;

    public ToolbarShowTask(I2PDFViewerActivity activity, int signType) {
        this.mode = signType;
        this.activity = activity;
    }

    @Override
    public final void run() {
        int signType = this.mode;
        I2PDFViewerActivity activity = this.activity;
        // Mode 0 saves the record. Any other mode slides the button in only when it is not visible
        // (0 is View.VISIBLE) and does nothing when it already shows.
        switch (signType) {
            case 0:
                AppUtil.saveRecord(activity, activity.document);
                return;
            default:
                if (activity.saveButton.getVisibility() != 0) {
                    activity.slideView(activity.saveButton, true);
                    return;
                }
                return;
        }
    }
}
