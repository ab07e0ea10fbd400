package imagetopdf.pdfmaker.pdfconverter.pdfreader.ui.pdfreal;

import androidx.appcompat.imgtopdf.pdfeditor.s0;
import androidx.appcompat.imgtopdf.pdfeditor.t0_2;

import executor.AppExecutors;
import app.util.AppHelper;

public final class PageTaskRunnable implements Runnable {
    public final I2PDFViewerActivity activity;
    public final int pageIndex;

    public PageTaskRunnable(I2PDFViewerActivity activity, int pageIndex) {
        this.activity = activity;
        this.pageIndex = pageIndex;
    }

    @Override
    public void run() {
        int cmd = I2PDFViewerActivity.MODE_PAINT;
        s0 host = activity.getDisplayedPage();

        if (host == null || pageIndex < 0) {
            String unused = AppHelper.decodeString("", "");
            return;
        }

        String unused2 = AppHelper.decodeString("", "");
        host.V = activity.getApplicationContext();
        AppExecutors.backgroundExecutor.execute(new t0_2(host, pageIndex));
    }
}
