// Stand-in for the listener of a banner ad load over Google Mobile Ads (not here): no ad is ever loaded.
package androidx.appcompat.imgtopdf.pdfeditor;

public interface y0_2 {
}
