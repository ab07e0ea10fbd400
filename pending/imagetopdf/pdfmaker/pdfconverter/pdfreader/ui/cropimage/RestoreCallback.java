/*
 * Receives the render requested by AdjustCallback.onReset after the saved adjustment list is
 * reapplied, storing the updated bitmap as the activity's current bitmap and showing it in the
 * preview; onBitmapReady does nothing.
 */
package imagetopdf.pdfmaker.pdfconverter.pdfreader.ui.cropimage;

import android.graphics.Bitmap;

import app.callbacks4.BitmapCallback;

public final class RestoreCallback implements BitmapCallback {
    public final AdjustCallback adjustCallback;

    @Override
    public void onBitmapReady(Bitmap bitmap, boolean isFilter) {
    }

    public RestoreCallback(AdjustCallback adjustCallback) {
        this.adjustCallback = adjustCallback;
    }

    @Override
    public void onBitmapUpdated(Bitmap bitmap) {
        this.adjustCallback.activity.currentBitmap = bitmap;
        this.adjustCallback.activity.previewImageView.setImageBitmap(bitmap);
    }
}
