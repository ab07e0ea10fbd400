package imagetopdf.pdfmaker.pdfconverter.pdfreader.ui.pdfreal;

import app.dialog.UnlockPwdDialog;
import app.history2.PdfHistoryData;

/** The opened PDF has a password: it is asked for, and the document shows once it opens it. */
public final class PasswordRunnable implements Runnable, UnlockPwdDialog.UnlockPwdCancelListener {
    public final I2PDFViewerActivity activity;
    public final int mode;
    public UnlockPwdDialog dialog;

    public PasswordRunnable(I2PDFViewerActivity activity, int mode) {
        this.activity = activity;
        this.mode = mode;
    }

    @Override
    public void run() {
        if (activity.isFinishing() || activity.pdfFile == null) {
            return;
        }
        dialog = new UnlockPwdDialog(activity, false, activity.pdfFile, mode, this);
        dialog.show();
    }

    @Override
    public void onPasswordSubmitted(String password) {
        if (activity.core != null && activity.core.authenticatePassword(password)) {
            activity.pdfFile.password = password;
            dialog.unlocked = true;
            dialog.dismiss();
            activity.handler.sendEmptyMessage(103);
        } else {
            onPasswordFailed();
        }
    }

    @Override
    public void onPasswordFailed() {
        dialog.showPasswordError(true);
        dialog.countFailure();
    }

    @Override
    public void onFileUnlocked(PdfHistoryData file) {
    }

    @Override
    public void onCancel() {
        activity.finish();
    }
}
