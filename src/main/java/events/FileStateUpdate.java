package events;

import java.util.List;

import app.history2.PdfHistoryData;

/**
 * Stored PDFs changed: type 1 the items were removed, 3 data was created, 4 data was marked or
 * unmarked as a favourite.
 */
public final class FileStateUpdate {
    public final int type;
    public final PdfHistoryData data;
    public final List items;

    public FileStateUpdate(List items) {
        this.type = 1;
        this.data = null;
        this.items = items;
    }

    public FileStateUpdate(PdfHistoryData data, int type) {
        this.type = type;
        this.data = data;
        this.items = null;
    }
}
