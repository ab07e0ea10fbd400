package app.camera.tasks;

import imagetopdf.pdfmaker.pdfconverter.pdfreader.ui.camera.I2EdgeImageActivity;

/** Draws the crop pages again once new edges were found. */
public final class ImageRunnable implements Runnable {
    public final I2EdgeImageActivity activity;

    public ImageRunnable(I2EdgeImageActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        if (!activity.isFinishing()) {
            activity.adapter.notifyDataSetChanged();
        }
    }
}
