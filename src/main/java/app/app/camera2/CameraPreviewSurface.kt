/*
 * A SurfaceView that, once given a preview size, shrinks its measured size to match that size's
 * aspect ratio, fitting inside the bounds its parent offers.
 */
package app.camera2

import android.content.Context
import android.view.SurfaceView
import android.view.View
import size.CameraSize
class CameraPreviewSurface(context: Context) : SurfaceView(context, null, 0) {
    private var previewSize: CameraSize? = null

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec)
        // Until setCameraPreviewSize runs, previewSize is null and the measurement from super
        // stands unchanged.
        val size = previewSize
        if (size != null) {
            val width = View.MeasureSpec.getSize(widthMeasureSpec)
            val height = View.MeasureSpec.getSize(heightMeasureSpec)
            val widthF = width.toFloat()
            val heightF = height.toFloat()
            val ratio = 1.0f / size.aspectRatio()
            // Fit the preview's aspect ratio inside the measured bounds.
            val cameraSize = if (widthF * 1.0f / heightF > ratio) {
                CameraSize((heightF * ratio).toInt(), height)
            } else {
                CameraSize(width, (widthF / ratio).toInt())
            }
            setMeasuredDimension(cameraSize.width, cameraSize.height)
        }
    }

    fun setCameraPreviewSize(useSize: CameraSize) {
        holder.setFixedSize(useSize.width, useSize.height)
        previewSize = useSize
        // Asks for a new layout so onMeasure runs again with the new ratio.
        requestLayout()
    }
}
