/*
 * Applies stage, move and start notifications from a ProgressCallback to I2PageListActivity.
 * onStage posts a PageSelector to the RecyclerView, so selection runs later on its message queue.
 * onProgress reorders the adapter's page list to match a move. onStart waits for the list to be
 * idle, then posts a PreviewTask, drops a trailing placeholder page and hands the list to
 * ResultDispatchTask on a background executor. While the list scrolls, onStart only sets
 * pendingDragEnd.
 */
package app.callbacks3;

import androidx.recyclerview.widget.RecyclerView;

import adapters.PageListAdapter;
import app.crop2.ImageItem;
import app.fileindex.ProgressCallback;
import gartaren.tasks.PreviewTask;
import app.util.AppHelper;
import app.util2.AppUtils2;
import app.util2.BackgroundExecutor;

import imagetopdf.pdfmaker.pdfconverter.pdfreader.ui.act.I2PageListActivity;

import java.util.ArrayList;
import java.util.Collections;

public final class PageListListener implements ProgressCallback {

    public final I2PageListActivity activity;

    public PageListListener(I2PageListActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onStage(int stage) {
        AppUtils2.log2(
                AppHelper.decodeString("", ""),
                AppHelper.decodeString("", "") + stage
        );
        AppHelper.logMessage(AppHelper.decodeString("", ""));
        // The stage value becomes PageSelector's position, where -1 means the holder that was
        // touched.
        activity.recyclerView.post(new PageSelector(this, stage));
    }

    @Override
    public final void onProgress(int fromPosition, int toPosition) {
        StringBuilder sb = new StringBuilder();
        sb.append(AppHelper.decodeString("", ""));
        sb.append(fromPosition);
        sb.append(AppHelper.decodeString("", ""));
        sb.append(toPosition);
        AppUtils2.log2(AppHelper.decodeString("", ""), sb.toString());
        AppHelper.logMessage(AppHelper.decodeString("", ""));
        PageListAdapter adapter = activity.pageAdapter;
        AppHelper.logMessage(AppHelper.decodeString("", "") + fromPosition
                + AppHelper.decodeString("", "") + toPosition);
        // A negative position, such as RecyclerView.NO_POSITION, leaves both the list and the
        // adapter unchanged.
        if (fromPosition >= 0 && toPosition >= 0) {
            ArrayList<ImageItem> pages = adapter.pages;
            // Move the page one step at a time to the target position
            if (fromPosition < toPosition) {
                int next;
                for (int i = fromPosition; i < toPosition; i = next) {
                    next = i + 1;
                    Collections.swap(pages, i, next);
                }
            } else if (fromPosition > toPosition) {
                int next;
                for (int i = fromPosition; i > toPosition; i = next) {
                    next = i - 1;
                    Collections.swap(pages, i, next);
                }
            }
            // One notifyItemMoved with the original endpoints matches the shifted list, so the
            // RecyclerView animates a single move.
            adapter.notifyItemMoved(fromPosition, toPosition);
        }
    }

    @Override
    public final void onStart() {
        String methodTag = AppHelper.decodeString("", "");
        AppHelper.logMessage(methodTag);

        String tag = AppHelper.decodeString("", "");
        String msg = AppHelper.decodeString("", "");
        AppUtils2.log2(tag, msg);

        I2PageListActivity activity = this.activity;

        // While the list is still scrolling, the work is deferred: only pendingDragEnd is set,
        // with no preview and no dispatch.
        if (activity.recyclerView.getScrollState() != RecyclerView.SCROLL_STATE_IDLE) {
            activity.pendingDragEnd = true;
            return;
        }
        PreviewTask task = new PreviewTask(this, 2);
        activity.recyclerView.post(task);
        // Check whether the adapter is null or has no pages
        if (activity.pageAdapter != null && !activity.pageAdapter.getPages().isEmpty()) {
            ArrayList<ImageItem> pages;
            try {
                String methodTag2 = AppHelper.decodeString("", "");
                AppHelper.logMessage(methodTag2);
                pages = activity.pageAdapter.getPages();
                // Remove the trailing placeholder item
                ImageItem item = pages.get(pages.size() - 1);
                // Only the last item is checked, and it is removed only when its id is -110.
                if (item.imageId == -110L) {
                    pages.remove(item);
                }
                activity.pageAdapter.notifyDataSetChanged();
                // The list object that getPages returned is passed on as it is, not copied.
                BackgroundExecutor.execute(new ResultDispatchTask(activity, pages));
            } catch (ArrayIndexOutOfBoundsException e) {
                e.printStackTrace();
            } catch (IndexOutOfBoundsException e) {
                e.printStackTrace();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }
}
