package pagemodel;

/** Where a page sits in the document: its start and its length, in pages. */
public final class PageBounds {
    public final float start;
    public final float length;

    public PageBounds(float start, float length) {
        this.start = start;
        this.length = length;
    }
}
