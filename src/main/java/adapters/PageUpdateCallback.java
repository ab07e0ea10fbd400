/*
 * When draw is called with the redrawn record, it hands the record to adapter.updateItem for the
 * stored row.
 */
package adapters;

import app.history2.PdfHistoryData;
import app.thumbs.PageDrawTask;

/** Redraws a row when its PDF's thumbnail was made again. */
public final class PageUpdateCallback extends PageDrawTask {
    public final PdfHistoryAdapter adapter;
    public final int position;

    public PageUpdateCallback(PdfHistoryAdapter adapter, int pageIndex, int position) {
        super(pageIndex);
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public void draw(PdfHistoryData pdfToDraw, int newPageIndex) {
        // The new page index is not used; only the record and the stored row position are passed
        // on.
        adapter.updateItem(pdfToDraw, position);
    }
}
