/*
 * A Runnable whose kind selects one deferred job, with target and extra cast differently in each
 * branch. Kind 0 loads an image file into an ImageView, kind 2 hands an event to a map entry's
 * key, and kind 3 forces a high-priority send and then releases a latch. Kind 4 registers a page
 * listener on a ViewPager2, and every other kind clears a fragment's PDF history. Kind 1 has no
 * case of its own, so it falls through to that history-clearing default.
 */
package app.callbacks;

import android.app.Activity;
import android.database.SQLException;
import android.graphics.BitmapFactory;
import android.util.Log;
import android.widget.ImageView;

import androidx.viewpager2.widget.ViewPager2;

import events.SearchStateEvent;
import app.fileindex.FileIndexManager;
import app.util.AppHelper;
import app.history2.PdfHistoryData;
import app.crop2.AppUtil;
import app.util2.FileUtil;
import util2.LogUtil;
import d7.s_2;
import d7.u_2;

import imagetopdf.pdfmaker.pdfconverter.pdfreader.ui.I2NewUserGuideActivity;
import imagetopdf.pdfmaker.pdfconverter.pdfreader.ui.frag.HideLoadingTask;
import imagetopdf.pdfmaker.pdfconverter.pdfreader.ui.frag.I2BasePdfFragment;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.Map;
import java.util.concurrent.CountDownLatch;

import za.b0_2;

public final class DeferredAction implements Runnable {
    public final int kind;
    public final Object target;
    public final Object extra;

    public DeferredAction(int kind, Object target, Object extra) {
        this.kind = kind;
        this.target = target;
        this.extra = extra;
    }

    @Override // java.lang.Runnable
    public final void run() {
        int kind = this.kind;
        Object extra = this.extra;
        Object target = this.target;
        switch (kind) {
            case 0:
                ImageView imageView = (ImageView) target;
                String path = (String) extra;
                kotlin.jvm.internal.Intrinsics.checkNotNullParameter(imageView, "$imageView");
                kotlin.jvm.internal.Intrinsics.checkNotNullParameter(path, "");
                // decodeFile runs on whatever thread calls run, and it returns null for a missing
                // or undecodable file, which clears the view's image.
                imageView.setImageBitmap(BitmapFactory.decodeFile(path));
                return;
            case 2:
                Map.Entry entry = (Map.Entry) target;
                mb.a_2 event = (mb.a_2) extra;
                ((mb.b_2) entry.getKey()).a(event);
                return;
            case 3:
                db.c_2 reportQueue = (db.c_2) target;
                CountDownLatch countDownLatch = (CountDownLatch) extra;
                reportQueue.getClass();
                try {
                    a7.e_2<b0_2> transport = reportQueue.h;
                    a7.d_2 priority = a7.d_2.HIGHEST;
                    // Only an s_2 transport is forced, with a context built at HIGHEST priority;
                    // any other transport goes to the logging branch, and nothing is sent.
                    if (transport instanceof s_2) {
                        d7.j_2 transportContext = ((s_2) transport).a.e(priority);
                        u_2.a().d.a(transportContext, 1);
                    } else if (Log.isLoggable(h7.a_2.b("ForcedSender"), 5)) {
                        String.format("Expected instance of `TransportImpl`, got `%s`.", transport);
                    }
                } catch (SQLException e) {
                }
                // Only SQLException is caught, and the count-down comes after the try, so a thread
                // waiting on the latch is released both on success and on that failure.
                countDownLatch.countDown();
                return;
            case 4:
                ViewPager2 viewPager2 = (ViewPager2) target;
                I2NewUserGuideActivity activity = (I2NewUserGuideActivity) extra;
                String tag = I2NewUserGuideActivity.TAG;
                kotlin.jvm.internal.Intrinsics.checkNotNullParameter(viewPager2, AppHelper.decodeString("", ""));
                kotlin.jvm.internal.Intrinsics.checkNotNullParameter(activity, AppHelper.decodeString("", ""));
                // The listener is built around the activity, so the pager's page changes are
                // reported to it.
                I2NewUserGuideActivity.PageChangeListener pageChangeListener = new I2NewUserGuideActivity.PageChangeListener(activity);
                viewPager2.registerOnPageChangeCallback(pageChangeListener);
                return;
            default:
                I2BasePdfFragment fragment = (I2BasePdfFragment) target;
                Activity hostActivity = (Activity) extra;
                ArrayList items = fragment.historyAdapter.items;
                Iterator iterator = items.iterator();
                boolean inUse;
                // The scan stops at the first non-null item whose path needs tree-URI permission
                // and skips null items. As a side effect, fragment.currentPath is left holding the
                // last path checked.
                while (true) {
                    if (!iterator.hasNext()) {
                        inUse = false;
                        break;
                    }
                    PdfHistoryData historyData = (PdfHistoryData) iterator.next();
                    if (historyData == null) {
                        continue;
                    }
                    fragment.currentPath = historyData.path;
                    FileIndexManager.getInstance(hostActivity).getClass();
                    if (FileIndexManager.storageHelper.needsTreeUriPermission(fragment.currentPath)) {
                        inUse = true;
                        break;
                    }
                }
                if (inUse) {
                    // When any path needs that permission, nothing is deleted; runOnUiThread moves
                    // the hiding of the loading view to the main thread.
                    hostActivity.runOnUiThread(new HideLoadingTask(fragment));
                } else {
                    String message = AppHelper.decodeString("", "") + items.size();
                    String logTag = fragment.logTag;
                    LogUtil.log(logTag, message);
                    long startTime = System.currentTimeMillis();
                    Iterator deleteIterator = items.iterator();
                    while (deleteIterator.hasNext()) {
                        PdfHistoryData historyData = (PdfHistoryData) deleteIterator.next();
                        LogUtil.log(logTag, AppHelper.decodeString("", "") + historyData.path + AppHelper.decodeString("", "") + historyData.recordId);
                        // The PDF file itself is deleted only when it is not external, while its
                        // cache copy is always deleted in the background.
                        if (!historyData.isExternalFile()) {
                            FileUtil.deleteFile(historyData.path);
                        }
                        FileUtil.deleteInBackground(historyData.cachePath);
                    }
                    // Database records are removed only after every file has been handled; a
                    // SearchStateEvent(false, 0) is then posted and loadState is set to 1.
                    AppUtil.deleteRecords(fragment.getActivity(), items);
                    LogUtil.log(logTag, AppHelper.decodeString("", "") + (System.currentTimeMillis() - startTime));
                    org.greenrobot.eventbus.EventBus.getDefault().post(new SearchStateEvent(false, 0));
                    fragment.loadState = 1;
                }
                return;
        }
    }
}
