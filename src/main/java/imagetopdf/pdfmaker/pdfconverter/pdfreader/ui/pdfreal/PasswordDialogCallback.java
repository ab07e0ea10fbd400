/*
 * Handles the viewer's unlock-password dialog. A submitted password is checked against the core.
 * On success the task records it on the shared executor, stores it on the activity, dismisses the
 * dialog and sends message 103; on failure the dialog counts the attempt and shows an error.
 * Unlocking a file asks for confirmation before opening ResetPasswordDialog, and cancelling sets
 * result 20006 and finishes the activity.
 */
package imagetopdf.pdfmaker.pdfconverter.pdfreader.ui.pdfreal;

import android.app.Dialog;

import dialog.ConfirmDialog;
import app.dialog.ResetPasswordDialog;
import app.dialog.UnlockPwdDialog;
import app.history2.PdfHistoryData;
import app.util2.ExecutorHolder;
import records.RecordTask;

public final class PasswordDialogCallback implements UnlockPwdDialog.UnlockPwdCancelListener {
    public final I2PDFViewerActivity activity;

    public PasswordDialogCallback(I2PDFViewerActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onFileUnlocked(PdfHistoryData record) {
        ConfirmDialog.Callback callback = new ConfirmDialog.Callback() {
            @Override
            public final void onConfirm() {
                I2PDFViewerActivity activity = PasswordDialogCallback.this.activity;
                // The reset dialog opens only for a non-null record; resetConfirmed is set false
                // before it shows, and ShowDialogOnDismiss handles its dismissal.
                if (record != null) {
                    try {
                        Dialog parentDialog = new ResetPasswordDialog(activity, new PdfSaveCallback(activity, record), 0);
                        parentDialog.setOnDismissListener(new ShowDialogOnDismiss(activity));
                        activity.resetConfirmed = false;
                        parentDialog.show();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }

            @Override
            public final void onCancel() {
                // Declining the confirmation reopens the unlock dialog when one exists.
                if (PasswordDialogCallback.this.activity.moreDialog != null) {
                    PasswordDialogCallback.this.activity.moreDialog.show();
                }
            }
        };
        ConfirmDialog dialog = new ConfirmDialog(this.activity, 1, callback);
        dialog.show();
    }

    @Override
    public final void onPasswordSubmitted(String password) {
        I2PDFViewerActivity activity = this.activity;
        // Submissions are ignored until the core has loaded.
        if (!activity.isCoreLoaded) {
            return;
        }
        boolean check = activity.core.authenticatePassword(password);
        if (check) {
            // Records the accepted password through RecordTask type 6 off the UI thread.
            ExecutorHolder.getInstance().executor.execute(new RecordTask(6, this, password));
            activity.password = password;
            activity.moreDialog.dismiss();
            activity.handler.sendEmptyMessage(103);
            return;
        }
        UnlockPwdDialog dialog = activity.moreDialog;
        if (dialog != null) {
            // Counts the failed attempt first, then shows the error state.
            dialog.countFailure();
            dialog.showPasswordError(true);
        }
    }

    @Override
    public final void onPasswordFailed() {
        if (this.activity.moreDialog != null) {
            this.activity.moreDialog.showPasswordError(true);
        }
    }

    @Override
    public final void onCancel() {
        this.activity.setResult(20006);
        this.activity.finish();
    }
}
