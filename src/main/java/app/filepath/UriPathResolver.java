/*
 * Turns an Android Uri into either a display file name or a local filesystem path. getFileName and
 * getPath branch on the Uri's scheme, its authority and, for DocumentsContract Uris, the parts of
 * the document id. They fall back on queryDisplayName, which reads name and MIME columns from the
 * first row of a query, and on resolveFile, which maps fixed authorities straight to a File or
 * else reads one column from a query. getPath only accepts a candidate file rebuilt from the Uri
 * path when its length matches the size the provider reports, and isWithin keeps such files inside
 * the directory they were built under. resolveFile and getPath use the app-wide context from
 * I2Application rather than a passed-in Context.
 */
package app.filepath;

import app.util2.AppUtils2;
import app.util.AppHelper;
import app.util2.LogUtils;
import content.ContentUtils;

import android.content.ContentResolver;
import android.content.ContentUris;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Environment;
import android.os.storage.StorageManager;
import android.provider.DocumentsContract;
import android.provider.MediaStore;
import android.text.TextUtils;

import com.google.firebase.crashlytics.FirebaseCrashlytics;

import coroutine.CoroutineUtilsKt;

import imagetopdf.pdfmaker.pdfconverter.pdfreader.I2Application;

import java.io.File;
import java.io.IOException;
import java.lang.reflect.Array;
import java.lang.reflect.Method;

public final class UriPathResolver {
    /**
     * Log tag passed to every AppUtils2.log2 call in this class.
     */
    public static final String TAG = AppHelper.decodeString("", "");

