/*
 * Base task fixed to one page index; subclasses draw into a PdfHistoryData, possibly at another
 * index.
 */
package app.thumbs;

import app.history2.PdfHistoryData;

public abstract class PageDrawTask {
    public final int pageIndex;

    public PageDrawTask(int pageIndex) {
        this.pageIndex = pageIndex;
    }

    public abstract void draw(PdfHistoryData pdfToDraw, int newPageIndex);
}
