/*
 * An Annotation whose fifth constructor argument is fixed at 2, plus a stored float weight.
 */
package androidx.appcompat.imgtopdf.pdfeditor;

public final class ShapeAnnotation extends Annotation {
    public float weight;
    public ShapeAnnotation(float f, float f2, float f3, float g, float f5) {
        super(f, f2, f3, g, 2);
        weight = f5;
    }
}
