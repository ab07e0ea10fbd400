/*
 * Dialog button handler that opens the feedback screen with the tag "crash", then dismisses the
 * dialog and finishes the activity.
 */
package crashdialog;

import android.content.DialogInterface;

import imagetopdf.pdfmaker.pdfconverter.pdfreader.ui.act.I2FeedbackActivity;

public final class SendFeedbackListener implements DialogInterface.OnClickListener {

    public final ActivityHolder holder;

    public SendFeedbackListener(ActivityHolder holder) {
        this.holder = holder;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        try {
            // If starting the feedback screen throws, the exception is swallowed before `dismiss`
            // and `finish` run, so the dialog stays up.
            I2FeedbackActivity.Launcher.start(holder.activity, "crash");
            dialog.dismiss();
            holder.activity.finish();
        } catch (Exception e) {
        }
    }
}
