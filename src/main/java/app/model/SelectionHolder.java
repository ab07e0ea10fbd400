/*
 * Holds six static lists of image items and folder records that are shared across the whole
 * process. The fields are final, so each list object is never replaced; only its contents change.
 */
package app.model;

import app.crop2.ImageItem;
import model.ConversionRecord;

import java.util.ArrayList;

public final class SelectionHolder {
    public static final ArrayList<ImageItem> allFiles = new ArrayList();
    public static final ArrayList<ImageItem> selectedFiles = new ArrayList();
    public static final ArrayList<ConversionRecord> selectedFolders = new ArrayList();
    public static final ArrayList<ImageItem> filteredFiles = new ArrayList();
    public static final ArrayList<ImageItem> sortedFiles = new ArrayList();
    public static final ArrayList<ConversionRecord> folderList = new ArrayList();

    /**
     * Empties only allFiles, selectedFiles and selectedFolders; filteredFiles, sortedFiles and
     * folderList keep their contents.
     */
    public static void clearAll() {
        allFiles.clear();
        selectedFiles.clear();
        selectedFolders.clear();
    }

    /**
     * Copies the elements into the existing list, so references held elsewhere stay valid. Passing
     * selectedFolders itself leaves it empty, because clear runs first, and a null list makes
     * addAll throw NullPointerException.
     */
    public static void setSelectedFolders(ArrayList<ConversionRecord> list) {
        selectedFolders.clear();
        selectedFolders.addAll(list);
    }
}
