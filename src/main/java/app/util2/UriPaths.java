/*
 * Resolves a uri to a local path and returns it only when its target can be confirmed. getRealPath
 * first normalises the uri with stripPhotosSuffix and returns file uris through uriToPath.
 * Document uris are resolved by provider authority, and other uris by querying the DATA column,
 * with queryDataColumn serving the downloads and media cases. The candidate string is then
 * checked. Content uris are queried again for a DATA path that must exist, android.resource
 * strings pass as they are, and anything else must name an existing file. Each failure becomes
 * null or is printed and swallowed.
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
import android.text.TextUtils;

import imagetopdf.pdfmaker.pdfconverter.pdfreader.I2Application;

import java.io.File;

public final class UriPaths {

    // Pulls the media or file uri embedded in a Google Photos provider uri and cuts a trailing
    // suffix such as "/ORIGINAL" or "/REQUIRE_ORIGINAL" from it.
    public static String stripPhotosSuffix(String uriStr) {
        // Strings from any other authority come back unchanged.
        if (uriStr.startsWith("content://com.google.android.apps.photos.contentprovider")) {
            String decoded = Uri.decode(uriStr);
            int start = decoded.lastIndexOf("content://media");
            if (start < 0 || start > decoded.length()) {
                start = decoded.lastIndexOf("file:///");
            }
            if (start >= 0 && start < decoded.length()) {
                String newUrl = decoded.substring(start);
                String[] suffixes = {"/ACTUAL", "/LARGE", "/NO_TRANSFORM", "/ORIGINAL", "/REQUIRE_ORIGINAL"};
                int cutIndex = -1;
                // Tries the suffixes in order and stops at the first one found past index 0.
                // Because lastIndexOf is used, that suffix's last occurrence and everything after
                // it are cut.
                for (int i = 0; i < suffixes.length && (cutIndex <= 0 || cutIndex >= newUrl.length()); i++) {
                    cutIndex = newUrl.lastIndexOf(suffixes[i]);
                }
                // With no suffix present, the loop leaves cutIndex at -1 and the original,
                // still-encoded string is returned instead of newUrl.
                if (cutIndex != -1) {
                    return newUrl.substring(0, cutIndex);
                }
            }
        }
        return uriStr;
    }

    public static String uriToPath(Uri uri) {
        if (uri == null) return "";
        if (uri.toString().startsWith("/") || uri.toString().startsWith("content://")) {
            return uri.toString();
        }
        return Uri.decode(uri.getEncodedPath());
    }

    /**
     * Returns the DATA column of the first row, or null. getColumnIndex can return -1, and an
     * empty cursor or a missing column makes getString throw; that is caught and leaves result
     * null. The cursor is closed after the catch, so it is closed on both paths.
     */
    @SuppressLint("Range")
    public static String queryDataColumn(Context context, Uri uri, String selection, String[] selectionArgs) {
        Cursor cursor = null;
        String result = null;
        try {
            cursor = context.getContentResolver().query(uri,
                    new String[]{MediaStore.Images.ImageColumns.DATA},
                    selection, selectionArgs, null);
            if (cursor != null) {
                cursor.moveToFirst();
                result = cursor.getString(cursor.getColumnIndex(MediaStore.Images.ImageColumns.DATA));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (cursor != null) {
            try {
                cursor.close();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return result;
    }

    public static String getRealPath(Context context, Uri contentUri) {
        String str;
        Uri uri = Uri.parse(stripPhotosSuffix(contentUri.toString()));
        if ((uri.toString() == null || uri.toString().isEmpty() || uri.toString().startsWith("content://")) ? false : uri.toString().startsWith("file://")) {
            return uriToPath(uri);
        } else if (uri.toString().startsWith("content://com.google.android.apps.photos.contentprovider")
                && Uri.decode(uri.toString()).lastIndexOf("/content://media") < 0) {
            // Photos uri that carries no local media uri
            return null;
        } else {
            if (DocumentsContract.isDocumentUri(context, uri)) {
                if ("com.android.externalstorage.documents".equals(uri.getAuthority())) {
                    // Same id format as in FileUtils: "primary:DCIM/a.jpg" gives the external
                    // storage directory + "/DCIM/a.jpg".
                    final String[] split = DocumentsContract.getDocumentId(uri).split(":", -1);
                    final String type = split[0];
                    if ("primary".equalsIgnoreCase(type)) {
                        str = Environment.getExternalStorageDirectory() + "/" + split[1];
                    } else {
                        str = null;
                        // Look for the relative path on every mounted volume
                        final File file = new File("/storage");
                        final File[] files = file.listFiles();
                        if (files != null) {
                            for (File f : files) {
                                final File fp = new File(f.getAbsolutePath(), split[1]);
                                if (fp.exists()) {
                                    str = f.getAbsolutePath() + "/" + split[1];
                                    break;
                                }
                            }
                        }
                    }
                } else if ("com.android.providers.downloads.documents".equals(uri.getAuthority())) {
                    final String id = DocumentsContract.getDocumentId(uri);
                    // The download id must be numeric; any other id gives a null path.
                    try {
                        // "raw:" ids are not special-cased here, so they end in the
                        // NumberFormatException branch. queryDataColumn swallows any other
                        // failure.
                        str = queryDataColumn(context, ContentUris.withAppendedId(Uri.parse("content://downloads/public_downloads"), Long.valueOf(id)), null, null);
                    } catch (NumberFormatException e) {
                        str = null;
                    }
                } else if ("com.android.providers.media.documents".equals(uri.getAuthority())) {
                    // The part after the colon, e.g. "42" from "image:42", is matched against _ID
                    // in the external images collection.
                    final String id = DocumentsContract.getDocumentId(uri).split(":")[1];
                    str = queryDataColumn(context, MediaStore.Images.Media.EXTERNAL_CONTENT_URI, MediaStore.Images.Media._ID + "=?", new String[]{id});
                } else {
                    try {
                        // For other document providers, the raw document id becomes the candidate.
                        // It survives the check below only as a content or android.resource string
                        // or as the path of an existing file.
                        str = DocumentsContract.getDocumentId(uri);
                    } catch (Exception e) {
                        e.printStackTrace();
                        str = null;
                    }
                }
            } else {
                try {
                    // Non-document uris are resolved through their DATA column. The index is
                    // range-checked, so a cursor with no rows or no DATA column gives null. Any
                    // exception also gives null.
                    final Cursor cursor = context.getContentResolver().query(uri, new String[]{MediaStore.Images.ImageColumns.DATA}, null, null, null);
                    if (null != cursor) {
                        int index = -1;
                        if (cursor.moveToFirst()) {
                            index = cursor.getColumnIndex(MediaStore.Images.ImageColumns.DATA);
                            if (index < 0 || index >= cursor.getColumnCount()) {
                                index = -1;
                            }
                        }
                        if (index != -1) {
                            str = cursor.getString(index);
                        } else {
                            str = null;
                        }
                        cursor.close();
                    } else {
                        str = null;
                    }
                } catch (Exception e) {
                    str = null;
                }
            }
            boolean isFile;
            if (!TextUtils.isEmpty(str)) {
                // Content strings are queried again for their DATA path, and that path must exist
                // on disk.
                if (str != null ? str.startsWith("content://") : false) {
                    // The content uri itself is returned when the file it points to exists
                    File file;
                    String path;
                    // This second query goes through the application context from I2Application,
                    // not through the context argument.
                    Context context1 = I2Application.getAppContext().getApplicationContext();
                    Uri imgUri = Uri.parse(str);
                    if (imgUri != null) {
                        if (imgUri.getScheme().equals("file")) {
                            path = imgUri.getPath();
                        } else {
                            Cursor cursor = null;
                            try {
                                String[] filePathColumn = {MediaStore.MediaColumns.DATA,
                                        MediaStore.MediaColumns._ID, MediaStore.MediaColumns.TITLE, MediaStore.MediaColumns.DISPLAY_NAME};

                                cursor = context1.getContentResolver().query(imgUri, filePathColumn, null, null, null);
                                // A null cursor, a missing DATA column or an empty result ends in
                                // the catch, which sets path to null and closes any open cursor.
                                int columnIndex = cursor.getColumnIndexOrThrow(filePathColumn[0]);
                                cursor.moveToFirst();
                                path = cursor.getString(columnIndex);
                                cursor.close();
                            } catch (Exception e) {
                                e.printStackTrace();
                                path = null;
                                if (cursor != null) {
                                    cursor.close();
                                }
                            }
                        }
                    } else {
                        path = null;
                    }
                    // When the queried path exists, the content string itself is returned, not the
                    // path.
                    if (path != null) {
                        file = new File(path);
                        isFile = file.exists();
                    } else {
                        isFile = false;
                    }
                } else {
                    // android.resource strings are accepted without any check on disk.
                    isFile = str != null ? str.startsWith("android.resource") : false;
                    if (!isFile) {
                        boolean startsWith;
                        if (str != null) {
                            startsWith = str.startsWith("content://");
                        } else {
                            startsWith = false;
                        }
                        if (!startsWith) {
                            startsWith = str.isEmpty() ? false : str.startsWith("file://");
                        }
                        String strPath = startsWith ? TextUtils.isEmpty(str) ? "" : uriToPath(Uri.parse(str)) : str;
                        File file = new File(strPath);
                        isFile = file.exists();
                    }
                }
            } else {
                isFile = false;
            }
            // str is returned unchanged, so a caller may receive a file path, a content uri or an
            // android.resource string.
            return isFile ? str : null;
        }
    }


}
