/*
 * Empty abstract base; link taps pass an instance to LinkInfo.acceptVisitor.
 */
package androidx.appcompat.imgtopdf.pdfeditor;

public abstract class LinkVisitor {
}