    /**
     * Takes only the first row of the query. The MIME type comes from its column, or else from the
     * intent. The name is tried in order: the display-name column, ContentUtils.queryColumn for
     * DISPLAY_NAME, the text after the last separator of the data column, then the same for the
     * path column. An extension derived from the MIME type may then be appended. Any exception is
     * printed, logged and sent to Crashlytics, and whatever name had been set by then is kept.
     * With fallbackToTimestamp, an empty result becomes a generated time-based name; without it,
     * null can come back.
     */
    public static String queryDisplayName(Context context, Uri uri, Intent intent, String selection, String[] selectionArgs, boolean fallbackToTimestamp) {
        String name = null;
        Cursor query = null;
        try {
            // A null projection asks for all columns, so any of the four looked-up columns may be
            // present. Callers pass a selection and its arguments to pick one row of a MediaStore
            // collection by id.
            query = context.getContentResolver().query(uri, null, selection, selectionArgs, null);
            AppUtils2.log2(TAG, AppHelper.decodeString("", "") + (query != null));
            // An empty cursor makes moveToFirst false, so every step is skipped and name stays
            // null.
            if (query != null && query.moveToFirst()) {
                // getColumnIndex gives -1 for an absent column, which is why each use below is
                // guarded by a "> -1" test.
                int displayNameColumnIndex = query.getColumnIndex(AppHelper.decodeString("", ""));
                int dataColumnIndex = query.getColumnIndex(AppHelper.decodeString("", ""));
                int pathColumnIndex = query.getColumnIndex(AppHelper.decodeString("", ""));
                int mimeTypeColumnIndex = query.getColumnIndex(AppHelper.decodeString("", ""));
                AppHelper.decodeString("", "");
                AppHelper.decodeString("", "");
                AppHelper.decodeString("", "");
                AppHelper.decodeString("", "");
                String type;
                if (mimeTypeColumnIndex > -1) {
                    type = query.getString(mimeTypeColumnIndex);
                    AppUtils2.log2(TAG, AppHelper.decodeString("", "") + type);
                } else {
                    // With no MIME column and a null intent, type stays null, and the extension
                    // step further down then adds nothing.
                    type = intent == null ? null : intent.getType();
                }
                if (displayNameColumnIndex > -1) {
                    name = query.getString(displayNameColumnIndex);
                    AppUtils2.log2(TAG, AppHelper.decodeString("", "") + name);
                }

                // isEmpty treats both null and "" as missing, so a blank display name also
                // triggers the second lookup.
                if (TextUtils.isEmpty(name)) {
                    name = ContentUtils.queryColumn(context, uri, MediaStore.MediaColumns.DISPLAY_NAME);
                    AppUtils2.log2(TAG, AppHelper.decodeString("", "") + ContentUtils.queryColumn(context, uri, MediaStore.MediaColumns.DISPLAY_NAME));
                }
                // This checks null rather than empty. If the lookup above returned "", the data
                // and path columns are never consulted.
                if (name == null && dataColumnIndex > -1) {
                    String path = query.getString(dataColumnIndex);
                    try {
                        AppUtils2.log2(TAG, AppHelper.decodeString("", "") + path);
                        // The path is percent-decoded and only the text after the last fixed
                        // separator is kept. When the separator is absent, lastIndexOf gives -1,
                        // so substring(0) keeps the whole decoded string.
                        name = Uri.decode(path).substring(Uri.decode(path).lastIndexOf(AppHelper.decodeString("", "")) + 1);
                    } catch (Exception e) {
                        // Keep the raw column value as the name and report the failure
                        name = path;
                        // The rethrown exception is caught by the outer handler. That skips the
                        // path-column and extension steps, and the method returns the raw column
                        // value.
                        throw e;
                    }
                    AppUtils2.log2(TAG, AppHelper.decodeString("", "") + name);
                }
                if (name == null && pathColumnIndex > -1) {
                    String path = query.getString(pathColumnIndex);
                    try {
                        AppUtils2.log2(TAG, AppHelper.decodeString("", "") + path);
                        name = Uri.decode(path).substring(Uri.decode(path).lastIndexOf(AppHelper.decodeString("", "")) + 1);
                    } catch (Exception e) {
                        name = path;
                        throw e;
                    }
                    AppUtils2.log2(TAG, AppHelper.decodeString("", "") + name);
                }
                // The extension is concatenated directly with no separator added. So any dot must
                // already be part of what getExtensionFromMimeType returns.
                if (!CoroutineUtilsKt.hasExtension(name)) {
                    String extFromMime = CoroutineUtilsKt.getExtensionFromMimeType(type);

                    // The extension is appended only when the extension, the type and the name are
                    // all non-empty and the lowercased name does not already end with it. This
                    // avoids doubling an existing suffix.
                    if ((!TextUtils.isEmpty(extFromMime) && !TextUtils.isEmpty(type) && !TextUtils.isEmpty(name)) && (!name.toLowerCase().endsWith(extFromMime))) {
                        AppUtils2.log2(TAG, AppHelper.decodeString("", "") + extFromMime);
                        name = name + extFromMime;
                    }
                }
            }
        } catch (Exception e2) {
            e2.printStackTrace();
            AppUtils2.log2(TAG, e2.getMessage());
            FirebaseCrashlytics.getInstance().recordException(e2);
        } finally {
            // Runs on every exit, including after the rethrow above, so the cursor is always
            // released.
            if (query != null) {
                query.close();
            }
        }
        // The generated name is two fixed strings around the current time in milliseconds. Two
        // calls in the same millisecond therefore produce the same name.
        if (fallbackToTimestamp && TextUtils.isEmpty(name)) {
            name = AppHelper.decodeString("", "") + System.currentTimeMillis() + AppHelper.decodeString("", "");
        }
        return name;
    }

