/*
 * Receives the results of an image scan and publishes them on the default EventBus as sticky
 * events. Because they are sticky, subscribers that register later still get the latest folder map
 * and progress value. Once the images arrive, the owning forwarder's loader is cleared.
 */
package app.callbacks2;

import events.PreloadEvent;
import media.MediaImage;
import app.util2.AppUtils2;
import app.util.AppHelper;

import java.util.List;
import java.util.TreeMap;

import imagescan.ImageLoadCallbackForwarder;
import imagescan.ImageLoaderThread.ImageLoadCallback;

public final class ListCallback implements ImageLoadCallback {

    public final ImageLoadCallbackForwarder owner;

    public ListCallback(ImageLoadCallbackForwarder forwarder) {
        this.owner = forwarder;
    }

    @Override
    public final void onImagesLoaded(TreeMap<String, List<MediaImage>> imageMap) {
        // Logs the number of folder keys in the map, not the number of images.
        AppUtils2.log2(AppHelper.decodeString("", ""), AppHelper.decodeString("", "") + imageMap.size());
        PreloadEvent eventMsg = new PreloadEvent();
        eventMsg.folders = imageMap;
        // A sticky post keeps the most recent PreloadEvent, so a screen that subscribes later
        // still receives the folders.
        org.greenrobot.eventbus.EventBus.getDefault().postSticky(eventMsg);
        owner.getClass();
        // Drops the forwarder's reference to its loader after delivery, so the finished loader is
        // not kept.
        owner.loader = null;
    }

    @Override
    public final void onProgress(int progress) {
        // The int is boxed to an Integer, and EventBus keeps only the newest sticky Integer, so
        // late subscribers see the latest progress only.
        org.greenrobot.eventbus.EventBus.getDefault().postSticky(progress);
    }

    @Override
    public final void onLoadStarted() {
    }
}
