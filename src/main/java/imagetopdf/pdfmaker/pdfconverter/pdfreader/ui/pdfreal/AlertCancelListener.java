/*
 * Handles cancellation of the alert dialog. It always clears the activity's alertDialog reference.
 * If alerts are still active, it sends the reply to core with buttonPressed set to 1, then creates
 * a new alert waiter.
 */
package imagetopdf.pdfmaker.pdfconverter.pdfreader.ui.pdfreal;

import android.content.DialogInterface;

import androidx.appcompat.imgtopdf.pdfeditor.AlertInfo;

public final class AlertCancelListener implements DialogInterface.OnCancelListener {
    public final I2PDFViewerActivity.AlertHolder holder;
    public final AlertInfo reply;

    public AlertCancelListener(I2PDFViewerActivity.AlertHolder holder, AlertInfo reply) {
        this.holder = holder;
        this.reply = reply;
    }

    @Override
    public void onCancel(DialogInterface dialog) {
        I2PDFViewerActivity a = holder.activity;
        // The reference is cleared before the check, so it is dropped even when alerts are
        // inactive.
        a.alertDialog = null;
        if (!a.alertsActive) return;
        reply.buttonPressed = 1;
        a.core.replyToAlert(reply);
        a.createAlertWaiter();
    }
}
