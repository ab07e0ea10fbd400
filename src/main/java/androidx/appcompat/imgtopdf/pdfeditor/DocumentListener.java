/*
 * Callbacks for a search box being added and a document opening or closing.
 */
package androidx.appcompat.imgtopdf.pdfeditor;

public interface DocumentListener {
    void onSearchBoxAdded(SearchBoxRect searchBoxRect);
    void onOpen();
    void onClose();
}
