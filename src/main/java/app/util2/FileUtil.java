/*
 * Static file helpers that work on plain paths and content URIs. They delete a single file
 * (falling back to a DocumentFile and rescanning media on success), delete a tree recursively or
 * on a background thread, parse parent, name and extension from path strings, and read a content
 * URI's name, size and MIME type into an ImageItem. Other helpers estimate an output size in MB,
 * keep the crash folder path cached in cacheMap, and launch a PDF picker whose initial location
 * comes from a source path.
 */
package app.util2;

import android.app.Activity;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Environment;
import android.provider.OpenableColumns;
import android.text.TextUtils;

import app.fileindex.FileIndexManager;
import androidx.documentfile.provider.DocumentFile;
import app.crop2.CacheManager;
import app.crop2.ImageItem;

import imagetopdf.pdfmaker.pdfconverter.pdfreader.I2Application;

import java.io.File;
import java.math.BigDecimal;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.HashMap;

public final class FileUtil {
    /**
     * Fixed term added by computeSizeMb on top of the scaled content size.
     */
    public static final int baseSizeMb = 20;
    /**
     * Shared static cache keyed by path fragment. getCrashDir stores its resolved directory under
     * "/crash/".
     */
    public static final HashMap cacheMap = new HashMap();
    private static final DecimalFormat df = new DecimalFormat("####.0");

    private static final String[] demainList = new String[]{".com", ".cn", ".mobi", ".co", ".net", ".so", ".org", ".gov", ".tel", ".tv", ".biz", ".cc", ".hk", ".name", ".info", ".asia", ".me", ".us"};


    /**
     * Returns true for a null or empty path and for a file that is already gone, so callers treat
     * "nothing to delete" as success.
     */
    public static boolean deleteFile(String path) {

        if (TextUtils.isEmpty(path)) {
            return true;
        }

        if (path.startsWith("file://")) {
            path = path.startsWith("file://") ? path.substring(path.indexOf("file://") + 7, path.length()) : path;
        }
        File file = new File(path);
        if (!file.exists()) {
            return true;
        }

        boolean result = file.delete();
        // When a plain delete fails, it retries through the DocumentFile the resolver finds. If there
        // is none, it wraps the file in a RawDocFile.
        if (!result) {
            DocumentFile docFile = TreeUriHelper.findDocument(I2Application.getAppContext(), file, false, false);
            DocumentFile target = docFile == null ? DocumentFile.fromFile(file) : docFile;
            try {
                result = target.delete();
            } catch (Exception e) {
                // result stays false
            }
        }
        if (result) {
            // The media scan runs only after a successful delete, so media indexes can drop the
            // removed path.
            CacheManager.scanFiles(I2Application.getAppContext(), new String[]{file.getAbsolutePath()});
        }
        return result;

    }

    /**
     * 删除文件或整个文件夹
     */
    public static void deleteRecursively(File file) {
        // Children are deleted before their directory because a directory must be empty to be
        // removed. Individual failures are ignored and nothing is reported.
        if (file != null && file.exists()) {
            if (file.exists()) {
                if (file.isFile()) {
                    file.delete();
                } else if (file.isDirectory()) {
                    File files[] = file.listFiles();
                    if (files != null) {
                        for (int i = 0; i < files.length; i++) {
                            deleteRecursively(files[i]);
                        }
                    }
                }
            }
            file.delete();
        }
    }


    /**
     * 在后台线程删除
     */
    public static void deleteInBackground(String folderPath) {
        // Returns at once after starting an unjoined thread, so the caller gets no result and
        // cannot tell when the deletion ends.
        if (folderPath == null) return;
        if ("".equals(folderPath)) return;

        final File file = new File(folderPath);
        if (!file.exists()) return;
        new Thread() {
            @Override
            public void run() {
                deleteRecursively(file);
            }
        }.start();
    }


    /**
     * Cuts at the last dot anywhere in the string. For example, "scan.v2.pdf" gives "scan.v2", and
     * a string with no dot comes back unchanged.
     */
    public static String stripExtension(String s) {
        if (s != null && s.length() > 0) {
            int i = s.lastIndexOf('.');
            if (i > -1 && i < s.length()) {
                s = s.substring(0, i);
            }
        }
        return s;
    }


    /**
     * Returns null for a null URI, an empty cursor, or any failure, including a missing
     * DISPLAY_NAME or SIZE column, which makes getColumnIndexOrThrow throw. Only the first row is
     * read.
     */
    public static ImageItem queryFileInfo(androidx.fragment.app.FragmentActivity context, Uri uri) {
        if (uri == null) {
            return null;
        }
        Cursor cursor = null;
        try {
            cursor = context.getContentResolver().query(uri, null, null, null, null);
            String mimeType = context.getContentResolver().getType(uri);
            if (cursor != null && cursor.moveToFirst()) {
                int nameIndex = cursor.getColumnIndexOrThrow(OpenableColumns.DISPLAY_NAME);
                int sizeIndex = cursor.getColumnIndexOrThrow(OpenableColumns.SIZE);
                long size = cursor.getLong(sizeIndex);
                String fileName = cursor.getString(nameIndex);
                ImageItem item = new ImageItem();
                item.mimeType = mimeType;
                item.size = size;
                item.name = fileName;
                // One timestamp fills the creation time, the change time and the id. Width and
                // height are set to 1 rather than read from the content.
                long currentTime = System.currentTimeMillis();
                item.createTime = currentTime;
                item.changeTime = currentTime;
                item.imageId = currentTime;
                item.isFromFileManager = true;
                item.imgHeight = 1;
                item.imgWidth = 1;
                return item;
            }
        } catch (Exception e) {
            e.printStackTrace();
            LogUtils.logDebug("FileUtil=923==1111======" + e.getMessage());

        } finally {
            if (cursor != null) {
                cursor.close();
            }

        }
        return null;
    }


