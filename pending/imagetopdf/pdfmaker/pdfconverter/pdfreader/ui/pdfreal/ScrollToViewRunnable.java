package imagetopdf.pdfmaker.pdfconverter.pdfreader.ui.pdfreal;

import android.view.View;
import android.widget.HorizontalScrollView;

import util2.ScreenSize;

public final class ScrollToViewRunnable implements Runnable {
    public final I2PDFViewerActivity activity;
    public final View view;

    public ScrollToViewRunnable(I2PDFViewerActivity activity, View view) {
        this.activity = activity;
        this.view = view;
    }

    @Override
    public void run() {
        HorizontalScrollView colorScroll = activity.colorScroll;
        int targetX = (int) view.getX() + view.getWidth();
        ScreenSize.loadScreenSize(activity);
        int centerX = ScreenSize.screenWidth / 2;
        colorScroll.scrollTo(targetX - centerX, 0);
    }
}
