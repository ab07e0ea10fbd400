package androidx.appcompat.imgtopdf.pdfeditor;

/** An entry of the document's outline: its depth, title and page. */
public final class OutlineItem {
    public final int level;
    public final String title;
    public final int page;

    public OutlineItem(int level, String title, int page) {
        this.level = level;
        this.title = title;
        this.page = page;
    }
}
