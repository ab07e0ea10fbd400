/*
 * Listener for the feedback form's NestedScrollView. On every vertical scroll it gets the
 * InputMethodManager from the activity and asks it to hide the keyboard, using the scrolled view's
 * window token.
 */
package app.callbacks;

import android.content.Context;
import android.view.inputmethod.InputMethodManager;

import androidx.core.widget.NestedScrollView;

/**
 * Scrolling the feedback form puts the keyboard away.
 */
public final class FeedbackScrollListener implements NestedScrollView.OnScrollChangeListener {
    private final FeedbackActivity activity;
    private final int id;

    public FeedbackScrollListener(FeedbackActivity activity, int id) {
        this.activity = activity;
        this.id = id;
    }

    @Override
    public void onScrollChange(NestedScrollView v, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
        // A purely horizontal scroll leaves the keyboard as it is.
        if (scrollY != oldScrollY) {
            InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
        }
    }
}
