package androidx.appcompat.imgtopdf.pdfeditor;

import android.graphics.RectF;

/** An annotation of a page: where it stands, in page points, and its kind (2 is free text). */
public class Annotation extends RectF {
    public final int type;

    public Annotation(float left, float top, float right, float bottom, int type) {
        super(left, top, right, bottom);
        this.type = type;
    }
}
