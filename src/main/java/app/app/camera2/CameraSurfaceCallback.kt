/*
 * Passes each SurfaceHolder lifecycle event on to the camera view's surfaceListener, and does
 * nothing when that listener is null.
 */
package app.camera2

import android.view.SurfaceHolder
import androidx.appcompat.imgtopdf.widget.CameraView

class CameraSurfaceCallback(val cameraView: CameraView) : SurfaceHolder.Callback {
    override fun surfaceChanged(holder: SurfaceHolder, format: Int, width: Int, height: Int) {
        cameraView.surfaceListener?.onSurfaceChanged()
    }

    override fun surfaceCreated(holder: SurfaceHolder) {
        // Creation is reported only when the holder actually has a surface.
        if (holder.surface == null) return
        cameraView.surfaceListener?.onSurfaceCreated()
    }

    override fun surfaceDestroyed(holder: SurfaceHolder) {
        cameraView.surfaceListener?.onSurfaceDestroyed()
    }
}
