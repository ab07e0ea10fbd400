package app.callbacks2;

import app.events.ImagesLoadedEvent;
import app.crop2.ImageItem;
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
    public final void onImagesLoaded(TreeMap<String, List<ImageItem>> imageMap) {
        AppUtils2.log2(AppHelper.decodeString("", ""), AppHelper.decodeString("", "") + imageMap.size());
        ImagesLoadedEvent eventMsg = new ImagesLoadedEvent();
        eventMsg.images = imageMap;
        org.greenrobot.eventbus.EventBus.getDefault().postSticky(eventMsg);
        owner.getClass();
        ImageLoadCallbackForwarder.loaderThread = null;
    }

    @Override
    public final void onProgress(int progress) {
        org.greenrobot.eventbus.EventBus.getDefault().postSticky(progress);
    }

    @Override
    public final void onLoadFailed() {
    }
}
