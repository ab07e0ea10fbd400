/*
 * Contract for being told, with a PdfHistoryData, that a record finished loading.
 */
package app.thumbs

import app.history2.PdfHistoryData

interface LoadCallback {
    /**
     * 完成加载
     */
    fun onLoaded(doc: PdfHistoryData)
}
