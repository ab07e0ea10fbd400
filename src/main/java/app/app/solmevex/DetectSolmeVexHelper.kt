/*
 * Loads a 256x256 bitmap of a file with Glide and detects four document corners in it, returned as
 * eight coordinates that are fractions of the image size. Any Throwable during loading or
 * detection is logged, and the full-image corners are returned instead. The lazily created
 * BitmapProcessor is shared with detectSolmeVexContinuation through the public field.
 */
package app.solmevex

import app.util.AppHelper
import android.content.Context
import android.graphics.Bitmap
import androidx.appcompat.imgtopdf.rtt.RTT
import androidx.fragment.app.FragmentActivity
import com.bumptech.glide.Glide
import com.bumptech.glide.signature.ObjectKey as FrameTimeOption
import imaging.BitmapProcessor

class DetectSolmeVexHelper(context: Context) {
    /**
     * Created on the first detection and reused afterwards; null until then.
     */
    @JvmField
    var bitmapProcessor: BitmapProcessor? = null

    fun detectSolmeVex(context: FragmentActivity, filePath: String, frameTime: Long, precise: Boolean): List<Float> {
        return try {
            // Glide's get() waits for the load, so this call blocks the calling thread.
            val bitmap = loadBitmap(context, filePath, frameTime)
            detectCorners(context, bitmap, precise)
        } catch (e: Throwable) {
            AppHelper.logError("ddehdde", e)
            DEFAULT_CORNERS
        }
    }

    private fun loadBitmap(context: FragmentActivity, filePath: String, frameTime: Long): Bitmap {
        // Using frameTime as the signature gives each frame time its own cache entry for the same
        // path.
        return Glide.with(context).asBitmap().load(filePath)
            .signature(FrameTimeOption(frameTime))
            .submit(256, 256)
            .get()
    }

    fun detectCorners(context: Context, bitmap: Bitmap, precise: Boolean): List<Float> {
        if (bitmapProcessor == null) bitmapProcessor = BitmapProcessor(context)
        val bitmapProcessor = bitmapProcessor!!

        val processedBitmap = bitmapProcessor.process(bitmap)
        val rectPoint = RTT.findRectPoint(processedBitmap, precise)
        val corners = Array(8) { 0f }
        for (i in 0 until 8) {
            corners[i] = 0.0f
        }

        // Dividing by the width or height maps pixel positions to the range 0 to 1. For example,
        // y=192 on a 256-high bitmap gives 0.75.
        corners[0] = rectPoint[0] / processedBitmap.width.toFloat()
        corners[1] = rectPoint[1] / processedBitmap.height.toFloat()
        corners[2] = rectPoint[2] / processedBitmap.width.toFloat()
        corners[3] = rectPoint[3] / processedBitmap.height.toFloat()
        corners[4] = rectPoint[4] / processedBitmap.width.toFloat()
        corners[5] = rectPoint[5] / processedBitmap.height.toFloat()
        corners[6] = rectPoint[6] / processedBitmap.width.toFloat()
        corners[7] = rectPoint[7] / processedBitmap.height.toFloat()

        // A coordinate outside its expected half of the image falls back to the image border.
        if (corners[0] < 0.0f || corners[0] > 0.5f) corners[0] = 0.0f
        if (corners[1] < 0.0f || corners[1] > 0.5f) corners[1] = 0.0f
        if (corners[2] < 0.5f || corners[2] > 1.0f) corners[2] = 1.0f
        if (corners[3] < 0.0f || corners[3] > 0.5f) corners[3] = 0.0f
        if (corners[4] < 0.0f || corners[4] > 0.5f) corners[4] = 0.0f
        if (corners[5] < 0.5f || corners[5] > 1.0f) corners[5] = 1.0f
        if (corners[6] < 0.5f || corners[6] > 1.0f) corners[6] = 1.0f
        if (corners[7] < 0.5f || corners[7] > 1.0f) corners[7] = 1.0f

        return corners.asList()
    }

    companion object {
        /**
         * The corners (0,0), (1,0), (0,1) and (1,1) cover the whole image, in the same slot order
         * that detectCorners returns.
         */
        private val DEFAULT_CORNERS: ArrayList<Float> = AppHelper.newArrayList(0.0f, 0.0f, 1.0f, 0.0f, 0.0f, 1.0f, 1.0f, 1.0f)
    }
}
