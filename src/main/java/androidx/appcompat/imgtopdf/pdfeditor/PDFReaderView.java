package androidx.appcompat.imgtopdf.pdfeditor;

import android.content.Context;

/**
 * The reader the viewer edits in: the gestures of GestureDocumentView, with the edit picked on
 * the shown page and whether scrolling is on.
 */
public class PDFReaderView extends GestureDocumentView {
    /** The edit picked on the shown page, if any. */
    public Object selectedAnnotation;
    public boolean scrollEnabled = true;

    public PDFReaderView(Context context) {
        super(context);
    }

    @Override
    public void setMode(GestureDocumentView.ViewMode mode) {
        super.setMode(mode);
        requestLayout();
    }

    public void setScrollEnabled(boolean scrollEnabled) {
        this.scrollEnabled = scrollEnabled;
    }
}