    /**
     * Three fixed authorities are mapped to a File without any query. The first uses the last path
     * segment as the whole path. The second puts the Uri path under external storage. The third
     * removes a fixed string from the path. Anything else, including those authorities with an
     * empty path, is resolved by reading one column from the first row of a query. The File is
     * never checked for existence. callerFlag only appears in log messages.
     */
    public static File resolveFile(Uri uri, String where, String[] selectionArgs, String callerFlag) {
        File localFile = null;
        ContentResolver cr;
        Cursor cursor;

        if (AppHelper.decodeString("", "").equals(uri.getAuthority())) {
            if (!TextUtils.isEmpty(uri.getLastPathSegment())) {
                localFile = new File(uri.getLastPathSegment());
                return localFile;
            }
        } else if (AppHelper.decodeString("", "").equals(uri.getAuthority())) {
            String realPath = uri.getPath();
            if (!TextUtils.isEmpty(realPath)) {
                File sdcard = Environment.getExternalStorageDirectory();
                // Drops as many leading characters as the fixed string is long, so the path is
                // expected to begin with that string. A path shorter than it throws
                // StringIndexOutOfBoundsException.
                localFile = new File(sdcard, realPath.substring(AppHelper.decodeString("", "").length()));
                return localFile;
            }
        } else if (AppHelper.decodeString("", "").equals(uri.getAuthority())) {
            String realPath = uri.getPath();
            if (!TextUtils.isEmpty(realPath)) {
                // replace removes every occurrence of the fixed string, not just a leading one.
                localFile = new File(realPath.replace(AppHelper.decodeString("", ""), ""));
                return localFile;
            }
        }
        // Otherwise ask the provider for the file's column value
        cr = I2Application.getAppContext().getContentResolver();
        // The single-column projection plus the caller's where clause and arguments let getPath
        // look up a row by id in a MediaStore collection. A null cursor ends the lookup with null.
        cursor = cr.query(uri, new String[]{AppHelper.decodeString("", "")}, where, selectionArgs, null);
        if (cursor == null) {
            AppUtils2.log2(TAG, uri.toString() + AppHelper.decodeString("", "") + callerFlag);
            return null;
        }
        try {
            if (cursor.moveToFirst()) {

                int columnIndex = cursor.getColumnIndex(AppHelper.decodeString("", ""));
                if (columnIndex > -1) {
                    // A null column value makes new File(null) throw NullPointerException. The
                    // catch below turns that into a null result.
                    localFile = new File(cursor.getString(columnIndex));
                } else {
                    AppUtils2.log2(TAG, uri.toString() + AppHelper.decodeString("", "") + columnIndex + AppHelper.decodeString("", "") + callerFlag);
                    return null;
                }
            } else {
                AppUtils2.log2(TAG, uri.toString() + AppHelper.decodeString("", "") + callerFlag);
                return null;
            }
        } catch (Exception e) {
            AppUtils2.log2(TAG, uri.toString() + AppHelper.decodeString("", "") + callerFlag);
            return null;
        } finally {
            // Also runs for the early null returns inside the try, so the cursor is closed on
            // every path after a successful query.
            cursor.close();
        }

        return localFile;
    }

