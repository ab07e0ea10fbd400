package imagetopdf.pdfmaker.pdfconverter.pdfreader.ui.pdfreal;

import android.content.DialogInterface;

import androidx.appcompat.imgtopdf.pdfeditor.q_2;

public final class AlertCancelListener implements DialogInterface.OnCancelListener {
    public final I2PDFViewerActivity.AlertHolder holder;
    public final q_2 reply;

    public AlertCancelListener(I2PDFViewerActivity.AlertHolder holder, q_2 reply) {
        this.holder = holder;
        this.reply = reply;
    }

    @Override
    public void onCancel(DialogInterface dialog) {
        I2PDFViewerActivity a = holder.activity;
        a.alertDialog = null;
        if (!a.alertActive) return;
        reply.e = 1;
        a.pdfCore.replyToAlert(reply);
        a.startAlertWatcher();
    }
}
