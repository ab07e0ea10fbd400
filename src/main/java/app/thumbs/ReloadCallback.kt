/*
 * Redraws an ImageView from its cache file once a record is regenerated; RefreshTask creates it
 * after deleting a stale cache file.
 */
package app.thumbs

import android.widget.ImageView
import app.history2.PdfHistoryData
import app.util2.LogUtils
import app.util.AppHelper

/**
 * 重新加载
 */
class ReloadCallback(
    private val view: ImageView,
    private val path: String
) : LoadCallback {
    override fun onLoaded(history: PdfHistoryData) {
        AppHelper.decodeString("", "")
        LogUtils.logInfo(AppHelper.decodeString("", "") + history.path)
        val tag = view.tag
        if (tag is Long) {
            val oldTag = tag

            // The tag holds the id set by ThumbnailLoader.display, so a view rebound to another
            // record meanwhile only logs. With no onInvalidCache, an empty result here is not
            // refreshed again.
            if (oldTag == history.recordId) {
                ThumbnailLoader.load(
                    view = view,
                    path = history.path,
                    cachePath = path,
                    showFailPlaceholder = false,
                    onInvalidCache = null
                )
            } else {
                LogUtils.logInfo(AppHelper.decodeString("", ""))
            }
        }
    }
}
