/*
 * Opens a PDF through I2PDFCore and renders its first page into a new bitmap that covers a
 * requested size.
 */
package app.thumbs;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Point;
import android.graphics.PointF;

import androidx.appcompat.imgtopdf.pdfeditor.I2PDFCore;

public final class PdfThumbnailRenderer extends I2PDFCore {
    public static final int FIRST_PAGE = 0;
    public Bitmap bitmap;

    public PdfThumbnailRenderer(Context context, String path) throws Exception {
        super(context, path);
    }

    /**
     * Uses the larger scale so both sides reach the request, e.g. a 600x800 page at 300x300 gives
     * scale 0.5 and a 300x400 bitmap, kept in the bitmap field.
     */
    public Bitmap renderThumbnail(int width, int height) throws RuntimeException {
        PointF firstPageSize = getPageSize(FIRST_PAGE);
        float scale = Math.max((float) width / firstPageSize.x, (float) height / firstPageSize.y);
        Point bitmapSize = new Point((int) (firstPageSize.x * scale), (int) (firstPageSize.y * scale));
        bitmap = Bitmap.createBitmap(bitmapSize.x, bitmapSize.y, Bitmap.Config.ARGB_8888);
        drawPage(bitmap, FIRST_PAGE, bitmapSize.x, bitmapSize.y, 0, 0, bitmapSize.x, bitmapSize.y, new I2PDFCore.Cookie());
        return bitmap;
    }
}
