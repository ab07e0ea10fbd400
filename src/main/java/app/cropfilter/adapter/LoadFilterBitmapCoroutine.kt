/*
 * Builds the cropped preview for one item and gives it to the adapter. It decodes the source on
 * the IO dispatcher, rotates it when the item has a rotation, applies the perspective crop, caches
 * the result weakly, then filters and shows it through applyBitmap. Any Throwable is caught and
 * logged with the position and message, and the view stays as it was.
 */
package app.cropfilter.adapter

import app.crop2.CropData
import app.callbacks.ImageUtils
import app.util.AppHelper
import app.util2.LogUtils
import app.crop2.ImageItem
import android.content.Context
import android.graphics.Bitmap
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import java.lang.ref.WeakReference

suspend fun loadFilterBitmap(
    item: ImageItem,
    adapter: FilterImageAdapter2,
    holder: FilterImageAdapter2.FilterImageViewHolder,
    position: Int
) {
    try {
        val path = item.path
        val context: Context = adapter.context
        val maxWidth = adapter.maxWidth
        val maxHeight = adapter.maxHeight

        // Decoding the source image is slow, so it runs on the IO dispatcher.
        val previewBitmap: Bitmap = withContext(Dispatchers.IO) {
            decodeBitmap(context, null, maxWidth, maxHeight, path, true)
        }
        LogUtils.logDebug(AppHelper.decodeString("", ""))

        // rotated.
        val rotation = item.rotation
        var rotatedBitmap = previewBitmap
        // A rotation of zero keeps the decoded bitmap as is.
        if (rotation != 0) {
            rotatedBitmap = ImageUtils().rotateBitmapAsync(rotation.toFloat(), previewBitmap)
        }
        LogUtils.logDebug(AppHelper.decodeString("", ""))

        // The item's crop points are scaled to the rotated bitmap's width and height, since that
        // is the bitmap the crop is applied to.
        val croppedBitmap = ImageUtils.cropPerspective(
            rotatedBitmap,
            CropData.CropDataHelper.getScaledPoints(
                item,
                rotatedBitmap.getWidth(),
                rotatedBitmap.getHeight()
            )
        )

        // Cache the cropped preview.
        adapter.previewBitmapHashMap.put(item.imageId.toString(), WeakReference(croppedBitmap))
        LogUtils.logDebug(AppHelper.decodeString("", ""))
        // applyBitmap filters this preview with the adapter's filter for the imageId and checks
        // the view tag before showing the result.
        adapter.applyBitmap(
            holder,
            croppedBitmap,
            adapter.filterHashMap.get(item.imageId.toString()),
            item.imageId.toString()
        )
    } catch (e: Throwable) {
        e.printStackTrace()
        LogUtils.logDebug(
            AppHelper.decodeString("", "") + position + AppHelper.decodeString("", "") + e.message
        )
    }
}
