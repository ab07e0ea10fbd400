/*
 * Touch handler for a FolderListPopup that closes the popup when a finger lifts above the top of
 * its list view, and consumes every touch.
 */
package app.dialog;

import android.view.MotionEvent;
import android.view.View;

public final class OutsideTouchListener implements View.OnTouchListener {
    public final FolderListPopup dialog;

    public OutsideTouchListener(FolderListPopup dialog) {
        this.dialog = dialog;
    }

    @Override
    public final boolean onTouch(View v, MotionEvent event) {
        // Compares the event Y, in the touched view's coordinates, with listView's top: with a top
        // of 600, lifting at 450 closes the popup and lifting at 700 does not.
        int dialogTop = this.dialog.listView.getTop();
        int eventY = (int) event.getY();
        if (event.getAction() == MotionEvent.ACTION_UP && eventY < dialogTop) {
            this.dialog.dismiss();
        }

        return true;
    }
}
