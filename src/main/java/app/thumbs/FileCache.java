/*
 * Maps URLs to cache files under the app's external Pictures directory, or internal files storage,
 * and writes bitmaps there as JPEG. getCachePath derives each file name from the URL, and
 * saveBitmap writes to that same path. Resolved paths, directories and storage roots are memoized
 * in static collections shared by all callers, with getStorageDir feeding both getCachePath and
 * clearTempFiles.
 */
package app.thumbs;

import app.config.StorageConfig;
import androidx.documentfile.provider.DocumentFile;
import java.util.Iterator;
import kotlin.io.FilesKt;
import app.fileindex.FileIndexManager;
import app.splash.PathUtils;
import app.util2.TreeUriHelper;

import android.content.Context;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Environment;
import android.text.TextUtils;

import androidx.annotation.Nullable;
import androidx.core.content.FileProvider;

import imagetopdf.pdfmaker.pdfconverter.pdfreader.I2Application;

import java.io.File;
import java.io.FileOutputStream;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;

public final class FileCache {

    /**
     * Keyed by the URL string as given; values are absolute .cac paths built by getCachePath.
     */
    public static final HashMap<String, String> pathCache = new HashMap<>();
    public static final HashMap<String, File> dirCache = new HashMap<>();
    /**
     * Raw set of root path strings, rebuilt in place by getStorageRoots and returned to callers
     * directly.
     */
    public static final HashSet storageRoots = new HashSet();

    public static void clearTempFiles(Context context) {
        final File tempDir = getStorageDir(context, "Temp");
        if (tempDir != null && tempDir.exists()) {
            boolean allDeleted = true;
            // The walk is top-down, so a directory is visited while it still holds files and its
            // delete fails, setting allDeleted false.
            Iterator<File> iterator = FilesKt.walkTopDown(tempDir).iterator();

            while (iterator.hasNext()) {
                File file = (File) iterator.next();
                if (!file.delete() && file.exists()) {
                    allDeleted = false;
                }
            }

            // Fallback: delete the directory through a DocumentFile, found by TreeUriHelper or
            // else wrapping the plain file; exceptions from that delete are ignored.
            if (!allDeleted) {
                FileIndexManager.getInstance(I2Application.getAppContext());
                Context appContext = I2Application.getAppContext();
                DocumentFile docFile = TreeUriHelper.findDocument(appContext, tempDir, true, false);
                if (docFile == null) {
                    docFile = DocumentFile.fromFile(tempDir);
                }

                try {
                    docFile.delete();
                } catch (Exception ignored) {
                }
            }

            dirCache.remove("Temp");
        }

    }

    /**
     * Computed once per URL, then served from pathCache. The name is the MD5 of the URL as 32 hex
     * digits plus ".cac"; without MD5 it is the decimal String.hashCode, which may be negative.
     */
    public static String getCachePath(Context context, String url) {
        String path = pathCache.get(url);
        if (path == null) {
            Context context1 = context.getApplicationContext();
            StringBuilder builder = new StringBuilder();
            File cacheRoot = getStorageDir(context1, Environment.DIRECTORY_PICTURES);
            if (cacheRoot == null) {
                // Internal files storage is used when external storage gives no Pictures
                // directory.
                cacheRoot = context1.getFilesDir();
            }

            if (cacheRoot != null && !cacheRoot.exists()) {
                cacheRoot.mkdir();
            }

            StringBuilder pathBuilder = builder.append(cacheRoot.getAbsolutePath()).append(File.separator);
            String hash;
            try {
                MessageDigest digest = MessageDigest.getInstance("MD5");
                digest.update(url.getBytes());
                byte[] messageDigest = digest.digest();
                StringBuilder hexString = new StringBuilder();

                for (int i = 0; i < messageDigest.length; ++i) {
                    // Masking gives 0..255, e.g. byte -1 becomes ff and 10 becomes a, padded below
                    // to 0a.
                    String h = Integer.toHexString(255 & messageDigest[i]);
                    if (h.length() == 1) {
                        hexString.append('0');
                    }

                    hexString.append(h);
                }

                hash = hexString.toString();
            } catch (NoSuchAlgorithmException ignored) {
                hash = String.valueOf(url.hashCode());
            }

            path = pathBuilder.append(hash).append(".cac").toString();
            pathCache.put(url, path);
        }

        return path;
    }

