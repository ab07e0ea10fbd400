package repository;

import android.content.Context;

import java.util.List;

import app.crop2.AppUtil;
import app.history2.PdfHistoryData;

/**
 * The PDFs a list page shows, and where a changed one is stored.
 */
public final class PdfRepository {
    private final Context context;
    private final List<PdfHistoryData> items;

    public PdfRepository(Context context, List<PdfHistoryData> items) {
        this.context = context;
        this.items = items;
    }

    public int count() {
        return items.size();
    }

    /** Puts the changed record at its place in the list and stores it. */
    public void saveRecord(PdfHistoryData record, int position) {
        if (position >= 0 && position < items.size()) {
            items.set(position, record);
        }
        AppUtil.updateHistory(context, record);
    }
}
