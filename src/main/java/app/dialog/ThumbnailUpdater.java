/*
 * Fills in a PDF's cover, lock mark and page count in its action sheet. run builds the cover's
 * cache file on whichever thread calls it, then posts the view updates to the UI thread. The page
 * count shows only when positive, the lock mark follows havePassword, and the cover loads through
 * Glide only for unlocked files whose cached cover exists.
 */
package app.dialog;

import android.app.Activity;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;

import java.io.File;

import app.history2.PdfHistoryData;
import app.thumbs.FileCache;

/** Shows a PDF's cover, lock mark and page count (when known) in the file's action sheet. */
public final class ThumbnailUpdater implements Runnable {
    public final int pageCount;
    public final Activity activity;
    public final ImageView coverView;
    public final ImageView lockView;
    public final TextView pageCountView;
    public final PdfHistoryData document;

    public ThumbnailUpdater(int pageCount, Activity activity, ImageView coverView, ImageView lockView,
                            TextView pageCountView, PdfHistoryData document) {
        this.pageCount = pageCount;
        this.activity = activity;
        this.coverView = coverView;
        this.lockView = lockView;
        this.pageCountView = pageCountView;
        this.document = document;
    }

    @Override
    public void run() {
        // The cache path is worked out before posting, so this lookup runs on the calling thread,
        // not the UI thread.
        File cover = new File(FileCache.getCachePath(activity, document.path));
        activity.runOnUiThread(() -> {
            // Skips the update when the screen is closing, so Glide is not started for an activity
            // on its way out.
            if (activity.isFinishing()) {
                return;
            }
            // Zero or less means the count is unknown, so the view keeps its current text.
            if (pageCount > 0) {
                pageCountView.setText(String.valueOf(pageCount));
            }
            lockView.setVisibility(document.havePassword ? View.VISIBLE : View.GONE);
            // Locked files never show their cover, even when one is cached.
            if (!document.havePassword && cover.exists()) {
                Glide.with(activity).load(cover).apply(RequestOptions.centerCropTransform()).into(coverView);
            }
        });
    }
}
