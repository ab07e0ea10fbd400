package events;

/**
 * The storage permission hint of the files pages: 0 hide it, 1 show it on the banner, 2 as a page.
 */
public final class PermissionTipsEvent {
    public final int type;

    public PermissionTipsEvent(int type) {
        this.type = type;
    }
}
