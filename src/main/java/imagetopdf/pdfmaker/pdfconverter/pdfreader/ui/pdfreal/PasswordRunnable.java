/*
 * Mode 0 unlocks the document. A stored password the core accepts sends handler message 103;
 * otherwise the unlock dialog is shown. Any other mode opens the save prompt with type 4 and the
 * exit flag set.
 */
package imagetopdf.pdfmaker.pdfconverter.pdfreader.ui.pdfreal;

import android.text.TextUtils;

import app.dialog.UnlockPwdDialog;
import app.util.AppHelper;
import app.util2.AppUtils2;

public final class PasswordRunnable implements Runnable {
    public final int mode;
    public final I2PDFViewerActivity activity;

    public PasswordRunnable(I2PDFViewerActivity activity, int signType) {
        this.mode = signType;
        this.activity = activity;
    }

    @Override
    public final void run() {
        int signType = this.mode;
        I2PDFViewerActivity activity = this.activity;
        switch (signType) {
            case 0:
                int paintPage = I2PDFViewerActivity.MODE_PAINT;
                String decodeString = AppHelper.decodeString("", "");
                AppUtils2.log2(I2PDFViewerActivity.TAG, decodeString);
                // An empty or null password, a missing core or a rejected password all lead to the
                // dialog instead.
                if (!TextUtils.isEmpty(activity.password) && activity.core != null && activity.core.authenticatePassword(activity.password)) {
                    activity.handler.sendEmptyMessage(103);
                    return;
                }
                try {
                    // The dialog is built once per activity and reused on later runs.
                    if (activity.moreDialog == null) {
                        activity.moreDialog = new UnlockPwdDialog(activity, false, activity.pdfFile, 2, new PasswordDialogCallback(activity));
                    }
                    activity.moreDialog.showForgetPassword(false);
                    // The isShowing check keeps an already visible dialog from being shown again.
                    if (!activity.moreDialog.isShowing()) {
                        activity.moreDialog.show();
                    }
                    return;
                } catch (Exception e2) {
                    e2.printStackTrace();
                    return;
                }
            default:
                int paintPage2 = I2PDFViewerActivity.MODE_PAINT;
                activity.showSaveDialog(4, true);
                return;
        }
    }
}
