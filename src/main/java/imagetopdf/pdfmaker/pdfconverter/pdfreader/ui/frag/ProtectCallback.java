/*
 * Handles a new password entered for an already protected document. A document that is not pending
 * has its password reset by a DecryptTaskRunnable on the shared executor. A pending one is updated
 * directly, with a success toast, the unlock dialog reopened and a PasswordTask queued.
 */
package imagetopdf.pdfmaker.pdfconverter.pdfreader.ui.frag;

import app.dialog.ResetPasswordDialog;
import app.util2.ExecutorHolder;
import app.history2.PdfHistoryData;
import password.PasswordTask;
import app.util2.ToastUtils;

public final class ProtectCallback implements ResetPasswordDialog.PasswordListener {
    public final I2BasePdfFragment fragment;
    public final PdfHistoryData document;

    public ProtectCallback(I2BasePdfFragment i2BasePdfFragment, PdfHistoryData pdfHistoryData) {
        this.fragment = i2BasePdfFragment;
        this.document = pdfHistoryData;
    }

    @Override
    public final void onSubmit(String str) {
        PdfHistoryData pdfHistoryData = this.document;
        // The old password is read before the pending branch overwrites it, and
        // DecryptTaskRunnable receives it as record.
        String str2 = pdfHistoryData.password;
        if (!pdfHistoryData.isPending()) {
            ExecutorHolder.getInstance().executor.execute(new DecryptTaskRunnable(this, pdfHistoryData, str, str2));
            return;
        }
        ToastUtils.showSuccessToast(this.fragment.getActivity(), this.fragment.getString(2131886673));
        if (this.fragment.unlockDialog != null) {
            this.fragment.unlockDialog.showForgetPassword(false);
            this.fragment.unlockDialog.show();
        }
        pdfHistoryData.havePassword = true;
        pdfHistoryData.password = str;
        ExecutorHolder.getInstance().executor.execute(new PasswordTask(4, this, pdfHistoryData));
    }
}
