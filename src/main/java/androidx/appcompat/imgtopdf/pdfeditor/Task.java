/*
 * Generic interface with parameter and result types and no methods.
 */
package androidx.appcompat.imgtopdf.pdfeditor;

public interface Task<Params, Result> {
}
