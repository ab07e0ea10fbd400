package imagetopdf.pdfmaker.pdfconverter.pdfreader.ui.act;

import app.dialog.RenameFileDialog;

/** The preview whose PDF the rename dialog names. */
public final class PdfPreviewCallback implements RenameFileDialog.RenameFileHost {
    public final I2PDFPreviewActivity activity;

    public PdfPreviewCallback(I2PDFPreviewActivity activity) {
        this.activity = activity;
    }
}
