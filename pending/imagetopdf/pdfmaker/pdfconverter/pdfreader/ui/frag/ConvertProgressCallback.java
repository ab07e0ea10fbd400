package imagetopdf.pdfmaker.pdfconverter.pdfreader.ui.frag;

import common.ErrorFactory;
import gartaren.tasks.EncryptionCallback;
import app.dialog.HorizontalProgressDialog;
import app.dialog.PasswordTipDialogs;
import app.dialog.SecurityQuestionTipDialog;
import executor.ExecutorHolder;
import app.history2.PdfHistoryData;
import app.util.AppHelper;
import update.UpdateListTask;
import app.util2.AppUtils2;
import app.util2.ToastUtils;

public final class ConvertProgressCallback implements EncryptionCallback {

    public final DocumentSaveCallback host;
    public final PdfHistoryData document;
    public final String name;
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
            horizontalProgressDialog.dismissSafely();
        }
    }

    @Override
    public final void onFinished(boolean z) {
        AppUtils2.log2(AppHelper.decodeString("", ""), AppHelper.decodeString("", ""));
        HorizontalProgressDialog horizontalProgressDialog = this.host.fragment.progressDialog;
        if (horizontalProgressDialog != null) {
            horizontalProgressDialog.dismissSafely();
        }
        this.document.havePassword = true;
        this.document.password = this.name;
        this.host.fragment.pdfRepository.saveRecord(this.document, this.position);
        ExecutorHolder.getInstance().executor.execute(new UpdateListTask(2, this, this.document));
        if (SecurityQuestionTipDialog.showIfNeeded(this.host.fragment.i(), AppHelper.decodeString("", ""), new PermissionResultCallback(this))) {
            return;
        }
        if (this.host.fragment.openAfterSave) {
            this.host.fragment.openDocument(this.document);
        } else {
            PasswordTipDialogs.showLockTip(this.host.fragment.i());
        }
    }

    @Override
    public final void onProgress(int i, long j) {
        if (this.host.fragment.progressDialog != null) {
            String string = this.host.fragment.o().getString(2131886583, ErrorFactory.newBuilder(i).append(AppHelper.decodeString("", "")).toString());
            if (j >= 10 && i >= 90) {
                string = this.host.fragment.o().getString(2131886208, ErrorFactory.newBuilder(i).append(AppHelper.decodeString("", "")).toString());
            }
            this.host.fragment.progressDialog.setDescription(string);
        }
    }

    @Override
    public final void onError(Throwable th) {
        AppUtils2.log2(AppHelper.decodeString("", ""), AppHelper.decodeString("", ""));
        HorizontalProgressDialog horizontalProgressDialog = this.host.fragment.progressDialog;
        if (horizontalProgressDialog != null) {
            horizontalProgressDialog.dismissSafely();
        }
        ToastUtils.showErrorToastOnUi(this.host.fragment.i(), this.host.fragment.p(2131886555));
    }

    @Override
    public final void onDone() {
        if (this.host.fragment.progressDialog == null) {
            this.host.fragment.progressDialog = new HorizontalProgressDialog(this.host.fragment.l());
            String string = this.host.fragment.o().getString(2131886583, AppHelper.decodeString("", ""));
            this.host.fragment.progressDialog.setPrefix(string);
        }
        this.host.fragment.progressDialog.show(this.host.fragment.l());
    }
}
