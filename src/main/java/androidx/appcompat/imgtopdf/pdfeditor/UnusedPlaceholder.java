/*
 * Empty final class with no fields, methods or declared constructors.
 */
package androidx.appcompat.imgtopdf.pdfeditor;

public final class UnusedPlaceholder {
}
