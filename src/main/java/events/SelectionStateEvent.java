package events;

/**
 * What the home list allows while it is shown: updating, having items, having selectable items.
 */
public final class SelectionStateEvent {
    public final boolean canUpdate;
    public final boolean hasItems;
    public final boolean hasSelectableItems;

    public SelectionStateEvent(boolean canUpdate, boolean hasItems, boolean hasSelectableItems) {
        this.canUpdate = canUpdate;
        this.hasItems = hasItems;
        this.hasSelectableItems = hasSelectableItems;
    }
}
