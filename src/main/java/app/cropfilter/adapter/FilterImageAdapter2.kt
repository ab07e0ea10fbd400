/*
 * Shows each image item as a filtered thumbnail in a RecyclerView. It keeps one filter and one
 * weakly held preview bitmap per item, both keyed by the item's imageId as a string. Binding tags
 * the view with that key and reuses the preview if it is still reachable. Otherwise it hands off
 * to loadFilterBitmap, which decodes, rotates and crops the source and then calls back into
 * applyBitmap. applyBitmap filters the preview and shows the result only while the view's tag
 * still matches the key, so a recycled holder never shows another item's image.
 */
package app.cropfilter.adapter

import settings.AppSettings
import analytics.AnalyticsLogger
import filtermodel.FilterType
import filtercore.BaseFilter
import filters.FilterFactory.createFilter
import app.util2.LogUtils
import app.crop2.ImageItem
import app.util.AppHelper
import app.util2.AnimationUtil
import android.content.Context
import android.graphics.Bitmap
import android.text.TextUtils
import android.view.ViewGroup
import androidx.appcompat.widget.AppCompatImageView
import androidx.recyclerview.widget.RecyclerView
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import java.lang.ref.WeakReference
import java.util.concurrent.ConcurrentHashMap

/**
 * Adapter for displaying a list of filtered images.
 */
