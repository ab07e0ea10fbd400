/*
 * Runs the filter for one list position on the cached preview bitmap, then sets the result on the
 * main thread. The result is shown only if the view's tag still equals that position. If there is
 * no preview, the filter's existing bitmap is shown.
 */
package app.cropfilter.adapter

import filtercore.BaseFilter
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch

suspend fun bindFilterBitmap(
    position: Int,
    owner: FilterImageAdapter,
    viewHolder: FilterImageAdapter.ViewHolder
) {
    // apply
    val filter = owner.filters[position] as BaseFilter
    val previewBitmap = owner.previewBitmap
    if (previewBitmap != null) {
        filter.applyTo(previewBitmap)
    }

    // bitmap
    val bitmap = filter.bitmap

    // The launch posts the view update to the main thread. The holder may be rebound by then,
    // which is why the tag is checked.
    GlobalScope.launch(Dispatchers.Main) {
        // Only show the result if the view still belongs to this position.
        if (viewHolder.iv_pic.tag == position) {
            if (bitmap != null) {
                viewHolder.iv_pic.setImageBitmap(bitmap)
            }
        }
    }
}
