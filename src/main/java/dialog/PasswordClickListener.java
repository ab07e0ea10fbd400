package dialog;

import android.content.Context;
import android.view.View;

import org.greenrobot.eventbus.EventBus;

import java.io.File;

import androidx.appcompat.imgtopdf.pdfeditor.I2PDFCore;
import app.crop2.AppUtil;
import app.dialog.FileOptionsDialog;
import app.dialog.ResetPasswordDialog;
import app.history2.PdfHistoryData;
import app.util2.ExecutorHolder;
import app.util2.ToastUtils;
import events.FileStateUpdate;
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
        dialog.dismiss();
        if (file.havePassword) {
            changePassword(file.password, "");
        } else {
            new ResetPasswordDialog(callback.activity, password -> changePassword("", password)).show();
        }
    }

    /** Rewrites the file under newPassword (none when empty) and records whether it has one. */
    public void changePassword(String oldPassword, String newPassword) {
        I2PDFViewerActivity activity = callback.activity;
        Context context = activity.getApplicationContext();
        ExecutorHolder.getInstance().executor.execute(() -> {
            File copy = new File(file.path + ".tmp");
            int result = I2PDFCore.resetPdfPassword(file.path, copy.getPath(), oldPassword, newPassword, null);
            boolean done = result > 0 && copy.renameTo(new File(file.path));
            if (done) {
                file.havePassword = !newPassword.isEmpty();
                file.password = newPassword;
                AppUtil.updateHistory(context, file);
                EventBus.getDefault().post(new FileStateUpdate(file, 4));
            } else {
                copy.delete();
            }
            activity.runOnUiThread(() -> {
                if (done) {
                    ToastUtils.showSuccessToast(activity, activity.getString(file.havePassword ? 2131886385 : 2131886829));
                } else {
                    ToastUtils.showErrorToast(activity, activity.getString(2131886590), true);
                }
            });
        });
    }
}
