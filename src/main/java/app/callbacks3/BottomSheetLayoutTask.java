/*
 * Decides, once the feedback view has a measured height, whether the save-result bottom sheet
 * opens collapsed or expanded. It copies the feedback root's height into the activity and compares
 * it with the sheet content's height. When the feedback is taller, it collapses the sheet, shows
 * the expand hint, compacts the feedback view and sizes the content to the peek height. Otherwise
 * it expands the sheet, hides the hint and tells the feedback session. It should run after layout,
 * since it reads measured heights.
 */
package app.callbacks3;

import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.google.android.material.bottomsheet.BottomSheetBehavior;

import app.fileindex.FeedbackSession;
import app.util.AppHelper;
import app.util2.AppUtils2;

import imagetopdf.pdfmaker.pdfconverter.pdfreader.R;
import imagetopdf.pdfmaker.pdfconverter.pdfreader.ui.act.I2SaveResultActivity;

public final class BottomSheetLayoutTask implements Runnable {

    public final I2SaveResultActivity activity;
    public final RelativeLayout.LayoutParams params;

    public BottomSheetLayoutTask(I2SaveResultActivity activity, RelativeLayout.LayoutParams params) {
        this.activity = activity;
        this.params = params;
    }

    @Override
    public final void run() {
        I2SaveResultActivity activity = this.activity;
        RelativeLayout.LayoutParams params = this.params;
        // Before layout this height is 0, and 0 never exceeds a non-negative content height, so an
        // unmeasured view always takes the expanded branch.
        activity.feedbackHeight = activity.feedbackSession.rootView.getHeight();
        // Only a strictly taller feedback view collapses the sheet: 600 against 400 collapses, 300
        // or 400 against 400 expands.
        if (activity.feedbackHeight > activity.sheetContent.getHeight()) {
            String tag = AppHelper.decodeString("", "");
            AppUtils2.logDebug(tag);
            activity.sheetBehavior.setState(BottomSheetBehavior.STATE_COLLAPSED);
            activity.expandHintView.setVisibility(View.VISIBLE);
            // Find the close icon in the feedback view
            FeedbackSession feedback = activity.feedbackSession;
            View layout = feedback.rootView;
            // A null root leaves the lookup result null, so the hide step below is skipped without
            // throwing.
            if (layout != null) {
                layout = layout.findViewById(R.id.iv_close);
            } else {
                layout = null;
            }
            // The view with this id must be an AppCompatImageView, or the cast throws
            // ClassCastException.
            AppCompatImageView close = (AppCompatImageView) layout;
            if (close != null) {
                close.setVisibility(View.GONE); // Close Icon gone
            }

            // Find the feedback tip text in the feedback view
            layout = feedback.rootView;
            if (layout != null) {
                layout = layout.findViewById(R.id.tv_feedback_tip);
            } else {
                layout = null;
            }
            AppCompatTextView feedbackText = (AppCompatTextView) layout;
            if (feedbackText != null) {
                feedbackText.setMaxLines(2);  // Set FeedBack TExT maximum 2 lines
                ViewGroup.LayoutParams layout2 = feedbackText.getLayoutParams();  // SEt TopMargins for FeedBack Text
                // Only ConstraintLayout params get the new top margin; any other parent type
                // leaves the margin untouched.
                ConstraintLayout.LayoutParams margins = (layout2 instanceof ConstraintLayout.LayoutParams) ? (ConstraintLayout.LayoutParams) layout2 : null;
                if (margins != null) {
                    margins.topMargin = feedbackText.getResources().getDimensionPixelSize(R.dimen.dp_9);
                    feedbackText.setLayoutParams(margins);
                }
            }

            RelativeLayout.LayoutParams parent = params;
            BottomSheetBehavior behaviour = activity.sheetBehavior;
            // PEEK_HEIGHT_AUTO is a sentinel, not a pixel size, so it must not be copied into a
            // height.
            boolean peekHeightAuto = behaviour.getPeekHeight() == BottomSheetBehavior.PEEK_HEIGHT_AUTO;
            // The auto case gives -1, which is MATCH_PARENT; otherwise a peek of 320 px gives a
            // content height of 320.
            parent.height = peekHeightAuto ? -1 : behaviour.getPeekHeight(); // Match the sheet's peek height
            // The params object passed to the constructor is changed in place and then reapplied,
            // which triggers a new layout pass.
            activity.sheetContent.setLayoutParams(parent); // Set RelativeLayout parameters to Content layout bottomsheet
        } else {
            String tag = AppHelper.decodeString("", "");
            AppUtils2.logDebug(tag);
            activity.sheetBehavior.setState(BottomSheetBehavior.STATE_EXPANDED);
            activity.expandHintView.setVisibility(View.GONE);
            // Only the expanded path notifies the session; the collapsed path changes the feedback
            // views directly instead.
            activity.feedbackSession.onExpanded();
        }
    }
}
