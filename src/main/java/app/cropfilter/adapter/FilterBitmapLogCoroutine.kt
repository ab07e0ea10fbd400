/*
 * Runs the filter at a given adapter position on the adapter's source bitmap, logs the source and
 * result sizes, then passes the filter's bitmap to the callback.
 */
package app.cropfilter.adapter

import app.callbacks4.BitmapCallback
import app.util.AppHelper
import app.util2.LogUtils

internal suspend fun filterBitmapLog(adapter: RotateFilterImageRVAdapter, position: Int, callback: BitmapCallback) {
    val filter = adapter.filterItems[position]

    adapter.sourceBitmap?.let { filter.applyTo(it) }
    LogUtils.logDebug((AppHelper.decodeString("", "") + adapter.sourceBitmap?.width + AppHelper.decodeString("", "")) + adapter.sourceBitmap?.height)

    // With no source bitmap, the filter is not applied, and whatever bitmap it already holds is
    // sent, possibly null.
    val result = filter.bitmap
    LogUtils.logDebug((AppHelper.decodeString("", "") + result?.width + AppHelper.decodeString("", "")) + result?.height)

    callback.onBitmapUpdated(result)
}
