package imagetopdf.pdfmaker.pdfconverter.pdfreader.ui.pdfreal;

/** The viewer, for the actions of its file sheet. */
public final class MoreDialogCallback {
    public final I2PDFViewerActivity activity;

    public MoreDialogCallback(I2PDFViewerActivity activity) {
        this.activity = activity;
    }
}
