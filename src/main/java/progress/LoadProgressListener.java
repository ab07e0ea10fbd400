package progress;

import java.io.File;

/**
 * Hears how a conversion of images into a PDF goes.
 */
public interface LoadProgressListener {
    void onStart();

    void onProgress(int total, int done);

    /** The written file, or null when there was no page to write. */
    void onSuccess(File file);

    void onError(Throwable th);
}
