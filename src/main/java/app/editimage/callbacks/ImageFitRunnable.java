/*
 * Shows a bitmap in the sticker image view and sizes the view to fit the image container, keeping
 * the bitmap's aspect ratio.
 */
package app.editimage.callbacks;

import android.graphics.Bitmap;
import android.view.ViewGroup;

import imagetopdf.pdfmaker.pdfconverter.pdfreader.ui.cropimage.I2EditImageActivity;

/**
 * 按容器宽高比缩放并 setImageBitmap 的 Runnable。
 */
public final class ImageFitRunnable implements Runnable {
    private final I2EditImageActivity activity;
    private final Bitmap bitmap;

    public ImageFitRunnable(I2EditImageActivity act, Bitmap bitmap) {
        this.activity = act;
        this.bitmap = bitmap;
    }

    @Override
    public void run() {
        activity.stickerImageView.setImageBitmap(bitmap);
        ViewGroup.LayoutParams layoutParams = activity.stickerImageView.getLayoutParams();
        // A null bitmap is still set on the view, but the layout params stay unchanged.
        if (bitmap != null) {
            float height = (activity.imageContainer.getHeight() * 1.0f) / activity.imageContainer.getWidth();
            // Compares height/width ratios. A 1000x500 bitmap (0.5) in a 1080x1920 container
            // (about 1.78) is relatively wider, so it fills the width and gets height 0.5 x 1080 =
            // 540.
            if ((bitmap.getHeight() * 1.0f) / bitmap.getWidth() < height) {
                // -1 is MATCH_PARENT.
                layoutParams.width = -1;
                layoutParams.height = (int) (bitmap.getHeight() * 1.0f / bitmap.getWidth() * activity.imageContainer.getWidth());
            } else {
                // A relatively taller image fills the container height, and its width is the
                // width/height ratio times the container height.
                layoutParams.width = (int) (bitmap.getWidth() * 1.0f / bitmap.getHeight() * activity.imageContainer.getHeight());
                layoutParams.height = -1;
            }
            activity.stickerImageView.setLayoutParams(layoutParams);
        }
    }
}
