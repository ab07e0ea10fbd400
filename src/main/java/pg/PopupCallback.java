package pg;

/** The page that a folder list popup serves. */
public interface PopupCallback {
}
