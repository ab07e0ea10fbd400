package imageload;

import android.graphics.Bitmap;

/** Hears how the drawing view wrote its picture. */
public interface BitmapLoadListener {
    void onLoadSuccess(Bitmap bitmap);

    void onLoadFailed();
}
