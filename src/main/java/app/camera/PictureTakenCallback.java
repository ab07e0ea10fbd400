/*
 * Camera callback that hands the captured picture bytes to a background save. It keeps the capture
 * settings given at construction, and when the picture arrives it builds a PictureSaveCoroutine
 * from them and launches it in the controller's coroutine scope. The resulting Job is stored in
 * the controller's saveJob, which ActionRunnable action 0 cancels when it finishes a capture.
 */
package app.camera;

import android.hardware.Camera;

import capture.CaptureListener;
import size.CameraSize;
import app.util2.AppUtils2;

public final class PictureTakenCallback implements Camera.PictureCallback {

    public final CameraController controller;

    public final int orientation;

    public final String filePath;

    public final int flashMode;
    public final CameraSize cameraPreviewSize;

    public final CameraSize showPreviewMaxSize;
    public final CameraSize userSeePreviewMaxSize;

    public final int quality;
    public final CaptureListener listener;

    public PictureTakenCallback(CameraController controller, int orientation, String filePath, CameraSize cameraPreviewSize, CameraSize showPreviewMaxSize, CameraSize userSeePreviewMaxSize, int quality, CaptureListener listener) {
        this.controller = controller;
        this.orientation = orientation;
        this.filePath = filePath;
        // flashMode is not a constructor parameter; it is fixed at 0 for every save this callback
        // starts.
        this.flashMode = 0;
        this.cameraPreviewSize = cameraPreviewSize;
        this.showPreviewMaxSize = showPreviewMaxSize;
        this.userSeePreviewMaxSize = userSeePreviewMaxSize;
        this.quality = quality;
        this.listener = listener;
    }

    @Override // android.hardware.Camera.PictureCallback
    public final void onPictureTaken(byte[] data, Camera camera) {
        int orientation = this.orientation;
        int flashMode = this.flashMode;
        int quality = this.quality;
        CameraController cameraController = this.controller;
        String filePath = this.filePath;
        CameraSize cameraPreviewSize = this.cameraPreviewSize;
        CameraSize showPreviewMaxSize = this.showPreviewMaxSize;
        CameraSize userSeePreviewMaxSize = this.userSeePreviewMaxSize;
        CaptureListener listener = this.listener;
        // The trailing null is passed as the coroutine's last constructor argument; all other
        // values are copied straight from this callback's fields.
        PictureSaveCoroutine pictureSaveCoroutine = new PictureSaveCoroutine(cameraController, data, orientation, filePath, flashMode, cameraPreviewSize, showPreviewMaxSize, userSeePreviewMaxSize, quality, listener, null);
        // Assigning saveJob replaces any earlier Job reference, so only the latest save can be
        // cancelled through the controller.
        cameraController.saveJob = AppUtils2.launchCoroutineWithContext(cameraController.coroutineScope, null, pictureSaveCoroutine, 3);
    }
}
