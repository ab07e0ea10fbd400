package adapters;

import app.history2.PdfHistoryData;
import app.util2.ExecutorHolder;

/** The row a cover is being found for: CoverTask redraws it once the cover is known. */
public final class PageItemCallback implements ExecutorHolder.Callback {
    public final PdfHistoryAdapter controller;
    public final PdfHistoryData page;
    public final int position;

    public PageItemCallback(PdfHistoryAdapter controller, PdfHistoryData page, int position) {
        this.controller = controller;
        this.page = page;
        this.position = position;
    }
}
