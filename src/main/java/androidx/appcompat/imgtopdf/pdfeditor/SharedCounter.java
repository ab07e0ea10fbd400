/*
 * Holds a mutable count and a static instance field, which stays null until some caller sets it.
 */
package androidx.appcompat.imgtopdf.pdfeditor;

public final class SharedCounter {
	public int count;
	public static SharedCounter instance;
}
