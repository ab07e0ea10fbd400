package app.cropfilter.adapter

import app.callbacks4.BitmapCallback
import app.util.AppHelper
import app.util2.LogUtils

internal suspend fun filterBitmapLog(adapter: RotateFilterImageRVAdapter, position: Int, callback: BitmapCallback) {
    val filter = adapter.filterItems[position]

    adapter.sourceBitmap?.let { filter.process(it) }
    LogUtils.logDebug((AppHelper.decode("", "") + adapter.sourceBitmap?.width + AppHelper.decode("", "")) + adapter.sourceBitmap?.height)

    val result = filter.getResultBitmap()
    LogUtils.logDebug((AppHelper.decode("", "") + result?.width + AppHelper.decode("", "")) + result?.height)

    callback.onBitmapUpdated(result)
}
