/*
 * Drives a RecyclerView of page records in which each image page gets a crop view and one marker
 * record, recognised by its file path, becomes an "add page" end item. Binding records each crop
 * view in cropViewMap under its adapter position and hands loading to an IO coroutine. The
 * position-based methods later use that map to read, reset, restore or compute the view's crop
 * points. Crop points are eight percent values, kept both on the view and in the record's
 * pointsList. Corner detection runs off the main thread, and its result is posted back to the view
 * on Dispatchers.Main.
 */
package app.crop

import app.callbacks.ClickHandler
import app.util.AppHelper
import app.util2.AppUtils2
import app.util2.LogUtils
import android.content.Context
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.appcompat.widget.CropImageView
import androidx.recyclerview.widget.RecyclerView
import imagetopdf.pdfmaker.pdfconverter.pdfreader.R
import imagetopdf.pdfmaker.pdfconverter.pdfreader.ui.camera.I2EdgeImageActivity
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import app.solmevex.DetectSolmeVexHelper
import model.ConversionRecord
import model.Transform
import edge.EdgeCallback as CropConfig
import java.util.HashMap

/**
 * The autoCrop property is passed to corner detection in setCropData; setAutoCrop takes its own
 * parameter of the same name, which hides this one.
 */
class CropPagerAdapter(
    val context: Context,
    @JvmField val pages: ArrayList<ConversionRecord>,
    val cfg: CropConfig,
    val listener: AdapterListener,
    val progressCallback: CropCallback,
    val autoCrop: Boolean
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    
    val TAG = AppHelper.decodeString("", "")
    /**
     * Only onBindViewHolder fills this map. The lookup methods do nothing to a view when its
     * position was never bound.
     */
    val cropViewMap: HashMap<Int, CropImageView> = HashMap(pages.size)

    class CropViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val cropView: CropImageView = itemView.findViewById(R.id.crop_iv)
    }

    class AddPageViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val addButton: RelativeLayout = itemView.findViewById(R.id.item_vp_crop_add)
        val addPageText: TextView = itemView.findViewById(R.id.tv_add_page)
    }

    interface AdapterListener {
        fun onPageProcessed(position: Int, count: Int)
    }

    interface CropCallback {
    }

    /**
     * Type 1 marks the end item and 0 an image page; onCreateViewHolder inflates the crop layout
     * for 0 and the end layout for any other value.
     */
    override fun getItemViewType(position: Int): Int {
        val page = pages[position]
        return if (TextUtils.equals(page.filePath, AppHelper.decodeString("", ""))) 1 else 0
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        if (holder is CropViewHolder) {
            // Both layouts are inflated with a null parent and so have no layout params; -1 is
            // MATCH_PARENT for width and height.
            holder.itemView.layoutParams = ViewGroup.LayoutParams(-1, -1)
            val conversionRecord = pages[position]
            val cropView = holder.cropView
            val str = AppHelper.decodeString("", "") + position
            AppUtils2.log2(TAG, str)
            // Loading runs on an IO coroutine so binding does not block the main thread.
            GlobalScope.launch(Dispatchers.IO, block = SetDataToCropLambda(position, cropView, this@CropPagerAdapter, conversionRecord))
            // Rebinding a position replaces its earlier entry.
            cropViewMap[position] = cropView
            cropView.setOnCropPointChangeListener(CropPointChangeListener(this, position))
        } else if (holder is AddPageViewHolder) {
            holder.itemView.layoutParams = ViewGroup.LayoutParams(-1, -1)
            val string = String.format(AppHelper.decodeString("", ""), *arrayOf(AppHelper.decodeString("", ""), context.getString(2131886119)))
            holder.addPageText.text = string
            // Tapping the end item goes to ClickHandler with this adapter and the code 1.
            holder.addButton.setOnClickListener(ClickHandler(this, 1))
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        if (viewType == 0) {
            val view = LayoutInflater.from(context).inflate(R.layout.item_vp_crop, null)
            return CropViewHolder(view)
        }
        val view = LayoutInflater.from(context).inflate(R.layout.item_vp_crop_end_item, null)
        return AddPageViewHolder(view)
    }

    override fun getItemCount(): Int {
        return pages.size
    }

    /**
     * Returns a Transform with default fields when the position has no bound view or the view does
     * not return exactly eight values. Otherwise values 0 to 7 are copied by position into the
     * fields in the order shown, so readers must use the same order to get back the four x,y
     * pairs.
     */
    fun getCropPoints(position: Int): Transform {
        val transform = Transform()
        val cropImageView = cropViewMap[position]
        if (cropImageView != null) {
            val points = cropImageView.getCropPointsOnPercent()
            if (points != null && points.size == 8) {
                transform.translateX = points[0]
                transform.translateY = points[1]
                transform.scaleX = points[2]
                transform.skewX = points[3]
                transform.skewY = points[4]
                transform.scaleY = points[5]
                transform.perspectiveX = points[6]
                transform.perspectiveY = points[7]
            }
        }
        return transform
    }

    /** Shows record as the page at position. */
    fun updateItem(position: Int, record: ConversionRecord) {
        // Rebinding starts loading again and re-registers the view in cropViewMap.
        pages[position] = record
        notifyItemChanged(position)
    }

    fun resetCropPoints(position: Int) {
        val cropImageView = cropViewMap[position]
        if (cropImageView != null) {
            cropImageView.setFullImgCrop()
        }
        // An empty list is not null, so a later setAutoCrop call with nonzero autoCrop restores
        // this empty list instead of computing new points.
        pages[position].pointsList = ArrayList()
    }

    /**
     * A position past the end does nothing: with 3 pages, position 3 fails 3 <= 2. A negative
     * index throws, and the outer catch logs it.
     */
    fun setAutoCrop(position: Int, autoCrop: Int) {
        val pages = this.pages
        try {
            if (position <= pages.size - 1) {
                val filePath = pages[position].filePath
                if (!TextUtils.equals(filePath, AppHelper.decodeString("", ""))) {
                    val cropImageView = cropViewMap[position]
                    if (cropImageView != null) {
                        try {
                            // Without auto crop or saved points the crop data is computed in the background,
                            // otherwise the saved points are restored on the main thread
                            if (autoCrop == 0) {
                                // Zero always recomputes, whatever points are saved; any other
                                // value reuses saved points when they exist.
                                GlobalScope.launch(Dispatchers.IO, block = DefaultCropDataLambda(this@CropPagerAdapter, pages[position], cropImageView))
                            } else {
                                if (pages[position].pointsList == null) {
                                    GlobalScope.launch(Dispatchers.IO, block = DefaultCropDataLambda(this@CropPagerAdapter, pages[position], cropImageView))
                                } else {
                                    GlobalScope.launch(Dispatchers.Main) {
                                        cropImageView.setCropPointsOnPercent(pages[position].pointsList)
                                    }
                                }
                            }
                        } catch (e: Exception) {
                            e.printStackTrace()
                        }
                    }
                    return
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Uses the same guards as setAutoCrop, then calls setCropData on the caller's thread, so
     * detection blocks whichever thread calls this.
     */
    fun setCropDataForPage(activity: I2EdgeImageActivity, position: Int) {
        pages.let { pageList ->
            try {
                if (position > pageList.size - 1) return
                if (TextUtils.equals(pageList[position].filePath, AppHelper.decodeString("", ""))) return
                
                cropViewMap[position]?.let { cropImageView ->
                    setCropData(activity, cropImageView, pageList[position])
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
    }

    fun setCropData(activity: I2EdgeImageActivity, cropImageView: CropImageView, record: ConversionRecord) {
        val detectSolmeVexHelper = DetectSolmeVexHelper(context)
        try {
            // When favorite is true, detection is skipped and the existing pointsList is only
            // posted to the view.
            val isFromDB = record.favorite
            if (!isFromDB) {
                val btmp = cropImageView.bitmap
                if (btmp != null) {
                    // The result is read at indexes 0 to 7. A shorter result throws, the Exception
                    // catch takes it, and pointsList stays unchanged.
                    val pList = detectSolmeVexHelper.detectCorners(context, btmp, autoCrop)
                    val orderedPointList = AppHelper.newArrayList(pList[0], pList[1], pList[2], pList[3], pList[4], pList[5], pList[6], pList[7])
                    record.pointsList = orderedPointList
                } else {
                    // With no bitmap yet, the corners span the whole image: (0,0), (1,0), (0,1),
                    // (1,1).
                    val defaultList = AppHelper.newArrayList(0.0f, 0.0f, 1.0f, 0.0f, 0.0f, 1.0f, 1.0f, 1.0f)
                    record.pointsList = defaultList
                }
            }
        } catch (e: OutOfMemoryError) {
            e.printStackTrace()
        } catch (e: Exception) {
            e.message
        } finally {
            detectSolmeVexHelper.bitmapProcessor = null
        }
        // The post runs even after a failure, so the view receives whatever pointsList holds at
        // that point.
        GlobalScope.launch(Dispatchers.Main) {
            // Skips touching the view once the activity is finishing.
            if (!activity.isFinishing) {
                LogUtils.logDebug(AppHelper.decodeString("", ""))
                val pList2 = record.pointsList
                cropImageView.setCropPointsOnPercent(pList2)
            }
        }
    }
}
