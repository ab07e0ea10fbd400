package progress;

import java.util.concurrent.ConcurrentHashMap;

/**
 * Takes the pages of a conversion once each image has been drawn.
 */
public interface CallbackHolder {
    LoadProgressListener getProgressListener();

    void onPagesReady(ConcurrentHashMap pages);
}
