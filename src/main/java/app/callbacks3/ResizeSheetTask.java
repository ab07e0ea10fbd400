/*
 * Resizes the save-result sheet's content to fit the feedback view. When the session and its root
 * view exist, it records the root's height on the activity and sets the content height to that
 * height plus 5 px, so 400 becomes 405.
 */
package app.callbacks3;

import android.widget.RelativeLayout;

import app.fileindex.FeedbackSession;

import imagetopdf.pdfmaker.pdfconverter.pdfreader.ui.act.I2SaveResultActivity;

public final class ResizeSheetTask implements Runnable {

    public final SaveResultSheetCallback holder;

    public ResizeSheetTask(SaveResultSheetCallback holder) {
        this.holder = holder;
    }

    @Override
    public final void run() {
        SaveResultSheetCallback holder = this.holder;
        I2SaveResultActivity activity = holder.activity;
        FeedbackSession session = activity.feedbackSession;
        if (session != null && session.rootView != null) {
            // sheetContent must sit in a RelativeLayout, or this cast throws ClassCastException.
            RelativeLayout.LayoutParams parent = (RelativeLayout.LayoutParams) activity.sheetContent.getLayoutParams();
            activity.feedbackHeight = activity.feedbackSession.rootView.getHeight();
            parent.height = holder.activity.feedbackSession.rootView.getHeight() + 5;

            activity.sheetContent.setLayoutParams(parent);
        }
    }
}
