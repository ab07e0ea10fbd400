/*
 * Finds document corners in a bitmap and returns them as eight coordinates: the bitmap is
 * processed by a BitmapProcessor cached on the helper, passed to RTT.findRectPoint, then scaled to
 * fractions of the processed bitmap's size. Each coordinate is then forced into the half of the
 * image its slot expects.
 */
package app.solmevex

import android.content.Context
import android.graphics.Bitmap
import androidx.appcompat.imgtopdf.rtt.RTT
import imaging.BitmapProcessor

internal fun detectSolmeVexContinuation(helper: DetectSolmeVexHelper, context: Context, bitmap: Bitmap, precise: Boolean): List<Float> {
    // The processor is created on first use and kept on the helper, so later calls reuse it.
    if (helper.bitmapProcessor == null) helper.bitmapProcessor = BitmapProcessor(context)
    val bitmapProcessor = helper.bitmapProcessor!!

    val processedBitmap = bitmapProcessor.process(bitmap)
    val rectPoint = RTT.findRectPoint(processedBitmap, precise)
    val corners = Array(8) { 0f }
    for (i in 0 until 8) {
        corners[i] = 0.0f
    }

    // Even slots hold x values and are divided by width; odd slots hold y values and are divided
    // by height. For example, x=64 on a 256-wide bitmap gives 0.25.
    corners[0] = rectPoint[0] / processedBitmap.width
    corners[1] = rectPoint[1] / processedBitmap.height
    corners[2] = rectPoint[2] / processedBitmap.width
    corners[3] = rectPoint[3] / processedBitmap.height
    corners[4] = rectPoint[4] / processedBitmap.width
    corners[5] = rectPoint[5] / processedBitmap.height
    corners[6] = rectPoint[6] / processedBitmap.width
    corners[7] = rectPoint[7] / processedBitmap.height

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
