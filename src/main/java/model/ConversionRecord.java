/*
 * Serializable record of one converted file: its type, name, paths, timestamps, selection and
 * favourite flags, points, rotation and page count.
 */
package model;

import java.io.Serializable;
import java.util.List;

public final class ConversionRecord implements Serializable {
    public int type;
    public String name;
    public String filePath;
    public long modifiedTime;
    public long createdTime;
    public String thumbnailPath;
    public boolean selected;
    public boolean favorite;
    /** Its edges have been looked for. */
    public boolean processed;

    public List<Float> pointsList;
    public int rotation;
    public int pageCount;

    /**
     * Every record starts unselected, not favourite, unrotated, with no points and zero pages.
     * Only the type, name, paths and times come from the caller.
     */
    public ConversionRecord(int type, String name, String filePath, long createdTime, long modifiedTime, String thumbnailPath) {
        this.type = type;
        this.name = name;
        this.filePath = filePath;
        this.rotation = 0;
        this.pointsList = null;
        this.createdTime = createdTime;
        this.modifiedTime = modifiedTime;
        this.thumbnailPath = thumbnailPath;
        this.selected = false;
        this.favorite = false;
        this.pageCount = 0;
    }

    /**
     * Leaves every field at its Java default: null references, zero numbers and false flags.
     */
    public ConversionRecord() {
    }
}
