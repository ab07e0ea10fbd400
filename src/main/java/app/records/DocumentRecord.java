package app.records;

/** A document opened for page editing: its page size and its pages, encoded as the app stores them. */
public final class DocumentRecord {
    public int width;
    public int height;
    public String pageData;
}
