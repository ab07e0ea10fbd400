/*
 * Holds the image lists for one scan. images receives each accepted row as it is read, and
 * allImages is replaced by that same list once a scan finishes without interruption.
 */
package imagescan;

import android.os.Environment;

import java.util.ArrayList;

import media.MediaImage;

public final class ImageBucketHolder {
    public static final String cameraDirectory = Environment.getExternalStorageDirectory() + "/DCIM/Camera";
    public final ArrayList<MediaImage> images = new ArrayList<>();
    public ArrayList<MediaImage> allImages = new ArrayList<>();
}
