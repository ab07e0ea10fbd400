/*
 * Cancel handler for MulCropSettingDialog: it reads the dialog's activity, makes two
 * AppHelper.decodeString calls whose results are discarded, and dismisses the dialog.
 */
package app.dialog;

import android.app.Activity;
import android.view.View;

import app.util.AppHelper;

public final class CropCancelClickListener implements View.OnClickListener {
    public final MulCropSettingDialog dialog;

    public CropCancelClickListener(MulCropSettingDialog mulCropSettingDialog) {
        this.dialog = mulCropSettingDialog;
    }

    @Override
    public final void onClick(View view) {
        MulCropSettingDialog dialog = this.dialog;
        Activity activity = dialog.activity;
        AppHelper.decodeString("", "");
        AppHelper.decodeString("", "");
        dialog.dismiss();
    }
}
