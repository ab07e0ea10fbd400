/*
 * Handles the password entered in a ResetPasswordDialog for a document being protected. A document
 * that is not pending is encrypted by an EncryptTask on the shared executor. A pending one is only
 * marked as protected, saved at its position and queued in a RecordTask, and the lock tip and a
 * security-question tip are shown right away.
 */
package imagetopdf.pdfmaker.pdfconverter.pdfreader.ui.frag;

import app.dialog.PasswordTipDialogs;
import app.dialog.ResetPasswordDialog;
import app.dialog.SecurityQuestionTipDialog;
import app.util2.ExecutorHolder;
import app.history2.PdfHistoryData;
import records.RecordTask;
import app.util.AppHelper;

public final class DocumentSaveCallback implements ResetPasswordDialog.PasswordListener {
    public final I2BasePdfFragment fragment;
    public final PdfHistoryData document;
    public final int position;

    public DocumentSaveCallback(I2BasePdfFragment i2BasePdfFragment, PdfHistoryData pdfHistoryData, int i) {
        this.fragment = i2BasePdfFragment;
        this.document = pdfHistoryData;
        this.position = i;
    }

    @Override
    public final void onSubmit(final String str) {
        if (this.fragment.isTools) {
            this.fragment.getActivity();
            AppHelper.decodeString("", "");
            AppHelper.decodeString("", "");
            this.fragment.getActivity();
            AppHelper.decodeString("", "");
            AppHelper.decodeString("", "");
        } else {
            this.fragment.getActivity();
            AppHelper.decodeString("", "");
            AppHelper.decodeString("", "");
        }
        // The pending branch does no file work, so it shows the same tips that
        // ConvertProgressCallback.onFinished shows after real encryption.
        if (!this.document.isPending()) {
            ExecutorHolder.getInstance().executor.execute(new EncryptTask(this, this.document, str, this.position));
            return;
        }
        PasswordTipDialogs.showLockTip(this.fragment.getActivity());
        // NoOpCallback ignores both tip choices, so nothing opens afterwards.
        SecurityQuestionTipDialog.showIfNeeded(this.fragment.getActivity(), AppHelper.decodeString("", ""), new NoOpCallback());
        this.document.havePassword = true;
        this.document.password = str;
        this.fragment.pdfRepository.saveRecord(this.document, this.position);
        ExecutorHolder.getInstance().executor.execute(new RecordTask(2, this, this.document));
    }
}
