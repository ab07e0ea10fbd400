package gallery;

import android.content.Context;

/** Loads gallery images for a screen; reports an image that cannot be read. */
public final class GalleryHelper {
    public static int mode;
    public final Context context;

    public GalleryHelper(Context context) {
        this.context = context;
    }
}
