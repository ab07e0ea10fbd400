/*
 * Runnable that switches the edit screen to its draw tool by passing the draw button's id to
 * selectTool, for posting to run later.
 */
package app.editimage.callbacks;

import imagetopdf.pdfmaker.pdfconverter.pdfreader.R;
import imagetopdf.pdfmaker.pdfconverter.pdfreader.ui.cropimage.I2EditImageActivity;

/**
 * 切换到 draw mode 的 Runnable。
 */
public final class DrawModeRunnable implements Runnable {
    private final I2EditImageActivity activity;

    public DrawModeRunnable(I2EditImageActivity act) {
        this.activity = act;
    }

    @Override
    public void run() {
        activity.selectTool(R.id.act_single_image_draw);
    }
}
