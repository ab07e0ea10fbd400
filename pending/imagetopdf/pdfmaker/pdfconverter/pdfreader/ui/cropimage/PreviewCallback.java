/*
 * Receives the preview renders requested as the adjust slider moves. Every bitmap is shown in the
 * preview image, but it becomes the activity's current bitmap only when isFilter is true.
 * onBitmapUpdated is ignored.
 */
package imagetopdf.pdfmaker.pdfconverter.pdfreader.ui.cropimage;

import android.graphics.Bitmap;

import app.callbacks4.BitmapCallback;

public final class PreviewCallback implements BitmapCallback {
    public final AdjustCallback adjustCallback;

    @Override
    public void onBitmapUpdated(Bitmap bitmap) {
    }

    public PreviewCallback(AdjustCallback adjustCallback) {
        this.adjustCallback = adjustCallback;
    }

    @Override
    public void onBitmapReady(Bitmap bitmap, boolean isFilter) {
        if (isFilter) {
            this.adjustCallback.activity.currentBitmap = bitmap;
        }

        this.adjustCallback.activity.previewImageView.setImageBitmap(bitmap);
    }
}
