/*
 * Handles taps on the camera preview. A double tap zooms by a large negative amount through the
 * view's controls. A single tap inside the visible preview area places the square focus indicator
 * around the tap, clamped to that area. It then resets the indicator's selected state and cancels
 * any pending focus-handler work. Finally it asks the controls to focus at the tap, given as
 * fractions of the surface, with a CameraFocusListener receiving the result.
 */
package app.camera2

import android.graphics.Rect
import android.view.GestureDetector
import android.view.MotionEvent
import android.view.View
import androidx.appcompat.imgtopdf.widget.CameraView
import kotlin.math.max
import kotlin.math.min

class CameraTapListener(private val cameraView: CameraView, private val previewSurface: CameraPreviewSurface, private val focusSize: Int) : GestureDetector.SimpleOnGestureListener() {
    override fun onDoubleTap(motionEvent: MotionEvent): Boolean {
        val controls = cameraView.controls
        controls?.zoomBy(-10000.0f)
        return super.onDoubleTap(motionEvent)
    }

    override fun onSingleTapUp(e: MotionEvent): Boolean {
        var x = e.x.toInt()
        var y = e.y.toInt()
        previewSurface.toString()
        // The visible area is the surface's bounds cut to the camera view's previewSize, so taps
        // outside either one are ignored.
        val rect = Rect(max(previewSurface.left, 0), max(previewSurface.top, 0), min(previewSurface.right, cameraView.previewSize.width), min(previewSurface.bottom, cameraView.previewSize.height))
        rect.toString()
        if (rect.contains(x, y)) {
            val halfSize = focusSize / 2
            // Keep the focus indicator inside the visible preview area.
            if (rect.width() >= focusSize) {
                if (x < rect.left + halfSize) {
                    x = rect.left + halfSize
                } else if (x > rect.right - halfSize) {
                    x = rect.right - halfSize
                }
            }
            if (rect.height() >= focusSize) {
                if (y < rect.top + halfSize) {
                    y = rect.top + halfSize
                } else if (y > rect.bottom - halfSize) {
                    y = rect.bottom - halfSize
                }
            }
            val left = x - halfSize
            val top = y - halfSize
            val right = x + halfSize
            val bottom = y + halfSize
            cameraView.focusView.width
            cameraView.focusView.height
            cameraView.left
            cameraView.top
            cameraView.right
            cameraView.bottom
            cameraView.focusView.layout(left, top, right, bottom)
            cameraView.focusView.visibility = View.VISIBLE
            cameraView.focusView.isSelected = false
            // This drops a delayed task posted after an earlier focus success, so it cannot act on
            // the indicator shown for this new tap.
            cameraView.focusHandler.removeCallbacksAndMessages(null)
            // Normalised to the surface. For example, a surface spanning 0 to 1080 with a tap at
            // x=540 gives 0.5.
            val focusX = (x - previewSurface.left) * 1.0f / (previewSurface.right - previewSurface.left)
            val focusY = (y - previewSurface.top) * 1.0f / (previewSurface.bottom - previewSurface.top)
            val cameraControls = cameraView.controls
            cameraControls?.focusAt(focusX, focusY, CameraFocusListener(cameraView))
        }
        return super.onSingleTapUp(e)
    }
}
