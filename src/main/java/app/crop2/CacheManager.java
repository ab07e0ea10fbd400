/*
 * Provides the app's working directories in internal files storage and in the public Documents
 * folder, creating all four when the singleton is first built. The path getters rebuild their
 * strings on each call and end with a separator. buildCachePath and scanFiles are static helpers,
 * and the saved flag is shared with SaveFileTask.
 */
package app.crop2;

import android.content.Context;
import android.media.MediaScannerConnection;
import android.os.Environment;

import imagetopdf.pdfmaker.pdfconverter.pdfreader.I2Application;

import java.io.File;

public final class CacheManager {
    public static CacheManager instance;

    public static final String documentsDirName = Environment.DIRECTORY_DOCUMENTS;

    /**
     * Set to true by SaveFileTask after a finished copy; the shown code never sets it back, so its
     * value also reflects every earlier task.
     */
    public boolean saved = false;

    public CacheManager() {

        File dir;

        dir = new File(getImageToPdfDir());
        if (!dir.exists()) {
            dir.mkdirs();
        }

        dir = new File(getPublicImageDir());
        if (!dir.exists()) {
            dir.mkdirs();
        }

        dir = new File(getImageCacheDir());
        if (!dir.exists()) {
            dir.mkdirs();
        }

        dir = new File(getShareImageDir());
        if (!dir.exists()) {
            dir.mkdirs();
        }
    }

    /**
     * Creates the subfolder if needed. File drops the trailing separator from getImageCacheDir, so
     * subDir crop with a.jpg gives filesDir/PDFImageCache/crop/a.jpg with single separators.
     */
    public static String buildCachePath(String subDir, String fileName) {
        File cacheDir = new File(getImageCacheDir(), subDir);
        if (!cacheDir.exists()) {
            cacheDir.mkdirs();
        }

        StringBuilder sb = new StringBuilder();
        sb.append(cacheDir.getPath());
        sb.append(File.separator);
        sb.append(fileName);
        return sb.toString();
    }

    /**
     * Lazily creates the one shared instance; synchronization keeps two threads from both running
     * the directory-creating constructor.
     */
    public static synchronized CacheManager getInstance() {
        if (instance == null) {
            instance = new CacheManager();
        }
        return instance;
    }

    public static String getImageToPdfDir() {
        StringBuilder sb = new StringBuilder();
        sb.append(I2Application.getAppContext().getFilesDir());
        sb.append(File.separator);
        sb.append("Image to PDF");
        sb.append(File.separator);
        return sb.toString();
    }

    public static String getPublicImageDir() {
        StringBuilder sb = new StringBuilder();
        sb.append(Environment.getExternalStoragePublicDirectory(documentsDirName).toString());
        sb.append(File.separator);
        sb.append("Image to PDF");
        sb.append(File.separator);
        return sb.toString();
    }

    public static String getImageCacheDir() {
        StringBuilder sb = new StringBuilder();
        sb.append(I2Application.getAppContext().getFilesDir());
        sb.append(File.separator);
        sb.append("PDFImageCache");
        sb.append(File.separator);
        return sb.toString();
    }

    public static String getShareImageDir() {
        StringBuilder sb = new StringBuilder();
        sb.append(I2Application.getAppContext().getFilesDir());
        sb.append(File.separator);
        sb.append("ShareImage");
        sb.append(File.separator);
        return sb.toString();
    }

    /**
     * Skips the scanner when called with no paths; no completion callback is registered.
     */
    public static void scanFiles(Context context, String... paths) {
        if (paths.length > 0) {
            MediaScannerConnection.scanFile(context, paths, null, null);
        }
    }
}