    /**
     * Returns null only for a null Uri. Otherwise it returns a non-empty name unless an exception
     * escapes. With no scheme, or the first fixed scheme, the name is the tail of the decoded
     * path. With the second fixed scheme it asks queryDisplayName first, then tries document-id
     * and authority-specific lookups. Any empty outcome becomes a time-based name at the end.
     */
    public static String getFileName(Context context, Intent intent, Uri uri) {

        if (null == uri) return null;
        String scheme = uri.getScheme();
        String fileName = null;
        if (scheme == null) {
            String decodedPath = Uri.decode(uri.getPath());
            // With no separator in the decoded path, the index is -1 and the whole path is used as
            // the name.
            fileName = decodedPath.substring(decodedPath.lastIndexOf(AppHelper.decodeString("", "")) + 1);
            AppUtils2.log2(TAG, AppHelper.decodeString("", ""));
        } else if (AppHelper.decodeString("", "").equals(scheme)) {
            AppUtils2.log2(TAG, AppHelper.decodeString("", ""));
            String decodedPath = Uri.decode(uri.getPath());
            fileName = decodedPath.substring(decodedPath.lastIndexOf(AppHelper.decodeString("", "")) + 1);

        } else if (AppHelper.decodeString("", "").equals(scheme)) {
            AppUtils2.log2(TAG, AppHelper.decodeString("", ""));
            // Passing false leaves null for "nothing found", which is what lets the fallbacks
            // below run. The time-based name is added at the end instead.
            fileName = queryDisplayName(context, uri, intent, null, null, false);
            if (fileName == null) {
                AppUtils2.log2(TAG, AppHelper.decodeString("", ""));
                if (null != context) {
                    if (DocumentsContract.isDocumentUri(context, uri)) {
                        AppUtils2.log2(TAG, AppHelper.decodeString("", ""));
                        if (AppHelper.decodeString("", "").equals(uri.getAuthority())) {
                            final String docId = DocumentsContract.getDocumentId(uri);
                            // The document id is split on a fixed separator. split[0] acts as a
                            // type and split[1] as the rest. An id without that separator has no
                            // split[1] and throws ArrayIndexOutOfBoundsException, which this
                            // method does not catch.
                            final String[] split = docId.split(AppHelper.decodeString("", ""));
                            final String type = split[0];
                            AppUtils2.log2(TAG, AppHelper.decodeString("", "").concat(docId));

                            // Only a matching type, compared case-insensitively, yields a name
                            // here. Any other type leaves fileName null for the final time-based
                            // fallback.
                            if (AppHelper.decodeString("", "").equalsIgnoreCase(type)) {

                                final String trail = Environment.getExternalStorageDirectory() + AppHelper.decodeString("", "") + split[1];
                                fileName = trail.substring(trail.lastIndexOf(AppHelper.decodeString("", "")) + 1);
                                AppUtils2.log2(TAG, AppHelper.decodeString("", "") + fileName);
                            }
                        } else if (AppHelper.decodeString("", "").equals(uri.getAuthority())) {
                            AppUtils2.log2(TAG, AppHelper.decodeString("", ""));
                            final String id = DocumentsContract.getDocumentId(uri);
                            try {
                                // The document id must parse as a long to be appended to the fixed
                                // base Uri. A non-numeric id goes straight to a time-based name
                                // without any query.
                                final Uri contentUri = ContentUris.withAppendedId(Uri.parse(AppHelper.decodeString("", "")),
                                        Long.parseLong(id));
                                fileName = queryDisplayName(context, contentUri, null, null,
                                        null, true);
                            } catch (NumberFormatException e) {

                                fileName = AppHelper.decodeString("", "") + System.currentTimeMillis() + AppHelper.decodeString("", "");

                            }
                        } else if (AppHelper.decodeString("", "").equals(uri.getAuthority())) {

                            final String docId = DocumentsContract.getDocumentId(uri);
                            final String[] split = docId.split(AppHelper.decodeString("", ""));

                            final String type = split[0];
                            AppUtils2.log2(TAG, AppHelper.decodeString("", "") + type);
                            Uri contentUri = null;
                            // The type picks the images, video or audio collection. Any other type
                            // searches the MediaStore files collection of a fixed volume.
                            if (AppHelper.decodeString("", "").equals(type)) {
                                contentUri = MediaStore.Images.Media.EXTERNAL_CONTENT_URI;
                            } else if (AppHelper.decodeString("", "").equals(type)) {
                                contentUri = MediaStore.Video.Media.EXTERNAL_CONTENT_URI;
                            } else if (AppHelper.decodeString("", "").equals(type)) {
                                contentUri = MediaStore.Audio.Media.EXTERNAL_CONTENT_URI;
                            } else {
                                contentUri = MediaStore.Files.getContentUri(AppHelper.decodeString("", ""));
                            }

                            final String selection = AppHelper.decodeString("", "");
                            // split[1] fills the single placeholder of the fixed selection, so the
                            // query matches one row of the chosen collection.
                            final String[] selectionArgs = new String[]{
                                    split[1]
                            };


                            fileName = queryDisplayName(context, contentUri, null,
                                    selection, selectionArgs, true);
                        }
                    } else if (AppHelper.decodeString("", "").equalsIgnoreCase(uri.getScheme())) {
                        if (AppHelper.decodeString("", "").equals(uri.getAuthority())) {
                            // For this authority the last path segment is taken as the name
                            // without querying the provider.
                            fileName = uri.getLastPathSegment();
                        } else {
                            AppUtils2.log2(TAG, AppHelper.decodeString("", ""));
                            fileName = queryDisplayName(context, uri, null, null, null, true);
                        }
                    } else if (AppHelper.decodeString("", "").equalsIgnoreCase(uri.getScheme())) {
                        // The raw, undecoded path is used here as the name, not just its last
                        // segment.
                        fileName = uri.getPath();
                    }
                }
            }
        }
        // Final guard, so any branch that found nothing, or found "", still yields a usable name.
        if (TextUtils.isEmpty(fileName)) {
            fileName = AppHelper.decodeString("", "") + System.currentTimeMillis() + AppHelper.decodeString("", "");
        }


        return fileName;

    }

