/*
 * Click listener that picks its behaviour from an action code fixed at construction, and casts the
 * stored dialog to the type that code expects. Code 0 closes the main screen's selection dialog
 * and starts the splash screen with a boolean extra set to true. Code 1 opens the security
 * question popup. Any other code dismisses a rate-ask dialog and tells its callback the user chose
 * to improve.
 */
package app.dialog;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;

import app.dialog2.RateAskDialog;
import app.util.AppHelper;
import imagetopdf.pdfmaker.pdfconverter.pdfreader.ui.I2MainActivity;
import imagetopdf.pdfmaker.pdfconverter.pdfreader.ui.I2SplashActivity;

public final class DialogActionListener implements View.OnClickListener {
    public final int action;
    public final Dialog dialog;

    public DialogActionListener(Dialog dialog, int i) {
        this.action = i;
        this.dialog = dialog;
    }

    @Override
    public final void onClick(View view) {
        int i = this.action;
        Dialog dialog = this.dialog;
        // Each branch casts the dialog, so the code and the dialog passed in must belong together;
        // a mismatched pair throws ClassCastException.
        switch (i) {
            case 0:
                ActionDialog actionDialog = (ActionDialog) dialog;
                ActionDialog.ActionListener actionListener = actionDialog.listener;
                if (actionListener != null) {
                    // The listener is taken to be the main activity's own implementation, and its
                    // selection dialog is closed before the new screen starts.
                    I2MainActivity i2MainActivity = ((I2MainActivity.MainActionListener) actionListener).activity;
                    i2MainActivity.selectDialog.dismiss();
                    Intent intent = new Intent(i2MainActivity, I2SplashActivity.class);
                    intent.putExtra(AppHelper.decodeString("", ""), true);
                    i2MainActivity.startActivity(intent);
                    break;
                }
                break;
            case 1:
                SecurityQuestionDialog securityQuestionDialog = (SecurityQuestionDialog) dialog;
                int i2 = SecurityQuestionDialog.DEFAULT_INDEX;
                securityQuestionDialog.showQuestionPopup();
                break;
            default:
                RateAskDialog rateAskDialog = (RateAskDialog) dialog;
                int i3 = RateAskDialog.initialValue;
                // The dialog is dismissed before the callback runs, so the callback never sees it
                // still showing.
                rateAskDialog.dismiss();
                RateAskDialog.RateAskCallback rateAskCallback = rateAskDialog.callback;
                if (rateAskCallback != null) {
                    rateAskCallback.onImprove();
                    break;
                }
                break;
        }
    }
}
