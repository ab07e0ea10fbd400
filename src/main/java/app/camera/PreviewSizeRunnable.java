/*
 * Applies a chosen camera preview size to the CameraView and, when needed, saves it in the
 * controller's preferences under "pi_cbpw" and "pi_cbph". The saved width and height passed in
 * decide whether a new save is written.
 */
package app.camera;

import androidx.appcompat.imgtopdf.widget.CameraView;

import size.CameraSize;
public final class PreviewSizeRunnable implements Runnable {

    public final CameraView cameraView;

    public final CameraSize cameraBestPreviewSize;

    public final int savedWidth;

    public final int savedHeight;

    public final CameraController controller;

    public PreviewSizeRunnable(CameraView cameraView, CameraSize cameraBestPreviewSize, int savedWidth, int savedHeight, CameraController controller) {
        this.cameraView = cameraView;
        this.cameraBestPreviewSize = cameraBestPreviewSize;
        this.savedWidth = savedWidth;
        this.savedHeight = savedHeight;
        this.controller = controller;
    }

    @Override // java.lang.Runnable
    public final void run() {
        CameraView cameraView = this.cameraView;
        CameraSize cameraBestPreviewSize = this.cameraBestPreviewSize;
        CameraController cameraController = this.controller;
        cameraView.setCameraPreviewSize(cameraBestPreviewSize);
        // Store the size only while no complete size has been saved yet.
        if (savedWidth == 0 || savedHeight == 0) {
            // Each key goes through its own edit and apply, so the two values are written
            // asynchronously as separate commits; for saved values 1920 and 0, both keys are
            // overwritten with the new best size.
            cameraController.getPrefs().edit().putInt("pi_cbpw", cameraBestPreviewSize.width).apply();
            cameraController.getPrefs().edit().putInt("pi_cbph", cameraBestPreviewSize.height).apply();
        }
    }
}
