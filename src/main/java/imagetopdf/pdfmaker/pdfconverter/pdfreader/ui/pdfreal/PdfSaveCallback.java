/*
 * Handles a password submitted in the reset-password dialog for one document. It first sets the
 * activity's passwordEntered, which stops ShowDialogOnDismiss from reopening moreDialog. Unless
 * the document is pending, it passes the entered text and the document's stored password to a
 * DecryptDocumentRunnable on the shared executor.
 */
package imagetopdf.pdfmaker.pdfconverter.pdfreader.ui.pdfreal;

import app.dialog.ResetPasswordDialog;
import app.history2.PdfHistoryData;
import app.util2.ExecutorHolder;

public final class PdfSaveCallback implements ResetPasswordDialog.PasswordListener {
    public final PdfHistoryData doc;

    public final I2PDFViewerActivity activity;

    public PdfSaveCallback(I2PDFViewerActivity i2PDFViewerActivity, PdfHistoryData bookDoc) {
        activity = i2PDFViewerActivity;
        doc = bookDoc;
    }

    @Override
    public final void onSubmit(String str) {
        activity.passwordEntered = true;
        final String pk = doc.password;

        if (!doc.isPending()) {
            ExecutorHolder.getInstance().executor.execute(new DecryptDocumentRunnable(this, doc, str, pk ));
        }
    }
}
