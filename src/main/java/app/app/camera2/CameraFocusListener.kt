/*
 * Reacts to an autofocus result on the camera view. Success marks the focus indicator selected and
 * posts a HideFocusRunnable to the view's focus handler after 3000 ms; failure or timeout hides
 * the indicator at once.
 */
package app.camera2

import android.view.View
import androidx.appcompat.imgtopdf.widget.CameraView

class CameraFocusListener(val cameraView: CameraView) : CameraView.FocusCallback {
    override fun onFocusResult(z: Boolean) {
        if (z) {
            cameraView.focusView.isSelected = true
            cameraView.focusHandler.postDelayed(HideFocusRunnable(this.cameraView, 0), 3000L)
            return
        }
        cameraView.focusView.visibility = View.INVISIBLE
    }

    override fun onFocusTimeout() {
        cameraView.focusView.visibility = View.INVISIBLE
    }
}
