/*
 * Reports a bitmap once ready, with a loading flag, and on update.
 */
package app.callbacks4;

import android.graphics.Bitmap;

public interface BitmapCallback {
    void onBitmapReady(Bitmap bitmap, boolean loading);
    void onBitmapUpdated(Bitmap bitmap);
}
