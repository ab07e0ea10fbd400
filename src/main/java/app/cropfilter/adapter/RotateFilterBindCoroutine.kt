/*
 * Renders one filter thumbnail: the filter at position i is applied to the adapter's shared
 * preview bitmap, and the result is then shown in the holder's image view on the main thread. The
 * view's tag records the position before filtering and is checked again before display, so a
 * holder recycled in the meantime keeps its newer image. If the bound position is the adapter's
 * selected one, filterBitmapLog is handed the activity's adapter, its selection and a
 * BitmapSetListener for that activity.
 */
package app.cropfilter.adapter

import android.graphics.Bitmap
import app.editimage.callbacks.BitmapSetListener
import filtercore.BaseFilter
import app.util.AppHelper
import app.util2.LogUtils
import imagetopdf.pdfmaker.pdfconverter.pdfreader.ui.cropimage.I2EditImageActivity
import kotlinx.coroutines.DelicateCoroutinesApi
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch

@OptIn(DelicateCoroutinesApi::class)
suspend fun bindRotateFilter(
    adapter: RotateFilterImageRVAdapter,
    i: Int,
    filterViewHolder: RotateFilterImageRVAdapter.FilterViewHolder
) {
    val filterItem: BaseFilter = adapter.filterItems.get(i)
    // The tag is set before the slow filter work so that the main-thread check further down can
    // tell whether this holder was rebound.
    filterViewHolder.imageView.tag = i
    val bitmap2 = adapter.previewBitmap
    // Without a preview bitmap there is nothing to filter, so the holder is left as it was and
    // only the position is logged.
    if (bitmap2 == null) {
        LogUtils.logDebug(AppHelper.decodeString("", "") + i)
        return
    }
    filterItem.applyTo(bitmap2)
    LogUtils.logDebug(
        AppHelper.decodeString(
            "",
            ""
        ) + i + AppHelper.decodeString(
            "",
            ""
        ) + adapter.previewBitmap?.width + AppHelper.decodeString(
            "",
            ""
        ) + adapter.previewBitmap?.height
    )
    // The filtered result is read from the filter itself after applyTo has run on the preview.
    val resultBitmap: Bitmap? = filterItem.bitmap
    LogUtils.logDebug(
        AppHelper.decodeString(
            "",
            ""
        ) + resultBitmap
    )
    LogUtils.logDebug(
        AppHelper.decodeString(
            "",
            ""
        ) + i + AppHelper.decodeString(
            "",
            ""
        ) + resultBitmap?.width + AppHelper.decodeString(
            "",
            ""
        ) + resultBitmap?.height
    )
    GlobalScope.launch(Dispatchers.Main) {
        // If the holder was rebound meanwhile, for example from position 3 to 7, the tag reads 7
        // and the result for 3 is dropped.
        if (filterViewHolder.imageView.tag == i) {
            filterViewHolder.imageView.setImageBitmap(resultBitmap)
        }
        if (i == adapter.selectedPosition && adapter.previewBitmap != null) {
            // The cast only holds when the adapter's listener is an I2EditImageActivity.
            val listener: I2EditImageActivity = adapter.listener as I2EditImageActivity
            LogUtils.logDebug(
                AppHelper.decodeString(
                    "",
                    ""
                )
            )
            val rotateFilterImageRVAdapter: RotateFilterImageRVAdapter = listener.filterAdapter
            val selectedPosition: Int = rotateFilterImageRVAdapter.selectedPosition
            val bitmapSetListener: BitmapSetListener = BitmapSetListener(listener)
            AppHelper.decodeString("", "")
            GlobalScope.launch(Dispatchers.Main) {
                filterBitmapLog(
                    rotateFilterImageRVAdapter,
                    selectedPosition,
                    bitmapSetListener
                )
            }
        }
    }
}
