/*
 * Opens a stored PDF with PdfThumbnailRenderer, updates the document's saved havePassword flag to
 * match whether the file needs a password, and passes results to the main executor.
 * LockStateUpdater gets the lock state and ThumbnailUpdater gets the page count, thumbnails and
 * size. The renderer is always released in finally. Any Throwable is printed, and the UI updates
 * not yet posted at that point are skipped.
 */
package app.dialog;

import android.app.Activity;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import app.crop2.AppUtil;
import app.util2.ExecutorHolder;
import app.history2.PdfHistoryData;
import app.thumbs.PdfThumbnailRenderer;

// 获取文件页数
public final class PageCountTask implements Runnable {
    public final Activity activity;
    public final PdfHistoryData document;
    public final FragmentBottomSheet.SheetHost passwordCallback;
    public final TextView pageCountView;
    public final ImageView thumbnailView;
    public final TextView sizeView;
    public final ImageView thumbnailView2;

    public PageCountTask(FragmentActivity activity, ImageView imageView, ImageView imageView2, TextView textView, TextView textView2,
                  PdfHistoryData historyData, FragmentBottomSheet.SheetHost callback) {
        this.activity = activity;
        this.document = historyData;
        this.passwordCallback = callback;
        this.pageCountView = textView;
        this.thumbnailView = imageView;
        this.sizeView = textView2;
        this.thumbnailView2 = imageView2;
    }

    @Override
    public final void run() {
        // 获取文档页数和加密状态，更新文档信息。
        // 启动异步任务，获取缩略图。
        PdfThumbnailRenderer renderer = null;
        try {
            renderer = new PdfThumbnailRenderer(activity, document.path);
            renderer.countPages();
            boolean needUpdate = false;
            // At most one of these two checks can change the flag. Example: stored true on a file
            // that opens freely becomes false and is saved. The second check then needs
            // needsPassword true, which is false here.
            if (document.havePassword && !renderer.needsPassword()) {
                document.havePassword = false;
                AppUtil.updateDocument(activity, document);
                needUpdate = true;
            }
            if (!document.havePassword && renderer.needsPassword()) {
                document.havePassword = true;
                AppUtil.updateDocument(activity, document);
                needUpdate = true;
            }
            // The host callback goes with the lock update only when the stored flag changed, so
            // the host hears only about real changes.
            FragmentBottomSheet.SheetHost callback = needUpdate ? this.passwordCallback : null;
            ExecutorHolder.getInstance().mainExecutor.execute(
                    new LockStateUpdater(activity, pageCountView, callback, renderer.needsPassword()));
            // This second countPages result is the count handed to ThumbnailUpdater.
            int pageCount = renderer.countPages();
            ExecutorHolder.getInstance().mainExecutor.execute(
                    new ThumbnailUpdater(pageCount, activity, thumbnailView, thumbnailView2, sizeView, document));
        } catch (Throwable th) {
            th.printStackTrace();
        } finally {
            if (renderer != null) {
                renderer.onDestroy();
            }
        }
    }
}
