/*
 * Clicks the activity's action button from code after setting programmaticClick to true. The flag
 * must be set before performClick, because the click handler runs inside that call.
 */
package app.editimage.callbacks;

import imagetopdf.pdfmaker.pdfconverter.pdfreader.ui.cropimage.I2EditImageActivity;

/**
 * 先设 {@code activity.programmaticClick = true}，再触发操作按钮的点击。
 */
public final class FlagClickRunnable implements Runnable {
    private final I2EditImageActivity activity;

    public FlagClickRunnable(I2EditImageActivity act) {
        this.activity = act;
    }

    @Override
    public void run() {
        activity.programmaticClick = true;
        activity.actionButton.performClick();
    }
}
