/*
 * Click handler that reads index 0 of a shared boolean array and, if the dialog's callback is set,
 * calls refreshPages on that callback's activity with the flag. The dialog is dismissed whether or
 * not a callback exists.
 */
package app.dialog;

import android.view.View;

import app.camera.tasks.EdgeActivityListener;
import app.util.AppHelper;
import imagetopdf.pdfmaker.pdfconverter.pdfreader.ui.camera.I2EdgeImageActivity;

public final class ConfirmToggleClickListener implements View.OnClickListener {
    public final MulCropSettingDialog dialog;
    /**
     * Index 0 is read at click time, so the value present when the user clicks is used, not the
     * value at construction.
     */
    public final boolean[] checkedState;

    public ConfirmToggleClickListener(MulCropSettingDialog dialog, boolean[] checkedState) {
        this.dialog = dialog;
        this.checkedState = checkedState;
    }

    @Override
    public final void onClick(View view) {
        boolean isChecked = checkedState[0];
        MulCropSettingDialog dialog  = this.dialog;
        MulCropSettingDialog.CropSettingCallback callback =  dialog.callback;
        if (callback  != null) {
            // The cast assumes the callback is an EdgeActivityListener; any other implementation
            // throws ClassCastException here.
            EdgeActivityListener listener = (EdgeActivityListener) callback;
            listener.getClass();
            AppHelper.decodeString("", "");
            AppHelper.decodeString(isChecked ? "" : "", isChecked ? "" : "");
            String tag = I2EdgeImageActivity.TAG4;
            listener.activity.refreshPages(isChecked);
        }
        dialog.dismiss();
    }
}
