/*
 * Handles the result of an image load on the edit screen. On success it marks the image loaded,
 * sets the title, refreshes the view, and shows the bitmap given at construction if it is
 * non-null. The bitmap passed to onLoadSuccess is not used. On failure it only clears the loaded
 * flag.
 */
package app.editimage.callbacks;

import android.graphics.Bitmap;

import imagetopdf.pdfmaker.pdfconverter.pdfreader.ui.cropimage.I2EditImageActivity;

public final class BitmapLoadCallback implements imageload.BitmapLoadListener {
    public final EditActivityCallback owner;
    public final String text;
    public final Bitmap bitmap;

    public BitmapLoadCallback(EditActivityCallback activity, String str, Bitmap bitmap) {
        this.owner = activity;
        this.text = str;
        this.bitmap = bitmap;
    }

    @Override
    public void onLoadSuccess(Bitmap bitmap) {
        I2EditImageActivity ac = this.owner.activity;
        ac.imageLoaded = true;
        ac.titleView.setText(this.text);

        this.owner.activity.refreshView();

        if (this.bitmap == null) {
            return;
        }

        this.owner.activity.editView.setImageBitmap(this.bitmap);
    }

    @Override
    public void onLoadFailed() {
        this.owner.activity.imageLoaded = false;
    }
}
