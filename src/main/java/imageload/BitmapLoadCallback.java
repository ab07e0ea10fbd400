package imageload;

import android.graphics.Bitmap;

/** Hears how the edit screen's picture view loaded a page's picture. */
public abstract class BitmapLoadCallback {
    public abstract void onLoaded(Bitmap bitmap);

    public abstract void onFailed();
}
