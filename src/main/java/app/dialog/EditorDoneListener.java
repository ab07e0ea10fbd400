/*
 * Editor action listener that hands the keyboard Done action to the search handler's submit and
 * marks the event consumed.
 */
package app.dialog;

import android.view.KeyEvent;
import android.widget.TextView;

public final class EditorDoneListener implements TextView.OnEditorActionListener {
    public final SearchHandler target;

    public EditorDoneListener(SearchHandler searchHandler) {
        this.target = searchHandler;
    }

    @Override // android.widget.TextView.OnEditorActionListener
    public final boolean onEditorAction(TextView textView, int i, KeyEvent keyEvent) {
        // 6 is EditorInfo.IME_ACTION_DONE; any other action returns false, so the view applies its
        // default handling.
        if (i != 6) {
            return false;
        }
        this.target.submit();
        return true;
    }
}
