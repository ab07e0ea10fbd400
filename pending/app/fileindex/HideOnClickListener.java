/*
 * Click handler for a FeedbackSession that hides the session's container and, when the session has
 * a listener, also hides the tip view of that listener's activity; a non-null listener must be a
 * SaveResultSheetCallback, or the cast throws ClassCastException.
 */
package app.fileindex;

import android.view.View;

import app.callbacks3.SaveResultSheetCallback;

public final class HideOnClickListener implements View.OnClickListener {
    public final FeedbackSession owner;

    public HideOnClickListener(FeedbackSession feedbackSession) {
        owner = feedbackSession;
    }

    @Override
    public final void onClick(View view) {
        owner.container.setVisibility(View.GONE);
        if (owner.listener != null) {
            SaveResultSheetCallback callback = (SaveResultSheetCallback) owner.listener;
            callback.activity.tipView.setVisibility(View.GONE);
        }
    }
}