class FilterImageAdapter2(
    context: Context,
    dataItems: ArrayList<ImageItem>,
    filterImageListener: FilterImageListener
) : RecyclerView.Adapter<FilterImageAdapter2.FilterImageViewHolder>() {
    var thumbWidth = 0
    var thumbHeight = 0
    /**
     * When this is true and the item's filter still holds a cachedBitmap, applyBitmap shows
     * filter.bitmap without running the filter again. The flag is cleared once that bitmap is
     * non-null.
     */
    var pendingReload = false
    @JvmField val context: Context
    val dataItems: ArrayList<ImageItem>
    val filterImageListener: FilterImageListener?
    val filterHashMap: ConcurrentHashMap<String, BaseFilter>
    /**
     * Previews are held weakly, so the garbage collector may drop them. A lost preview makes the
     * next bind decode and crop the source again.
     */
    val previewBitmapHashMap: ConcurrentHashMap<String, WeakReference<Bitmap>>
    /**
     * These are the screen dimensions, which loadFilterBitmap passes to decodeBitmap as the bounds
     * for each preview.
     */
    val maxWidth: Int
    val maxHeight: Int

    interface FilterImageListener {
    }

    /**
     * Custom view holder.
     */
    class FilterImageViewHolder(listItemView: AppCompatImageView) :
        RecyclerView.ViewHolder(listItemView) {
        val imageView: AppCompatImageView

        init {
            imageView = listItemView
        }
    }

    init {
        this.context = context
        this.dataItems = dataItems
        this.filterImageListener = filterImageListener

        // cache filters.
        filterHashMap = ConcurrentHashMap<String, BaseFilter>()
        previewBitmapHashMap = ConcurrentHashMap<String, WeakReference<Bitmap>>()
        AnimationUtil.loadScreenSize(context)
        maxWidth = AnimationUtil.screenWidth
        AnimationUtil.loadScreenSize(context)
        maxHeight = AnimationUtil.screenHeight

        val filterType: FilterType = AnalyticsLogger.toFilterType(AppSettings.getInstance(context).filterType)
        // This creates one filter per item, all of the type stored in AppSettings. setItems
        // rebuilds them with a type chosen by the caller instead.
        for (i in 0 until this.dataItems.size) {
            val imagePath = getItemKey(i)
            val filter: BaseFilter = createFilter(this.context, filterType)
            filterHashMap[imagePath] = filter
        }
    }

    override fun getItemCount(): Int {
        return dataItems.size
    }

    override fun getItemId(position: Int): Long {
        return position.toLong()
    }

    /**
     * Payloads are ignored, so every partial update becomes a full rebind.
     */
    override fun onBindViewHolder(holder: FilterImageViewHolder, position: Int, payloads: MutableList<Any>) {
        onBindViewHolder(holder, position)
    }

    override fun onBindViewHolder(holder: FilterImageViewHolder, position: Int) {
        // Get the layout of the view, then set the size of the image.
        val layoutParams = ViewGroup.LayoutParams(
            ViewGroup.LayoutParams.MATCH_PARENT,
            ViewGroup.LayoutParams.MATCH_PARENT
        )
        val imageView: AppCompatImageView = holder.imageView
        imageView.setLayoutParams(layoutParams)

        // Get the item from the position.
        val item: ImageItem = dataItems.get(holder.getBindingAdapterPosition())

        // Find the cached preview bitmap.
        val previewBitmap = previewBitmapHashMap[item.imageId.toString()]?.get()

        // Tag the view so that results for a recycled holder are not shown.
        imageView.setTag(item.imageId.toString())

        // With no reachable preview, the load is queued on the view so it starts after this bind
        // returns. decodeBitmap then runs on the IO dispatcher. The position argument is used only
        // in loadFilterBitmap's error log, because the item itself comes from
        // getBindingAdapterPosition.
        if (previewBitmap == null) {
            holder.imageView.post {
                GlobalScope.launch(Dispatchers.Main) {
                    loadFilterBitmap(item, this@FilterImageAdapter2, holder, position)
                }
            }
        } else {
            // A cached preview skips decoding, but the filter is applied again unless
            // pendingReload lets applyBitmap reuse the filter's last output.
            applyBitmap(
                holder,
                previewBitmap,
                filterHashMap[item.imageId.toString()],
                item.imageId.toString()
            )
        }
    }

    fun setItems(items: ArrayList<ImageItem>, filterType: FilterType) {
        // Both caches are emptied before the list changes, because their keys belong to the old
        // items. A filter is then created for every new item.
        filterHashMap.clear()
        previewBitmapHashMap.clear()
        dataItems.clear()
        dataItems.addAll(items)
        for (i in 0 until dataItems.size) {
            val filter: BaseFilter = createFilter(context, filterType)
            filterHashMap[getItemKey(i)] = filter
        }
        this.notifyDataSetChanged()
    }

    fun releaseItem(position: Int) {
        val filter: BaseFilter? = filterHashMap.get(getItemKey(position))
        if (filter != null) {
            // Dropping the filter's cached output and the preview makes the rebind from
            // notifyItemChanged decode, crop and filter this item from scratch.
            filter.cachedBitmap = null
        }
        previewBitmapHashMap.remove(getItemKey(position))
        notifyItemChanged(position)
    }

    fun getItemKey(position: Int): String {
        // The key is the item's imageId as a string, the same value used as the view tag. A
        // position outside the list falls back to an empty key.
        if (position >= 0 && position < dataItems.size &&
            dataItems.get(position) != null
        ) {
            return dataItems.get(position).imageId.toString()
        }
        return ""
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): FilterImageViewHolder {
        // Each holder is a bare image view, and its size is set to match the parent on every bind.
        val listItem: AppCompatImageView = AppCompatImageView(context, null)
        // Return a new holder instance
        return FilterImageViewHolder(listItem)
    }

    fun applyBitmap(
        holder: FilterImageViewHolder,
        previewBitmap: Bitmap,
        filter: BaseFilter?,
        key: String
    ) {
        // An item with no filter in the map keeps whatever image the view already had.
        if (filter == null) {
            return
        }
        if (pendingReload && filter.cachedBitmap != null) {
            val bitmap = filter.bitmap
            if (bitmap != null) {
                val tag = holder.imageView.tag
                // The tag check drops a result meant for a holder that has since been rebound to
                // another item.
                if (TextUtils.equals(tag?.toString(), key)) {
                    holder.imageView.setImageBitmap(bitmap)
                }
                pendingReload = false
            }
        } else {
            // The filtering is posted to the main dispatcher and runs after this call returns.
            // That is why the tag is checked again before the image is set.
            GlobalScope.launch(Dispatchers.Main) {
                if (filterImageListener != null) {
                    LogUtils.logDebug(
                        AppHelper.decodeString("", "") + holder.getBindingAdapterPosition()
                    )
                }
                filter.applyTo(previewBitmap)

                val bitmap = filter.bitmap
                // A null filter output leaves the view unchanged.
                if (bitmap != null) {
                    val tag = holder.imageView.tag
                    if (TextUtils.equals(tag?.toString(), key)) {
                        holder.imageView.setImageBitmap(bitmap)
                        LogUtils.logDebug(AppHelper.decodeString("", ""))
                    } else {
                        LogUtils.logDebug(AppHelper.decodeString("", ""))
                    }
                }
                if (filterImageListener != null) {
                    LogUtils.logDebug(
                        AppHelper.decodeString("", "") + holder.getBindingAdapterPosition()
                    )
                }
            }
        }
    }
}
