package model;

import java.util.ArrayList;

/**
 * What a conversion of images into one PDF is asked to make.
 */
public final class ConvertRequest {
    public ArrayList<ImageRequest> images = new ArrayList<>();
    public int quality;
    public int mode;
    /** The image quality the pages are written at; 100 keeps the images as they are. */
    public int type;
    public boolean autoSave;
    public String password;
    public String fileName;
    public String outputDir;
    /** The page size code (0 A3, 1 A4, 2 A5 ... 8); -1 gives each page its image's proportions. */
    public int pageSize = 1;
    /** Leave a border around each image. */
    public boolean fitToPage;
    /** 1 portrait, 2 landscape, else as each image lies. */
    public int layoutType;
}
