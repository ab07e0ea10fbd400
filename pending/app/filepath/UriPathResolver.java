package app.filepath;

import util.MyUtils;

import logging.LogUtils;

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
    public static final String TAG = MyUtils.decodeString("", "");

    public static String queryDisplayName(Context context, Uri uri, Intent intent, String selection, String[] selectionArgs, boolean fallbackToTimestamp) {
        String name = null;
        Cursor query = null;
        try {
            query = context.getContentResolver().query(uri, null, selection, selectionArgs, null);
            LogUtils.log2(TAG, MyUtils.decodeString("", "") + (query != null));
            if (query != null && query.moveToFirst()) {
                int displayNameColumnIndex = query.getColumnIndex(MyUtils.decodeString("", ""));
                int dataColumnIndex = query.getColumnIndex(MyUtils.decodeString("", ""));
                int pathColumnIndex = query.getColumnIndex(MyUtils.decodeString("", ""));
                int mimeTypeColumnIndex = query.getColumnIndex(MyUtils.decodeString("", ""));
                MyUtils.decodeString("", "");
                MyUtils.decodeString("", "");
                MyUtils.decodeString("", "");
                MyUtils.decodeString("", "");
                String type;
                if (mimeTypeColumnIndex > -1) {
                    type = query.getString(mimeTypeColumnIndex);
                    LogUtils.log2(TAG, MyUtils.decodeString("", "") + type);
                } else {
                    type = intent == null ? null : intent.getType();
                }
                if (displayNameColumnIndex > -1) {
                    name = query.getString(displayNameColumnIndex);
                    LogUtils.log2(TAG, MyUtils.decodeString("", "") + name);
                }

                if (TextUtils.isEmpty(name)) {
                    name = ContentUtils.queryColumn(context, uri, MediaStore.MediaColumns.DISPLAY_NAME);
                    LogUtils.log2(TAG, MyUtils.decodeString("", "") + ContentUtils.queryColumn(context, uri, MediaStore.MediaColumns.DISPLAY_NAME));
                }
                if (name == null && dataColumnIndex > -1) {
                    String path = query.getString(dataColumnIndex);
                    try {
                        LogUtils.log2(TAG, MyUtils.decodeString("", "") + path);
                        name = Uri.decode(path).substring(Uri.decode(path).lastIndexOf(MyUtils.decodeString("", "")) + 1);
                    } catch (Exception e) {
                        // Keep the raw column value as the name and report the failure
                        name = path;
                        throw e;
                    }
                    LogUtils.log2(TAG, MyUtils.decodeString("", "") + name);
                }
                if (name == null && pathColumnIndex > -1) {
                    String path = query.getString(pathColumnIndex);
                    try {
                        LogUtils.log2(TAG, MyUtils.decodeString("", "") + path);
                        name = Uri.decode(path).substring(Uri.decode(path).lastIndexOf(MyUtils.decodeString("", "")) + 1);
                    } catch (Exception e) {
                        name = path;
                        throw e;
                    }
                    LogUtils.log2(TAG, MyUtils.decodeString("", "") + name);
                }
                if (!CoroutineUtilsKt.hasExtension(name)) {
                    String extFromMime = CoroutineUtilsKt.getExtensionFromMimeType(type);

                    if ((!TextUtils.isEmpty(extFromMime) && !TextUtils.isEmpty(type) && !TextUtils.isEmpty(name)) && (!name.toLowerCase().endsWith(extFromMime))) {
                        LogUtils.log2(TAG, MyUtils.decodeString("", "") + extFromMime);
                        name = name + extFromMime;
                    }
                }
            }
        } catch (Exception e2) {
            e2.printStackTrace();
            LogUtils.log2(TAG, e2.getMessage());
            FirebaseCrashlytics.getInstance().recordException(e2);
        } finally {
            if (query != null) {
                query.close();
            }
        }
        if (fallbackToTimestamp && TextUtils.isEmpty(name)) {
            name = MyUtils.decodeString("", "") + System.currentTimeMillis() + MyUtils.decodeString("", "");
        }
        return name;
    }

    public static File resolveFile(Uri uri, String where, String[] selectionArgs, String callerFlag) {
        File localFile = null;
        ContentResolver cr;
        Cursor cursor;

        if (MyUtils.decodeString("", "").equals(uri.getAuthority())) {
            if (!TextUtils.isEmpty(uri.getLastPathSegment())) {
                localFile = new File(uri.getLastPathSegment());
                return localFile;
            }
        } else if (MyUtils.decodeString("", "").equals(uri.getAuthority())) {
            String realPath = uri.getPath();
            if (!TextUtils.isEmpty(realPath)) {
                File sdcard = Environment.getExternalStorageDirectory();
                localFile = new File(sdcard, realPath.substring(MyUtils.decodeString("", "").length()));
                return localFile;
            }
        } else if (MyUtils.decodeString("", "").equals(uri.getAuthority())) {
            String realPath = uri.getPath();
            if (!TextUtils.isEmpty(realPath)) {
                localFile = new File(realPath.replace(MyUtils.decodeString("", ""), ""));
                return localFile;
            }
        }
        // Otherwise ask the provider for the file's column value
        cr = I2Application.getAppContext().getContentResolver();
        cursor = cr.query(uri, new String[]{MyUtils.decodeString("", "")}, where, selectionArgs, null);
        if (cursor == null) {
            LogUtils.log2(TAG, uri.toString() + MyUtils.decodeString("", "") + callerFlag);
            return null;
        }
        try {
            if (cursor.moveToFirst()) {

                int columnIndex = cursor.getColumnIndex(MyUtils.decodeString("", ""));
                if (columnIndex > -1) {
                    localFile = new File(cursor.getString(columnIndex));
                } else {
                    LogUtils.log2(TAG, uri.toString() + MyUtils.decodeString("", "") + columnIndex + MyUtils.decodeString("", "") + callerFlag);
                    return null;
                }
            } else {
                LogUtils.log2(TAG, uri.toString() + MyUtils.decodeString("", "") + callerFlag);
                return null;
            }
        } catch (Exception e) {
            LogUtils.log2(TAG, uri.toString() + MyUtils.decodeString("", "") + callerFlag);
            return null;
        } finally {
            cursor.close();
        }

        return localFile;
    }

    public static String getFileName(Context context, Intent intent, Uri uri) {

        if (null == uri) return null;
        String scheme = uri.getScheme();
        String fileName = null;
        if (scheme == null) {
            String decodedPath = Uri.decode(uri.getPath());
            fileName = decodedPath.substring(decodedPath.lastIndexOf(MyUtils.decodeString("", "")) + 1);
            LogUtils.log2(TAG, MyUtils.decodeString("", ""));
        } else if (MyUtils.decodeString("", "").equals(scheme)) {
            LogUtils.log2(TAG, MyUtils.decodeString("", ""));
            String decodedPath = Uri.decode(uri.getPath());
            fileName = decodedPath.substring(decodedPath.lastIndexOf(MyUtils.decodeString("", "")) + 1);

        } else if (MyUtils.decodeString("", "").equals(scheme)) {
            LogUtils.log2(TAG, MyUtils.decodeString("", ""));
            fileName = queryDisplayName(context, uri, intent, null, null, false);
            if (fileName == null) {
                LogUtils.log2(TAG, MyUtils.decodeString("", ""));
                if (null != context) {
                    if (DocumentsContract.isDocumentUri(context, uri)) {
                        LogUtils.log2(TAG, MyUtils.decodeString("", ""));
                        if (MyUtils.decodeString("", "").equals(uri.getAuthority())) {
                            final String docId = DocumentsContract.getDocumentId(uri);
                            final String[] split = docId.split(MyUtils.decodeString("", ""));
                            final String type = split[0];
                            LogUtils.log2(TAG, MyUtils.decodeString("", "").concat(docId));

                            if (MyUtils.decodeString("", "").equalsIgnoreCase(type)) {

                                final String trail = Environment.getExternalStorageDirectory() + MyUtils.decodeString("", "") + split[1];
                                fileName = trail.substring(trail.lastIndexOf(MyUtils.decodeString("", "")) + 1);
                                LogUtils.log2(TAG, MyUtils.decodeString("", "") + fileName);
                            }
                        } else if (MyUtils.decodeString("", "").equals(uri.getAuthority())) {
                            LogUtils.log2(TAG, MyUtils.decodeString("", ""));
                            final String id = DocumentsContract.getDocumentId(uri);
                            try {
                                final Uri contentUri = ContentUris.withAppendedId(Uri.parse(MyUtils.decodeString("", "")),
                                        Long.parseLong(id));
                                fileName = queryDisplayName(context, contentUri, null, null,
                                        null, true);
                            } catch (NumberFormatException e) {

                                fileName = MyUtils.decodeString("", "") + System.currentTimeMillis() + MyUtils.decodeString("", "");

                            }
                        } else if (MyUtils.decodeString("", "").equals(uri.getAuthority())) {

                            final String docId = DocumentsContract.getDocumentId(uri);
                            final String[] split = docId.split(MyUtils.decodeString("", ""));

                            final String type = split[0];
                            LogUtils.log2(TAG, MyUtils.decodeString("", "") + type);
                            Uri contentUri = null;
                            if (MyUtils.decodeString("", "").equals(type)) {
                                contentUri = MediaStore.Images.Media.EXTERNAL_CONTENT_URI;
                            } else if (MyUtils.decodeString("", "").equals(type)) {
                                contentUri = MediaStore.Video.Media.EXTERNAL_CONTENT_URI;
                            } else if (MyUtils.decodeString("", "").equals(type)) {
                                contentUri = MediaStore.Audio.Media.EXTERNAL_CONTENT_URI;
                            } else {
                                contentUri = MediaStore.Files.getContentUri(MyUtils.decodeString("", ""));
                            }

                            final String selection = MyUtils.decodeString("", "");
                            final String[] selectionArgs = new String[]{
                                    split[1]
                            };


                            fileName = queryDisplayName(context, contentUri, null,
                                    selection, selectionArgs, true);
                        }
                    } else if (MyUtils.decodeString("", "").equalsIgnoreCase(uri.getScheme())) {
                        if (MyUtils.decodeString("", "").equals(uri.getAuthority())) {
                            fileName = uri.getLastPathSegment();
                        } else {
                            LogUtils.log2(TAG, MyUtils.decodeString("", ""));
                            fileName = queryDisplayName(context, uri, null, null, null, true);
                        }
                    } else if (MyUtils.decodeString("", "").equalsIgnoreCase(uri.getScheme())) {
                        fileName = uri.getPath();
                    }
                }
            }
        }
        if (TextUtils.isEmpty(fileName)) {
            fileName = MyUtils.decodeString("", "") + System.currentTimeMillis() + MyUtils.decodeString("", "");
        }


        return fileName;

    }

    public static String getPath(Uri uri) {

        if (null == uri) return null;

        final String scheme = uri.getScheme();
        String data = null;
        if (scheme == null) {
            data = Uri.decode(uri.getPath());
            LogUtils.log2(TAG, MyUtils.decodeString("", "") + data);
        } else if (MyUtils.decodeString("", "").equals(scheme)) {
            LogUtils.log2(TAG, MyUtils.decodeString("", ""));
            data = Uri.decode(uri.getPath());

        } else if (MyUtils.decodeString("", "").equals(scheme)) {
            LogUtils.log2(TAG, MyUtils.decodeString("", ""));
            Cursor cursor = null;
            long size = -1;
            File file = null;
            LogUtils.log2(TAG, uri.toString());
            String scheme1 = uri.getScheme();
            String path = uri.getPath();
            if (path != null) {
                String[] incorrectPatterns = new String[]{
                        MyUtils.decodeString("", ""),
                        MyUtils.decodeString("", "")
                };

                for (String incorrect : incorrectPatterns) {
                    if (path.startsWith(incorrect)) {
                        file = new File(Environment.getExternalStorageDirectory().getAbsolutePath() + path.replace(incorrect, MyUtils.decodeString("", "")));
                        if (file.exists() && isWithin(Environment.getExternalStorageDirectory(), file)) {
                            LogUtils.log2(TAG, uri.toString() + MyUtils.decodeString("", "") + incorrect);
                            data = file.getAbsolutePath();
                            return data;
                        }
                    }
                }
                if (path.startsWith(MyUtils.decodeString("", ""))) {
                    file = new File(path.substring(5));
                } else if (path.startsWith(MyUtils.decodeString("", ""))) {
                    File filesDir = I2Application.getAppContext().getFilesDir();
                    String fileAt = filesDir.getAbsolutePath() + path.replace(MyUtils.decodeString("", ""), MyUtils.decodeString("", ""));
                    file = new File(fileAt);
                    if (!isWithin(filesDir, file)) {
                        file = null;
                    }
                } else if (path.startsWith(MyUtils.decodeString("", ""))) {
                    File cacheDir = I2Application.getAppContext().getCacheDir();
                    String cacheAt = cacheDir.getAbsolutePath() + path.replace(MyUtils.decodeString("", ""), MyUtils.decodeString("", ""));
                    file = new File(cacheAt);
                    if (!isWithin(cacheDir, file)) {
                        file = null;
                    }
                } else if (path.startsWith(MyUtils.decodeString("", ""))) {
                    File externalFilesDir = I2Application.getAppContext().getExternalFilesDir(null);
                    String filePublicCacheAt = externalFilesDir.getAbsolutePath() + path.replace(MyUtils.decodeString("", ""), MyUtils.decodeString("", ""));
                    file = new File(filePublicCacheAt);
                    if (!isWithin(externalFilesDir, file)) {
                        file = null;
                    }
                } else if (path.startsWith(MyUtils.decodeString("", ""))) {
                    File externalCacheDir = I2Application.getAppContext().getExternalCacheDir();
                    String externalCacheAt = externalCacheDir.getAbsolutePath() + path.replace(MyUtils.decodeString("", ""), MyUtils.decodeString("", ""));
                    file = new File(externalCacheAt);
                    if (!isWithin(externalCacheDir, file)) {
                        file = null;
                    }
                } else {
                    file = null;
                }
                try {
                    cursor = I2Application.getAppContext().getContentResolver().query(uri, new String[]{MyUtils.decodeString("", "")}, null, null, null);
                    if (cursor.moveToFirst()) {
                        int fileSizeColumnIndex = cursor.getColumnIndex(MyUtils.decodeString("", ""));
                        if (fileSizeColumnIndex > -1) {
                            size = cursor.getLong(fileSizeColumnIndex);
                        }
                    }
                } catch (Exception e) {

                    e.printStackTrace();
                    LogUtils.log2(TAG, uri.toString() + MyUtils.decodeString("", ""));
                } finally {
                    if (cursor != null) {
                        cursor.close();
                    }
                }
                // Only trust a local candidate whose length matches the size the provider reports
                if (size > 0) {
                    if ((file != null && file.exists() && file.isFile() && size == file.length())) {
                        data = file.getAbsolutePath();
                        LogUtils.log2(TAG, uri.toString() + MyUtils.decodeString("", "") + path);
                        return data;
                    }
                    if ((!TextUtils.isEmpty(path) && size > 0)) {
                        try {
                            String pathExtra = path.substring(path.indexOf(MyUtils.decodeString("", ""), 1));
                            if (!TextUtils.isEmpty(pathExtra)) {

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
                    if (file != null && file.exists() && file.isFile()) {
                        data = file.getAbsolutePath();
                        LogUtils.log2(TAG, uri.toString() + MyUtils.decodeString("", "") + path);
                        return data;
                    }
                }

            }

            if (MyUtils.decodeString("", "").equals(scheme1)) {
                if (path != null) {
                    data = new File(path).getAbsolutePath();
                } else {

                    LogUtils.log2(TAG, uri.toString() + MyUtils.decodeString("", ""));
                }
            } else if (DocumentsContract.isDocumentUri(I2Application.getAppContext(), uri)) {
                String authority = uri.getAuthority();
                if (MyUtils.decodeString("", "").equals(authority)) {
                    final String docId = DocumentsContract.getDocumentId(uri);
                    final String[] split = docId.split(MyUtils.decodeString("", ""));
                    final String type = split[0];
                    if (MyUtils.decodeString("", "").equalsIgnoreCase(type)) {
                        data = new File(Environment.getExternalStorageDirectory() + MyUtils.decodeString("", "") + split[1]).getAbsolutePath();
                    } else {
                        StorageManager sm = (StorageManager) I2Application.getAppContext().getSystemService(MyUtils.decodeString("", ""));
                        try {
                            // Look up the matching volume through reflection
                            Class<?> volumeClass = Class.forName(MyUtils.decodeString("", ""));
                            Method listMethod = sm.getClass().getMethod(MyUtils.decodeString("", ""));
                            Method idMethod = volumeClass.getMethod(MyUtils.decodeString("", ""));
                            Method statusMethod = volumeClass.getMethod(MyUtils.decodeString("", ""));
                            Method rootMethod = volumeClass.getMethod(MyUtils.decodeString("", ""));
                            Method firstFlagMethod = volumeClass.getMethod(MyUtils.decodeString("", ""));
                            Method secondFlagMethod = volumeClass.getMethod(MyUtils.decodeString("", ""));
                            Object result = listMethod.invoke(sm);
                            final int length = Array.getLength(result);
                            for (int i = 0; i < length; i++) {
                                Object volumeElement = Array.get(result, i);
                                if (MyUtils.decodeString("", "").equals(statusMethod.invoke(volumeElement)) || MyUtils.decodeString("", "").equals(statusMethod.invoke(volumeElement))) {
                                    if (((Boolean) firstFlagMethod.invoke(volumeElement)) && ((Boolean) secondFlagMethod.invoke(volumeElement))) {
                                        continue;
                                    }
                                    String volumeId = (String) idMethod.invoke(volumeElement);
                                    if (volumeId != null && volumeId.equals(type)) {
                                        Object root = rootMethod.invoke(volumeElement);
                                        String rPath = root + MyUtils.decodeString("", "") + split[1];
                                        file = new File(rPath);
                                        data = file.getAbsolutePath();
                                        return data;
                                    }
                                }
                            }
                        } catch (Exception e) {
                            LogUtils.log2(TAG, uri.toString() + MyUtils.decodeString("", "") + e.toString() + MyUtils.decodeString("", ""));
                        }
                        LogUtils.log2(TAG, uri.toString() + MyUtils.decodeString("", ""));
                        data = null;
                    }
                } else if (MyUtils.decodeString("", "").equals(authority)) {
                    final String docId = DocumentsContract.getDocumentId(uri);
                    if (TextUtils.isEmpty(docId)) {
                        LogUtils.log2(TAG, uri.toString() + MyUtils.decodeString("", ""));
                        data = null;
                    } else {

                        if (docId.startsWith(MyUtils.decodeString("", ""))) {
                            data = new File(docId.substring(4)).getAbsolutePath();
                            return data;
                        }
                        String id = docId;
                        if (docId.startsWith(MyUtils.decodeString("", ""))) {
                            id = docId.split(MyUtils.decodeString("", ""))[1];
                        }
                        long lId;
                        try {
                            lId = Long.parseLong(id);
                        } catch (Exception e) {
                            data = null;
                            return data;
                        }
                        final String[] contentUriPrefixesToTry = new String[]{
                                MyUtils.decodeString("", ""),
                                MyUtils.decodeString("", ""),
                                MyUtils.decodeString("", "")
                        };

                        for (String prefix : contentUriPrefixesToTry) {
                            Uri uri1 = ContentUris.withAppendedId(Uri.parse(prefix), lId);

                            try {
                                file = resolveFile(uri1, null, null, MyUtils.decodeString("", ""));
                                if (file != null) {
                                    data = file.getAbsolutePath();
                                    return data;
                                }
                            } catch (Exception e) {
                            }
                        }
                        data = null;
                        LogUtils.log2(TAG, uri.toString() + MyUtils.decodeString("", ""));

                    }
                } else if (MyUtils.decodeString("", "").equals(authority)) {
                    final String docId = DocumentsContract.getDocumentId(uri);
                    final String[] split = docId.split(MyUtils.decodeString("", ""));
                    final String type = split[0];
                    Uri uri1 = null;
                    if (MyUtils.decodeString("", "").equals(type)) {
                        uri1 = MediaStore.Images.Media.EXTERNAL_CONTENT_URI;
                    } else if (MyUtils.decodeString("", "").equals(type)) {
                        uri1 = MediaStore.Video.Media.EXTERNAL_CONTENT_URI;
                    } else if (MyUtils.decodeString("", "").equals(type)) {
                        uri1 = MediaStore.Audio.Media.EXTERNAL_CONTENT_URI;
                    } else {
                        LogUtils.log2(TAG, uri.toString() + MyUtils.decodeString("", ""));
                        data = null;
                        return data;
                    }
                    MyUtils.decodeString("", "");
                    final String selection = MyUtils.decodeString("", "");
                    final String[] selectionArgs = new String[]{
                            split[1]
                    };
                    file = resolveFile(uri1, selection, selectionArgs, MyUtils.decodeString("", ""));
                    if (file != null) {
                        data = file.getAbsolutePath();
                    }
                } else if (MyUtils.decodeString("", "").equals(scheme1)) {
                    file = resolveFile(uri, null, null, MyUtils.decodeString("", ""));
                    if (file != null) {
                        data = file.getAbsolutePath();
                    }
                } else {
                    LogUtils.log2(TAG, uri.toString() + MyUtils.decodeString("", ""));
                    data = null;
                }
            } else if (MyUtils.decodeString("", "").equals(scheme1)) {
                file = resolveFile(uri, null, null, MyUtils.decodeString("", ""));
                if (file != null) {
                    data = file.getAbsolutePath();
                }
            } else {

                LogUtils.log2(TAG, uri.toString() + MyUtils.decodeString("", ""));
                data = null;
            }
        }

        return data;
    }

    private static boolean isWithin(File base, File file) {
        try {
            String basePath = base.getCanonicalPath();
            String filePath = file.getCanonicalPath();
            return filePath.equals(basePath) || filePath.startsWith(basePath + File.separator);
        } catch (IOException e) {
            return false;
        }
    }

    public static void grantReadPermission(Context context, Uri uri) {
        try {
            context.grantUriPermission(MyUtils.decodeString("", ""), uri, Intent.FLAG_GRANT_READ_URI_PERMISSION);
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }
}
