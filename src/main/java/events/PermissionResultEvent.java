package events;

/**
 * The storage permission was answered while an opened file waited for it; granted tells how.
 */
public final class PermissionResultEvent {
    public final boolean granted;

    public PermissionResultEvent(boolean granted) {
        this.granted = granted;
    }
}
