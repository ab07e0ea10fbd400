/*
 * Drives the progress dialog and the record updates for one encryption run started from
 * DocumentSaveCallback, using the host fragment's progressDialog field. onDone creates that dialog
 * if it is missing and shows it. onProgress rewrites its description only while a dialog exists,
 * and onPrepared, onFinished and onError each dismiss it. On success, onFinished writes the new
 * password into the document, saves it at its list position and queues a RecordTask. It then hands
 * control to a security-question tip, or else opens the item or shows a lock tip.
 */
package imagetopdf.pdfmaker.pdfconverter.pdfreader.ui.frag;

import errors.ErrorFactory;
import gartaren.tasks.EncryptionCallback;
import app.dialog.HorizontalProgressDialog;
import app.dialog.PasswordTipDialogs;
import app.dialog.SecurityQuestionTipDialog;
import app.util2.ExecutorHolder;
import app.history2.PdfHistoryData;
import app.util.AppHelper;
import app.util2.AppUtils2;
import records.RecordTask;
import app.util2.ToastUtils;

public final class ConvertProgressCallback implements EncryptionCallback {

    public final DocumentSaveCallback host;
    public final PdfHistoryData document;
    /**
     * Value stored as document.password when encryption finishes.
     */
    public final String name;
    /**
     * List index passed to pdfRepository.saveRecord together with the document.
     */
    public final int position;

    public ConvertProgressCallback(DocumentSaveCallback documentSaveCallback, PdfHistoryData pdfHistoryData, String str, int i) {
        this.host = documentSaveCallback;
        this.document = pdfHistoryData;
        this.name = str;
        this.position = i;
    }

    @Override
    public final void onPrepared() {
        HorizontalProgressDialog horizontalProgressDialog = this.host.fragment.progressDialog;
        if (horizontalProgressDialog != null) {
            horizontalProgressDialog.dismiss();
        }
    }

    @Override
    public final void onFinished(boolean z) {
        AppUtils2.log2(AppHelper.decodeString("", ""), AppHelper.decodeString("", ""));
        HorizontalProgressDialog horizontalProgressDialog = this.host.fragment.progressDialog;
        if (horizontalProgressDialog != null) {
            horizontalProgressDialog.dismiss();
        }
        // The flags are set before saveRecord and the RecordTask are called, so both receive the
        // protected state and the new password.
        this.document.havePassword = true;
        this.document.password = this.name;
        this.host.fragment.pdfRepository.saveRecord(this.document, this.position);
        ExecutorHolder.getInstance().executor.execute(new RecordTask(2, this, this.document));
        // When the tip is shown, navigation passes to PermissionResultCallback, whose choices open
        // the item in tools mode. This method decides what to show only when no tip appears.
        if (SecurityQuestionTipDialog.showIfNeeded(this.host.fragment.getActivity(), AppHelper.decodeString("", ""), new PermissionResultCallback(this))) {
            return;
        }
        if (this.host.fragment.isTools) {
            this.host.fragment.openItem(this.document);
        } else {
            PasswordTipDialogs.showLockTip(this.host.fragment.getActivity());
        }
    }

    @Override
    public final void onProgress(int i, long j) {
        if (this.host.fragment.progressDialog != null) {
            String string = this.host.fragment.getResources().getString(2131886583, ErrorFactory.newBuilder(i).append(AppHelper.decodeString("", "")).toString());
            // Near the end of a long run the second resource replaces the first: i=95 with j=12
            // switches, while i=95 with j=5 or i=80 with j=12 keep the first. Both texts are built
            // from i plus a decoded suffix.
            if (j >= 10 && i >= 90) {
                string = this.host.fragment.getResources().getString(2131886208, ErrorFactory.newBuilder(i).append(AppHelper.decodeString("", "")).toString());
            }
            this.host.fragment.progressDialog.setDesc(string);
        }
    }

    @Override
    public final void onError(Throwable th) {
        AppUtils2.log2(AppHelper.decodeString("", ""), AppHelper.decodeString("", ""));
        HorizontalProgressDialog horizontalProgressDialog = this.host.fragment.progressDialog;
        if (horizontalProgressDialog != null) {
            horizontalProgressDialog.dismiss();
        }
        ToastUtils.showErrorToastOnUi(this.host.fragment.getActivity(), this.host.fragment.getString(2131886555));
    }

    @Override
    public final void onDone() {
        // The dialog is created only when missing and is kept on the fragment, so the description
        // prefix is set once and later runs reuse the same dialog.
        if (this.host.fragment.progressDialog == null) {
            this.host.fragment.progressDialog = new HorizontalProgressDialog(this.host.fragment.getContext());
            String string = this.host.fragment.getResources().getString(2131886583, AppHelper.decodeString("", ""));
            this.host.fragment.progressDialog.setDescPrefix(string);
        }
        this.host.fragment.progressDialog.show(this.host.fragment.getContext());
    }
}
