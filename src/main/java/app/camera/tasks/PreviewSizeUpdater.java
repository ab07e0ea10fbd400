/*
 * Pushes the camera activity's current preview size into its grid view, but only while the grid is
 * visible or invisible, and ignores any exception from that call.
 */
package app.camera.tasks;

import imagetopdf.pdfmaker.pdfconverter.pdfreader.ui.camera.I2CameraActivity;

import app.util.AppHelper;

public final class PreviewSizeUpdater implements Runnable {
    public final I2CameraActivity activity;

    public PreviewSizeUpdater(I2CameraActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void run() {
        I2CameraActivity activity = this.activity;

        // The values 0 and 4 are View.VISIBLE and View.INVISIBLE, so only a GONE grid returns
        // early without being updated.
        if (activity.gridView.getVisibility() != 0) {
            if (activity.gridView.getVisibility() != 4) {
                return;
            }
        }

        try {
            AppHelper.decodeString("", "");
            AppHelper.decodeString("", "");
            // The update runs inside try, so a failure here is caught and does not propagate to
            // whoever posted this runnable.
            activity.gridView.setCameraPreviewSize(activity.previewSize);
        } catch (Exception e) {
            AppHelper.decodeString("", "");
            AppHelper.decodeString("", "");

            e.getMessage();
        }
    }
}
