package camerautil;

import java.util.Comparator;

import size.CameraSize;

/** Picture sizes from the fewest pixels up, so the smallest size good enough comes first. */
public final class CameraSizeComparator implements Comparator<CameraSize> {
    @Override
    public int compare(CameraSize a, CameraSize b) {
        return Long.compare((long) a.width * a.height, (long) b.width * b.height);
    }
}
