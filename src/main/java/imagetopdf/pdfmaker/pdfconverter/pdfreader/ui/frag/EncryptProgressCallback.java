/*
 * Reports the progress of a password reset started by ProtectCallback through DecryptTaskRunnable,
 * working on two dialogs held by the owner fragment: unlockDialog and progressDialog. onDone
 * closes the unlock dialog and shows the progress dialog, creating it if needed, and onProgress
 * updates its text while it exists. onFinished dismisses it, stores the new password on the
 * document, queues an ImageTaskRunnable, confirms with a toast, reopens the unlock dialog and
 * opens the item in tools mode. onError dismisses the progress dialog and shows a detailed error
 * dialog.
 */
package imagetopdf.pdfmaker.pdfconverter.pdfreader.ui.frag;

import common.ErrorCallback;
import errors.ErrorFactory;
import gartaren.tasks.EncryptionCallback;
import app.dialog.ErrorInfoDialog;
import app.dialog.HorizontalProgressDialog;
import app.dialog.UnlockPwdDialog;
import app.util2.ExecutorHolder;
import app.history2.PdfHistoryData;
import imagescan.ImageTaskRunnable;
import app.util.AppHelper;
import app.util2.AppUtils2;
import app.util2.ToastUtils;

public final class EncryptProgressCallback implements EncryptionCallback {
    public final ProtectCallback owner;
    public final PdfHistoryData document;
    /**
     * New password, written to the document only in onFinished.
     */
    public final String password;

    public EncryptProgressCallback(ProtectCallback protectCallback, PdfHistoryData pdfHistoryData, String str) {
        this.owner = protectCallback;
        this.document = pdfHistoryData;
        this.password = str;
    }

    @Override
    public final void onPrepared() {
        UnlockPwdDialog unlockDialog = this.owner.fragment.unlockDialog;
        if (unlockDialog != null) {
            unlockDialog.unlocked = true;
            unlockDialog.dismiss();
        }
        UnlockPwdDialog unlockDialog2 = this.owner.fragment.unlockDialog;
        if (unlockDialog2 != null) {
            unlockDialog2.countFailure();
        }
    }

    @Override
    public final void onFinished(boolean z) {
        AppUtils2.log2(AppHelper.decodeString("", ""), AppHelper.decodeString("", ""));
        HorizontalProgressDialog horizontalProgressDialog = this.owner.fragment.progressDialog;
        if (horizontalProgressDialog != null) {
            horizontalProgressDialog.dismiss();
        }
        // The document fields change before the ImageTaskRunnable is queued, so the task receives
        // the updated state.
        this.document.havePassword = true;
        this.document.password = this.password;
        ExecutorHolder.getInstance().executor.execute(new ImageTaskRunnable(2, this, this.document));
        ToastUtils.showSuccessToast(this.owner.fragment.getActivity(), this.owner.fragment.getString(2131886673));
        // Reopened after success with the forget-password option hidden; onDone had dismissed it
        // when the run began.
        if (this.owner.fragment.unlockDialog != null) {
            this.owner.fragment.unlockDialog.showForgetPassword(false);
            this.owner.fragment.unlockDialog.show();
        }
        if (this.owner.fragment.isTools) {
            this.owner.fragment.openItem(this.document);
        }
    }

    @Override
    public final void onProgress(int i, long j) {
        if (this.owner.fragment.progressDialog != null) {
            String string = this.owner.fragment.getResources().getString(2131886583, ErrorFactory.newBuilder(i).append(AppHelper.decodeString("", "")).toString());
            // Same threshold as in ConvertProgressCallback: i=92 with j=10 picks the second
            // resource, while i=92 with j=9 keeps the first.
            if (j >= 10 && i >= 90) {
                string = this.owner.fragment.getResources().getString(2131886208, ErrorFactory.newBuilder(i).append(AppHelper.decodeString("", "")).toString());
            }
            this.owner.fragment.progressDialog.setDesc(string);
        }
    }

    @Override
    public final void onError(Throwable th) {
        AppUtils2.log2(AppHelper.decodeString("", ""), AppHelper.decodeString("", ""));
        HorizontalProgressDialog horizontalProgressDialog = this.owner.fragment.progressDialog;
        if (horizontalProgressDialog != null) {
            horizontalProgressDialog.dismiss();
        }
        // Unlike ConvertProgressCallback, a failure here shows a dialog built from three string
        // resources instead of a toast. ErrorCallback receives this callback and the value 4.
        ErrorInfoDialog.showDetailed(this.owner.fragment.getActivity(), this.owner.fragment.getString(2131886326), this.owner.fragment.getString(2131886325), this.owner.fragment.getString(2131886271), false, new ErrorCallback(this, 4));
    }

    @Override
    public final void onDone() {
        if (this.owner.fragment.unlockDialog != null) {
            // Marked as unlocked before dismissal, as in onPrepared.
            this.owner.fragment.unlockDialog.unlocked = true;
            this.owner.fragment.unlockDialog.dismiss();
        }
        // Created only when missing, as in ConvertProgressCallback; the prefix is set only on a
        // new dialog.
        if (this.owner.fragment.progressDialog == null) {
            this.owner.fragment.progressDialog = new HorizontalProgressDialog(this.owner.fragment.getContext());
            String string = this.owner.fragment.getResources().getString(2131886583, AppHelper.decodeString("", ""));
            this.owner.fragment.progressDialog.setDescPrefix(string);
        }
        this.owner.fragment.progressDialog.show(this.owner.fragment.getContext());
    }
}
