/*
 * Shows PDF thumbnails in ImageViews, preferring a per-document cache file and scheduling
 * background generation when that file is missing or stale. display is the entry point: it tags
 * the view with the record id, then either hands an existing cache file to load, or registers a
 * LoadCallback in callbacks_by_id and submits a background task only for the first callback per
 * pending record id. Callbacks later compare the view tag with their record, so a recycled view
 * that now shows another record ignores a late result. load keys Glide's cache on file times and
 * sizes and calls an optional onInvalidCache hook for an empty cache file, which RefreshTask uses
 * to delete and rebuild it.
 */
package app.thumbs

import android.content.Context
import android.graphics.drawable.Drawable
import android.text.TextUtils
import android.widget.ImageView
import com.bumptech.glide.Glide
import com.bumptech.glide.RequestBuilder
import com.bumptech.glide.RequestManager
import androidx.core.content.ContextCompat as ColorCompat
import com.bumptech.glide.load.resource.gif.GifOptions as DecodeOptions
import app.history2.PdfHistoryData
import imagescan.ImageTaskRunnable
import imagetopdf.pdfmaker.pdfconverter.pdfreader.I2Application
import imagetopdf.pdfmaker.pdfconverter.pdfreader.R
import com.bumptech.glide.signature.ObjectKey as FrameTimeOption
import app.util2.AppUtils2
import app.util2.LogUtils
import com.bumptech.glide.request.RequestOptions as ImageOptions
import settings.AppSettings
import gartaren.tasks.UiActionTask
import app.util.AppHelper
import java.io.File
import java.io.FileOutputStream
import java.text.Format
import java.text.SimpleDateFormat
import java.util.HashMap
import java.util.concurrent.LinkedBlockingQueue
import java.util.concurrent.ThreadPoolExecutor
import java.util.concurrent.TimeUnit

/**
 * 缩略图加载器
 */
object ThumbnailLoader {

    /**
     * Log tag that load passes to AppUtils2.log2 with the cache file size.
     */
    val TAG: String = AppHelper.decodeString("", "")

    /**
     * Pixel sizes filled from the dp_64 and dp_80 dimensions by the first enqueue call that starts
     * a task while they are still 0.
     */
    @JvmField
    var thumbWidth: Int = 0
    @JvmField
    var thumbHeight: Int = 0

