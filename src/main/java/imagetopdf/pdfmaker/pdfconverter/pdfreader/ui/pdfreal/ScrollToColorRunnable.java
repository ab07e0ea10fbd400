package imagetopdf.pdfmaker.pdfconverter.pdfreader.ui.pdfreal;

import android.view.View;

/** Brings the chosen colour into sight in the colour row. */
public final class ScrollToColorRunnable implements Runnable {
    public final I2PDFViewerActivity activity;
    public final View colorView;

    public ScrollToColorRunnable(I2PDFViewerActivity activity, View colorView) {
        this.activity = activity;
        this.colorView = colorView;
    }

    @Override
    public void run() {
        if (colorView != null) {
            activity.colorScrollView.smoothScrollTo(Math.max(0, colorView.getLeft() - activity.colorScrollView.getWidth() / 2), 0);
        }
    }
}
