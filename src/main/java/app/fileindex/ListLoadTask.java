/*
 * Runnable that loads the file list for the owning FileIndexManager's context and logs its size.
 * When history is enabled for the request's context, it looks up the cached history record for the
 * request's label. It then checks that record against the AnalyticsStore timestamps. The request
 * is supplied as a ContextLabelPair but stored under its ContextTask type.
 */
package app.fileindex;

import android.content.Context;
import android.text.TextUtils;

import java.util.ArrayList;

import app.crop2.AppUtil;
import app.history2.PdfHistoryData;
import app.prefs.AnalyticsStore;
import app.ui.ContextLabelPair;
import app.util.AppHelper;
import util2.LogUtil;

import app.tasks.ContextTask;
import settings.AppSettings;

public final class ListLoadTask implements Runnable {
    public final ContextTask request;
    public final FileIndexManager owner;

    public ListLoadTask(FileIndexManager fileIndexManager, ContextLabelPair contextLabelPair) {
        this.owner = fileIndexManager;
        this.request = contextLabelPair;
    }

    @Override
    public final void run() {
        LogUtil.logDebug(AppHelper.decodeString("", ""));
        ArrayList fileList = AppUtil.getFileList(this.owner.context);
        LogUtil.logDebug(AppHelper.decodeString("", "") + fileList.size());
        // The stored request is cast back to ContextLabelPair; the constructor only accepts that
        // type.
        ContextLabelPair contextLabelPair = (ContextLabelPair) request;
        if (contextLabelPair != null) {
            Context context = contextLabelPair.context;
            if (AppSettings.getInstance(context).historyEnabled) {
                FileIndexManager.getInstance(context).getClass();
                String label = contextLabelPair.label;
                PdfHistoryData pdfHistoryData;
                // A null or empty label skips the cache lookup and leaves no record.
                if (TextUtils.isEmpty(label)) {
                    pdfHistoryData = null;
                } else {
                    pdfHistoryData = this.owner.getUriCache().get(label);
                }
                // The condition reduces to: a record was found and the file list has at most one
                // entry; e.g. a record with 0 or 1 files passes, with 2 files it does not.
                if ((pdfHistoryData != null || fileList.size() != 0) && pdfHistoryData != null && fileList.size() <= 1) {
                    AnalyticsStore.getInstance().timestamps.contains(pdfHistoryData.recordId);
                }
            }
        }
    }
}
