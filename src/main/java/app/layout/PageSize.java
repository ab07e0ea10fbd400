package app.layout;

/** The size, in points, of the pages of the PDF being edited. */
public final class PageSize {
    public int width;
    public int height;
}
