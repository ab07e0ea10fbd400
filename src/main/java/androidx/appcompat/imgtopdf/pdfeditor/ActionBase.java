package androidx.appcompat.imgtopdf.pdfeditor;

public abstract class ActionBase {
    /**
     * The host argument is accepted here but never stored.
     */
    public ActionBase(ActionHost actionHost) {
    }

    /** Receives the item the user picked for this action. */
    public abstract void onPick(android.net.Uri uri);

    public interface ActionHost {
    }
}
