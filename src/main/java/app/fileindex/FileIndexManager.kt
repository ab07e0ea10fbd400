/*
 * Keeps a shared in-memory index of PdfHistoryData records in allFiles, with lower-cased path sets
 * used to avoid duplicate entries. startScan launches a ScanTask, and restartParse queues
 * parseTask, which opens each finished file to learn whether it needs a password and saves those
 * flags through saveFilesToDb in batches of 100. DbUpdateEvents arrive on the main thread and are
 * handed to a one-thread executor, so list changes run in arrival order. loadFromUri matches an
 * opened content URI to a record by path, or by name and size, or copies it in as a new record; it
 * then caches the match in uriCache and posts a UriParseEvent.
 */
package app.fileindex

import android.app.ActivityManager
import android.content.Context
import android.content.Intent
import android.database.sqlite.SQLiteBlobTooBigException
import android.database.sqlite.SQLiteFullException
import android.net.Uri
import android.os.Environment
import android.os.Process
import android.text.TextUtils
import app.prefs.AppConfig
import app.prefs.DebugConfig
import app.crop2.AppUtil as DbFileQuery
import app.data.DirectoryConfig
import app.debug.ParseTimer
import app.event.DbUpdateEvent
import app.events.UriParseEvent
import query.FileQuery
import app.listener.DataListener
import app.history2.PdfHistoryData
import app.naming.FileNameUtil
import app.pdf.ExternalStorageCheck
import app.thumbs.PdfThumbnailRenderer
import app.permission.StoragePermissions
import app.scan.ScanListener
import settings.AppSettings
import app.model.ColumnConfig as SortOption
import app.filepath.StorageDirs
import app.filepath.UriPathResolver as UriResolver
import app.util.AppHelper as StringResolver
import app.util2.AppUtils
import app.util2.FileChecks
import util2.LogUtil
import app.util.PathUtil
import app.util.SizeCalculator
import app.util2.TreeUriHelper as StorageHelper
import com.google.firebase.crashlytics.FirebaseCrashlytics
import imagetopdf.pdfmaker.pdfconverter.pdfreader.I2Application
import imagetopdf.pdfmaker.pdfconverter.pdfreader.db.AppDataBase
import java.io.File
import java.io.InputStream
import java.lang.reflect.Array
import java.util.ArrayList
import java.util.Collections
import java.util.Comparator
import java.util.HashSet
import java.util.Locale
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.Executors
import java.util.concurrent.LinkedBlockingQueue
import java.util.concurrent.ThreadPoolExecutor
import java.util.concurrent.TimeUnit
import java.util.regex.Pattern
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

/**
 * A simple manager for the list of files and provides some miscellaneous functions.
 */
class FileIndexManager constructor(@JvmField val context: Context) {
    /**
     * The main record list, written by addFiles and loadFromUri. parseTask, findSameFile and
     * findHistoryByNameAndSize each iterate over a copy of it rather than the live list, while
     * getAllFiles hands out the live list itself.
     */
    @JvmField val allFiles = ArrayList<PdfHistoryData>()
    /**
     * Set by startScan before ScanTask is submitted. While it is true, startScan only calls
     * onScanFinished on the listener and starts nothing.
     */
    @JvmField var scanning = false
    /** When the running scan began. */
    @JvmField var lastParseTime = 0L
    /**
     * Lower-cased paths of indexed records. loadFromUri uses it to avoid adding a record whose
     * path is already present, whatever its case. startScan clears it, and the adders check its
     * size against 10000 to keep it bounded.
     */
    @JvmField val fileNameSet = HashSet<String>()
    /**
     * Lower-cased paths collected by addHistoryName; additions stop once it holds 10000 entries.
     */
    @JvmField val historyNameSet = HashSet<String>()

    private var lastUpdateTime = 0L
    private var pendingCount = 0
    /**
     * One worker with an unbounded queue, so the tasks from onEventPdfDbUpdate run one at a time
     * in the order the events arrived.
     */
    @JvmField val eventExecutor = ThreadPoolExecutor(1, 1, 0L, TimeUnit.MILLISECONDS, LinkedBlockingQueue(), ThreadPoolExecutor.CallerRunsPolicy())
    /**
     * The same single-worker shape, used for parseTask. restartParse removes a waiting copy before
     * queuing again, so repeated calls leave at most one run waiting behind the one executing.
     */
    val parseExecutor = ThreadPoolExecutor(1, 1, 0L, TimeUnit.MILLISECONDS, LinkedBlockingQueue(), ThreadPoolExecutor.CallerRunsPolicy())

    /**
     * Set by startScan to the last non-null listener it was given. startScan casts it to
     * ScanListener when a scan is already running.
     */
    @JvmField var mAllDataListener: DataListener? = null

    init {
        EventBus.getDefault().register(this)
    }



    /**
     * Returns the live list, not a copy, so any change a caller makes alters the index itself.
     */
    fun getAllFiles(): ArrayList<PdfHistoryData> {
        return allFiles
    }


    private var mLastParseTime = 0L

