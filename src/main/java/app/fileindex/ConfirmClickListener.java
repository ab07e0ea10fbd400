/*
 * Confirm-button handler for a FeedbackSession. It closes the session, first asking RateHelper for
 * the rating prompt when the RateConfig rateFive flag is off. It then asks the bottom sheet behind
 * the session's listener to resize.
 */
package app.fileindex;

import android.view.View;

import app.callbacks3.ResizeSheetTask;
import app.callbacks3.SaveResultSheetCallback;
import app.prefs.RateConfig;
import app.rate.RateHelper;
import app.util.AppHelper;

import kotlin.jvm.internal.Ref;

public final class ConfirmClickListener implements View.OnClickListener {
    public final Ref.ObjectRef data;
    public final FeedbackSession owner;

    public ConfirmClickListener(FeedbackSession feedbackSession, Ref.ObjectRef messageHolder) {
        owner = feedbackSession;
        data = messageHolder;
    }

    @Override
    public final void onClick(View view) {
        if (RateConfig.getInstance(owner.activity).rateFive) {
            owner.close();
            AppHelper.decodeString("", "");
            Object t = data.element;
            AppHelper.decodeString("", "");
        } else {
            // The rating prompt is requested before close(), while the session is still open; 6 is
            // passed to tryShowRate as is.
            RateHelper.tryShowRate(owner.activity, 6, null);
            owner.close();
            AppHelper.decodeString("", "");
            Object t = data.element;
            AppHelper.decodeString("", "");
        }
        if (owner.listener != null) {
            // A non-null listener must be a SaveResultSheetCallback, or this cast throws
            // ClassCastException.
            SaveResultSheetCallback callback = (SaveResultSheetCallback) owner.listener;
            View sheetView = callback.activity.bottomSheet.sheetView;
            if (sheetView != null) {
                // post() queues the resize on the view's UI message queue, so it runs after this
                // click handler and close() have returned, not inline.
                sheetView.post(new ResizeSheetTask(callback));
            }
        }
    }
}
