/*
 * Resolves content and document uris to file system paths, and copies the content into app-private
 * storage when no path can be found. getPathFromUri branches on the document provider authority or
 * the uri scheme. For external storage it builds the path from the document id, and for downloads
 * and media it reads the data column through queryFilePath. Download ids that yield no path, and
 * cloud documents, go to copyUriToCache, which may in turn call getPathFromUri to name the copy
 * when the resolver reports no MIME type. Failures are printed and come back as a null return
 * rather than an exception.
 */
package app.util2;

import android.annotation.SuppressLint;
import android.content.ContentUris;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.os.Environment;
import android.provider.DocumentsContract;
import android.provider.MediaStore;
import android.provider.OpenableColumns;
import android.text.TextUtils;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

public final class FileUtils {

    /**
     * Returns the DATA column of the first row, or null when the cursor is null or empty or the
     * query throws. Any exception is printed and swallowed, including the one
     * getColumnIndexOrThrow raises when the provider lacks the column, and the finally block
     * closes the cursor on every path.
     */
    public static String queryFilePath(Context context, Uri uri, String selection, String[] selectionArgs) {
        Cursor cursor = null;
        final String column = MediaStore.Files.FileColumns.DATA;
        final String[] projection = {column};
        try {
            cursor = context.getContentResolver().query(uri, projection, selection, selectionArgs, null);
            if (cursor != null && cursor.moveToFirst()) {
                final int column_index = cursor.getColumnIndexOrThrow(column);
                return cursor.getString(column_index);
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        } finally {
            if (cursor != null) cursor.close();
        }
        return null;
    }

    // Copies the uri's content into the "documents" folder of the app's files dir and returns the copy's path
    public static String copyUriToCache(Context context, Uri uri) {
        String path = null;
        InputStream inputStream = null;
        BufferedOutputStream outputStream = null;

        String fileName = null;
        // The MIME type decides how the name is found. With no type, the name comes from a
        // resolved path or from the last segment of the uri string. With a type, it comes from the
        // provider's DISPLAY_NAME column.
        String mimeType = context.getContentResolver().getType(uri);
        if (mimeType == null) {
            String path2 = getPathFromUri(context, uri);
            if (path2 != null) {
                File file = new File(path2);
                fileName = file.getName();
            } else {
                fileName = uri.toString();
                if (fileName != null) {
                    fileName = fileName.substring(fileName.lastIndexOf('/') + 1);
                }
            }
        } else {
            Cursor returnCursor = context.getContentResolver().query(uri, null, null, null, null);
            if (returnCursor != null) {
                int nameIndex = returnCursor.getColumnIndex(OpenableColumns.DISPLAY_NAME);
                // nameIndex is -1 when the provider has no DISPLAY_NAME column; then, or for an
                // empty cursor, fileName stays null and no copy is made.
                if (nameIndex >= 0 && returnCursor.moveToFirst())
                    fileName = returnCursor.getString(nameIndex);
                if (fileName != null) {
                    // Keeps only the last path segment, so a display name such as "a/b.pdf" is
                    // written as "b.pdf" directly in the documents folder.
                    fileName = new File(fileName).getName();
                }
                returnCursor.close();
            }
        }

        File cacheDir = new File(context.getFilesDir(), "documents");
        if (!cacheDir.exists()) cacheDir.mkdirs(); //判断文件夹是否存在，不存在则新建文件夹
        File dirFile = null;
        // A null name leaves dirFile null, so path stays null and the uri is never opened.
        if (fileName != null) {
            dirFile = new File(cacheDir, fileName);
            if (dirFile.exists()) {
                // Pick the first free "name(n).ext"
                int dotIndex = fileName.lastIndexOf('.');
                // dotIndex > 0 keeps a leading-dot name such as ".nomedia" whole as the prefix,
                // while "scan.pdf" splits into "scan" and ".pdf".
                String filePrefix = dotIndex > 0 ? fileName.substring(0, dotIndex) : fileName;
                String fileExtension = dotIndex > 0 ? fileName.substring(dotIndex) : "";
                int count = 0;

                // Example: if "scan.pdf" and "scan(1).pdf" both exist, the loop stops at
                // "scan(2).pdf". That file is not created here but by the FileOutputStream below.
                while (dirFile.exists()) {
                    count++;
                    String newFileName = filePrefix + "(" + count + ")" + fileExtension;
                    dirFile = new File(cacheDir, newFileName);
                }
            } else {
                boolean result;
                try {
                    // createNewFile returns false if the file already exists by now. Either false
                    // or an IOException drops the target, so the method returns null.
                    result = dirFile.createNewFile(); // To create the file
                } catch (IOException e) {
                    result = false;
                }
                if (!result) dirFile = null;
            }
        }
        path = dirFile != null ? dirFile.getAbsolutePath() : null;

        if (path != null) {
            long startTime = System.currentTimeMillis();
            try {
                long openInputStreamStartTime = System.currentTimeMillis();
                inputStream = context.getContentResolver().openInputStream(uri);
                // append=false truncates whatever the target already holds.
                outputStream = new BufferedOutputStream(new FileOutputStream(path, false));

                byte[] buf = new byte[1024];
                int len;
                LogUtils.logDebug("openInputStreamTime:" + (System.currentTimeMillis() - openInputStreamStartTime));
                long writeStreamStartTime = System.currentTimeMillis();
                // The available() count is only logged; the copy loop does not depend on it.
                LogUtils.logDebug("available:" + inputStream.available());
                // Copies in 1024-byte chunks, ending on the first read that returns 0 or -1.
                while ((len = inputStream.read(buf)) > 0) {
                    outputStream.write(buf, 0, len);
                }
                LogUtils.logDebug("writeStreamTime:" + (System.currentTimeMillis() - writeStreamStartTime));
            } catch (Exception e) {
                e.printStackTrace();
                // On any failure the partial copy is deleted and null is returned. dirFile is
                // non-null here because path was only set from it.
                dirFile.delete();
                path = null;
            } finally {
                try {
                    // Closing the BufferedOutputStream flushes its last buffered bytes into the
                    // file.
                    if (inputStream != null) inputStream.close();
                    if (outputStream != null) outputStream.close();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            LogUtils.logDebug("saveFileFromUriTime:" + (System.currentTimeMillis() - startTime));
        }
        return path;
    }


    /**
     * Returns null for a null context or uri, and for any uri that matches none of the branches
     * below.
     */
    @SuppressLint("NewApi")
    public static String getPathFromUri(Context context, Uri uri) {
        String path = null;
        if (context == null || uri == null)
            return path;
        if (DocumentsContract.isDocumentUri(context, uri)) {
            if ("com.android.externalstorage.documents".equals(uri.getAuthority())) {
                // Document ids hold the volume before the colon and the relative path after it.
                // Example: "primary:Download/a.pdf" gives the external storage directory +
                // "/Download/a.pdf". Other volumes are resolved against the removable storage root
                // from AppUtils.StorageHelper.
                final String[] splits = DocumentsContract.getDocumentId(uri).split(":", -1);
                final String type = splits[0];
                if ("primary".equalsIgnoreCase(type)) {
                    path = Environment.getExternalStorageDirectory() + "/" + splits[1];
                } else {
                    path = AppUtils.StorageHelper.getRemovableStoragePath(context) + "/" + splits[1];
                }
            } else if ("com.android.providers.downloads.documents".equals(uri.getAuthority())) {
                final String id = DocumentsContract.getDocumentId(uri);
                if (!TextUtils.isEmpty(id)) {
                    // A "raw:" id already carries the path, e.g.
                    // "raw:/storage/emulated/0/Download/a.pdf" gives
                    // "/storage/emulated/0/Download/a.pdf".
                    if (id.startsWith("raw:")) {
                        path = id.replaceFirst("raw:", "");
                    } else {
                        try {
                            // Numeric ids are appended to the public downloads uri and their path
                            // is queried. A non-numeric id makes Long.valueOf throw, which is
                            // caught here and leaves path null.
                            Uri contentUri = ContentUris.withAppendedId(Uri.parse("content://downloads/public_downloads"), Long.valueOf(id));
                            path = queryFilePath(context, contentUri, null, null);
                            // An empty result is turned into null so that the copy fallback below
                            // runs.
                            if (TextUtils.isEmpty(path)) {
                                path = null;
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }

                // Fall back to a local copy when no file path is known
                if (path == null)
                    path = FileUtils.copyUriToCache(context, uri);
            } else if ("com.android.providers.media.documents".equals(uri.getAuthority())) {
                // Media document ids pair a type with a row id, e.g. "image:42" queries the
                // external images collection for _ID 42. The video and audio prefixes pick their
                // own collections.
                final String[] split = DocumentsContract.getDocumentId(uri).split(":");
                final String type = split[0];
                Uri contentUri = null;
                if ("image".equals(type)) {
                    contentUri = MediaStore.Images.Media.EXTERNAL_CONTENT_URI;
                } else if ("video".equals(type)) {
                    contentUri = MediaStore.Video.Media.EXTERNAL_CONTENT_URI;
                } else if ("audio".equals(type)) {
                    contentUri = MediaStore.Audio.Media.EXTERNAL_CONTENT_URI;
                }
                final String selection = MediaStore.Files.FileColumns._ID + "=?";
                final String[] selectionArgs = {split[1]};
                try {
                    // A null query result leaves path null.
                    path = queryFilePath(context, contentUri, selection, selectionArgs);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            } else if (FileUtils.isCloudDocumentUri(uri)) {
                // Cloud documents have no local file, so their content is copied into the
                // documents folder.
                path = FileUtils.copyUriToCache(context, uri);
            }
        } else if ("content".equalsIgnoreCase(uri.getScheme())) {
            try {
                // Same as above: a null result leaves path null.
                path = queryFilePath(context, uri, null, null);
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else if ("file".equalsIgnoreCase(uri.getScheme())) {
            try {
                path = uri.getPath() + "";
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return path;
    }

    /**
     * True only for the two cloud storage authorities listed. getPathFromUri uses it to send those
     * uris to copyUriToCache.
     */
    public static boolean isCloudDocumentUri(Uri uri) {
        return "com.google.android.apps.docs.storage".equals(uri.getAuthority()) || "com.google.android.apps.docs.storage.legacy".equals(uri.getAuthority());
    }
}
