/*
 * Shows the result screen for a PDF a tool has just produced. It reads a PDF id from the fragment
 * arguments and loads the matching history record on the IO dispatcher. It then fills in the name,
 * the output location, the title and the lock icon on the main dispatcher. In the same IO
 * coroutine it opens the file with a thumbnail renderer to get a page count and a cover bitmap,
 * and posts both back to the main thread. historyData is shared between that load and onClick, so
 * until the load finishes the open button only finishes the activity and the location link does
 * nothing.
 */
package imagetopdf.pdfmaker.pdfconverter.pdfreader.ui.tools

import android.app.Activity
import android.os.Build
import android.text.Spannable
import android.text.SpannableString
import android.text.TextUtils
import android.text.style.ForegroundColorSpan
import android.text.style.UnderlineSpan
import android.view.View
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import app.ui.base.BaseFragment
import app.crop2.AppUtil
import app.fileindex.FileIndexManager
import app.history2.PdfHistoryData
import imagetopdf.pdfmaker.pdfconverter.pdfreader.R
import imagetopdf.pdfmaker.pdfconverter.pdfreader.constant.I2IgnoreEncrypt
import imagetopdf.pdfmaker.pdfconverter.pdfreader.ui.pdfreal.ViewerLauncher
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import app.thumbs.PdfThumbnailRenderer
import app.util.AppHelper
import app.util2.DisplayUtils
import app.util2.FileUtil

class I2ToolsResultFragment : BaseFragment(), View.OnClickListener {

    private var tvPdfPageNum: TextView? = null
    private var tvPdfName: TextView? = null
    private var tvOutLocation: TextView? = null
    private var tvResultTitle: TextView? = null
    private var ivPdfCover: ImageView? = null
    private var ivCoverLock: ImageView? = null

    /**
     * This is written from the IO coroutine and read by onClick and the UI updates. It stays null
     * until the query returns, or if no record matches.
     */
    private var historyData: PdfHistoryData? = null

    /**
     * Only back and open get the click listener here; the output-location text gets it later, and
     * only when its link styling is applied.
     */
    override fun initViews() {
        findView(R.id.iv_back).setOnClickListener(this)
        findView(R.id.tv_open_pdf).setOnClickListener(this)
        tvPdfPageNum = findView(R.id.tv_pdf_page_num) as TextView
        tvPdfName = findView(R.id.tv_pdf_name) as TextView
        tvOutLocation = findView(R.id.tv_out_location) as TextView
        tvResultTitle = findView(R.id.tv_result_title) as TextView
        ivPdfCover = findView(R.id.iv_pdf_cover) as ImageView
        ivCoverLock = findView(R.id.iv_cover_lock) as ImageView
    }

    override fun getLayoutId(): Int {
        return R.layout.fragment_itp_tools_result
    }