    /**
     * Sums byte sizes, converts to MB, scales by 0.85, adds baseSizeMb and rounds to two decimals.
     * For example, two 1048576-byte items give 2 × 0.85 + 20 = 21.7.
     */
    public static float computeSizeMb(ArrayList<ImageItem> imageItems) {
        float size = 0;
        for (ImageItem item : imageItems) {
            size += item.size;
        }
        size = size / (1024 * 1024) * 0.85f + baseSizeMb;
        BigDecimal b = new BigDecimal(size);
        size = b.setScale(2, BigDecimal.ROUND_HALF_UP).floatValue();
        return size;
    }


    /**
     * Cuts at the last "/". For example, "/a/b/c.pdf" gives "/a/b", "/file" gives "/" because
     * index 0 is moved to 1, and a path with no slash gives null.
     */
    public static String parentPath(String path) {
        String result = path;
        if (result == null) {
            return null;
        }
        int index = result.lastIndexOf("/");
        if (index < 0) {
            return null;
        }
        if (index == 0) {
            index++;
        }
        result = result.substring(0, index);
        return result;
    }


    public static String fileNameOf(String path) {
        int leftIndex = path.lastIndexOf("/");
        int rightIndex = path.lastIndexOf(".");
        int startIndex = 0;
        // A trailing slash names the directory itself. For example, for "/a/b/" leftIndex moves
        // from 4 to 2 and rightIndex becomes 4, so the result is "b".
        if ((leftIndex == path.length() - 1) && leftIndex != 0) {
            leftIndex = path.substring(0, leftIndex).lastIndexOf("/");
            rightIndex = path.length() - 1;
        }


        // For "/a/b/c.pdf", leftIndex goes from 4 to 5 and rightIndex stays 7, giving "c". With no
        // slash the name starts at 0, and with no dot it runs to the end.
        leftIndex = leftIndex == -1 ? 0 : (leftIndex + 1);
        rightIndex = rightIndex == -1 ? path.length() : rightIndex;


        // a dot before the last separator means no extension; the name then runs to the end
        if (rightIndex < leftIndex) {
            rightIndex = path.length();
            startIndex = leftIndex;
        } else {
            startIndex = leftIndex;
        }
        String fileStr = path.subSequence(startIndex, rightIndex).toString();
        return fileStr;

    }


    /**
     * The first call creates <cacheDir>/crash if needed and caches its absolute path. Later calls
     * return the cached string without checking that the folder still exists.
     */
    public static String getCrashDir() {
        String crashDir = (String) cacheMap.get("/crash/");
        if (TextUtils.isEmpty(crashDir)) {
            File crashFileDir = new File(I2Application.getAppContext().getCacheDir().getAbsolutePath() + "/crash/");
            if (!crashFileDir.exists()) {
                crashFileDir.mkdirs();
                if (!crashFileDir.isDirectory()) {
                    crashFileDir.mkdirs();
                }
            }
            crashDir = crashFileDir.getAbsolutePath();
            cacheMap.put("/crash/", crashDir);

        }
        return crashDir;
    }


    /**
     * Starts an ACTION_GET_CONTENT picker for PDFs. The picker receives a documents-provider URI,
     * built from the source path's directory, as its initial location hint. The result arrives in
     * onActivityResult with request code 19900, and any exception is only printed.
     */
    public static void openDocumentPicker(Activity context, String sourcePathDir) {
        try {
            String treePath = "/storage/sdcard0";
            if (sourcePathDir.startsWith("/storage/emulated/0")) {
                treePath = "/storage/emulated/0";
            } else if (sourcePathDir.contains("/storage/sdcard0")) {
                treePath = "/storage/sdcard0";
            } else {
                treePath = "";
            }

            String uriPath = "";
            if (!TextUtils.isEmpty(treePath)) {
                int length = treePath.length();
                // This takes the directory part after the storage root. For example,
                // "/storage/emulated/0/Documents/x.pdf" gives "/Documents", which Uri.encode turns
                // into "%2FDocuments". A path with no slash past the root makes substring throw,
                // so no picker opens.
                String relativePath = sourcePathDir.substring(length, sourcePathDir.lastIndexOf("/"));
                uriPath = Uri.encode(relativePath);

            } else {
                // For paths under neither root, the picker starts in the Documents "Image to PDF"
                // folder instead.
                uriPath = (Environment.DIRECTORY_DOCUMENTS + "%2fImage to PDF");
            }
            Uri treeUri = Uri.parse("content://com.android.externalstorage.documents/document/primary:" + uriPath);
            Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
            intent.setType("application/pdf");
            intent.putExtra("android.provider.extra.INITIAL_URI", treeUri);
            context.startActivityForResult(intent, 19900);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


}