    /**
     * Background pass that checks finished records for a password. It starts from a copy of
     * allFiles. Without storage access it first drops stale SD-card records from that copy and
     * appends completed records loaded from the database. Each record that qualifies is opened
     * once with PdfThumbnailRenderer and then queued for saving through saveFilesToDb.
     */
    val parseTask = Runnable {
        try{
            LogUtil.log2(StringResolver.decodeString("", ""), StringResolver.decodeString("", ""))
            // Start time for the duration that is logged once the pass ends.
            ParseTimer.startTime = System.currentTimeMillis()
            LogUtil.log2("TimeLogPrint>>>","start the timer")
            // restartParse sets cancelled to stop the previous pass. Clearing it here, as the new
            // pass starts, keeps that stop from ending this pass as well.
            cancelled = false
        }catch (e:Exception){
            e.printStackTrace()
            return@Runnable
        }

        val context = context

        // WARNING: RUNS IN A BACKGROUND THREAD
        try {

            // Work from a copy, so records added to or removed from allFiles in the meantime
            // cannot disturb the iteration.
            val needParseFileList = ArrayList<PdfHistoryData>()
            needParseFileList.addAll(allFiles)
            val hasAccess = StoragePermissions.hasStorageAccess(context)
            // Without storage access, checkSdCardPaths first clears the copy of records under a
            // stale SD-card path; it may also write them back through insertFiles. Completed
            // records loaded from the database are then appended.
            if (!hasAccess) {
                checkSdCardPaths(needParseFileList)
                val fileList = DbFileQuery.loadAllFiles(context)
                for (fileInfo in fileList) {
                    if (fileInfo.isCompleted) {
                        needParseFileList.add(fileInfo)
                    }
                }
            }

            val iterator = needParseFileList.listIterator()

            // Records are written in groups of this size rather than with one database update per
            // file.
            val FILE_CHECK_BATCH_SIZE = 100
            val fileCheckBatchList = ArrayList<PdfHistoryData>()
            // Counts every record visited, checked or not, so it can be compared with the list
            // size to spot the last record.
            var parseCount = 0L

            // The pass stops before the next record once cancelled turns true.
            while (iterator.hasNext() && !cancelled) {
                parseCount++
                val fileInfo = iterator.next()
                // Only records with status 2 (the value createFileInfo gives new files) are
                // opened, and only when their file exists and they have not been checked yet.
                if (fileInfo.status == 2 && fileInfo.file.exists()) {
                    if (!fileInfo.isSelected) {
                        var renderer: PdfThumbnailRenderer? = null
                        try {
                            renderer = PdfThumbnailRenderer(context, fileInfo.path)
                            fileInfo.isSelected = true
                            // Opening the file with the renderer is how the password flag is
                            // learned.
                            fileInfo.havePassword = renderer.needsPassword()
                            fileCheckBatchList.add(fileInfo)
                        } catch (e: Exception) {
                            e.printStackTrace()
                            fileInfo.isSelected = true
                            fileCheckBatchList.add(fileInfo)
                        } finally {
                            try {
                                // The renderer is released on both paths before the batch check
                                // runs.
                                renderer?.onDestroy()
                            } catch (e: Exception) {
                                e.printStackTrace()
                            }
                            // Flush when the batch holds 100 records, or when the record just
                            // handled is the last one in the list. The copy is needed because
                            // saveFilesToDb reads its list on another thread while this batch list
                            // is cleared and reused.
                            if (fileCheckBatchList.size == FILE_CHECK_BATCH_SIZE || needParseFileList.size.toLong() == parseCount) {
                                val batchCopyList = ArrayList<PdfHistoryData>()
                                batchCopyList.addAll(fileCheckBatchList)
                                fileCheckBatchList.clear()
                                saveFilesToDb(batchCopyList)
                            }
                        }
                    }
                }
            }
            // Saves whatever is left when the last record was skipped or the pass was cancelled.
            // For example, 130 checked records followed by an unchecked last record flush 100
            // inside the loop and the other 30 here.
            if (fileCheckBatchList.isNotEmpty()) {
                saveFilesToDb(ArrayList(fileCheckBatchList))
            }

            LogUtil.log2(StringResolver.decodeString("", ""), StringResolver.decodeString("", ""))
            ParseTimer.endTime = System.currentTimeMillis()
            LogUtil.log2("TimeLogPrint>>>endParse>>>", "allParseTime = " + (ParseTimer.endTime - ParseTimer.startTime))
        }catch (e:Exception){
            e.printStackTrace()
        }
    }

    @JvmField var currentFile: PdfHistoryData? = null
    @JvmField var lastFile: PdfHistoryData? = null
    /**
     * Raised by restartParse, cleared when parseTask starts, and read before each record in its
     * loop.
     */
    var cancelled = false

    // -------- GETTERS --------
    fun getAppContext(): Context {
        return context
    }

    /**
     * True when the last loadFromUri stopped because storage access was granted but the media scan
     * had not finished. It is sent in UriParseEvent and counts toward isLoading until the next
     * load clears it.
     */
    var isBusy = false

    /**
     * STATE_LOADING from the moment loadFromUri starts until a record is found or the load ends; a
     * load started during that time is ignored.
     */
    private var loadingState = STATE_IDLE

    /**
     * Inside loadFromUri this also stops the later fallback steps, which run only while the state
     * is not idle.
     */
    fun resetLoadingState() {
        loadingState = STATE_IDLE
    }

    /**
     * Hands out the live companion map, which every instance shares.
     */
    fun getUriCache(): ConcurrentHashMap<String, PdfHistoryData> {
        return uriCache
    }

    /**
     * Adds the lower-cased path of [pdfHistoryData] to the history name set.
     */
    fun addHistoryName(pdfHistoryData: PdfHistoryData?) {
        val names = historyNameSet
        try {
            // Skips null records, empty paths and paths already present, and adds nothing once the
            // set holds 10000 entries.
            if (names.size < 10000 && pdfHistoryData != null && !TextUtils.isEmpty(pdfHistoryData.path) && !names.contains(pdfHistoryData.path.lowercase(Locale.getDefault()))) {
                names.add(pdfHistoryData.path.lowercase(Locale.getDefault()).lowercase(Locale.getDefault()))
            }
        } catch (t: Throwable) {
            FirebaseCrashlytics.getInstance().recordException(t)
            t.printStackTrace()
        }
    }

