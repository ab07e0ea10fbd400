/*
 * Runnable that shows whether an item is locked. It does nothing without both an activity and a
 * label. With a host callback, it first asks the fragment's history adapter to redraw the host's
 * row. It then shows the label with an unlock or lock icon and the matching string.
 */
package app.dialog;

import android.app.Activity;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.TextView;

import imagetopdf.pdfmaker.pdfconverter.pdfreader.R;
import imagetopdf.pdfmaker.pdfconverter.pdfreader.ui.frag.FragmentRefListener;

public final class LockStateUpdater implements Runnable {
    public final Activity activity;
    /**
     * Expected to be a FragmentRefListener, whose fragment and index identify the history row to
     * refresh.
     */
    public final FragmentBottomSheet.SheetHost callback;
    public final TextView lockText;
    /**
     * True selects the unlock icon and text; false selects the lock ones.
     */
    public final boolean unlocked;

    public LockStateUpdater(Activity activity, TextView textView, FragmentBottomSheet.SheetHost itemActionCallback, boolean z) {
        this.activity = activity;
        this.lockText = textView;
        this.callback = itemActionCallback;
        this.unlocked = z;
    }

    @Override
    public final void run() {
        Activity activity = this.activity;
        if (activity != null) {
            TextView textView = this.lockText;
            if (textView != null) {
                FragmentBottomSheet.SheetHost itemActionCallback = this.callback;
                if (itemActionCallback != null) {
                    ((FragmentRefListener) itemActionCallback).fragment.historyAdapter.notifyItemChanged(((FragmentRefListener) itemActionCallback).index);
                }
                textView.setVisibility(View.VISIBLE);
                if (this.unlocked) {
                    Drawable drawable = activity.getResources().getDrawable(R.drawable.ic_home_unlock);
                    // setCompoundDrawablesRelative draws the drawable within bounds it already
                    // has, so they are set first, here to its minimum size.
                    drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                    textView.setCompoundDrawablesRelative(drawable, null, null, null);
                    textView.setText(activity.getResources().getString(2131886829));
                    // Returning here keeps the lock icon and text below from overwriting the
                    // unlocked state.
                    return;
                }
                Drawable drawable2 = activity.getResources().getDrawable(R.drawable.ic_home_lock);
                drawable2.setBounds(0, 0, drawable2.getMinimumWidth(), drawable2.getMinimumHeight());
                textView.setCompoundDrawablesRelative(drawable2, null, null, null);
                textView.setText(activity.getResources().getString(2131886385));
            }
        }
    }
}
