/*
 * Background step that asks EnAndDecryptionHelper to replace a PDF's password, using the
 * fragment's activity and reporting through an EncryptProgressCallback that carries the new
 * password.
 */
package imagetopdf.pdfmaker.pdfconverter.pdfreader.ui.frag;

import app.history2.PdfHistoryData;

import imagetopdf.pdfmaker.pdfconverter.pdfreader.decrypt.EnAndDecryptionHelper;

public final class DecryptTaskRunnable implements Runnable {
    public final ProtectCallback owner;
    public final PdfHistoryData document;
    public final String password;
    /**
     * Previous password, as ProtectCallback reads it from the document before changing anything.
     */
    public final String record;

    public DecryptTaskRunnable(ProtectCallback protectCallback, PdfHistoryData pdfHistoryData, String password, String record) {
        this.owner = protectCallback;
        this.document = pdfHistoryData;
        this.password = password;
        this.record = record;
    }

    @Override // java.lang.Runnable
    public final void run() {
        // Arguments are passed in the order file path, old password, new password.
        new EnAndDecryptionHelper(this.owner.fragment.getActivity(), new EncryptProgressCallback(this.owner, this.document, this.password)).resetPdfPassword(this.document.path, this.record, this.password);
    }
}