    /**
     * Without storage access, narrows the list in place. Completed or pending records always stay.
     * Other records stay only when their path lies under the StorageDirs.getDir folder (when
     * isAtLeastR holds and the app is not the external storage manager), or otherwise when it
     * contains the application package text. With storage access nothing changes.
     */
    fun filterByStoragePath(mediaStoreFileInfos: ArrayList<PdfHistoryData>) {
        try {
            if (StoragePermissions.hasStorageAccess(context)) return

            val internalStorageRoot = StorageDirs.getDir(context).absolutePath

            val filtered = ArrayList<PdfHistoryData>()

            if (ExternalStorageCheck.isAtLeastR() && !Environment.isExternalStorageManager()) {
                for (fileInfo in mediaStoreFileInfos) {
                    if (!fileInfo.isCompleted && !fileInfo.isPending) {
                        if (fileInfo.path.contains(internalStorageRoot)) {
                            filtered.add(fileInfo)
                        }
                    } else {
                        filtered.add(fileInfo)
                    }
                }
            } else {
                for (fileInfo in mediaStoreFileInfos) {
                    if (!fileInfo.isCompleted && !fileInfo.isPending) {
                        if (fileInfo.path.contains("imagetopdf.pdfmaker.pdfconverter.pdfreader")) {
                            filtered.add(fileInfo)
                        }
                    } else {
                        filtered.add(fileInfo)
                    }
                }
            }
            // An empty result leaves the list untouched, so a list in which nothing qualifies is
            // kept whole rather than emptied.
            if (filtered.size > 0) {
                mediaStoreFileInfos.clear()
                mediaStoreFileInfos.addAll(filtered)
            }
        } catch (t: Throwable) {
            FirebaseCrashlytics.getInstance().recordException(t)
            t.printStackTrace()
        }
    }

    /**
     * Live set; removeFromCache removes paths from it through this getter.
     */
    fun getFileNameSet(): HashSet<String> {
        return fileNameSet
    }

    /**
     * Adds files to the list. Without storage access only the app's own files are kept.
     */
    fun addFiles(files: ArrayList<PdfHistoryData>) {
        try {
            val hasStorageAccess = StoragePermissions.hasStorageAccess(context)
            val allPdfFiles = allFiles
            // With storage access every new record is added. The whole list, old records included,
            // then goes through checkSdCardPaths, which may drop records under a previous SD-card
            // path.
            if (hasStorageAccess) {
                allPdfFiles.addAll(files)
                checkSdCardPaths(allPdfFiles)
                LogUtil.logDebug("RouteHelper>>>>>>addListWithSDPathCheck>>>allFiles.size():" + allPdfFiles.size)
                addFileNames(files)
            } else {
                // Without access, only non-pending records whose path contains the application
                // package text are kept, and each kept path is recorded in fileNameSet at once.
                for (fileInfo in files) {
                    if (!fileInfo.isPending && fileInfo.path.contains("imagetopdf.pdfmaker.pdfconverter.pdfreader")) {
                        allPdfFiles.add(fileInfo)
                        val names = fileNameSet
                        try {
                            if (names.size <= 10000 && !TextUtils.isEmpty(fileInfo.path)) {
                                names.add(fileInfo.path.lowercase(Locale.getDefault()))
                            }
                        } catch (t: Throwable) {
                            FirebaseCrashlytics.getInstance().recordException(t)
                            t.printStackTrace()
                        }
                    }
                }
            }
        } catch (t: Throwable) {
            FirebaseCrashlytics.getInstance().recordException(t)
            t.printStackTrace()
        }
    }

    /**
     * Records lower-cased paths, so case variants of one path count once. Null records and empty
     * paths are skipped, and once the set reaches 10000 entries the rest of the list is ignored.
     */
    fun addFileNames(files: List<PdfHistoryData?>) {
        try {
            for (file in files) {
                val names = fileNameSet
                if (names.size >= 10000) {
                    return
                }
                if (file != null && !TextUtils.isEmpty(file.path)) {
                    names.add(file.path.lowercase(Locale.getDefault()))
                }
            }
        } catch (t: Throwable) {
            FirebaseCrashlytics.getInstance().recordException(t)
            t.printStackTrace()
        }
    }

    /**
     * Reconciles a record list with the removable volume saved as lastSDPath, removing records in
     * place. When a card is mounted at a new path, records under the old path leave the list and
     * go to DbFileQuery.insertFiles, and the new path is saved. When no card is mounted, records
     * under the saved path leave the list and the saved path is kept.
     */
    fun checkSdCardPaths(mediaStoreFileInfos:ArrayList<PdfHistoryData>) {
        LogUtil.logDebug("RouteHelper>>>>>>addListWithSDPathCheck>>>mediaStoreFileInfos.size():" + mediaStoreFileInfos.size)
        // Empty input returns before any storage lookup or settings change.
        if (mediaStoreFileInfos.isEmpty()) {
            return
        }
        val lastSDPath = AppConfig.getInstance().lastSDPath
        val context = context
        // Looks for a mounted removable volume through the hidden StorageManager API
        var existSDCard = false
        // Any reflection failure leaves existSDCard false, which is handled the same as having no
        // card.
        try {
            val storageManager = context.getSystemService("storage")
            val storageVolumeClass = Class.forName("android.os.storage.StorageVolume")
            val getVolumeList = storageManager!!.javaClass.getMethod("getVolumeList")
            val isRemovable = storageVolumeClass.getMethod("isRemovable")
            val getState = storageVolumeClass.getMethod("getState")
            val volumes = getVolumeList.invoke(storageManager)
            if (volumes != null) {
                val length = Array.getLength(volumes)
                for (i in 0 until length) {
                    val volume = Array.get(volumes, i)
                    val state = getState.invoke(volume) as String
                    val removable = isRemovable.invoke(volume) as Boolean
                    // A volume counts only when it is removable and in the mounted state; the
                    // first such volume ends the search.
                    if (removable && state == "mounted") {
                        existSDCard = true
                        break
                    }
                }
            }
        } catch (t: Throwable) {
        }
        LogUtil.log2("RouteHelper>>>", "addListWithSDPathCheck>>>>>lastSDPath;" + lastSDPath + ",existSDCard:" + existSDCard)
        if (existSDCard) {
            val externalStoragePath = AppUtils.StorageHelper.getRemovableStoragePath(context)
            LogUtil.log2("RouteHelper>>>", "addListWithSDPathCheck>>>>>sdExternalStoragePath:$externalStoragePath")
            // Nothing changes when the card is still at the saved path.
            if (!TextUtils.equals(externalStoragePath, lastSDPath)) {
                val changeFileInfoList = ArrayList<PdfHistoryData>()
                val iterator = mediaStoreFileInfos.listIterator()
                while (iterator.hasNext()) {
                    val fileInfo = iterator.next()
                    if (!TextUtils.isEmpty(fileInfo.path) && fileInfo.path.startsWith(lastSDPath)) {
                        iterator.remove()
                        changeFileInfoList.add(fileInfo)
                    }
                }
                if (!changeFileInfoList.isEmpty()) {
                    DbFileQuery.insertFiles(context, changeFileInfoList)
                }
                val appConfig = AppConfig.getInstance()
                appConfig.lastSDPath = externalStoragePath
                appConfig.save(false)
            }
        } else if (!TextUtils.isEmpty(lastSDPath)) {
            val iterator = mediaStoreFileInfos.listIterator()
            while (iterator.hasNext()) {
                val fileInfo = iterator.next()
                if (!TextUtils.isEmpty(fileInfo.path) && fileInfo.path.startsWith(lastSDPath)) {
                    iterator.remove()
                    LogUtil.logDebug("RouteHelper>>>>>>listIterator.remove()")
                }
            }
        }
        LogUtil.logDebug("RouteHelper>>>>>>addListWithSDPathCheck>>>222mediaStoreFileInfos.size():" + mediaStoreFileInfos.size)
    }

