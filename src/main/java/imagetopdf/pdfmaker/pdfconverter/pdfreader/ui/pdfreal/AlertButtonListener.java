package imagetopdf.pdfmaker.pdfconverter.pdfreader.ui.pdfreal;

import android.content.DialogInterface;

import androidx.appcompat.imgtopdf.pdfeditor.AlertInfo;

/** A button of a document's message: its answer goes back to the document, then the next is awaited. */
public final class AlertButtonListener implements DialogInterface.OnClickListener {
    public final I2PDFViewerActivity.AlertHolder holder;
    public final AlertInfo alert;
    public final int[] answers;

    public AlertButtonListener(I2PDFViewerActivity.AlertHolder holder, AlertInfo alert, int[] answers) {
        this.holder = holder;
        this.alert = alert;
        this.answers = answers;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        I2PDFViewerActivity activity = holder.activity;
        activity.alertDialog = null;
        if (!activity.alertsActive) {
            return;
        }
        int index = which == DialogInterface.BUTTON_POSITIVE ? 0 : which == DialogInterface.BUTTON_NEGATIVE ? 1 : 2;
        alert.buttonPressed = answers[index];
        activity.core.replyToAlert(alert);
        activity.createAlertWaiter();
    }
}
