/*
 * Scrolls the color strip so that the given swatch's right edge sits at the middle of the screen.
 */
package imagetopdf.pdfmaker.pdfconverter.pdfreader.ui.pdfreal;

import android.view.View;
import android.widget.HorizontalScrollView;

import app.util2.AnimationUtil;

public final class ScrollToColorRunnable implements Runnable {
    public final I2PDFViewerActivity activity;
    public final View view;

    public ScrollToColorRunnable(I2PDFViewerActivity activity, View view) {
        this.activity = activity;
        this.view = view;
    }

    @Override
    public void run() {
        HorizontalScrollView colorScroll = activity.colorScrollView;
        int targetX = (int) view.getX() + view.getWidth();
        AnimationUtil.loadScreenSize(activity);
        int centerX = AnimationUtil.screenWidth / 2;
        // A swatch at x 600, 80 wide, on a 1080-wide screen scrolls to 680 - 540 = 140.
        // HorizontalScrollView clamps a negative target to the start.
        colorScroll.scrollTo(targetX - centerX, 0);
    }
}
