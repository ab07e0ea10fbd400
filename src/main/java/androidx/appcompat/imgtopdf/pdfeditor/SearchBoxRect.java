/*
 * A RectF area paired with the text string found there.
 */
package androidx.appcompat.imgtopdf.pdfeditor;

import android.graphics.RectF;

public final class SearchBoxRect extends RectF {
    public String text;

    public SearchBoxRect() {
        this.text = new String();
    }
}
