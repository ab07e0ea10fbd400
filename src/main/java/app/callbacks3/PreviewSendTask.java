package app.callbacks3;

import imagetopdf.pdfmaker.pdfconverter.pdfreader.ui.act.I2PDFPreviewActivity;

/** Posted when the preview's PDF was given a new name before it is made. */
public final class PreviewSendTask {
    public final I2PDFPreviewActivity activity;

    public PreviewSendTask(I2PDFPreviewActivity activity) {
        this.activity = activity;
    }
}
