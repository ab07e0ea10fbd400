/*
 * Shows a row for each of a fixed list of filters, built once at construction, with the selected
 * row highlighted. Binding starts preview work on the IO dispatcher, sets the name and selection
 * state on the calling thread, and attaches a click listener. A caller sets sourceBitmap or
 * rotatedBitmap, then calls applyFilterBitmap or requestFilterBitmap. Those run the filter on the
 * main dispatcher and return its bitmap through a BitmapCallback. Non-immediate requests are
 * throttled through lastClickTime.
 */
package app.cropfilter.adapter

import android.content.Context
import android.graphics.Bitmap
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.recyclerview.widget.RecyclerView
import analytics.AnalyticsLogger
import app.callbacks4.BitmapCallback
import filters.FilterFactory
import filtercore.BaseFilter
import imagetopdf.pdfmaker.pdfconverter.pdfreader.R
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import filtermodel.FilterType

class RotateFilterImageRVAdapter(
    @JvmField val context: Context,
    @JvmField val listener: FilterListener
) : RecyclerView.Adapter<RotateFilterImageRVAdapter.FilterViewHolder>() {

    /**
     * Read only at bind time, so after changing it call refresh or refreshItem for the highlight
     * to move.
     */
    @JvmField
    var selectedPosition = 0

    /**
     * Input for non-immediate requestFilterBitmap calls; when null, the filter is not reapplied.
     */
    var rotatedBitmap: Bitmap? = null

    var previewBitmap: Bitmap? = null
    /**
     * Input for applyFilterBitmap and immediate requests, and read by filterBitmapLog.
     */
    var sourceBitmap: Bitmap? = null

    /**
     * Starts at 0, so the first non-immediate request passes only if its clickTime is at least
     * 100.
     */
    private var lastClickTime = 0L
    @JvmField
    val filterItems = arrayListOf<BaseFilter>()
    private var pendingFilter: Job? = null

    init {
        filterItems.clear()
        // Ten types; position 0 is RAW, and selectedPosition starts there.
        val filterTypes = listOf(
            FilterType.RAW,
            FilterType.SUPER_DOCS,
            FilterType.SUPER_IMAGE,
            FilterType.CUSTOM2,
            FilterType.CONTRAST,
            FilterType.BLEND_ALPHA,
            FilterType.CUSTOM_BW1,
            FilterType.CUSTOM_BW2,
            FilterType.GRAYSCALE,
            FilterType.REVERSE_COLOR
        )
        filterTypes.forEach { filterType ->
            filterItems.add(FilterFactory.createFilter(context, filterType))
        }
    }

    override fun getItemCount(): Int = filterItems.size

    override fun onBindViewHolder(holder: FilterViewHolder, position: Int) {
        // Preview work runs off the main thread, while the name, highlight and listener below are
        // set before it finishes.
        GlobalScope.launch(Dispatchers.IO) {
            bindRotateFilter(this@RotateFilterImageRVAdapter, position, holder)
        }

        holder.nameText.text = AnalyticsLogger.getFilterName(
            context,
            filterItems[position].filterType
        )

        // Unselected rows hide the background with INVISIBLE but collapse the cover and shadow
        // with GONE.
        if (position == selectedPosition) {
            holder.selectedBackground.visibility = View.VISIBLE
            holder.nameText.isSelected = true
            holder.coverSettingImage.visibility = View.VISIBLE
            holder.shadowView.visibility = View.VISIBLE
        } else {
            holder.selectedBackground.visibility = View.INVISIBLE
            holder.nameText.isSelected = false
            holder.coverSettingImage.visibility = View.GONE
            holder.shadowView.visibility = View.GONE
        }

        // A new listener is made on each bind and keeps the position it was bound with.
        holder.itemView.setOnClickListener(
            AdjustTabClickListener(
                this@RotateFilterImageRVAdapter,
                position,
                holder
            )
        )
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): FilterViewHolder {
        val view = LayoutInflater.from(context).inflate(R.layout.item_rv_filter, parent, false)
        return FilterViewHolder(view)
    }

    /**
     * Copies the given filter's params into every filter in the list, including that filter itself
     * if it is in the list.
     */
    fun setFilterParams(filter: BaseFilter) {
        filterItems.forEach { filterItem ->
            filterItem.updateParams(filter.params)
        }
    }

    /**
     * With a null sourceBitmap, the filter's current bitmap is sent without being reapplied.
     */
    fun applyFilterBitmap(filter: BaseFilter, callback: BitmapCallback) {
        GlobalScope.launch(Dispatchers.Main) {
            sourceBitmap?.let {
                filter.applyTo(it)
            }
            val resultBitmap = filter.bitmap
            callback.onBitmapUpdated(resultBitmap)
        }
    }

    fun requestFilterBitmap(
        filter: BaseFilter,
        callback: BitmapCallback,
        immediate: Boolean,
        clickTime: Long
    ) {
        // Immediate requests skip the throttle, use sourceBitmap and pass true to the callback.
        if (immediate) {
            GlobalScope.launch(Dispatchers.Main) {
                sourceBitmap?.let {
                    filter.applyTo(it)
                }
                val resultBitmap = filter.bitmap
                callback.onBitmapReady(resultBitmap, true)
            }
        } else {
            // Skip requests that come within 100 ms of the previous one
            if (clickTime - lastClickTime < 100) return
            // Only accepted requests move the baseline: with a baseline of 1000, a click at 1080
            // is dropped, and one at 1100 runs and becomes the new baseline.
            lastClickTime = clickTime
            GlobalScope.launch(Dispatchers.Main) {
                // Non-immediate requests filter rotatedBitmap and pass false.
                rotatedBitmap?.let {
                    filter.applyTo(it)
                }
                val resultBitmap = filter.bitmap
                callback.onBitmapReady(resultBitmap, false)
            }
        }
    }

    /**
     * Rebinds every row, which also starts preview work again for each bound row.
     */
    fun refresh() = notifyDataSetChanged()

    fun refreshItem(position: Int) = notifyItemChanged(position)

    interface FilterListener

    class FilterViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        val imageView: AppCompatImageView = itemView.findViewById(R.id.iv_pic)
        val nameText: AppCompatTextView = itemView.findViewById(R.id.tv_name)
        val selectedBackground: View = itemView.findViewById(R.id.view_selected_bg)
        @JvmField val coverSettingImage: AppCompatImageView = itemView.findViewById(R.id.iv_cover_setting)
        val shadowView: View = itemView.findViewById(R.id.v_shadow)
    }
}
