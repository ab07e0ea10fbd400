package imagetopdf.pdfmaker.pdfconverter.pdfreader.ui.pdfreal;

import app.dialog.SecondTipsDialog;

/** The answer to "this file cannot be opened": either way the viewer closes. */
public final class CloseViewerCallback implements SecondTipsDialog.SecondTipsListener {
    public final I2PDFViewerActivity activity;

    public CloseViewerCallback(I2PDFViewerActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCancel() {
        activity.finish();
    }

    @Override
    public void onConfirm() {
        activity.finish();
    }
}
