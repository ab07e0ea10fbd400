/*
 * Shows one preview item per image filter and tracks which one is selected. The init block builds
 * a fixed list of ten filters, and the position of each item is its index in that list. setBmp
 * loads a small copy of the chosen image on a coroutine, rotates it and applies a perspective
 * crop, stores the result in previewBitmap, then refreshes every item. Each bind starts an IO
 * coroutine that renders that item's thumbnail through bindFilterBitmap. On the main thread, each
 * bind also sets the name and the selection visuals from selectedIndex, and attaches a click
 * listener that carries the position.
 */
package app.cropfilter.adapter

import app.util2.LogUtils
import app.crop2.ImageItem
import app.util.AppHelper
import android.content.Context
import android.graphics.Bitmap
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.recyclerview.widget.RecyclerView
import app.callbacks.ImageUtils
import app.crop2.CropData
import app.util2.AppUtils2
import analytics.AnalyticsLogger
import filtercore.BaseFilter
import filtermodel.FilterType
import imagetopdf.pdfmaker.pdfconverter.pdfreader.R
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import loader.ImageLoadParams
import filters.FilterFactory
/**
 * 滤镜图片的adapter
 */
class FilterImageAdapter(
    val context: Context,
    @JvmField val listener: OnFilterSelectedListener
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * Position of the highlighted item. onBindViewHolder compares each position with it, so after
     * it changes the affected items must be rebound before the highlight moves.
     */
    @JvmField var selectedIndex = 0
    /**
     * Filled once in init. Its order sets the item count, the positions and the names shown.
     */
    @JvmField val filters: MutableList<BaseFilter> = mutableListOf()
    var previewBitmap: Bitmap? = null // 保存预览用的小图
    /**
     * Holds only the latest setBmp load. A new call cancels this job before launching the next
     * one.
     */
    var currentJob: Job? = null // 记录当前任务，方便取消

    init {
        filters.clear()
        val list = arrayListOf(
            FilterType.RAW,
            FilterType.SUPER_DOCS,
            FilterType.SUPER_IMAGE,
            FilterType.CUSTOM2,
            FilterType.CONTRAST,
            FilterType.BLEND_ALPHA,
            FilterType.CUSTOM_BW1,
            FilterType.CUSTOM_BW2,
            FilterType.GRAYSCALE,
            FilterType.REVERSE_COLOR,
        )
        // Creates one filter per type through FilterFactory, giving ten entries in the listed
        // order.
        for (value in list) {
            filters.add(FilterFactory.createFilter(context, value))
        }
    }

    override fun getItemCount(): Int {
        return filters.size
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val myHolder = holder as ViewHolder
        // The tag is rewritten on every bind, so it holds the latest position bound to this
        // recycled view.
        myHolder.iv_pic.tag = position

        // 1. 在协程中绑定滤镜缩略图
        GlobalScope.launch(Dispatchers.IO) {
            // Thumbnail rendering runs off the main thread in GlobalScope, so it is not cancelled
            // when the holder is rebound.
            bindFilterBitmap(position, this@FilterImageAdapter, holder)
        }

        // 2. 处理滤镜名称
        val filterType = filters[position].filterType
        val name: String = AnalyticsLogger.getFilterName(context, filterType)
        myHolder.tv_name.text = name

        // 3. 根据选中状态更新显示
        val isSelected = position == selectedIndex

        val tvName = myHolder.tv_name
        val viewCover = myHolder.v_shadow
        val ivCover = myHolder.iv_cover_setting
        val bg = myHolder.view_selected_bg

        // Both branches set all four views because recycled holders keep their previous state. The
        // unselected background uses INVISIBLE and keeps its space, while the cover and shadow use
        // GONE.
        if (isSelected) {
            bg.visibility = View.VISIBLE
            tvName.isSelected = true
            ivCover.visibility = View.VISIBLE
            viewCover.visibility = View.VISIBLE
        } else {
            bg.visibility = View.INVISIBLE
            tvName.isSelected = false
            ivCover.visibility = View.GONE
            viewCover.visibility = View.GONE
        }

        // 4. 设置点击监听
        myHolder.itemView.setOnClickListener(FilterTabClickListener(this, position))
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val view: View = LayoutInflater.from(context).inflate(R.layout.item_rv_filter, parent, false)
        return ViewHolder(view)
    }

    // 计算出原始缩略图，以便后续复用
    fun setBmp(
        item: ImageItem?, isResetColors: Boolean
    ) {
        try {
            // A null item or an empty path returns early and leaves previewBitmap and the items
            // unchanged.
            if (item == null || TextUtils.isEmpty(item.path)) return

            // 如果有旧任务，先取消
            currentJob?.cancel()

            // 使用协程
            currentJob = GlobalScope.launch(Dispatchers.Main) {
                val options = FilterFactory.getImageSize(context, item.path)

                // This is integer division. A 300×100 image gives 3 > 2, so the cap is 32dp. A
                // 200×100 image gives 2, so the cap is 64dp.
                val maxBitmapSize: Int = if (options.height / options.width > 2) {
                    AnalyticsLogger.dpToPx(32.0f)
                } else {
                    AnalyticsLogger.dpToPx(64.0f)
                }

                val bitmap = withContext(
                    Dispatchers.IO,
                    ImageLoadParams(context = context, uri = null, maxWidth = maxBitmapSize, maxHeight = 0, path = item.path, fillColor = null, factorNumberUse = true)
                ) as Bitmap?

                LogUtils.logDebug(AppHelper.decodeString("", "") + maxBitmapSize)

                // A null load result falls back to reading the file, capped at maxBitmapSize in
                // both dimensions.
                var mBmp =
                    bitmap ?: ImageUtils().loadBitmapFromFile(
                        maxBitmapSize, maxBitmapSize, context, item.path
                    )

                // Rotation happens before the crop points are scaled, so getScaledPoints receives
                // the rotated width and height.
                val rotation = item.rotation
                if (rotation != 0) {
                    mBmp = ImageUtils().rotateBitmapAsync(rotation.toFloat(), mBmp)
                }

                // 计算转换后的坐标
                val scaledPoints =
                    CropData.CropDataHelper.getScaledPoints(item, mBmp.width, mBmp.height)

                // 使用工具类进行裁剪
                previewBitmap = ImageUtils.cropPerspective(mBmp, scaledPoints)

                // 通知数据刷新
                if (isResetColors) {
                    // With isResetColors, every item gets a range change with a null payload.
                    // Otherwise the whole data set is reported as changed.
                    this@FilterImageAdapter.notifyItemRangeChanged(
                        0, this@FilterImageAdapter.itemCount, null
                    )
                } else {
                    this@FilterImageAdapter.notifyDataSetChanged()
                }
            }

        } catch (e: Exception) {
            // Catches failures while starting the load, such as launching the coroutine.
            e.printStackTrace()
        }
    }

    interface OnFilterSelectedListener {}

    /**
     * viewholder
     */
    class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        /**
         * The views are looked up once, when the holder is created, and then reused on every bind.
         */
        val iv_pic: AppCompatImageView = itemView.findViewById(R.id.iv_pic)
        val tv_name: AppCompatTextView = itemView.findViewById(R.id.tv_name)
        val v_shadow: View = itemView.findViewById(R.id.v_shadow)
        val iv_cover_setting: AppCompatImageView = itemView.findViewById(R.id.iv_cover_setting)
        val view_selected_bg: View = itemView.findViewById(R.id.view_selected_bg)
    }
}