    /**
     * Starts an asynchronous scan of all files, or notifies the listener if a scan is already running.
     */
    fun startScan(listener: ScanListener?, forceRefresh: Boolean) {
        // A null listener keeps the one stored by an earlier call.
        if (listener != null) {
            mAllDataListener = listener
        }

        LogUtil.logDebug("RouteHelper>>>>>>allFilesQuery scannerStart")
        // A call made during a scan reports finished at once instead of starting another scan.
        if (scanning) {
            if (mAllDataListener != null) (mAllDataListener as ScanListener).onScanFinished()
            LogUtil.logDebug("RouteHelper>>>>>>allFilesQuery (mAllDataListener == null) = " + (mAllDataListener == null))
            return
        }
        val hasAccess = StoragePermissions.hasStorageAccess(context)
        // The flag is set on the calling thread before the task is submitted, so an immediate
        // repeat call already sees it. fileNameSet is emptied before the new scan starts.
        scanning = true
        fileNameSet.clear()
        Executors.newSingleThreadExecutor().execute(ScanTask(this, hasAccess, forceRefresh))
    }

    // -------- SORTING --------
    fun changeSortType2(files: ArrayList<PdfHistoryData>?, sortType: Int) {
        LogUtil.logDebug("0927>>>>>>>>>>>>changeSortType()>>sortType=$sortType")

        try {
            if (sortType == 3 || sortType == 4) {
                val settings = AppSettings.getInstance(context)
                val msort = settings.sortConfig
                when (sortType) {
                    3 -> if (msort.spanCount == 1) {
                        sortFiles(files!!, msort)
                    } else {
                        Collections.sort(files, NullSafeSortComparator(msort))
                    }

                    4 -> {
                        try {
                            if (msort.spanCount == 0) {
                                // Sorting by size needs sizes, so pending records that still show
                                // 0 first get one computed from their importImages. A failure here
                                // is ignored and sorting goes on.
                                for (fileInfo in files!!) {
                                    if (fileInfo.isPending && fileInfo.size == 0L) {
                                        fileInfo.size = SizeCalculator.compute(FileQuery.computeImagesSize(fileInfo.importImages))
                                    }
                                }
                            }
                        } catch (e: Exception) {

                        }
                        if (msort.spanCount == 1) {
                            sortFiles(files!!, msort)
                        } else {
                            Collections.sort(files, SortOptionComparator(msort))
                        }
                    }
                }
                return
            }
            // Null or empty lists are left alone.
            if (files != null && files.size > 0) {
                Collections.sort(files, SortFieldComparator(sortType))
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Called on the main thread; the list work is moved to eventExecutor. Action 0 runs
     * RemoveItemTask for the event's item, and 1 runs RemoveItemsTask with removedIndices. Action
     * 2 runs UpdateItemTask, but only when an item is given. Other values do nothing.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEventPdfDbUpdate(dbUpdateEvent: DbUpdateEvent?) {
        if (dbUpdateEvent == null) return
        when (dbUpdateEvent.action) {
            0 -> eventExecutor.execute(RemoveItemTask(this, dbUpdateEvent.item, null))
            1 -> eventExecutor.execute(RemoveItemsTask(this, dbUpdateEvent.removedIndices))
            2 -> if (dbUpdateEvent.item != null) {
                eventExecutor.execute(UpdateItemTask(this, dbUpdateEvent.item))
            }
        }
    }

    /**
     * Scans a copy of allFiles from the end, so the most recently added record with the same
     * recordId wins. A null entry or a null argument stops the search and gives null.
     */
    fun findSameFile(historyData: PdfHistoryData?): PdfHistoryData? {
        val historyDataList = ArrayList<PdfHistoryData?>()
        historyDataList.addAll(allFiles)
        for (i in historyDataList.size - 1 downTo 0) {
            val oldHistory = historyDataList[i]
            if (oldHistory == null || historyData == null) break
            if (oldHistory.recordId == historyData.recordId) {
                return oldHistory
            }
        }
        return null
    }

    /**
     * Searches the list for an item with the given name and size.
     */
    fun findHistoryByNameAndSize(pdfSize: Long, pdfPath: String): PdfHistoryData? {
        // pdfName is compared against pdfPath after PathUtil.stripExtension; createFileInfo
        // likewise stores names without the text after the last dot.
        val pdfName = PathUtil.stripExtension(pdfPath)

        LogUtil.logDebug("RouteHelper>>>>share>>>>>>>>getPdfHistoryDataByNameAndSize()>>pdfName = " + pdfName + ",pdfSize = " + pdfSize + ",allFiles.size = " + allFiles.size)

        val historyDataList = ArrayList<PdfHistoryData>()
        historyDataList.addAll(allFiles)


        // Returns the first record in list order whose name is exactly equal (case matters) and
        // whose size is equal.
        for (index in historyDataList.listIterator()) {
            if (index.pdfName == pdfName && index.size == pdfSize) {
                LogUtil.logDebug("RouteHelper>>>>share>>>>>>>>getPdfHistoryDataByNameAndSize>>historyData.name = " + index.pdfName + ",historyData.size = " + index.size)
            }
            if (index.pdfName == pdfName && index.size == pdfSize) {
                return index
            }
        }

        return null
    }

    /**
     * Looks up the history entry stored for the file's path.
     */
    fun findHistoryByPath(file: File): PdfHistoryData? {
        val path = file.absolutePath
        // Looks in the database by absolute path, not in allFiles.
        val history: PdfHistoryData? = DbFileQuery.findFileByPath(context, path)
        LogUtil.logDebug("RouteHelper>>>>share>>>>>>>>getPdfHistoryDataFromPath(File file)>>>>>file.getAbsolutePath() = " + file.absolutePath)
        return history
    }

    /**
     * True while a load runs. It is also true after a load that stopped because the media scan was
     * unfinished, until the next load clears isBusy.
     */
    val isLoading: Boolean
        get() = isBusy || loadingState == STATE_LOADING

    // -------- PARSING --------
    fun restartParse() {
        cancelled = true
        val executor = parseExecutor
        executor.remove(parseTask)
        executor.execute(parseTask)
    }

    /**
     * Resolves the content URI to a history entry in a background thread.
     *
     * @param uri    The input URI.
     * @param intent The intent that opens the URI.
     */
    fun loadFromUri(uri: Uri, intent: Intent) {
        // A call made while another load is running returns without posting any event.
        if (loadingState == STATE_LOADING) {
            return
        }

        // Set on the caller's thread before the worker starts, so a quick second call is already
        // turned away.
        loadingState = STATE_LOADING

        Executors.newSingleThreadExecutor().execute {
            try {
                val debugConfig: DebugConfig = DebugConfig.getInstance(context)
                val mediaScanFinish = debugConfig.isFinishMediaScan

                val hasStorageAccess = StoragePermissions.hasStorageAccess(context)
                LogUtil.logDebug(StringResolver.decodeString("", "") + mediaScanFinish + StringResolver.decodeString("", "") + hasStorageAccess)
                // With storage access but an unfinished media scan, the load stops as busy. The
                // finally block still resets the state and posts UriParseEvent(true).
                isBusy = false
                if (hasStorageAccess && !mediaScanFinish) {
                    isBusy = true
                    return@execute
                }
                UriResolver.grantReadPermission(context, uri)
                var path: String? = null
                try {
                    // A failure leaves path null, which sends the load down the file-name route
                    // below.
                    path = UriResolver.getPath(uri)
                } catch (e: Exception) {
                    e.printStackTrace()
                    LogUtil.logDebug(StringResolver.decodeString("", "") + e.message)
                }
                var resultFile: File? = null
                var fileName: String? = null
                LogUtil.logDebug(StringResolver.decodeString("", "") + path)
                // A PDF path gives a direct File only with storage access; without it, resultFile
                // stays null. Other URIs whose text contains the marker from StringResolver are
                // mapped by display name into the documents folder.
                val isPdfFile = FileChecks.isPdfFile(path)
                if (isPdfFile) {
                    if (StoragePermissions.hasStorageAccess(context)) {
                        resultFile = File(path!!)
                    }
                } else {
                    val inputUriStr = uri.toString()
                    if (inputUriStr.contains(StringResolver.decodeString("", ""))) {
                        fileName = plainFileName(UriResolver.getFileName(context, intent, uri))
                        if (!TextUtils.isEmpty(fileName)) {
                            DirectoryConfig.getInstance()
                            val dir = DirectoryConfig.getDocumentsDirPath()
                            resultFile = File(dir + fileName)
                        }
                    }
                }

                var saveDir: File? = null
                // No direct file: first pick a name. That is the real file name when path lies
                // under the SD-card root and exists, and otherwise the name taken from the URI.
                // The content is then compared with a same-named file in the StorageDirs.getDir
                // folder. getStorageHelper() is non-null only after getInstance has run.
                if (resultFile == null) {

                    if (!TextUtils.isEmpty(path) && getStorageHelper()!!.isUnderSdCardRoot(path!!)) {
                        val file = File(path)
                        if (file.exists()) {
                            fileName = file.getName()
                            LogUtil.logDebug(StringResolver.decodeString("", "") + fileName)
                        }
                    }

                    if (TextUtils.isEmpty(fileName)) {
                        fileName = plainFileName(UriResolver.getFileName(context, intent, uri))
                        LogUtil.logDebug(StringResolver.decodeString("", "") + fileName)
                    }
                    // Without a name there is nothing to match or copy, so the load ends with
                    // isBusy false.
                    if (TextUtils.isEmpty(fileName)) {
                        return@execute
                    }
                    LogUtil.logDebug(StringResolver.decodeString("", "") + context)
                    saveDir = StorageDirs.getDir(context)
                    LogUtil.logDebug(StringResolver.decodeString("", "") + saveDir!!.absolutePath)
                    val localFile = File(saveDir, fileName)
                    // A non-empty local file with that name exists, so the byte count decides
                    // whether it holds the same content.
                    if (localFile.exists() && localFile.isFile && localFile.length() > 0) {
                        LogUtil.logDebug(StringResolver.decodeString("", ""))
                        var stream: InputStream? = null
                        var size = 0L
                        try {
                            try {
                                stream = context.contentResolver.openInputStream(uri)
                                // available() only estimates the readable bytes. If that estimate
                                // equals the local length, a database lookup by the local path is
                                // tried first.
                                size = stream!!.available().toLong()
                            } catch (e: Exception) {
                                e.printStackTrace()
                                LogUtil.logDebug(StringResolver.decodeString("", "") + e.message)
                                // If the stream cannot be opened the load ends; it is reported
                                // busy only when there is no storage access.
                                isBusy = !hasStorageAccess
                                return@execute
                            }
                            try {
                                if (size != 0L && size == localFile.length()) {
                                    val history = findHistoryByPath(localFile)
                                    if (history != null) {
                                        resetLoadingState()
                                        uriCache.put(uri.toString(), history)
                                        LogUtil.logDebug(StringResolver.decodeString("", ""))
                                        return@execute
                                    }
                                }
                                // Reads use 100 KB chunks, cut to 8 KB on low-RAM devices.
                                var buffer = ByteArray(102400)
                                if ((context.getSystemService(StringResolver.decodeString("", "")) as ActivityManager).isLowRamDevice) {
                                    buffer = ByteArray(8192)
                                }
                                // Nothing has been read from the stream yet, so counting from zero
                                // yields the full content length. For example, 300 KB read in 100
                                // KB chunks gives 307200.
                                size = 0L
                                while (true) {
                                    val read = stream!!.read(buffer)
                                    if (read <= 0) {
                                        break
                                    }
                                    size += read.toLong()
                                }
                                // The path lookup counts only when the exact count equals the
                                // local length.
                                val history = if (size == localFile.length()) findHistoryByPath(localFile) else null
                                if (history != null) {
                                    resetLoadingState()
                                    uriCache.put(uri.toString(), history)
                                    LogUtil.logDebug(StringResolver.decodeString("", ""))
                                    return@execute
                                }
                            } catch (e: Exception) {
                                e.printStackTrace()
                            }
                        } finally {
                            try {
                                stream?.close()
                            } catch (e: Exception) {
                            }
                        }
                        // Last try for this branch while still loading: match by name and size.
                        // The size is the counted total if reading finished, or the value reached
                        // when it stopped.
                        if (loadingState != STATE_IDLE) {
                            val history = findHistoryByNameAndSize(size, fileName!!)
                            if (history != null) {
                                resetLoadingState()
                                uriCache.put(uri.toString(), history)
                                LogUtil.logDebug(StringResolver.decodeString("", ""))
                                return@execute
                            }
                        }
                    } else {
                        // No local file: match by name and the available() size first, then by the
                        // exact byte count read from the stream.
                        var stream: InputStream? = null
                        try {
                            var size = 0L
                            try {
                                stream = context.contentResolver.openInputStream(uri)
                                size = stream!!.available().toLong()
                            } catch (e: Exception) {
                                e.printStackTrace()
                                isBusy = !hasStorageAccess
                                return@execute
                            }
                            try {
                                var history = findHistoryByNameAndSize(size, fileName!!)
                                if (history == null) {
                                    var buffer = ByteArray(102400)
                                    if ((context.getSystemService(StringResolver.decodeString("", "")) as ActivityManager).isLowRamDevice) {
                                        buffer = ByteArray(8192)
                                    }
                                    var readSize = 0L
                                    while (true) {
                                        val read = stream!!.read(buffer)
                                        if (read <= 0) {
                                            break
                                        }
                                        readSize += read.toLong()
                                    }
                                    history = findHistoryByNameAndSize(readSize, fileName!!)
                                }
                                if (history != null) {
                                    resetLoadingState()
                                    uriCache.put(uri.toString(), history)
                                    LogUtil.logDebug(StringResolver.decodeString("", ""))
                                    return@execute
                                }
                            } catch (e: Exception) {
                                e.printStackTrace()
                            }
                        } finally {
                            try {
                                stream?.close()
                            } catch (e: Exception) {
                            }
                        }
                    }
                } else {
                    // Direct file: look up the database by path, then allFiles by name and length.
                    // If both fail and the file is readable, a new record is saved to the database
                    // and added to allFiles.
                    val existing = findHistoryByPath(resultFile)
                    if (existing != null) {
                        resetLoadingState()
                        uriCache.put(uri.toString(), existing)
                        return@execute
                    }
                    LogUtil.logDebug(StringResolver.decodeString("", ""))
                    var history = findHistoryByNameAndSize(resultFile.length(), resultFile.name)
                    if (history == null) {
                        LogUtil.logDebug(StringResolver.decodeString("", ""))
                        if (resultFile.canRead()) {
                            LogUtil.logDebug(StringResolver.decodeString("", ""))
                            history = createFileInfo(resultFile)
                            if (history != null) {
                                DbFileQuery.saveHistory(context, history)
                            }
                            if (history != null) {
                                try {
                                    val key = history.path.lowercase(Locale.getDefault())
                                    // Using the lower-cased path as the key keeps a second entry
                                    // for the same path out of allFiles.
                                    if (!fileNameSet.contains(key)) {
                                        fileNameSet.add(key)
                                        allFiles.add(history)
                                    }
                                } catch (e: Exception) {
                                    e.printStackTrace()
                                }
                            }
                        }
                    }
                    if (history != null) {
                        resetLoadingState()
                        uriCache.put(uri.toString(), history)
                        return@execute
                    }
                    // Nothing matched or could be created, so the load continues to the copy step
                    // with the file's name and the StorageDirs.getDir folder.
                    LogUtil.logDebug(StringResolver.decodeString("", ""))
                    fileName = resultFile.name
                    saveDir = StorageDirs.getDir(context)
                    LogUtil.logDebug(StringResolver.decodeString("", "") + saveDir!!.absolutePath)
                    LogUtil.logDebug(StringResolver.decodeString("", "") + history)
                }

                // Copy the content into the app's folder and register it as a new entry
                if (loadingState != STATE_IDLE) {
                    LogUtil.logDebug(StringResolver.decodeString("", "") + fileName + StringResolver.decodeString("", "") + saveDir!!.absolutePath)
                    val copiedFile = StorageDirs.copyToDir(context, uri, fileName, saveDir)
                    LogUtil.logDebug(StringResolver.decodeString("", "") + copiedFile)
                    // A null copy leaves no record; the finally block resets the state.
                    if (copiedFile != null) {
                        val history = createFileInfo(copiedFile)
                        if (history != null) {
                            DbFileQuery.saveHistory(context, history)
                        }
                        if (history != null) {
                            try {
                                val key = history.path.lowercase(Locale.getDefault())
                                if (!fileNameSet.contains(key)) {
                                    fileNameSet.add(key)
                                    allFiles.add(history)
                                }
                            } catch (e: Exception) {
                                e.printStackTrace()
                            }
                            resetLoadingState()
                            uriCache.put(uri.toString(), history)
                        }
                    }
                }
            } catch (e: Exception) {
                e.printStackTrace()
            } finally {
                // Whatever route the load took, the state goes back to idle so the next call is
                // accepted. Exactly one UriParseEvent is posted for each load that passed the
                // guard.
                if (loadingState == STATE_LOADING) {
                    resetLoadingState()
                }
                EventBus.getDefault().post(UriParseEvent(isBusy))
                LogUtil.logDebug(StringResolver.decodeString("", "") + isBusy)
            }
        }
    }

    /** Tells the screens waiting for a uri to be read that it has ended; busy while the device scan runs. */
    fun notifyResult(history: PdfHistoryData?, busy: Boolean) {
        // Only the busy flag is sent in the event; history goes only to the log.
        LogUtil.logDebug(StringResolver.decodeString("", "") + history)
        EventBus.getDefault().post(UriParseEvent(busy))
    }

    /**
     * Keeps only the last path segment, so "../docs/a.pdf" becomes "a.pdf". "." and ".." give
     * null, which callers treat as having no name.
     */
    private fun plainFileName(name: String?): String? {
        if (name == null) return null
        val base = File(name).name
        return if (base == "." || base == "..") null else base
    }

    /**
     * On a new thread, copies havePassword and isSelected from each given record onto the record
     * in allFiles with the same recordId. Only the matched records are then written, in one
     * updateAll. Records no longer indexed are skipped, and when nothing matches nothing is
     * written.
     */
    fun saveFilesToDb(fileInfos: ArrayList<PdfHistoryData>) {
        Executors.newSingleThreadExecutor().execute(Runnable {
            val updatedList = ArrayList<PdfHistoryData>()
            for (fh in fileInfos) {
                val oldFile: PdfHistoryData? = findSameFile(fh)
                if (oldFile == null) continue
                oldFile.havePassword = fh.havePassword
                oldFile.isSelected = fh.isSelected
                updatedList.add(oldFile)
            }

            if (updatedList.isEmpty()) return@Runnable
            try {
                AppDataBase.getInstance(context).pdfHistoryDao().updateAll(updatedList)
            } catch (e: Exception) {
                FirebaseCrashlytics.getInstance().recordException(e)
                LogUtil.log2("DbManager", "updateItem>>>" + e.message)
                // Classes are compared exactly: a full database or an oversized blob ends the
                // process, while every other failure is only recorded.
                if (e.javaClass == SQLiteFullException::class.java || e.javaClass == SQLiteBlobTooBigException::class.java) {
                    e.message
                    Process.killProcess(Process.myPid())
                }
            }
        })
    }

    companion object {
        private const val STATE_IDLE = 0
        private const val STATE_LOADING = 1

        /**
         * Created once by getInstance; later calls reuse it, whatever context they pass.
         */
        private var instance: FileIndexManager? = null
        /**
         * Set by the first getInstance call; loadFromUri reads it through getStorageHelper.
         */
        @JvmField var storageHelper: StorageHelper? = null

        // Maps content URIs to the history entries they were resolved to
        private val uriCache = ConcurrentHashMap<String, PdfHistoryData>()

        /**
         * A null context falls back to the application context, and only application contexts are
         * kept. On every call, when a removable volume path exists and none is saved yet, that
         * path becomes lastSDPath, the baseline checkSdCardPaths compares against.
         */
        @JvmStatic
        fun getInstance(context: Context?): FileIndexManager {
            var context = context

            if(context==null){
                context = I2Application.getAppContext()
            }
            if (instance == null) {
                instance = FileIndexManager(context!!.applicationContext)
            }
            if (storageHelper == null) {
                storageHelper = StorageHelper(context!!.applicationContext)
            }

            val currentPath = AppUtils.StorageHelper.getRemovableStoragePath(context)
            val lastSDPath = AppConfig.getInstance().lastSDPath

            LogUtil.log2("RouteHelper>>>","externalStoragePath:"+currentPath+",lastSDPath:"+lastSDPath)

            if(!TextUtils.isEmpty(currentPath) && TextUtils.isEmpty(lastSDPath)){
                val appConfig = AppConfig.getInstance()
                appConfig.lastSDPath = currentPath
                appConfig.save(false)
            }

            return instance!!
        }

        /** Forgets a removed record's path and any content URI resolved to it. */
        @JvmStatic
        fun removeFromCache(manager: FileIndexManager, item: PdfHistoryData) {
            // Lower-cased the same way as when paths were added, so the matching key is removed.
            item.path?.let { manager.getFileNameSet().remove(it.lowercase(Locale.getDefault())) }
            uriCache.values.remove(item)
        }

        @JvmStatic
        fun getStorageHelper(): StorageHelper? {
            return storageHelper
        }

        @JvmStatic
        fun createFileInfo(resultFile: File): PdfHistoryData? {
            // Missing or empty files give null, so no zero-length record is created.
            if (!resultFile.exists() || resultFile.length() == 0L) {
                return null
            }
            val pdfHistoryData = PdfHistoryData()
            val path = resultFile.absolutePath
            var title: String? = null
            if (path != null) {
                // The title is the text between the last slash and the last dot, so
                // "/docs/report.pdf" gives "report". For "/docs/v1.2/report" the dot comes before
                // the slash, so the whole last segment, "report", is used.
                val separatorIndex = path.lastIndexOf("/")
                val extensionIndex = path.lastIndexOf(".")
                title = path.substring(
                    separatorIndex + 1,
                    if (extensionIndex < separatorIndex) path.length else extensionIndex
                )
            }

            pdfHistoryData.pdfName = title
            pdfHistoryData.date = resultFile.lastModified()
            pdfHistoryData.modifiedDate = resultFile.lastModified()
            // Status 2 is what parseTask looks for, so a new record whose file exists can be
            // checked for a password on a later pass. date and modifiedDate both start at the
            // file's last-modified time.
            pdfHistoryData.status = 2
            pdfHistoryData.size = resultFile.length()
            pdfHistoryData.path = resultFile.absolutePath
            pdfHistoryData.typeSort = 4
            pdfHistoryData.sortAd = 12
            pdfHistoryData.importImages = FileQuery.encodeImages(null)
            pdfHistoryData.extraCount = 1
            pdfHistoryData.havePassword = false
            pdfHistoryData.password = ""
            pdfHistoryData.isEncrypted = false
            pdfHistoryData.layoutMode = 1
            pdfHistoryData.viewMode = 0
            pdfHistoryData.quality = 100
            pdfHistoryData.isDeleted = false

            return pdfHistoryData
        }

        /**
         * Sorts by name in place. Names made only of digits and shorter than 18 characters are
         * ordered by numeric value, so "9" comes before "10"; 17 digits always fit in a Long, so
         * parsing cannot overflow. Other names are compared ignoring case after
         * removeSpecialCharacters. Padding 11 gives ascending order with the numeric group first;
         * any other value gives descending order with the numeric group last.
         */
        @JvmStatic
        fun sortFiles(allFiles: ArrayList<PdfHistoryData>, msort: SortOption) {
            try {
                val pattern = Pattern.compile("^[0-9]*$")
                val numericFiles = ArrayList<PdfHistoryData>()
                val otherFiles = ArrayList<PdfHistoryData>()
                //getting the numeric files
                for (fileInfo in allFiles) {
                    val fileName = fileInfo.pdfName
                    // An empty name also matches the pattern. Parsing it fails, and the comparator
                    // falls back to text order.
                    if (pattern.matcher(fileName).matches() && fileName.length < 18) {
                        numericFiles.add(fileInfo)
                    } else {
                        otherFiles.add(fileInfo)
                    }
                }
                //sorting them in ascending or descending
                if (msort.padding == 11) {
                    Collections.sort(numericFiles, Comparator<PdfHistoryData> { o1, o2 ->
                        val file1Name = o1.pdfName
                        val file2Name = o2.pdfName

                        try {
                            val num1 = java.lang.Long.parseLong(file1Name)
                            val num2 = java.lang.Long.parseLong(file2Name)

                            // Equal values with different lengths, such as "007" and "7", put the
                            // shorter name first. Identical names fall back to modifiedDate, older
                            // first.
                            if (num1 == num2) {
                                if (file1Name.length == file2Name.length) {
                                    java.lang.Long.compare(o1.modifiedDate, o2.modifiedDate)
                                } else {
                                    file1Name.length - file2Name.length
                                }
                            } else {
                                java.lang.Long.compare(num1, num2)
                            }
                        } catch (e: Exception) {
                            try {
                                file1Name.compareTo(file2Name, ignoreCase = true)
                            } catch (e1: Exception) {
                                0
                            }
                        }
                    })


                    // Names that are equal ignoring case after removeSpecialCharacters are ordered
                    // by modifiedDate, older first.
                    Collections.sort(otherFiles, Comparator<PdfHistoryData> { o1, o2 ->
                        var file1Name = o1.pdfName
                        var file2Name = o2.pdfName

                        try {
                            file1Name = FileNameUtil.removeSpecialCharacters(file1Name)
                            file2Name = FileNameUtil.removeSpecialCharacters(o2.pdfName)
                            if (file1Name.compareTo(file2Name, ignoreCase = true) == 0) {
                                java.lang.Long.compare(o1.modifiedDate, o2.modifiedDate)
                            } else {
                                file1Name.compareTo(file2Name, ignoreCase = true)
                            }
                        } catch (e: Exception) {
                            try {
                                file1Name.compareTo(file2Name, ignoreCase = true)
                            } catch (e1: Exception) {
                                0
                            }
                        }
                    })

                    //Arraylist for storing the final sorted list
                    allFiles.clear()
                    // Refilled in place, so the caller's list reference sees the new order.
                    allFiles.addAll(numericFiles)
                    allFiles.addAll(otherFiles)
                } else {
                    //descending order
                    Collections.sort(numericFiles, Comparator<PdfHistoryData> { o1, o2 ->
                        val file1Name = o1.pdfName
                        val file2Name = o2.pdfName

                        try {

                            val num1 = java.lang.Long.parseLong(file1Name)
                            val num2 = java.lang.Long.parseLong(file2Name)

                            // Mirrors the ascending rules: larger value first, the longer name
                            // first on an equal value, and newer modifiedDate first on identical
                            // names.
                            if (num1 == num2) {
                                if (file1Name.length == file2Name.length) {
                                    java.lang.Long.compare(o2.modifiedDate, o1.modifiedDate)
                                } else {
                                    file2Name.length - file1Name.length
                                }
                            } else {
                                java.lang.Long.compare(num2, num1)
                            }
                        } catch (e: Exception) {
                            try {
                                file2Name.compareTo(file1Name, ignoreCase = true)
                            } catch (e1: Exception) {
                                0
                            }
                        }
                    })



                    // Reverse text order, with newer modifiedDate first on ties.
                    Collections.sort(otherFiles, Comparator<PdfHistoryData> { o1, o2 ->
                        var file1Name = o1.pdfName
                        var file2Name = o2.pdfName

                        try {
                            file1Name = FileNameUtil.removeSpecialCharacters(file1Name)
                            file2Name = FileNameUtil.removeSpecialCharacters(o2.pdfName)
                            if (file2Name.compareTo(file1Name, ignoreCase = true) == 0) {
                                java.lang.Long.compare(o2.modifiedDate, o1.modifiedDate)
                            } else {
                                file2Name.compareTo(file1Name, ignoreCase = true)
                            }
                        } catch (e: Exception) {
                            try {
                                file2Name.compareTo(file1Name, ignoreCase = true)
                            } catch (e1: Exception) {
                                0
                            }
                        }
                    })

                    allFiles.clear()
                    // Descending order puts the text names before the numeric ones.
                    allFiles.addAll(otherFiles)
                    allFiles.addAll(numericFiles)
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
    }
}
