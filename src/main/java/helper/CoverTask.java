package helper;

import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import java.util.ArrayList;

import app.crop2.ImageItem;
import app.history2.PdfHistoryData;
import query.FileQuery;

/**
 * Finds the cover of a PDF still being made (its first picture, as edited when it was) and, when that is new, hands
 * it to the row through callback on the main thread.
 */
public final class CoverTask implements Runnable {
    private static final Handler MAIN = new Handler(Looper.getMainLooper());

    public final CoverTaskRunner runner;
    public final PdfHistoryData item;
    public final Runnable callback;
    public final int position;

    public CoverTask(CoverTaskRunner runner, PdfHistoryData item, Runnable callback, int position) {
        this.runner = runner;
        this.item = item;
        this.callback = callback;
        this.position = position;
    }

    @Override
    public void run() {
        ArrayList<ImageItem> images = FileQuery.decodeImages(item.importImages);
        String cover = null;
        if (!images.isEmpty()) {
            ImageItem first = images.get(0);
            cover = !TextUtils.isEmpty(first.endPath) && new java.io.File(first.endPath).exists() ? first.endPath : first.path;
        }
        if (cover != null && !TextUtils.equals(cover, item.extraText)) {
            item.extraText = cover;
            MAIN.post(callback);
        }
    }
}
