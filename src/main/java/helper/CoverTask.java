/*
 * Fills a PDF history record's derived fields from its imported images: how many images there are,
 * their total size when none is stored, and the cover path from the first image. run saves the
 * record, then posts a refresh of its list item to the owner's main handler.
 */
package helper;

import android.text.TextUtils;

import adapters.PageItemCallback;
import app.crop2.AppUtil;
import app.crop2.ImageItem;
import app.history2.PdfHistoryData;
import app.util2.ExecutorHolder;
import app.util2.FileActionHelper;
import query.FileQuery;
import util2.LogUtil;
import app.util.AppHelper;

import imagetopdf.pdfmaker.pdfconverter.pdfreader.I2Application;

import java.io.File;
import java.util.ArrayList;

public final class CoverTask implements Runnable {
    public final ExecutorHolder owner;
    public final PdfHistoryData request;
    public final ExecutorHolder.Callback callback;
    public final int position;

    /**
     * The callback is stored as ExecutorHolder.Callback but is set only here, from a
     * PageItemCallback, so the cast in the posted refresh holds.
     */
    public CoverTask(ExecutorHolder executorHolder, PdfHistoryData recordRequest, PageItemCallback pageScroll, int position) {
        this.owner = executorHolder;
        this.request = recordRequest;
        this.callback = pageScroll;
        this.position = position;
    }

    @Override
    public final void run() {
        long startTime = System.currentTimeMillis();
        PdfHistoryData recordRequest = this.request;
        String argument = recordRequest.importImages;
        ArrayList<ImageItem> imageList = FileQuery.decodeImages(argument);
        int imageCount = imageList.size();
        recordRequest.extraFlags = imageCount;

        // A size of 0 or less counts as unknown and becomes the summed size of the images.
        if (recordRequest.size <= 0) {
            long totalSize = FileActionHelper.totalSize(imageList);
            recordRequest.size = totalSize;
        }

        if (imageList.size() > 0) {
            ImageItem imageItem = imageList.get(0);
            String plainPath = imageItem.path;
            String customPath = imageItem.endPath;
            // endPath is the cover only when it is set and present on disk; otherwise path is
            // used. With no images, extraText is left as it was.
            if (TextUtils.isEmpty(customPath) || !new File(customPath).exists()) {
                recordRequest.extraText = plainPath;
            } else {
                recordRequest.extraText = customPath;
            }
        }

        LogUtil.log("AsyncLoadUtil", "time1 = " + (System.currentTimeMillis() - startTime));
        AppUtil.saveRecord(I2Application.getAppContext(), recordRequest);
        LogUtil.log("AsyncLoadUtil", "time2 = " + (System.currentTimeMillis() - startTime));

        this.owner.mainHandler.post(new Runnable() {
            @Override
            public final void run() {
                CoverTask task = CoverTask.this;
                if (task.callback != null) {
                    int pos = task.position;
                    PageItemCallback callback = (PageItemCallback) task.callback;

                    PdfHistoryData request = task.request;

                    // The refresh is skipped if the callback now shows another record or sits at
                    // another position.
                    if (request.recordId == callback.page.recordId && callback.position == pos) {
                        String action = AppHelper.decodeString("", "");
                        callback.controller.refreshItem(pos, action);
                    }
                }
            }
        });
    }
}
