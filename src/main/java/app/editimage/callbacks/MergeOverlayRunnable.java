/*
 * Bakes every text sticker into the image shown in the crop view. Each sticker's drawing cache is
 * drawn onto a transparent layer the size of the sticker image view, at the sticker's offset from
 * that view. The layer is then scaled over the crop view's bitmap on a new full-size bitmap, which
 * replaces both views' images. The stickers are then removed and cleared, and mergeSucceeded
 * records the outcome; the progress indicator is hidden on every path.
 */
package app.editimage.callbacks;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PaintFlagsDrawFilter;
import android.graphics.Rect;

import app.textoverlay.TextStickerView;

import app.util.AppHelper;

import imagetopdf.pdfmaker.pdfconverter.pdfreader.I2Application;
import imagetopdf.pdfmaker.pdfconverter.pdfreader.ui.cropimage.I2EditImageActivity;

/**
 * 合并文字 sticker 到原图的 Runnable。
 *
 * <p>{@code finishAfter} 为 true 时，合并后点击 textDoneButton。</p>
 */
public final class MergeOverlayRunnable implements Runnable {
    private final I2EditImageActivity activity;
    /**
     * When true, the text done button is clicked after a successful merge.
     */
    private final boolean finishAfter;

    public MergeOverlayRunnable(I2EditImageActivity act, boolean finishAfter) {
        this.activity = act;
        this.finishAfter = finishAfter;
    }

    @Override
    public void run() {
        try {
            activity.stickerImageView.buildDrawingCache();
            Bitmap overlayCache = activity.stickerImageView.getDrawingCache();
            // Without a drawing cache, the crop view's bitmap supplies the layer size instead.
            if (overlayCache == null) {
                overlayCache = activity.cropImageView.getImageBitmap();
            }
            Bitmap imageBitmap = activity.cropImageView.getImageBitmap();
            // If either bitmap is missing, the merge stops with mergeSucceeded false; the finally
            // block still hides progress.
            if (overlayCache == null || imageBitmap == null) {
                activity.mergeSucceeded = false;
                return;
            }
            // The layer matches the overlay's size, which may differ from the image size; the
            // scaling happens when it is drawn below.
            Bitmap textBitmap = Bitmap.createBitmap(overlayCache.getWidth(), overlayCache.getHeight(), Bitmap.Config.ARGB_4444);
            AppHelper.decodeString("", "");
            AppHelper.decodeString("", "");
            overlayCache.getWidth();
            AppHelper.decodeString("", "");
            overlayCache.getHeight();
            // In the fallback case the overlay is the image bitmap itself, which is still needed,
            // so only a separate cache is recycled.
            if (overlayCache != imageBitmap) {
                overlayCache.recycle();
            }
            Canvas canvas = new Canvas(textBitmap);
            canvas.setDrawFilter(new PaintFlagsDrawFilter(0, Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG));
            for (TextStickerView textStickerView : activity.stickers.values()) {
                textStickerView.buildDrawingCache();
                Bitmap drawingCache = textStickerView.getDrawingCache();
                canvas.save();
                // Offsets are relative to the sticker image view: a sticker at left 120 over a
                // view at left 20 lands at x = 100 on the layer.
                canvas.drawBitmap(drawingCache, textStickerView.getLeft() - activity.stickerImageView.getLeft(), textStickerView.getTop() - activity.stickerImageView.getTop(), null);
                canvas.restore();
                // Each sticker's cache is recycled and destroyed right after it is drawn.
                drawingCache.recycle();
                textStickerView.destroyDrawingCache();
            }
            int width = imageBitmap.getWidth();
            int height = imageBitmap.getHeight();
            Bitmap mergedBitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
            Canvas mergedCanvas = new Canvas(mergedBitmap);
            mergedCanvas.setDrawFilter(new PaintFlagsDrawFilter(0, Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG));
            mergedCanvas.drawBitmap(imageBitmap, 0.0f, 0.0f, null);
            // The source rect covers the whole layer and the destination the whole image,
            // stretching screen-sized text to full resolution: a 1080x1440 layer over a 3000x4000
            // image is scaled about 2.78 times.
            mergedCanvas.drawBitmap(textBitmap, new Rect(0, 0, textBitmap.getWidth(), textBitmap.getHeight()), new Rect(0, 0, width, height), null);
            textBitmap.recycle();
            // The source image is recycled after being drawn; both views receive mergedBitmap on
            // the next lines.
            imageBitmap.recycle();
            activity.stickerImageView.setImageBitmap(mergedBitmap);
            activity.cropImageView.setImageBitmap(mergedBitmap);
            activity.hasPendingText = false;
            // Sticker views are removed from the container by walking the map, so the map can only
            // be cleared afterwards.
            for (TextStickerView sticker : activity.stickers.values()) {
                activity.stickerContainer.removeView(sticker);
            }
            activity.stickers.clear();
            activity.cropImageView.c();
            activity.refreshEditState();
            if (finishAfter) {
                activity.textDoneButton.performClick();
            }
            activity.onTextMerged(mergedBitmap);
            activity.mergeSucceeded = true;
        } catch (Exception e) {
            e.printStackTrace();
            activity.mergeSucceeded = false;
            AppHelper.decodeString("", "");
            e.getMessage();
        } catch (OutOfMemoryError oom) {
            activity.mergeSucceeded = false;
            I2Application.getAppContext();
            AppHelper.decodeString("", "");
            AppHelper.decodeString("", "");
        } finally {
            // Runs on success, on the early return and on failure alike.
            activity.stickerImageView.destroyDrawingCache();
            activity.hideProgress();
        }
    }
}
