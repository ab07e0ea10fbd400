package androidx.appcompat.imgtopdf.pdfeditor;

import android.view.View;

/** After a page change the page that was shown drops its selection and the reader is laid out. */
public final class PageSwitchRunnable implements Runnable {
    public final ReaderView reader;
    public final View previous;

    public PageSwitchRunnable(ReaderView reader, View previous) {
        this.reader = reader;
        this.previous = previous;
    }

    @Override
    public void run() {
        if (previous instanceof PageView) {
            ((PageView) previous).deselect();
        }
        reader.requestLayout();
    }
}
