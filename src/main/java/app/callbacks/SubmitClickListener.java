/*
 * Click listener for the feedback submit button. On each click it reads the text field, the reason
 * adapter and the photo paths from the activity and passes them to submitFeedback.
 */
package app.callbacks;

import android.view.View;

import java.util.ArrayList;

/**
 * Sends the feedback: its text, the chosen reasons and the attached photos.
 */
public final class SubmitClickListener implements View.OnClickListener {
    private final FeedbackActivity activity;
    private final int id;

    public SubmitClickListener(FeedbackActivity activity, int id) {
        this.activity = activity;
        this.id = id;
    }

    @Override
    public void onClick(View v) {
        // A missing field sends "". The text is trimmed, so "  hi " is sent as "hi".
        String content = activity.getInputEditText() == null ? "" : activity.getInputEditText().getText().toString().trim();
        // A missing reason adapter sends an empty list.
        ArrayList reasons = activity.getReasonAdapter() == null ? new ArrayList() : activity.getReasonAdapter().getSelectedReasons();
        activity.submitFeedback(content, reasons, activity.getPhotoPaths());
    }
}
