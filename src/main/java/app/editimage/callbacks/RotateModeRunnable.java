/*
 * Runnable that switches the edit screen to its rotate tool by passing the rotate button's id to
 * selectTool, for posting to run later.
 */
package app.editimage.callbacks;

import imagetopdf.pdfmaker.pdfconverter.pdfreader.R;
import imagetopdf.pdfmaker.pdfconverter.pdfreader.ui.cropimage.I2EditImageActivity;

/**
 * 切换到 rotate mode 的 Runnable。
 */
public final class RotateModeRunnable implements Runnable {
    private final I2EditImageActivity activity;

    public RotateModeRunnable(I2EditImageActivity act) {
        this.activity = act;
    }

    @Override
    public void run() {
        activity.selectTool(R.id.act_single_image_rotate);
    }
}
