/*
 * Renders page 0 with the core's drawPage on the thread that runs this task, then hands the bitmap
 * to the UI thread.
 */
package imagetopdf.pdfmaker.pdfconverter.pdfreader.ui.pdfreal;

import android.graphics.Bitmap;
import android.graphics.PointF;
import android.widget.ImageView;

import androidx.appcompat.imgtopdf.pdfeditor.I2PDFCore;

/** Draws the first page of the document small, as the cover in the file sheet. */
public final class CoverRenderTask implements Runnable {
    public final I2PDFViewerActivity activity;
    public final I2PDFCore core;
    public final ImageView coverView;

    public CoverRenderTask(I2PDFViewerActivity activity, I2PDFCore core, ImageView coverView) {
        this.activity = activity;
        this.core = core;
        this.coverView = coverView;
    }

    @Override
    public void run() {
        PointF size = core.getPageSize(0);
        int width = 240;
        // Height keeps the page's aspect ratio. A 595 by 842 page gives round(240 * 842 / 595) =
        // round(339.6) = 340. Math.max keeps at least 1 for very wide pages.
        int height = Math.max(1, Math.round(width * size.y / size.x));
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        core.drawPage(bitmap, 0, width, height, 0, 0, width, height, new I2PDFCore.Cookie());
        // The image view may only be touched on the UI thread, so the finished bitmap is posted
        // there.
        activity.runOnUiThread(() -> coverView.setImageBitmap(bitmap));
    }
}
