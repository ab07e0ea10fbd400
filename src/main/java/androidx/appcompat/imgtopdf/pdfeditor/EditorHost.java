package androidx.appcompat.imgtopdf.pdfeditor;

/** A page that can be drawn again; full also draws the page itself again, not only the edits. */
public interface EditorHost {
    void redraw(boolean full);
}
