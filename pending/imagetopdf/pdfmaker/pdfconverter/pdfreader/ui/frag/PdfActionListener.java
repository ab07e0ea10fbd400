package imagetopdf.pdfmaker.pdfconverter.pdfreader.ui.frag;

import androidx.fragment.app.FragmentActivity;

import dialog.ConfirmDialog;
import app.dialog.UnlockPwdDialog;
import executor.ExecutorHolder;
import app.util.AppHelper;
import app.history2.PdfHistoryData;
import imagetopdf.pdfmaker.pdfconverter.pdfreader.ui.pdfreal.ViewerLauncher;
import viewer.ExportResult;

public final class PdfActionListener implements UnlockPwdDialog.UnlockPwdCallback {
    public final I2BasePdfFragment fragment;
    public final PdfHistoryData pdfItem;
    public final int action;

    public PdfActionListener(I2BasePdfFragment fragment, PdfHistoryData pdfItem, int action) {
        this.fragment = fragment;
        this.pdfItem = pdfItem;
        this.action = action;
    }

    @Override
    public final void onFileUnlocked(PdfHistoryData data) {
        I2BasePdfFragment f = fragment;
        FragmentActivity ctx = f.i();
        DialogCallback cb = new DialogCallback(this, data);
        ConfirmDialog dialog = new ConfirmDialog(ctx, 1, cb);
        dialog.show();
    }

    @Override
    public final void onPasswordSubmitted(String password) {
        PdfHistoryData data = this.pdfItem;
        if (!data.isPending()) {
            ExecutorHolder.get().ioExecutor.execute(new PasswordCheckTask(this, password));
        } else {
            int c = this.action;
            I2BasePdfFragment f = this.fragment;
            if (c == 2) {
                if (data.extraCount == 0) {
                    I2BasePdfFragment.startEditing(f, data);
                } else {
                    f.extractPages(data, password);
                }
            } else {
                String extra = AppHelper.decodeString("", "");
                if (f.getListType() == 3) {
                    extra = AppHelper.decodeString("", "");
                } else if (f.getListType() == 2) {
                    extra = AppHelper.decodeString("", "");
                }
                if (c == 3) {
                    FragmentActivity ctx = f.i();
                    PdfHistoryData pdfData = data;
                    String from = f.openSource;
                    ViewerLauncher.rememberDocument(pdfData);
                    ExportResult export = ViewerLauncher.buildRecord(pdfData);
                    ViewerLauncher.startViewerActivity(ctx, export.location, export, 0, extra, from, pdfData.password);
                } else {
                    FragmentActivity ctx = f.i();
                    ViewerLauncher.openDocument(ctx, data, extra, f.openSource);
                }
                f.i();
                AppHelper.decodeString("", "");
                AppHelper.decodeString("", "");
            }
        }
    }

    @Override
    public final void onPasswordFailed() {
        UnlockPwdDialog d = fragment.unlockDialog;
        if (d != null) {
            d.setPwdErrorVisible(true);
        }
    }
}
