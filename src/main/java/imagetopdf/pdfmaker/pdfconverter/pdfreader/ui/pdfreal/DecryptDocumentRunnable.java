/*
 * Resets the password of the PDF at info.path. It builds an EnAndDecryptionHelper on the
 * listener's activity with a DocumentFileResolver that carries the same listener, info and path,
 * then calls resetPdfPassword.
 */
package imagetopdf.pdfmaker.pdfconverter.pdfreader.ui.pdfreal;

import app.history2.PdfHistoryData;
import imagetopdf.pdfmaker.pdfconverter.pdfreader.decrypt.EnAndDecryptionHelper;

public final class DecryptDocumentRunnable implements Runnable {
    public final PdfSaveCallback listener;
    public final PdfHistoryData info;
    /**
     * This path is separate from info.path and goes both to the resolver and as the third argument
     * of resetPdfPassword.
     */
    public final String path;
    public final String password;

    public DecryptDocumentRunnable(PdfSaveCallback listener, PdfHistoryData info, String path, String password) {
        this.listener = listener;
        this.info = info;
        this.path = path;
        this.password = password;
    }

    @Override
    public void run() {
        EnAndDecryptionHelper helper = new EnAndDecryptionHelper(listener.activity, new DocumentFileResolver(listener, info, path));
        helper.resetPdfPassword(info.path, password, path);
    }

}
