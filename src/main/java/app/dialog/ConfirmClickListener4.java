/*
 * Click handler for the SecurityQuestionTipDialog's confirm action: it sets the dialog's
 * skipCallback flag, asks the callback to open settings, then closes the dialog.
 */
package app.dialog;

import android.view.View;

import app.util.AppHelper;

public final class ConfirmClickListener4 implements View.OnClickListener {
    public final SecurityQuestionTipDialog dialog;

    public ConfirmClickListener4(SecurityQuestionTipDialog dia) {
        this.dialog = dia;
    }

    @Override
    public void onClick(View v) {
        SecurityQuestionTipDialog dialog = this.dialog;
        dialog.getContext();
        AppHelper.decodeString("", "");
        AppHelper.decodeString("", "");
        String question = dialog.question;
        // The flag is set before dismiss, so any dismissal handling that reads it already sees
        // true.
        dialog.skipCallback = true;
        SecurityQuestionTipDialog.SecurityQuestionCallback callback = dialog.callback;
        // A null callback is allowed; the dialog still closes.
        if (callback != null) callback.onGoToSetting();
        dialog.dismiss();
    }
}
