package scrollbar;

import android.view.View;

/** Shows how far a document has been read, beside the reader. */
public interface ScrollIndicator {
    /** position runs from 0 (first page) to 1 (last page). */
    void setScroll(float position);

    /** Called when the reader's size changed. */
    void setupLayout(View reader);
}
