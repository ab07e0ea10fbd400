/*
 * Answers an alert raised by the document core by mapping the pressed button to one of the given
 * choices and replying, then waiting for the next alert. The activity's alertDialog is cleared
 * first. When alertsActive is false, the reply and the new waiter are both skipped.
 */
package imagetopdf.pdfmaker.pdfconverter.pdfreader.ui.pdfreal;

import android.content.DialogInterface;

import androidx.appcompat.imgtopdf.pdfeditor.AlertInfo;


// 弹窗选择按钮点击：注意 BUTTON_POSITIVE/NEGATIVE/NEUTRAL 与 choices 索引的映射
public final class AlertButtonListener implements DialogInterface.OnClickListener {
    public final I2PDFViewerActivity.AlertHolder holder;
    public final AlertInfo reply;
    public final int[] choices;

    public AlertButtonListener(I2PDFViewerActivity.AlertHolder holder, AlertInfo reply, int[] choices) {
        this.holder = holder;
        this.reply = reply;
        this.choices = choices;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        I2PDFViewerActivity a = holder.activity;
        a.alertDialog = null;
        if (!a.alertsActive) return;
        // DialogInterface.BUTTON_POSITIVE=-1, NEGATIVE=-2, NEUTRAL=-3
        int idx = 0;
        // Any code other than -2 or -3 falls to choices[0]. For example, a NEGATIVE press (-2)
        // reads choices[1].
        if (which == DialogInterface.BUTTON_NEUTRAL) idx = 2;
        else if (which == DialogInterface.BUTTON_NEGATIVE) idx = 1;
        reply.buttonPressed = choices[idx];
        a.core.replyToAlert(reply);
        // A new waiter starts only after this reply has been sent.
        a.createAlertWaiter();
    }
}
