package events;

/** Posted when a document's pages were put in another order (type 1). */
public final class RefreshEvent {
    public final int type;

    public RefreshEvent(int type) {
        this.type = type;
    }
}
