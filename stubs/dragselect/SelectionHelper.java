// Replacement for the drag-select library's selection processor (DragSelectRecyclerView is not
// served here): hands the range the finger has covered to the app's range listener.
package dragselect;

public final class SelectionHelper {

    public enum Mode { DEFAULT }

    public interface RangeListener {
        void onRangeSelected(int start, int end, boolean finalSelection);
    }

    public final RangeListener listener;
    public Mode mode = Mode.DEFAULT;

    public SelectionHelper(RangeListener listener) {
        this.listener = listener;
    }

    /** The drag starts on one item; the listener decides whether the drag selects or clears. */
    public void onSelectionStarted(int position) {
        listener.onRangeSelected(position, position, true);
    }

    /** The finger now covers the items from start to end. */
    public void onSelectionChanged(int start, int end) {
        listener.onRangeSelected(Math.min(start, end), Math.max(start, end), false);
    }
}
