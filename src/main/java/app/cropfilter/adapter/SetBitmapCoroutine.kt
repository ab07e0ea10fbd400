/*
 * Stores a new source bitmap on the adapter and derives two scaled copies from it: a small
 * previewBitmap that filter thumbnails are rendered from, and a rotatedBitmap fitted to the
 * screen. bindRotateFilter returns early while previewBitmap is null. The adapter is refreshed at
 * the end, on both the success and the failure paths.
 */
package app.cropfilter.adapter

import android.graphics.Bitmap
import analytics.AnalyticsLogger
import app.callbacks.ImageUtils
import app.util.AppHelper
import app.util2.AnimationUtil
import app.util2.BitmapUtil
import app.util2.LogUtils

suspend fun setBmp(adapter: RotateFilterImageRVAdapter, bitmap: Bitmap?) {
    adapter.sourceBitmap = bitmap
    try {
        // Very tall images get a narrower preview
        var dpToPx: Int
        // Integer division: a 300x1000 bitmap gives 3 and gets 32dp, while a 500x1000 bitmap gives
        // 2 and keeps 64dp.
        if (bitmap != null && (bitmap.height / bitmap.width) > 2) {
            dpToPx = AnalyticsLogger.dpToPx(32.0f)
        } else {
            dpToPx = AnalyticsLogger.dpToPx(64.0f)
        }
        var dpToPx2: Int = dpToPx
        if (bitmap != null) {
            // The preview height keeps the aspect ratio. For example, a 128px width and a 400x600
            // bitmap give a height of 1.5 * 128 = 192.
            dpToPx2 = (((bitmap.height * 1.0f) / bitmap.width) * dpToPx).toInt()
        }
        val imageUtils: ImageUtils = ImageUtils.primary
        adapter.previewBitmap = imageUtils.resizeBitmapAsync(dpToPx, dpToPx2, bitmap!!)
        AnimationUtil.loadScreenSize(adapter.context)
        val screenWidth: Int = AnimationUtil.screenWidth
        AnimationUtil.loadScreenSize(adapter.context)
        val screenHeight: Int = AnimationUtil.screenHeight
        LogUtils.logDebug(
            AppHelper.decodeString(
                "",
                ""
            ) + screenWidth + AppHelper.decodeString(
                "",
                ""
            ) + screenHeight
        )
        LogUtils.logDebug(
            AppHelper.decodeString(
                "",
                ""
            ) + bitmap!!.width + AppHelper.decodeString(
                "",
                ""
            ) + bitmap.height
        )
        LogUtils.logDebug(
            AppHelper.decodeString(
                "",
                ""
            ) + ((screenWidth * 1.0f) / bitmap.width)
        )
        // This fits the height only when the screen is wider but shorter than the bitmap.
        // Otherwise it fits the width: a 1080px screen and a 2160px-wide bitmap give 0.5.
        val width: Float =
            if (screenWidth > bitmap.width && screenHeight < bitmap.height) (screenHeight * 1.0f) / bitmap.height else (screenWidth * 1.0f) / bitmap.width
        // The factor is clamped to 1, so bitmaps smaller than the screen are never enlarged.
        adapter.rotatedBitmap =
            BitmapUtil.scaleBitmap(bitmap, if (width > 1.0f) 1.0f else width)
        LogUtils.logDebug(
            AppHelper.decodeString(
                "",
                ""
            ) + adapter.sourceBitmap?.width + AppHelper.decodeString(
                "",
                ""
            ) + adapter.sourceBitmap?.height
        )
    } catch (e: Exception) {
        // On failure rotatedBitmap falls back to the unscaled bitmap. previewBitmap keeps whatever
        // value it held if the resize had not yet completed.
        e.printStackTrace()
        adapter.rotatedBitmap = bitmap
    } catch (e2: OutOfMemoryError) {
        e2.printStackTrace()
        adapter.rotatedBitmap = bitmap
    }
    adapter.refresh()
}
