/*
 * Opens the back camera and asks CameraUtils for the preview size that best fits the given width
 * and height. It stores the result in controller.previewSize and posts a PreviewSizeRunnable, with
 * rotation and orientation, to the view's message queue. It then calls scheduleFocus.
 */
package app.camera

import androidx.appcompat.imgtopdf.widget.CameraView
import camerautil.CameraUtils
import size.CameraSize

class ComputePreviewSizeTask(
    private val controller: CameraController,
    private val width: Int,
    private val height: Int,
    private val previewView: CameraView,
    private val rotation: Int,
    private val orientation: Int
) : () -> Unit {
    override fun invoke() {
        controller.openCamera()
        run {
            try {
                // Because run is inline, this return leaves invoke itself: with no camera, neither
                // the post nor scheduleFocus happens.
                val camera = controller.camera ?: return
                controller.previewSize = CameraUtils.getOptimalPreviewSize(
                    camera,
                    CameraSize(
                        this@ComputePreviewSizeTask.width,
                        this@ComputePreviewSizeTask.height
                    )
                )
                this@ComputePreviewSizeTask.previewView.post(
                    PreviewSizeRunnable(
                        this@ComputePreviewSizeTask.previewView,
                        controller.previewSize!!,
                        this@ComputePreviewSizeTask.rotation,
                        this@ComputePreviewSizeTask.orientation,
                        controller
                    )
                )
            } catch (th: Throwable) {
            }
        }
        // Reached after success or after a swallowed exception.
        controller.scheduleFocus()
    }
}
