package androidx.appcompat.imgtopdf.pdfeditor;

import android.graphics.PointF;

/** Reads the size of a page and shows that page in the page view. */
public final class PageRenderTask implements Runnable {
    public final EditablePageView pageView;
    public final int page;

    public PageRenderTask(EditablePageView pageView, int page) {
        this.pageView = pageView;
        this.page = page;
    }

    @Override
    public void run() {
        PointF size = pageView.core.getPageSize(page);
        pageView.post(() -> pageView.setPage(page, size));
    }
}