    /**
     * Returns a local path string or null. With no scheme, or the first fixed scheme, it returns
     * the decoded Uri path unchecked. With the second fixed scheme it tries, in order: rewriting
     * known path prefixes to real directories; confirming a candidate file by the provider's size;
     * handling document ids per authority; and resolveFile.
     */
    public static String getPath(Uri uri) {

        if (null == uri) return null;

        final String scheme = uri.getScheme();
        String data = null;
        if (scheme == null) {
            data = Uri.decode(uri.getPath());
            AppUtils2.log2(TAG, AppHelper.decodeString("", "") + data);
        } else if (AppHelper.decodeString("", "").equals(scheme)) {
            AppUtils2.log2(TAG, AppHelper.decodeString("", ""));
            data = Uri.decode(uri.getPath());

        } else if (AppHelper.decodeString("", "").equals(scheme)) {
            AppUtils2.log2(TAG, AppHelper.decodeString("", ""));
            Cursor cursor = null;
            // -1 means the provider reported no size. The size-matched checks below only run for a
            // positive size.
            long size = -1;
            File file = null;
            AppUtils2.log2(TAG, uri.toString());
            String scheme1 = uri.getScheme();
            String path = uri.getPath();
            if (path != null) {
                // For each fixed prefix, the path is rewritten under external storage. It is
                // accepted at once only if the file exists and its canonical path stays inside
                // that directory.
                String[] incorrectPatterns = new String[]{
                        AppHelper.decodeString("", ""),
                        AppHelper.decodeString("", "")
                };

                for (String incorrect : incorrectPatterns) {
                    if (path.startsWith(incorrect)) {
                        file = new File(Environment.getExternalStorageDirectory().getAbsolutePath() + path.replace(incorrect, AppHelper.decodeString("", "")));
                        if (file.exists() && isWithin(Environment.getExternalStorageDirectory(), file)) {
                            AppUtils2.log2(TAG, uri.toString() + AppHelper.decodeString("", "") + incorrect);
                            data = file.getAbsolutePath();
                            return data;
                        }
                    }
                }
                if (path.startsWith(AppHelper.decodeString("", ""))) {
                    // Keeps the path after its first five characters as an absolute path. Unlike
                    // the branches below it has no isWithin check, but it is still only accepted
                    // further down after the size match.
                    file = new File(path.substring(5));
                } else if (path.startsWith(AppHelper.decodeString("", ""))) {
                    File filesDir = I2Application.getAppContext().getFilesDir();
                    // Each of these branches maps a prefix onto one app directory. If the
                    // canonical result escapes that directory, for example through ".." segments,
                    // the candidate is dropped.
                    String fileAt = filesDir.getAbsolutePath() + path.replace(AppHelper.decodeString("", ""), AppHelper.decodeString("", ""));
                    file = new File(fileAt);
                    if (!isWithin(filesDir, file)) {
                        file = null;
                    }
                } else if (path.startsWith(AppHelper.decodeString("", ""))) {
                    File cacheDir = I2Application.getAppContext().getCacheDir();
                    String cacheAt = cacheDir.getAbsolutePath() + path.replace(AppHelper.decodeString("", ""), AppHelper.decodeString("", ""));
                    file = new File(cacheAt);
                    if (!isWithin(cacheDir, file)) {
                        file = null;
                    }
                } else if (path.startsWith(AppHelper.decodeString("", ""))) {
                    File externalFilesDir = I2Application.getAppContext().getExternalFilesDir(null);
                    String filePublicCacheAt = externalFilesDir.getAbsolutePath() + path.replace(AppHelper.decodeString("", ""), AppHelper.decodeString("", ""));
                    file = new File(filePublicCacheAt);
                    if (!isWithin(externalFilesDir, file)) {
                        file = null;
                    }
                } else if (path.startsWith(AppHelper.decodeString("", ""))) {
                    File externalCacheDir = I2Application.getAppContext().getExternalCacheDir();
                    String externalCacheAt = externalCacheDir.getAbsolutePath() + path.replace(AppHelper.decodeString("", ""), AppHelper.decodeString("", ""));
                    file = new File(externalCacheAt);
                    if (!isWithin(externalCacheDir, file)) {
                        file = null;
                    }
                } else {
                    file = null;
                }
                try {
                    // A null cursor throws NullPointerException at moveToFirst. The catch absorbs
                    // it and size stays -1, which skips the size checks.
                    cursor = I2Application.getAppContext().getContentResolver().query(uri, new String[]{AppHelper.decodeString("", "")}, null, null, null);
                    if (cursor.moveToFirst()) {
                        int fileSizeColumnIndex = cursor.getColumnIndex(AppHelper.decodeString("", ""));
                        if (fileSizeColumnIndex > -1) {
                            size = cursor.getLong(fileSizeColumnIndex);
                        }
                    }
                } catch (Exception e) {

                    e.printStackTrace();
                    AppUtils2.log2(TAG, uri.toString() + AppHelper.decodeString("", ""));
                } finally {
                    if (cursor != null) {
                        cursor.close();
                    }
                }
                // Only trust a local candidate whose length matches the size the provider reports
                if (size > 0) {
                    // Example: a provider size of 2048 and a candidate file of length 2048 return
                    // the candidate. A length of 2047 falls through to the search below.
                    if ((file != null && file.exists() && file.isFile() && size == file.length())) {
                        data = file.getAbsolutePath();
                        AppUtils2.log2(TAG, uri.toString() + AppHelper.decodeString("", "") + path);
                        return data;
                    }
                    if ((!TextUtils.isEmpty(path) && size > 0)) {
                        try {
                            // Keeps the path from the first fixed separator after index 0 on,
                            // dropping the first segment. If there is no such separator, indexOf
                            // gives -1, substring(-1) throws, and the catch sets file to null.
                            String pathExtra = path.substring(path.indexOf(AppHelper.decodeString("", ""), 1));
                            if (!TextUtils.isEmpty(pathExtra)) {

                                // Tries pathExtra under external storage, the files dir, the cache
                                // dir, the external files dir and the external cache dir, in that
                                // order. The first candidate that exists, has exactly the reported
                                // size and stays inside its root wins; otherwise file ends up
                                // null.
                                String absolutePath = Environment.getExternalStorageDirectory().getAbsolutePath();
                                file = new File(absolutePath, pathExtra);
                                if ((!file.exists() || file.length() != size || !isWithin(new File(absolutePath), file))) {

                                    String absolutePath2 = I2Application.getAppContext().getFilesDir().getAbsolutePath();
                                    file = new File(absolutePath2, pathExtra);
                                    if ((!file.exists() || file.length() != size || !isWithin(new File(absolutePath2), file))) {
                                        String absolutePath3 = I2Application.getAppContext().getCacheDir().getAbsolutePath();
                                        file = new File(absolutePath3, pathExtra);
                                        if ((!file.exists() || file.length() != size || !isWithin(new File(absolutePath3), file))) {
                                            absolutePath3 = I2Application.getAppContext().getExternalFilesDir(null).getAbsolutePath();
                                            file = new File(absolutePath3, pathExtra);
                                            if ((!file.exists() || file.length() != size || !isWithin(new File(absolutePath3), file))) {
                                                absolutePath3 = I2Application.getAppContext().getExternalCacheDir().getAbsolutePath();
                                                file = new File(absolutePath3, pathExtra);
                                                if ((!file.exists() || file.length() != size || !isWithin(new File(absolutePath3), file))) {
                                                    file = null;
                                                }
                                            }
                                        }
                                    }

                                }
                            } else {
                                file = null;
                            }
                        } catch (Exception ee) {
                            file = null;
                        }
                    } else {
                        file = null;
                    }
                    // The same file may be checked twice. This line is reached either with a
                    // root-matched candidate or with null.
                    if (file != null && file.exists() && file.isFile()) {
                        data = file.getAbsolutePath();
                        AppUtils2.log2(TAG, uri.toString() + AppHelper.decodeString("", "") + path);
                        return data;
                    }
                }

            }

            // Reached when no candidate above was accepted. For this fixed scheme the raw path
            // becomes absolute without checking that it exists.
            if (AppHelper.decodeString("", "").equals(scheme1)) {
                if (path != null) {
                    data = new File(path).getAbsolutePath();
                } else {

                    AppUtils2.log2(TAG, uri.toString() + AppHelper.decodeString("", ""));
                }
            } else if (DocumentsContract.isDocumentUri(I2Application.getAppContext(), uri)) {
                String authority = uri.getAuthority();
                if (AppHelper.decodeString("", "").equals(authority)) {
                    final String docId = DocumentsContract.getDocumentId(uri);
                    // The document id's first part, split on a fixed separator, picks the volume.
                    // A case-insensitive match of the fixed type means external storage.
                    final String[] split = docId.split(AppHelper.decodeString("", ""));
                    final String type = split[0];
                    if (AppHelper.decodeString("", "").equalsIgnoreCase(type)) {
                        data = new File(Environment.getExternalStorageDirectory() + AppHelper.decodeString("", "") + split[1]).getAbsolutePath();
                    } else {
                        // Any other type is matched against storage volumes found by reflection. A
                        // volume counts when its status equals one of two fixed values, unless
                        // both boolean accessors return true. Its id must equal the type, and its
                        // root plus the separator plus split[1] is returned.
                        StorageManager sm = (StorageManager) I2Application.getAppContext().getSystemService(AppHelper.decodeString("", ""));
                        try {
                            // Look up the matching volume through reflection
                            Class<?> volumeClass = Class.forName(AppHelper.decodeString("", ""));
                            Method listMethod = sm.getClass().getMethod(AppHelper.decodeString("", ""));
                            Method idMethod = volumeClass.getMethod(AppHelper.decodeString("", ""));
                            Method statusMethod = volumeClass.getMethod(AppHelper.decodeString("", ""));
                            Method rootMethod = volumeClass.getMethod(AppHelper.decodeString("", ""));
                            Method firstFlagMethod = volumeClass.getMethod(AppHelper.decodeString("", ""));
                            Method secondFlagMethod = volumeClass.getMethod(AppHelper.decodeString("", ""));
                            Object result = listMethod.invoke(sm);
                            // Array.getLength throws if the listing is null or not an array. The
                            // catch below absorbs that, and the result is null.
                            final int length = Array.getLength(result);
                            for (int i = 0; i < length; i++) {
                                Object volumeElement = Array.get(result, i);
                                if (AppHelper.decodeString("", "").equals(statusMethod.invoke(volumeElement)) || AppHelper.decodeString("", "").equals(statusMethod.invoke(volumeElement))) {
                                    // Unboxing a null Boolean here would throw, which the same
                                    // catch also absorbs.
                                    if (((Boolean) firstFlagMethod.invoke(volumeElement)) && ((Boolean) secondFlagMethod.invoke(volumeElement))) {
                                        continue;
                                    }
                                    String volumeId = (String) idMethod.invoke(volumeElement);
                                    if (volumeId != null && volumeId.equals(type)) {
                                        Object root = rootMethod.invoke(volumeElement);
                                        String rPath = root + AppHelper.decodeString("", "") + split[1];
                                        file = new File(rPath);
                                        data = file.getAbsolutePath();
                                        return data;
                                    }
                                }
                            }
                        } catch (Exception e) {
                            AppUtils2.log2(TAG, uri.toString() + AppHelper.decodeString("", "") + e.toString() + AppHelper.decodeString("", ""));
                        }
                        AppUtils2.log2(TAG, uri.toString() + AppHelper.decodeString("", ""));
                        data = null;
                    }
                } else if (AppHelper.decodeString("", "").equals(authority)) {
                    final String docId = DocumentsContract.getDocumentId(uri);
                    // An empty document id yields null without any query.
                    if (TextUtils.isEmpty(docId)) {
                        AppUtils2.log2(TAG, uri.toString() + AppHelper.decodeString("", ""));
                        data = null;
                    } else {

                        if (docId.startsWith(AppHelper.decodeString("", ""))) {
                            // An id starting with the fixed prefix is a path already. Its first
                            // four characters are dropped and the rest is returned unchecked.
                            data = new File(docId.substring(4)).getAbsolutePath();
                            return data;
                        }
                        String id = docId;
                        if (docId.startsWith(AppHelper.decodeString("", ""))) {
                            // For this prefix the numeric part is the second piece after the fixed
                            // separator. Other ids are parsed as they are.
                            id = docId.split(AppHelper.decodeString("", ""))[1];
                        }
                        long lId;
                        try {
                            // A non-numeric id returns null, since the base Uris below need a
                            // numeric row id.
                            lId = Long.parseLong(id);
                        } catch (Exception e) {
                            data = null;
                            return data;
                        }
                        final String[] contentUriPrefixesToTry = new String[]{
                                AppHelper.decodeString("", ""),
                                AppHelper.decodeString("", ""),
                                AppHelper.decodeString("", "")
                        };

                        // The id is appended to each of three fixed base Uris in turn. The first
                        // one that resolveFile maps to a File wins. resolveFile does not check
                        // that the file exists.
                        for (String prefix : contentUriPrefixesToTry) {
                            Uri uri1 = ContentUris.withAppendedId(Uri.parse(prefix), lId);

                            try {
                                // Exceptions from one attempt, such as a failing query, are
                                // swallowed so that the next prefix is still tried.
                                file = resolveFile(uri1, null, null, AppHelper.decodeString("", ""));
                                if (file != null) {
                                    data = file.getAbsolutePath();
                                    return data;
                                }
                            } catch (Exception e) {
                            }
                        }
                        data = null;
                        AppUtils2.log2(TAG, uri.toString() + AppHelper.decodeString("", ""));

                    }
                } else if (AppHelper.decodeString("", "").equals(authority)) {
                    final String docId = DocumentsContract.getDocumentId(uri);
                    final String[] split = docId.split(AppHelper.decodeString("", ""));
                    final String type = split[0];
                    Uri uri1 = null;
                    // The type picks the images, video or audio collection. Any other type returns
                    // null, unlike getFileName, which falls back to a files collection.
                    if (AppHelper.decodeString("", "").equals(type)) {
                        uri1 = MediaStore.Images.Media.EXTERNAL_CONTENT_URI;
                    } else if (AppHelper.decodeString("", "").equals(type)) {
                        uri1 = MediaStore.Video.Media.EXTERNAL_CONTENT_URI;
                    } else if (AppHelper.decodeString("", "").equals(type)) {
                        uri1 = MediaStore.Audio.Media.EXTERNAL_CONTENT_URI;
                    } else {
                        AppUtils2.log2(TAG, uri.toString() + AppHelper.decodeString("", ""));
                        data = null;
                        return data;
                    }
                    AppHelper.decodeString("", "");
                    final String selection = AppHelper.decodeString("", "");
                    final String[] selectionArgs = new String[]{
                            split[1]
                    };
                    // Looks up the row by split[1] through the fixed selection. If no row or
                    // column is found, resolveFile returns null and data stays null.
                    file = resolveFile(uri1, selection, selectionArgs, AppHelper.decodeString("", ""));
                    if (file != null) {
                        data = file.getAbsolutePath();
                    }
                } else if (AppHelper.decodeString("", "").equals(scheme1)) {
                    // Document Uris from other authorities are resolved through the provider
                    // itself when the scheme matches.
                    file = resolveFile(uri, null, null, AppHelper.decodeString("", ""));
                    if (file != null) {
                        data = file.getAbsolutePath();
                    }
                } else {
                    AppUtils2.log2(TAG, uri.toString() + AppHelper.decodeString("", ""));
                    data = null;
                }
            } else if (AppHelper.decodeString("", "").equals(scheme1)) {
                // Non-document Uris with the matching scheme go straight to resolveFile.
                file = resolveFile(uri, null, null, AppHelper.decodeString("", ""));
                if (file != null) {
                    data = file.getAbsolutePath();
                }
            } else {

                AppUtils2.log2(TAG, uri.toString() + AppHelper.decodeString("", ""));
                data = null;
            }
        }

        // Several branches return a path without checking that the file exists. Callers must
        // handle both null and missing files.
        return data;
    }

    /**
     * Canonical paths resolve ".." and symbolic links before the comparison. Appending the
     * separator stops prefix tricks: with base /a/b, the file /a/bc fails the test while /a/b/c
     * passes. Any IOException counts as outside.
     */
    private static boolean isWithin(File base, File file) {
        try {
            String basePath = base.getCanonicalPath();
            String filePath = file.getCanonicalPath();
            return filePath.equals(basePath) || filePath.startsWith(basePath + File.separator);
        } catch (IOException e) {
            return false;
        }
    }

    /**
     * Grants read access on the Uri to a package named by a fixed string. Any Throwable, including
     * a SecurityException from grantUriPermission, is printed and swallowed, so callers cannot
     * tell whether the grant took effect.
     */
    public static void grantReadPermission(Context context, Uri uri) {
        try {
            context.grantUriPermission(AppHelper.decodeString("", ""), uri, Intent.FLAG_GRANT_READ_URI_PERMISSION);
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }
}
