/*
 * Holds the fragment and history entry that a recover-dialog listener works with; both are set
 * once in the constructor and exposed as public final fields.
 */
package imagetopdf.pdfmaker.pdfconverter.pdfreader.ui.frag;

import app.dialog.RecoverDialog;
import app.history2.PdfHistoryData;

public final class FileResultCallback implements RecoverDialog.Listener {
    public final I2BasePdfFragment fragment;
    public final PdfHistoryData pdfItem;

    public FileResultCallback(I2BasePdfFragment fragment, PdfHistoryData pdfItem) {
        this.fragment = fragment;
        this.pdfItem = pdfItem;
    }
}
