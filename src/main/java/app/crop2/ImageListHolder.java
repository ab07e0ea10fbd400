/*
 * Holds the image lists and the current PDF record in static fields, so every instance and caller
 * sees the same data. Setters replace a list's contents in place rather than swapping the list,
 * and getters hand out the live list.
 */
package app.crop2;

import android.content.Context;

import app.history2.PdfHistoryData;

import java.lang.ref.WeakReference;
import java.util.ArrayList;

public final class ImageListHolder {
    public static final ArrayList<ImageItem> cachedFiles;
    public static PdfHistoryData firstListener;
    public static ImageListHolder instance;
    public static final ArrayList<ImageItem> pendingFiles;
    public static final ArrayList<ImageItem> recentFiles;
    public static PdfHistoryData secondListener;
    public static final ArrayList<ImageItem> selectedFiles;
    public float thumbnailScale = 50.0f;
    /** The room, in MB, that taking in the last PDF handed in by another app needs. */
    public float estimatedSizeMb;

    static {
        ArrayList arrayList = new ArrayList();
        pendingFiles = arrayList;
        selectedFiles = new ArrayList<>();
        recentFiles = new ArrayList<>();
        cachedFiles = new ArrayList<>();
        firstListener = null;
        secondListener = null;
    }

    public ImageListHolder(Context context) {
        new WeakReference(context);
    }

    /**
     * Clears before copying, so passing pendingFiles itself leaves it empty; the same holds for
     * setSelectedFiles and setRecentFiles with their own lists.
     */
    public static void replaceFiles(ArrayList list) {
        pendingFiles.clear();
        pendingFiles.addAll(list);
    }

    /**
     * Returns the shared list itself, so changes made by the caller are seen by every other user.
     */
    public final ArrayList<ImageItem> getSelectedFiles() {
        return selectedFiles;
    }

    public final ArrayList<ImageItem> getRecentFiles() {
        return recentFiles;
    }

    public final void setSelectedFiles(ArrayList<ImageItem> list) {
        selectedFiles.clear();
        selectedFiles.addAll(list);
    }

    public final void setRecentFiles(ArrayList<ImageItem> list) {
        recentFiles.clear();
        recentFiles.addAll(list);
    }

    /** Forgets the pictures that were to be added to a PDF. */
    public final void resetAppendImageList() {
        cachedFiles.clear();
    }

    /** The PDF being made or edited. */
    public final void setHistoryDetailData(PdfHistoryData data) {
        // Stored in a static field, so it stays set for every instance until replaced.
        firstListener = data;
    }

    public final PdfHistoryData getFirstListener() {
        return firstListener;
    }

    /**
     * The context is used only on the first call; later calls return the existing instance and
     * ignore it.
     */
    public static synchronized ImageListHolder getInstance(Context context) {
        ImageListHolder manager;
        synchronized (ImageListHolder.class) {
            ImageListHolder manager2 = instance;
            if (manager2 == null) {
                manager = new ImageListHolder(context);
                instance = manager;
            } else {
                manager = manager2;
            }
        }
        return manager;
    }
}
