/*
 * Builds page rectangles as four-number PDF arrays ordered left, bottom, right, top, and reads
 * edges and sizes back from them by index. Preset sizes are in PDF points, so LETTER's 612 by 792
 * is 8.5 by 11 inches at 72 points per inch.
 */
package app.pdf.geometry;

import app.pdf.model.PdfArray;
import app.pdf.model.PdfFloat;
import app.pdf.model.PdfNumber;
import app.pdf.model.PdfObject;

public final class PageSize implements PageSized {

    public static final PageSize LETTER = new PageSize(612.0f, 792.0f, 0);

    public static final PageSize LEGAL = new PageSize( 612.0f, 1008.0f, 0);

    public static final PageSize A3;

    public static final PageSize A4;

    public static final PageSize A5;

    public final PdfArray box;

    static {
        new PageSize(2383.937f, 3370.3938f, 0);
        new PageSize(1683.7795f, 2383.937f, 0);
        new PageSize(1190.5513f, 1683.7795f, 0);
        A3 = new PageSize(841.8898f, 1190.5513f, 0);
        A4 = new PageSize(595.27563f, 841.8898f, 0);
        A5 = new PageSize(419.52756f, 595.27563f, 0);
        new PageSize(297.63782f, 419.52756f, 0);
    }

    public PageSize(float pla, float pa, int flags) {
        // This constructor puts the origin at 0,0, so the two arguments become the right and top
        // edges, which equal the width and height.
        box = new PdfArray();
        box.add(new PdfFloat(0.0f));
        box.add(new PdfFloat(0.0f));
        box.add(new PdfFloat(pla+0.0f));
        box.add(new PdfFloat(0.0f+pa));
    }

    public PageSize(PdfArray pl) {
        // Normalizes the corners with min and max, so [612, 792, 0, 0] becomes [0, 0, 612, 792];
        // the array needs at least four numeric entries, and entries past the fourth are ignored.
        float[] f = new float[pl.size()];
        for (int i = 0; i < pl.size(); i++) {
            f[i] = ((PdfNumber)pl.getObject(i)).floatValue();
        }
        box = new PdfArray();
        box.add(new PdfFloat(Math.min(f[0], f[2])));
        box.add(new PdfFloat(Math.min(f[1], f[3])));
        box.add(new PdfFloat(Math.max(f[0], f[2])));
        box.add(new PdfFloat(Math.max(f[1], f[3])));
    }


    @Override
    public final PdfObject getBounds() {
        return box;
    }

    /** Returns the left x coordinate. */
    public final float getLeft() {
        return ((PdfNumber) box.get(0)).floatValue();
    }

    /** Returns the right x coordinate. */
    public final float getRight() {
        return ((PdfNumber) box.get(2)).floatValue();
    }

    /** Returns the upper y coordinate. */
    public final float getTop() {
        return ((PdfNumber) box.get(3)).floatValue();
    }

    /** Returns the lower y coordinate. */
    public final float getBottom() {
        return ((PdfNumber) box.get(1)).floatValue();
    }

    /** Returns the width. */
    public final float getWidth() {
        // For LETTER this is 612 - 0 = 612.
        return getRight() - getLeft();
    }

    /** Returns the height. */
    public final float getHeight() {
        return getTop() - getBottom();
    }

    /** Returns the size of the rectangle as a printable String. */
    @Override
    public final String toString() {
        // Prints in array order, e.g. [0.0,0.0,612.0,792.0] for LETTER.
        StringBuilder sb = new StringBuilder();
        sb.append('[');
        sb.append(getLeft());
        sb.append(',');
        sb.append(getBottom());
        sb.append(',');
        sb.append(getRight());
        sb.append(',');
        sb.append(getTop());
        sb.append(']');
        return sb.toString();
    }
}
