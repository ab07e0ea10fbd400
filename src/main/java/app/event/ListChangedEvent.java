package app.event;

/**
 * The file list changed; busy tells whether the index is still loading.
 */
public final class ListChangedEvent {
    public final boolean busy;

    public ListChangedEvent(boolean busy) {
        this.busy = busy;
    }
}
