/*
 * Relays ImageLoaderThread callbacks to the listener stored in the static listener field and drops
 * each event while none is set. Because the field is static, one listener serves every forwarder,
 * and constructing a new forwarder clears it.
 */
package imagescan;

import java.util.List;
import java.util.Objects;
import java.util.TreeMap;

import imagescan.ImageLoaderThread.ImageLoadCallback;
import media.MediaImage;

public final class ImageLoadCallbackForwarder implements ImageLoaderThread.ImageLoadCallback {
    public static ImageLoadCallbackForwarder instance;
    public static ImageLoadCallback listener = null;
    public ImageLoaderThread loader;

    public ImageLoadCallbackForwarder() {
        listener = null;
    }

    @Override
    public void onImagesLoaded(TreeMap<String, List<MediaImage>> imagesMap) {
        Objects.toString(imagesMap == null ? "null" : imagesMap.size());
        // The finished loader reference is dropped first. A null map, which the loader delivers
        // after an interrupt, is not passed on.
        loader = null;
        ImageLoadCallback callback = listener;
        if (callback != null && imagesMap != null) {
            callback.onImagesLoaded(imagesMap);
        }
    }

    @Override
    public void onProgress(int progress) {
        ImageLoadCallback callback = listener;
        if (callback != null) {
            callback.onProgress(progress);
        }
    }

    @Override
    public void onLoadStarted() {
        ImageLoadCallback callback = listener;
        if (callback != null) {
            callback.onLoadStarted();
        }
    }
}
