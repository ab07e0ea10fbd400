/*
 * Runnable that performs one of several unrelated jobs chosen by type, casting target and argument
 * to what that job expects. Type 0 delivers a scanned folder map, 1 shows an error toast for a
 * gallery item, 2 writes a PDF history entry, and 3 picks a UI action for an editor activity. Any
 * other value builds a cached thumbnail for a PDF history entry. A type paired with the wrong
 * objects fails with ClassCastException when run.
 */
package imagescan;

import android.content.Context;
import android.text.TextUtils;

import androidx.appcompat.imgtopdf.pdfeditor.I2PDFCore;

import analytics.AnalyticsLogger;

import app.camera.ProgressResetTask;
import app.crop2.AppUtil;
import app.crop2.ImageItem;
import app.fileindex.FileIndexManager;
import app.history2.PdfHistoryData;
import app.thumbs.FileCache;
import app.thumbs.PdfThumbnailRenderer;
import app.thumbs.ThumbnailLoader;
import app.util.AppHelper;
import app.util2.ToastUtils;

import app.tasks.ActionTask;
import app.util2.ExecutorHolder;
import gallery.GalleryHelper;

import imagetopdf.pdfmaker.pdfconverter.pdfreader.I2Application;
import imagetopdf.pdfmaker.pdfconverter.pdfreader.ui.frag.EncryptProgressCallback;
import imagetopdf.pdfmaker.pdfconverter.pdfreader.ui.pdfreal.ActivityHolderCallback;

import java.io.File;
import java.util.TreeMap;

import gartaren.tasks.UiActionTask;

public final class ImageTaskRunnable implements Runnable {
    public final int type;
    public final Object target;
    public final Object argument;

    public ImageTaskRunnable(int type, Object target, Object argument) {
        this.type = type;
        this.target = target;
        this.argument = argument;
    }

    @Override
    public final void run() {
        int i = this.type;
        Object targetObject = this.target;
        Object argumentObject = this.argument;
        switch (i) {
            case 0:
                ImageLoaderThread imageLoaderThread = (ImageLoaderThread) targetObject;
                // The map may be null after an interrupted scan.
                imageLoaderThread.callback.onImagesLoaded((TreeMap) argumentObject);
                return;
            case 1:
                GalleryHelper galleryHelper = (GalleryHelper) targetObject;
                ImageItem imageItem = (ImageItem) argumentObject;
                int mode = GalleryHelper.mode;
                // The item's name is appended to the resource text.
                ToastUtils.showErrorToast(galleryHelper.context, galleryHelper.context.getString(2131886360) + AppHelper.decodeString("", "") + imageItem.name, true);
                return;
            case 2:
                EncryptProgressCallback encryptProgressCallback = (EncryptProgressCallback) targetObject;
                PdfHistoryData pdfHistoryData = (PdfHistoryData) argumentObject;
                // requireContext throws IllegalStateException when the owner fragment is not
                // attached.
                AppUtil.updateHistory(encryptProgressCallback.owner.fragment.requireContext(), pdfHistoryData);
                return;
            case 3:
                ActivityHolderCallback activityHolderCallback = (ActivityHolderCallback) targetObject;
                String str = (String) argumentObject;
                I2PDFCore adapterBase = activityHolderCallback.activity.core;
                // Pending edits, either hasChanges or isDrawCommitted, choose UiActionTask 7. A
                // null core or no edits chooses ActionTask 6 with the string. runOnUiThread runs
                // the chosen task at once when already on the UI thread and posts it otherwise.
                if (adapterBase != null && (adapterBase.hasChanges() || activityHolderCallback.activity.isDrawCommitted)) {
                    activityHolderCallback.activity.runOnUiThread(new UiActionTask(activityHolderCallback, 7));
                    return;
                } else {
                    activityHolderCallback.activity.runOnUiThread(new ActionTask(6, activityHolderCallback, str));
                    return;
                }
            default:
                PdfHistoryData history = (PdfHistoryData) targetObject;
                Context context = (Context) argumentObject;
                ThumbnailLoader thumbnailLoader = ThumbnailLoader.INSTANCE;
                // These checks sit outside the try, so a null history or context throws here and
                // no ProgressResetTask is queued.
                kotlin.jvm.internal.Intrinsics.checkNotNullParameter(history, AppHelper.decodeString("", ""));
                kotlin.jvm.internal.Intrinsics.checkNotNullParameter(context, AppHelper.decodeString("", ""));
                PdfThumbnailRenderer renderer = null;
                try {
                    String path = history.path;
                    if (!TextUtils.isEmpty(path)) {
                        kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(path, AppHelper.decodeString("", ""));
                        boolean exists;
                        try {
                            // An existing cache file skips rendering. A failing lookup counts as
                            // no cache file, so rendering is attempted.
                            exists = new File(FileCache.getCachePath(context, path)).exists();
                        } catch (Exception e) {
                            e.printStackTrace();
                            exists = false;
                        }
                        if (!exists) {
                            boolean readable = false;
                            try {
                                renderer = new PdfThumbnailRenderer(I2Application.getAppContext(), path);
                                // Zero pages is turned into an exception so that it takes the same
                                // fallback as a file that fails to open.
                                if (renderer.countPages() == 0) {
                                    throw new Exception(AppHelper.decodeString("", ""));
                                }
                                readable = true;
                            } catch (Exception e) {
                                // documents that fail to open or have no pages take the fallback below
                            }
                            if (readable) {
                                int countPages = renderer.countPages();
                                boolean needsPassword = renderer.needsPassword();
                                // Password-protected files get createFile with false and no
                                // bitmap. Other files are rendered at ThumbnailLoader's thumbWidth
                                // by thumbHeight and cached.
                                if (needsPassword) {
                                    ThumbnailLoader.createFile(context, path, false);
                                } else {
                                    FileCache.saveBitmap(context, path, renderer.renderThumbnail(ThumbnailLoader.thumbWidth, ThumbnailLoader.thumbHeight));
                                }
                                // The page count goes into extraFlags. If the index already holds
                                // the same file, the merged record is written back.
                                history.havePassword = needsPassword;
                                history.extraFlags = countPages;
                                history.isSelected = true;
                                FileIndexManager fileIndexManager = FileIndexManager.getInstance(context);
                                PdfHistoryData record = fileIndexManager.findSameFile(history);
                                if (record != null) {
                                    PdfHistoryData merged = AnalyticsLogger.merge(record, history);
                                    AppUtil.updateHistory(fileIndexManager.context, merged);
                                }
                            } else {
                                // Unreadable files get createFile with true and extraFlags of -1,
                                // and update a matching index record the same way.
                                ThumbnailLoader.createFile(context, path, true);
                                history.havePassword = false;
                                history.extraFlags = -1;
                                history.isSelected = true;
                                FileIndexManager fileIndexManager = FileIndexManager.getInstance(context);
                                PdfHistoryData record = fileIndexManager.findSameFile(history);
                                if (record != null) {
                                    PdfHistoryData merged = AnalyticsLogger.merge(record, history);
                                    AppUtil.updateHistory(fileIndexManager.context, merged);
                                }
                            }
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                } finally {
                    // The renderer is released whatever the outcome, and ProgressResetTask 6 is
                    // queued even when the path is empty or the cache already existed.
                    if (renderer != null) {
                        renderer.onDestroy();
                    }
                    thumbnailLoader.getClass();
                    ExecutorHolder.getInstance().executor.execute(new ProgressResetTask(history, 6));
                }
                return;
        }
    }
}
