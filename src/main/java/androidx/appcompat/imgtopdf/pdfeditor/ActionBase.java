package androidx.appcompat.imgtopdf.pdfeditor;

public abstract class ActionBase {
    /**
     * The host argument is accepted here but never stored.
     */
    public ActionBase(ActionHost actionHost) {
    }

    public interface ActionHost {
    }
}
