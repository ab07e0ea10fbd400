package androidx.appcompat.imgtopdf.pdfeditor;

import android.content.Context;
import android.view.MotionEvent;

/**
 * The reader the viewer edits in: besides reading, it can be held still while the user draws or
 * places text on the shown page, and it tells whether an edit on the page may be picked.
 */
public class PDFReaderView extends ReaderView {
    /** The edit picked on the shown page, if any. */
    public Object selectedAnnotation;
    public boolean canSelectDelete = true;
    public boolean scrollEnabled = true;

    public PDFReaderView(Context context) {
        super(context);
    }

    public void setMode(GestureDocumentView.ViewMode mode) {
        this.mode = mode;
        requestLayout();
    }

    public GestureDocumentView.ViewMode getmMode() {
        return mode;
    }

    public void setCanSelectDelete(boolean canSelectDelete) {
        this.canSelectDelete = canSelectDelete;
    }

    public void setScrollEnabled(boolean scrollEnabled) {
        this.scrollEnabled = scrollEnabled;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (mode == GestureDocumentView.ViewMode.Drawing || mode == GestureDocumentView.ViewMode.TextStick || !scrollEnabled) {
            android.view.View page = getDisplayedView();
            return page != null && page.dispatchTouchEvent(event);
        }
        return super.onTouchEvent(event);
    }
}
