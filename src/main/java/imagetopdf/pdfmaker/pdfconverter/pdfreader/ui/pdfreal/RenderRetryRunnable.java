/*
 * Queues a render of pageIndex for the shown page view on the I/O executor. It does nothing when
 * there is no page view or the index is negative.
 */
package imagetopdf.pdfmaker.pdfconverter.pdfreader.ui.pdfreal;

import androidx.appcompat.imgtopdf.pdfeditor.EditablePageView;
import androidx.appcompat.imgtopdf.pdfeditor.PageRenderTask;

import app.util2.ExecutorHolder;
import app.util.AppHelper;

public final class RenderRetryRunnable implements Runnable {
    public final I2PDFViewerActivity activity;
    public final int pageIndex;

    public RenderRetryRunnable(I2PDFViewerActivity activity, int pageIndex) {
        this.activity = activity;
        this.pageIndex = pageIndex;
    }

    @Override
    public void run() {
        int cmd = I2PDFViewerActivity.MODE_PAINT;
        EditablePageView host = activity.getPageView();

        if (host == null || pageIndex < 0) {
            String unused = AppHelper.decodeString("", "");
            return;
        }

        String unused2 = AppHelper.decodeString("", "");
        // The application context is set before queueing, so the render task never holds the
        // activity itself.
        host.appContext = activity.getApplicationContext();
        ExecutorHolder.getInstance().ioExecutor.execute(new PageRenderTask(host, pageIndex));
    }
}
