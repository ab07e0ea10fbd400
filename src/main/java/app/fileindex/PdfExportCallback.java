/*
 * Turns PDF conversion progress events into a single ItemCallback result. Start and progress
 * events are only logged. Success delivers the output file's absolute path, and a null file or an
 * error delivers an empty string instead.
 */
package app.fileindex;

import app.util.AppHelper;
import util2.LogUtil;

import app.callback.ItemCallback;

import progress.LoadProgressListener;

import java.io.File;

public final class PdfExportCallback implements LoadProgressListener {
    public final ItemCallback callback;

    public PdfExportCallback(ItemCallback itemCallback) {
        this.callback = itemCallback;
    }

    @Override
    public final void onStart() {
        LogUtil.log2(AppHelper.decodeString("", ""), AppHelper.decodeString("", ""));
    }

    @Override
    public final void onProgress(int current, int total) {
        LogUtil.log2(AppHelper.decodeString("", ""), AppHelper.decodeString("", "") + current + AppHelper.decodeString("", "") + total);
    }

    @Override
    public final void onSuccess(File file) {
        LogUtil.log2(AppHelper.decodeString("", ""), AppHelper.decodeString("", ""));
        ItemCallback itemCallback = this.callback;
        // With a null ItemCallback, success is a log-only event.
        if (itemCallback != null) {
            if (file == null) {
                itemCallback.onResult("");
                return;
            }
            LogUtil.log2(AppHelper.decodeString("", ""), AppHelper.decodeString("", "") + file.getAbsolutePath());
            itemCallback.onResult(file.getAbsolutePath());
        }
    }

    @Override
    public final void onError(Throwable th) {
        // th must be non-null, since getMessage() is called on it before the callback check.
        LogUtil.log2(AppHelper.decodeString("", ""), AppHelper.decodeString("", "") + th.getMessage());
        ItemCallback itemCallback = this.callback;
        if (itemCallback != null) {
            itemCallback.onResult("");
        }
    }
}
