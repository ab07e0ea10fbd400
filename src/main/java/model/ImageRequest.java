package model;

/**
 * One image of a conversion: where it is read from and what the page is made of.
 */
public final class ImageRequest {
    public String name;
    public String path;
    /** The folder a converted copy of the image goes to. */
    public String dir;
    /** The ending of the compressed copy's file name. */
    public String suffix = ".jpg";
    public String sessionId;
}
