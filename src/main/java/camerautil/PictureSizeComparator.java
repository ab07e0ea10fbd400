package camerautil;

import android.hardware.Camera;

import java.util.Comparator;

/** The camera's picture sizes from the most pixels down, so the largest comes first. */
public final class PictureSizeComparator implements Comparator<Camera.Size> {
    @Override
    public int compare(Camera.Size a, Camera.Size b) {
        return Long.compare((long) b.width * b.height, (long) a.width * a.height);
    }
}
