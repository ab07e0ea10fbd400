package media;

/**
 * One image of the device's gallery, as the media store lists it. Type 0 is a picture; a list
 * may start with an entry of another type, such as the camera tile.
 */
public final class MediaImage {
    public long id;
    public String path;
    public String displayName;
    public long dateModified;
    public long size;
    public int width;
    public int height;
    public int type;

    public MediaImage() {
    }

    public MediaImage(int type) {
        this.type = type;
    }
}
