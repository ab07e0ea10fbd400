// Replacement for the drag-select library's touch listener (DragSelectRecyclerView is not served
// here): once a drag starts on an item, the items the finger passes over go to the selection helper.
package dragselect;

import android.view.MotionEvent;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

/**
 * Unlike the library's listener, which auto-scrolls the list near its top and bottom edges, this
 * one never scrolls, so a drag reaches only items already on screen.
 */
public final class DragSelector implements RecyclerView.OnItemTouchListener {

    public SelectionHelper selectionHelper;
    private boolean active;
    private int start = RecyclerView.NO_POSITION;
    private int end = RecyclerView.NO_POSITION;

    public void startDragSelection(int position) {
        active = true;
        start = position;
        end = position;
        if (selectionHelper != null) {
            selectionHelper.onSelectionStarted(position);
        }
    }

    @Override
    public boolean onInterceptTouchEvent(RecyclerView rv, MotionEvent e) {
        return active;
    }

    @Override
    public void onTouchEvent(RecyclerView rv, MotionEvent e) {
        if (!active) {
            return;
        }
        int action = e.getActionMasked();
        if (action == MotionEvent.ACTION_MOVE) {
            View child = rv.findChildViewUnder(e.getX(), e.getY());
            int position = child == null ? RecyclerView.NO_POSITION : rv.getChildAdapterPosition(child);
            if (position != RecyclerView.NO_POSITION && position != end) {
                end = position;
                if (selectionHelper != null) {
                    selectionHelper.onSelectionChanged(start, end);
                }
            }
        } else if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) {
            active = false;
        }
    }

    @Override
    public void onRequestDisallowInterceptTouchEvent(boolean disallowIntercept) {
    }
}
