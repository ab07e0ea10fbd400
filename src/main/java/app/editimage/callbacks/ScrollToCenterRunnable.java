/*
 * Scrolls the horizontal tool strip so the selected tool sits near the screen's middle; with no
 * selected tool it does nothing.
 */
package app.editimage.callbacks;

import android.widget.HorizontalScrollView;

import app.util2.AnimationUtil;

import imagetopdf.pdfmaker.pdfconverter.pdfreader.ui.cropimage.I2EditImageActivity;

/**
 * 将选中的工具项滚动到屏幕中间。
 */
public final class ScrollToCenterRunnable implements Runnable {
    private final I2EditImageActivity activity;

    public ScrollToCenterRunnable(I2EditImageActivity act) {
        this.activity = act;
    }

    @Override
    public void run() {
        if (activity.selectedToolView == null) return;
        HorizontalScrollView horizontalScrollView = activity.toolScrollView;
        int left = (int) activity.selectedToolView.getX();
        int measuredWidth = left + activity.selectedToolView.getWidth();
        // 屏幕宽度通过 AnimationUtil.loadScreenSize 获取
        AnimationUtil.loadScreenSize(activity);
        // Scrolls so the tool's right edge meets the screen middle: a tool spanning 600 to 700 on
        // a 1080-wide screen scrolls to 700 - 540 = 160.
        horizontalScrollView.scrollTo(measuredWidth - (AnimationUtil.screenWidth / 2), 0);
    }
}
