/*
 * What a tap hit; anything but Nothing skips link and edge-tap handling.
 */
package androidx.appcompat.imgtopdf.pdfeditor;

public enum SelectionType {
    Nothing,
    Widget,
    Annotation
}