    override fun initData() {
        // The title bar is pushed down by the status bar height so it is not drawn under it.
        val rlyTitle = view?.findViewById<RelativeLayout>(R.id.rly_title)
        val layoutParams = rlyTitle?.layoutParams as ConstraintLayout.LayoutParams
        layoutParams.topMargin = DisplayUtils.getStatusBarHeight(context)
        rlyTitle?.layoutParams = layoutParams
        // With no arguments at all this is null and the query is skipped; if only the key is
        // missing it is 0L, which is still passed to the query.
        val pdfId = arguments?.getLong(I2IgnoreEncrypt.getPdfIdKey(), 0L)

        CoroutineScope(Dispatchers.IO).launch {

            historyData = pdfId?.let { AppUtil.queryPdfById(context, it) }
            CoroutineScope(Dispatchers.Main).launch {
                // The fragment may have been detached while the query ran, and getString and
                // resources need an attached context.
                if (!isAdded) return@launch
                historyData?.let { data ->
                    tvPdfName?.text = data.pdfName
                    val tempRoot = getString(R.string.tool_export_info)
                    try {
                        val path = data.path
                        if (!TextUtils.isEmpty(path)) {
                            var pdfOut = path
                            // These substitutions change only the displayed text; the raw path is
                            // still used for the storage check and the document picker.
                            if (pdfOut.contains(AppHelper.decodeString("", ""))) {
                                pdfOut = pdfOut.replace(AppHelper.decodeString("", ""), AppHelper.decodeString("", ""))
                            }
                            if (pdfOut.contains(AppHelper.decodeString("", ""))) {
                                pdfOut = pdfOut.replace(AppHelper.decodeString("", ""), AppHelper.decodeString("", ""))
                            }
                            // This keeps the text before the last separator, which is the folder
                            // part. If the separator is absent, lastIndexOf gives -1 and substring
                            // throws, so the catch leaves the location text unset.
                            val subPdfOut = pdfOut.substring(0, pdfOut.lastIndexOf(AppHelper.decodeString("", "")))
                            val tempPdfLocation = String.format(AppHelper.decodeString("", ""), tempRoot, subPdfOut)
                            // The span runs from the first place the folder text appears in the
                            // formatted label to the end of the label.
                            val start = tempPdfLocation.indexOf(subPdfOut)
                            val end = tempPdfLocation.length
                            val spannable = SpannableString(tempPdfLocation)

                            // Below API 26 the location is shown as plain text with no click
                            // listener.
                            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                                // Calling getInstance first is what makes storageHelper available;
                                // if it is still null, the !! throws into the catch below.
                                FileIndexManager.getInstance(context)
                                val storageHelper = FileIndexManager.storageHelper!!
                                val isSdCardRootExternal = storageHelper.isSdCardRootExternal()
                                val isUnderSdCardRoot = storageHelper.isUnderSdCardRoot(path)
                                if (!isSdCardRootExternal && isUnderSdCardRoot) {
                                } else {
                                    spannable.setSpan(ForegroundColorSpan(resources.getColor(R.color.color_4986FD)), start, end, Spannable.SPAN_INCLUSIVE_EXCLUSIVE)
                                    spannable.setSpan(UnderlineSpan(), start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
                                    tvOutLocation?.setOnClickListener(this@I2ToolsResultFragment)
                                }
                            }
                            tvOutLocation?.text = spannable
                        }
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }
                    // A password-protected file gets the lock icon and a hidden cover. With
                    // rotation 1 and no password, the lock view shows the default file image
                    // instead and the cover stays hidden. Otherwise the lock is gone.
                    tvResultTitle?.setText(if (data.havePassword) R.string.tools_encrypted else R.string.tools_result)
                    ivCoverLock?.visibility = if (data.havePassword) View.VISIBLE else View.GONE
                    if (data.havePassword || data.rotation == 1) {
                        ivCoverLock?.visibility = View.VISIBLE
                        ivPdfCover?.visibility = View.INVISIBLE
                        if (!data.havePassword && data.rotation == 1) {
                            ivCoverLock?.setImageResource(R.drawable.img_file_default)
                        }
                    } else {
                        ivCoverLock?.visibility = View.GONE
                    }
                }
            }
            // This runs on the IO thread right after the main update is queued, so the two UI
            // updates may land in either order.
            historyData?.let { pdf ->
                var pdfThumbnailRenderer: PdfThumbnailRenderer? = null
                try {
                    val renderer = PdfThumbnailRenderer(context, pdf.path)
                    pdfThumbnailRenderer = renderer
                    // An encrypted file needs the stored password before its pages can be counted
                    // or rendered.
                    if (renderer.needsPassword()) {
                        renderer.authenticatePassword(pdf.password)
                    }
                    // A count of 1000 or more shows a fixed decoded string; 12 pages shows "12".
                    val pdfPageNum = if (renderer.countPages() >= 1000) AppHelper.decodeString("", "") else "" + renderer.countPages()
                    val bitmap = renderer.renderThumbnail(resources.getDimensionPixelSize(R.dimen.dp_100), resources.getDimensionPixelSize(R.dimen.dp_100))
                    CoroutineScope(Dispatchers.Main).launch {
                        tvPdfPageNum?.text = pdfPageNum
                        bitmap?.let { ivPdfCover?.setImageBitmap(it) }
                    }
                } catch (e: Exception) {
                    e.printStackTrace()
                } finally {
                    // The renderer is released even if opening, authenticating or rendering
                    // throws; it is null when the constructor itself threw.
                    pdfThumbnailRenderer?.onDestroy()
                }
            }
        }
    }

    override fun onClick(view: View?) {
        when (view?.id) {
            R.id.iv_back -> (activityRef?.get() as? Activity)?.finish()
            R.id.tv_open_pdf -> {
                val activity = activityRef?.get() as? Activity
                activity?.let { act ->
                    val pdfValue = historyData
                    val enterFrom = AppHelper.decodeString("", "")
                    // The activity finishes whether or not a record was loaded, so the result
                    // screen is always left.
                    if (pdfValue != null) {
                        ViewerLauncher.rememberDocument(pdfValue)
                        val exportResult = ViewerLauncher.buildRecord(pdfValue)
                        ViewerLauncher.startViewerActivity(act, exportResult.path, exportResult, 3, "", enterFrom, "")
                    }

                    act.finish()
                }
            }
            R.id.tv_out_location -> {
                val pdfValue = historyData
                val activity = activityRef?.get() as? Activity
                if (pdfValue != null && activity != null) {
                    // The picker gets the record's raw path, not the rewritten text shown on
                    // screen.
                    FileUtil.openDocumentPicker(activity, pdfValue.path)
                }
            }
        }
    }
}
