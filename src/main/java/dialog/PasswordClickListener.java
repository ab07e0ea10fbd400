/*
 * A click closes the viewer's file sheet. If the file has a password it is removed; otherwise
 * ResetPasswordDialog asks for one. changePassword rewrites the PDF through EnAndDecryptionHelper
 * on the shared executor. On success it updates the history entry in memory, persists it in a
 * separate executor task, posts a FileStateUpdate with code 4 and shows a toast.
 */
package dialog;

import android.view.View;

import org.greenrobot.eventbus.EventBus;

import app.crop2.AppUtil;
import app.dialog.FileOptionsDialog;
import app.dialog.ResetPasswordDialog;
import app.history2.PdfHistoryData;
import app.util2.ExecutorHolder;
import app.util2.ToastUtils;
import events.FileStateUpdate;
import gartaren.tasks.EncryptionCallback;
import imagetopdf.pdfmaker.pdfconverter.pdfreader.decrypt.EnAndDecryptionHelper;
import imagetopdf.pdfmaker.pdfconverter.pdfreader.ui.pdfreal.I2PDFViewerActivity;
import imagetopdf.pdfmaker.pdfconverter.pdfreader.ui.pdfreal.ActivityHolderCallback;

/** The viewer's file sheet: takes the password off the PDF, or asks for one and sets it. */
public final class PasswordClickListener implements View.OnClickListener {
    public final ActivityHolderCallback callback;
    public final PdfHistoryData file;
    public final FileOptionsDialog dialog;

    public PasswordClickListener(ActivityHolderCallback callback, PdfHistoryData file, FileOptionsDialog dialog) {
        this.callback = callback;
        this.file = file;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View view) {
        // The sheet is dismissed before either branch, so it is gone even if the user then cancels
        // the password dialog.
        dialog.dismiss();
        if (file.havePassword) {
            // Removal passes the stored password as the old one and an empty string as the new
            // one; changePassword reads an empty new password as none.
            changePassword(file.password, "");
        } else {
            // The file has no password here, so the old one passed is empty and the typed one
            // becomes the new one.
            new ResetPasswordDialog(callback.activity, password -> changePassword("", password)).show();
        }
    }

    /** Rewrites the file under newPassword (none when empty) and records whether it has one. */
    public void changePassword(String oldPassword, String newPassword) {
        I2PDFViewerActivity activity = callback.activity;
        EncryptionCallback result = new EncryptionCallback() {
            @Override
            public void onPrepared() {
            }

            @Override
            public void onProgress(int progress, long timeCost) {
            }

            @Override
            public void onFinished(boolean isForceDecrypt) {
                // havePassword follows only from whether newPassword is empty. For example,
                // changePassword("abc", "") leaves havePassword false and password "".
                file.havePassword = !newPassword.isEmpty();
                file.password = newPassword;
                // Persisting runs as its own executor task, so the in-memory entry and the
                // FileStateUpdate go out before the history is written.
                ExecutorHolder.getInstance().executor.execute(() -> AppUtil.updateHistory(activity.getApplicationContext(), file));
                EventBus.getDefault().post(new FileStateUpdate(file, 4));
                ToastUtils.showSuccessToast(activity, activity.getString(file.havePassword ? 2131886385 : 2131886829));
            }

            @Override
            public void onDone() {
            }

            @Override
            public void onError(Throwable e) {
                // On error the entry keeps its old password fields; only a toast is shown.
                ToastUtils.showErrorToast(activity, activity.getString(2131886590), true);
            }
        };
        // The rewrite runs on the shared executor, not on the click thread. Its outcome comes back
        // only through the result callbacks above.
        ExecutorHolder.getInstance().executor.execute(() ->
                new EnAndDecryptionHelper(activity, result).resetPdfPassword(file.path, oldPassword, newPassword));
    }
}
