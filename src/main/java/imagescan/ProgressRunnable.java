/*
 * Forwards one progress percentage to the loader's callback on the handler thread; it is posted
 * only when that callback is non-null.
 */
package imagescan;

public final class ProgressRunnable implements Runnable {
    public final ImageLoaderThread loader;
    public final int progress;

    public ProgressRunnable(ImageLoaderThread loader, int progress) {
        this.loader = loader;
        this.progress = progress;
    }

    @Override
    public final void run() {
        loader.callback.onProgress(progress);
    }
}
