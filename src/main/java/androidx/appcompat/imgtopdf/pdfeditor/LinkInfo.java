package androidx.appcompat.imgtopdf.pdfeditor;

import android.graphics.RectF;

/** A link on a page: where it is, in page units. */
public class LinkInfo {
    public final RectF rect;

    public LinkInfo(RectF rect) {
        this.rect = rect;
    }

    public void acceptVisitor(LinkVisitor visitor) {
    }
}
