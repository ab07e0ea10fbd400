package events;

/**
 * A files page changed how its list is sorted or cleared.
 */
public final class ListStateEvent {
    public final boolean clear;
    public final boolean globalSort;
    public final boolean adSort;

    public ListStateEvent(boolean clear, boolean globalSort, boolean adSort) {
        this.clear = clear;
        this.globalSort = globalSort;
        this.adSort = adSort;
    }
}
