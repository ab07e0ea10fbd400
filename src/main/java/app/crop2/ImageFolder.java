/*
 * Named group of ImageItem entries whose list starts empty and is filled by callers.
 */
package app.crop2;

import java.util.ArrayList;

public final class ImageFolder {
    public ArrayList<ImageItem> images;
    public String name;

    public ImageFolder(String name) {
        this.name = name;
        this.images = new ArrayList<>();
    }
}
