/*
 * Shows a document's pages as numbered, rounded thumbnails for reordering. swapData replaces the
 * whole backing list and redraws it. Callers that move items inside the public pages list call
 * refresh so every row is bound again. onBindViewHolder passes the position plus one and the
 * ImageItem to the holder, which writes the number and loads either the cropped file or the
 * original through Glide.
 */
package adapters

import android.content.Context
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.crop2.ImageItem
import app.util.AppHelper
import com.bumptech.glide.Glide
import imagetopdf.pdfmaker.pdfconverter.pdfreader.R
import java.io.File
import analytics.AnalyticsLogger
import com.bumptech.glide.load.resource.bitmap.CenterCrop
import com.bumptech.glide.load.resource.bitmap.RoundedCorners
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions

class PageSortAdapter(private val context: Context) :
    RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * Public and mutable so Java callers can read or reorder it directly; the adapter only sees
     * such changes after refresh or swapData.
     */
    @JvmField
    val pages = ArrayList<ImageItem>()

    /** Shows these pages. */
    fun swapData(list: List<ImageItem>) {
        // Clearing first keeps the list an exact copy of the argument, so calling this twice with
        // the same list never duplicates pages.
        pages.clear()
        pages.addAll(list)
        notifyDataSetChanged()
    }

    /** Numbers the pages again in their new order. */
    fun refresh() {
        // Rebinds every row, so each holder gets its position plus one again; a page moved from
        // index 4 to index 0 then shows 1.
        notifyDataSetChanged()
    }

    override fun getItemCount(): Int {
        return pages.size
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return PageSortViewHolder(
            LayoutInflater.from(context)
                .inflate(
                    R.layout.item_page_list_sort,
                    parent,
                    false
                )
        )
        //parent：被添加到的父控件，为null表示不添加到父控件中
        //attachToRoot：是否将自己立即添加到父控件中，一般都是false
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        AppHelper.decodeString("", "")
        val holderSort = holder as PageSortViewHolder
        val pageData = pages[position]
        // Displayed numbers start at one: position 0 shows 1, position 9 shows 10.
        holderSort.setData(position + 1, pageData)
    }

    inner class PageSortViewHolder(view: View) : RecyclerView.ViewHolder(view) {

        private val numberText: TextView
        private val thumbnail: ImageView

        init {
            //绑定ViewHolder属性
            AppHelper.decodeString("", "")
            numberText = itemView.findViewById(R.id.item_import_image_manual_num)
            thumbnail = itemView.findViewById(R.id.item_import_image_manual_show)
        }

        //内部类填充数据
        fun setData(number: Int, imageItem: ImageItem) {
            //设置数据
            numberText.text = "" + (number)
            //加载图片显示
            val showPath: String =
                imageItem.path
            var endPath = imageItem.endPath
            //如果是剪裁过的图片，显示剪裁后的图片，否则显示原图
            if (TextUtils.isEmpty(endPath) || !File(endPath).exists()) {
                endPath = showPath
            }

            // CenterCrop runs before RoundedCorners, so the corners are rounded on the already
            // cropped image; the radius is whatever dpToPx returns for 10.
            Glide.with(context)
                .load(endPath)
                .transform(
                    CenterCrop(),
                    RoundedCorners(
                        AnalyticsLogger.dpToPx(context, 10f),
                    )
                )
                .transition(
                    DrawableTransitionOptions.withCrossFade()
                )
                .into(thumbnail)
        }

    }

}