    /**
     * Used when the PDF file is missing: shows the image at history.extraText, but only if the
     * view still carries this record id and extraText is non-empty. Exceptions from Glide are
     * printed and the current image stays.
     */
    class TagCheckCallback(
        private val view: ImageView,
        private val context: Context
    ) : LoadCallback {
        override fun onLoaded(history: PdfHistoryData) {
            AppHelper.decodeString("", "")
            try {
                LogUtils.logInfo(AppHelper.decodeString("", "") + history.path)
                val tag = view.tag
                if (tag is Long) {
                    val oldTag = tag
                    if (oldTag == history.recordId && !TextUtils.isEmpty(history.extraText)) {
                        val cachedPath = history.extraText
                        Glide.with(context)
                            .load(cachedPath)
                            .apply(ImageOptions.centerCropTransform())
                            .into(view)
                    } else {
                        LogUtils.logInfo(AppHelper.decodeString("", ""))
                    }
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
    }

    /**
     * 关联PDF对应的缩略图
     */
    class PlaceholderCallback(
        private val view: ImageView,
        private val path: String
    ) : LoadCallback {
        /**
         * After generation, loads the new cache file through load only if the view tag still
         * equals the record id. No onInvalidCache is passed, so an empty result is not retried
         * from here.
         */
        override fun onLoaded(history: PdfHistoryData) {
            AppHelper.decodeString("", "")
            val msg1 = AppHelper.decodeString("", "") + history.path +
                    AppHelper.decodeString("", "") + history.recordId +
                    AppHelper.decodeString("", "") + view.tag
            LogUtils.logInfo(msg1)

            val tag = view.tag
            if (tag is Long) {
                val oldTag = tag
                if (oldTag == history.recordId) {
                    load(view, history.path,
                        path,
                        false, null
                    )
                } else {
                    LogUtils.logInfo(AppHelper.decodeString("", ""))
                }
            }
        }
    }

    /**
     * Page draw tasks per record id, appended on every enqueue call, including calls that start no
     * new task.
     */
    val loadsById: HashMap<Long, MutableList<PageDrawTask>> = HashMap()

    /**
     * Only the call that creates the callbacks_by_id entry submits an ImageTaskRunnable; later
     * calls for the same id just join its list. Example: two views showing record 7 before it
     * finishes give one task and two callbacks. Both maps are plain HashMaps without locking, so
     * calls must come from one thread.
     */
    fun enqueue(
        context: Context,
        history: PdfHistoryData,
        callback: LoadCallback,
        reload: PageDrawTask
    ) {
        // 加入回调列表
        val list = callbacks_by_id[history.recordId]
        if (list == null) {
            callbacks_by_id[history.recordId] = AppHelper.toArrayList(callback)
            if (thumbWidth == 0) {
                thumbWidth = context.resources.getDimensionPixelSize(R.dimen.dp_64)
            }
            if (thumbHeight == 0) {
                thumbHeight = context.resources.getDimensionPixelSize(R.dimen.dp_80)
            }
            executor.value.execute(
                ImageTaskRunnable(
                    4,
                    history,
                    context
                )
            )
        } else {
            list.add(callback)
        }
        // 加入重新加载列表
        val reloads = loadsById[history.recordId]
        if (reloads == null) {
            loadsById[history.recordId] = AppHelper.toArrayList(reload)
        } else {
            reloads.add(reload)
        }
    }

    /**
     * Because the queue is unbounded, the pool never grows past its single core thread, so
     * submitted tasks run one at a time in submission order.
     */
    val executor: Lazy<ThreadPoolExecutor> = lazy {
        ThreadPoolExecutor(
            1,
            2,
            1,
            TimeUnit.MINUTES,
            LinkedBlockingQueue<Runnable>(),
            ThreadPoolExecutor.CallerRunsPolicy()
        )
    }
    /**
     * Callbacks waiting per record id, shared by enqueue and the missing-PDF branch of display;
     * whichever registers first for an id decides which task is submitted, and the other only
     * appends.
     */
    val callbacks_by_id: HashMap<Long, MutableList<LoadCallback>> = HashMap()

    /**
     * Passed to load as onInvalidCache: deletes the cache file so it is rebuilt, then enqueues a
     * ReloadCallback that redraws the view after regeneration.
     */
    class RefreshTask(
        private val file: File,
        private val context: Context,
        private val history: PdfHistoryData,
        private val reload: PageDrawTask,
        private val view: ImageView,
        private val path: String
    ) : () -> Unit {
        override fun invoke() {
            LogUtils.logInfo(AppHelper.decodeString("", ""))
            file.delete()
            val callback = ReloadCallback(view, path)
            enqueue(context, history, callback, reload)
        }
    }


    /**
     * The tag is set before anything else so every callback created below can later tell whether
     * the view still shows this record.
     */
    fun display(view: ImageView, doc: PdfHistoryData, drawTask: PageDrawTask) {
        AppHelper.decodeString("", "")
        AppHelper.decodeString("", "")
        view.tag = doc.recordId
        LogUtils.logInfo(AppHelper.decodeString("", "") + doc.path + AppHelper.decodeString("", "") + view.tag)
        val context = view.context
        val path = FileCache.getCachePath(context, doc.path)
        val cacheFile = File(path)
        // The pattern read from a string resource formats both timestamps, which are used only for
        // logging.
        val dateFormat = context.getString(2131886196)
        val sdf: Format = SimpleDateFormat(dateFormat)
        val cacheDataText = sdf.format(cacheFile.lastModified())

        val ds = doc.file
        val cacheDataDocument = sdf.format(ds.lastModified())
        AppSettings.from(context).isChecked
        if (ds.exists()) {
            if (cacheFile.exists()) {
                LogUtils.logInfo(AppHelper.decodeString("", "") + cacheDataText + AppHelper.decodeString("", "") + cacheDataDocument)
                LogUtils.logInfo(AppHelper.decodeString("", "") + doc.path)
                // Precedence makes this (cache older than PDF and PDF not dated in the future) or
                // extraFlags == 0. Example: cache 1000, PDF 2000, now 3000 takes the refresh path;
                // PDF 5000 with now 3000 does not, unless extraFlags is 0.
                if (cacheFile.lastModified() < ds.lastModified() && ds.lastModified() < System.currentTimeMillis() || doc.extraFlags == 0) {
                    val msg4 = AppHelper.decodeString("", "") + doc.path
                    LogUtils.logInfo(msg4)
                    // The old image is still shown, but RefreshTask is attached, and load calls it
                    // when the cache file turns out empty.
                    val task = RefreshTask(cacheFile, context, doc, drawTask, view, path)
                    val path4 = doc.path
                    this.load(view,
                        path4,
                        path,
                        false,
                        task
                    )
                } else {
                    // Fresh cache: no refresh hook; the fail drawable serves as placeholder only
                    // when extraFlags is -1 and the record is selected.
                    val path1 = doc.path
                    this.load(view,
                        path1,
                        path,
                        doc.extraFlags == -1 && doc.isSelected
                    )
                }
            } else {
                // No cache yet: show the loading drawable and queue generation;
                // PlaceholderCallback swaps in the thumbnail later.
                LogUtils.logInfo(AppHelper.decodeString("", "") + doc.path + AppHelper.decodeString("", "") + drawTask.pageIndex)
                view.setImageResource(R.drawable.layer_placeholder_loading)
                AppHelper.decodeString("", "")
                this.enqueue(context,
                    doc,
                    PlaceholderCallback(view, path), drawTask)
            }
        } else {
            // PDF file missing. With status 2 the cache is discarded and only the loading drawable
            // is shown; otherwise an existing cache is displayed directly, bypassing load and its
            // signature.
            if (doc.status == 2) {
                view.setImageResource(R.drawable.layer_placeholder_loading)
                if (cacheFile.exists()) {
                    cacheFile.delete()
                }
            } else {
                if (cacheFile.exists()) {
                    try {
                        Glide.with(context)
                            .load(cacheFile)
                            .apply(ImageOptions.centerCropTransform())
                            .into(view)
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }
                } else {
                    AppHelper.decodeString("", "")
                    // 还没有缓存， 不存在PDF文件时需要设置回调
                    val callback = TagCheckCallback(view, context)
                    // Same once-per-id rule as enqueue, but the submitted task is
                    // UiActionTask(doc, 9) and loadsById is not touched.
                    val recordCallbacks = callbacks_by_id[doc.recordId]
                    if (recordCallbacks == null) {
                        callbacks_by_id[doc.recordId] = AppHelper.toArrayList(callback)
                        this.executor.value
                            .execute(
                                UiActionTask(doc, 9)
                            )
                    } else {
                        recordCallbacks.add(callback)
                    }
                }
            }
        }

    }

    /**
     * Shows cachePath in view through Glide; path is the source document and only feeds the cache
     * signature. File.length returns 0 for a missing or empty cache file, and then Glide is
     * skipped entirely: only onInvalidCache runs and the view keeps what it showed. All exceptions
     * are printed and swallowed.
     */
    fun load(
        view: ImageView,
        path: String,
        cachePath: String,
        showFailPlaceholder: Boolean = false,
        onInvalidCache: (() -> Unit)? = null
    ) {
        try {
            val context = view.context
            val fileSize = File(cachePath).length()
            AppUtils2.log2(TAG, AppHelper.decodeString("", "") + fileSize)
            AppSettings.from(context).isChecked
            AppSettings.from(context).isChecked
            // Example: a cache file that createFile left empty has length 0 and lands here.
            if (fileSize.toInt() == 0) {
                onInvalidCache?.invoke()
            } else {
                // The signature changes when the source file's time or size, or the time of the
                // cache file derived from path, changes, so Glide does not reuse an outdated
                // bitmap for the same cachePath. Example: source modified 1000 with length 50 and
                // cache file modified 2000 give key 3050; a missing file adds 0.
                var lastModified = 0L
                if (!TextUtils.isEmpty(path)) {
                    val thumbPath: String = FileCache.getCachePath(I2Application.getAppContext(), path)
                    val cached = File(path)
                    if (cached.exists() && cached.length() > 0) {
                        lastModified = cached.lastModified() + cached.length()
                    }

                    if (!TextUtils.isEmpty(thumbPath)) {
                        lastModified += File(thumbPath).lastModified()
                    }
                }

                var builder = Glide.with(context).load(cachePath)
                    .signature(FrameTimeOption(lastModified))
                // The placeholder is the fail drawable when requested, otherwise the loading one;
                // the error drawable is always the fail one.
                val loadResId: Int =
                    if (showFailPlaceholder) R.drawable.layer_placeholder_fail else R.drawable.layer_placeholder_loading
                builder = builder.placeholder(
                    ColorCompat.getDrawable(
                        context,
                        loadResId
                    )
                )
                builder = builder.error(
                    ColorCompat.getDrawable(
                        context,
                        R.drawable.layer_placeholder_fail
                    )
                )
                // Animation is turned off for both the transition and GIF decoding.
                builder = builder.dontAnimate()
                builder = builder.set(DecodeOptions.DISABLE_ANIMATION, true)
                // The same hook is handed to OneShotListener, attached as the request listener.
                builder = builder.listener(OneShotListener(onInvalidCache))
                builder.into(view)
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * 创建文件，如果isFullCreated=true会有内容，否则没内容
     * @param isFullCreated 是否完全创建
     */
    @JvmStatic
    fun createFile(context: Context, path: String, isFullCreated: Boolean) {
        // Works on the cache path derived from path, not on path itself. An existing file is
        // deleted and recreated, so it is empty with a fresh modification time before any content
        // is written. Left empty, it has length 0, which load treats as an invalid cache and
        // answers with onInvalidCache.
        try {
            val cacheFile = FileCache.getCachePath(context, path)
            val file = File(cacheFile)
            if (!file.exists()) {
                val parent = file.parentFile
                if (parent != null && !parent.exists()) {
                    file.parentFile?.mkdirs()
                }
                file.createNewFile()
                LogUtils.logInfo(AppHelper.decodeString("", "") + path)
            } else {
                file.delete()
                file.createNewFile()
            }
            if (isFullCreated) {
                // The content is a string from AppHelper.decodeString, encoded as UTF-8 by
                // toByteArray.
                FileOutputStream(file).use { fos ->
                    fos.write(
                        AppHelper.decodeString("", "")
                            .toByteArray()
                    )
                    fos.close()
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }
}