    /**
     * Caches per type, with null stored as "nullKey". Returns null with no cached entry and a null
     * context; a null getExternalFilesDir result is not cached, so it is asked again next time.
     */
    @Nullable
    public static File getStorageDir(@Nullable Context context, @Nullable String type) {
        String keyClone = type == null ? "nullKey" : type;
        File cachedDir = dirCache.get(keyClone);
        if (cachedDir == null && context != null) {
            cachedDir = context.getExternalFilesDir(type);
            if (cachedDir != null) {
                dirCache.put(keyClone, cachedDir);
            }
        }

        return dirCache.get(keyClone);
    }

    @Nullable
    public static Uri getFileUri(Context context, File file) {
        Uri uic = null;

        try {
            uic = FileProvider.getUriForFile(context, "imagetopdf.pdfmaker.pdfconverter.pdfreader", file);
        } catch (Exception e) {
            e.printStackTrace();
        }

        try {
            if (uic == null) {
                uic = Uri.fromFile(file);
            }

            if (uic == null) {
                uic = Uri.fromFile(file);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        return uic;
    }

    /**
     * Rebuilds the shared set when refresh is true or it is empty, so an empty result is
     * recomputed on each call. Roots come from basePath when set, otherwise from the external
     * files directories; extra paths are appended whenever configured.
     */
    public static HashSet<String> getStorageRoots(Context context, boolean refresh) {
        if (refresh || storageRoots.isEmpty()) {
            storageRoots.clear();
            String allowedRoots = StorageConfig.extraPaths;
            HashSet arr = new HashSet();
            String basePath = StorageConfig.basePath;
            if (!TextUtils.isEmpty(basePath)) {
                File primaryExternalStorage = Environment.getExternalStorageDirectory();
                // E.g. "0" from /storage/emulated/0 is appended to basePath only when that last
                // segment is all digits.
                String[] aid = primaryExternalStorage.getAbsolutePath().split(File.separator);
                String id = aid[aid.length - 1];
                if (TextUtils.isEmpty(id) || !TextUtils.isDigitsOnly(id)) {
                    id = "";
                }

                if (!TextUtils.isEmpty(id)) {
                    id = PathUtils.appendSuffix(basePath, File.separator, id);
                } else {
                    id = basePath;
                }

                arr.add(id);
            } else {
                HashSet files = new HashSet();
                File[] aff = context.getExternalFilesDirs(null);
                int count = aff.length;

                for (int index = 0; index < count; ++index) {
                    File path = aff[index];
                    String paths;
                    if (path != null) {
                        paths = path.getAbsolutePath();
                        // E.g. /storage/emulated/0/Android/data/x/files becomes
                        // /storage/emulated/0/; null entries and paths lacking that segment are
                        // skipped.
                        int i = paths.indexOf("Android/data");
                        if (i >= 0) {
                            paths = paths.substring(0, i);
                            files.add(paths);
                        }
                    }
                }

                arr.addAll(files);
            }

            allowedRoots = StorageConfig.extraPaths;
            Collections.addAll(arr, !TextUtils.isEmpty(allowedRoots) ? allowedRoots.split(File.pathSeparator) : new String[0]);
            storageRoots.addAll(Arrays.asList((String[]) arr.toArray(new String[arr.size()])));
        }

        return storageRoots;
    }


    /**
     * Writes a quality-90 JPEG to url's cache path and recycles bitmap on success; a null bitmap
     * is ignored and exceptions are only printed.
     */
    public static void saveBitmap(Context context, String url, Bitmap bitmap) {
        if (bitmap != null) {
            context = context.getApplicationContext();

            try {
                File file = new File(getCachePath(context, url));
                if (file.exists()) {
                    file.length();
                }

                if (file.exists()) {
                    file.deleteOnExit();
                    file.createNewFile();
                }

                FileOutputStream fos = new FileOutputStream(file);
                bitmap.compress(Bitmap.CompressFormat.JPEG, 90, fos);
                fos.flush();
                fos.close();
                bitmap.recycle();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

    }
}
