package app.camera2

import android.view.View
import androidx.appcompat.imgtopdf.widget.CameraView

/** Hides the focus square some time after the camera focused. */
class HideFocusRunnable(private val cameraView: CameraView, private val id: Int) : Runnable {
    override fun run() {
        cameraView.focusView.visibility = View.INVISIBLE
    }
}
