package pagemodel;

import android.graphics.RectF;

import java.util.ArrayList;

/** The edits of the shown page, kept while the reader is laid out again (rotation). */
public final class PageState {
    public int editMode;
    public final ArrayList<Object> annotations = new ArrayList<>();
    public final ArrayList<Object> secondaryAnnotations = new ArrayList<>();
    public final ArrayList<Object> annotationItems = new ArrayList<>();
    public final RectF selectionBox = new RectF();
    public Object textWords;
    public Object highlightBoxes;
    public int stateId;
}
