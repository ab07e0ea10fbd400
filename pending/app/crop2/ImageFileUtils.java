/*
 * Turns a content URI into either a local, upright copy of the image or an ImageItem describing
 * it. copyRotatedImage reads the EXIF orientation through its own descriptor, then either copies
 * the bytes as they are or decodes, rotates and re-saves the bitmap. getFileInfoFromUri fills an
 * ImageItem from media-store columns. When no path can be read or the query fails, it hands over
 * to getFileInfoFromPath, which resolves or caches a real file and measures it directly.
 */
package app.crop2;

import app.util2.FileUtils;
import app.util2.LogUtils;
import app.util2.UriPaths;

import android.content.Context;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.net.Uri;
import android.os.ParcelFileDescriptor;
import android.text.TextUtils;

import exif.ExifReader;

import imaging.BitmapSaver;

import java.io.File;
import java.io.FileDescriptor;
import java.io.FileOutputStream;
import java.io.InputStream;

public final class ImageFileUtils {

    /**
     * Returns the file written to dirPath/fileName, or null when any step throws, such as an
     * unreadable URI, an undecodable image or a failed save.
     */
    public static File copyRotatedImage(Context context, Uri uri, String dirPath, String fileName) {
        try {
            File file = new File(dirPath, fileName);
            InputStream inputStream = context.getContentResolver().openInputStream(uri);

            // A second, independent handle is opened only to read EXIF, so the stream above stays
            // at its start for the copy or decode that follows.
            ParcelFileDescriptor parcelFileDescriptor = context.getContentResolver().openFileDescriptor(uri, "r", null);
            int attr;
            try {
                FileDescriptor fileDescriptor = parcelFileDescriptor.getFileDescriptor();
                ExifReader exifInterface = new ExifReader(fileDescriptor);

                attr = exifInterface.getOrientation(1);
            } finally {
                parcelFileDescriptor.close();
            }

            boolean rotateNeeded = true;
            int rotation = 0;

            // Maps the EXIF orientation to a clockwise angle: 3 gives 180, 6 gives 90 and 8 gives
            // 270. Every other value, including the mirrored ones, leaves the image as stored and
            // takes the byte-copy branch.
            if (attr != 3) {
                if (attr != 6) {
                    if (attr != 8) {
                        rotateNeeded = false;
                    } else {
                        rotation = 270;
                    }
                } else {
                    rotation = 90;
                }
            } else {
                rotation = 180;
            }

            if (!rotateNeeded) {
                FileOutputStream fileOutputStream = new FileOutputStream(file);
                byte[] buffer = new byte[1024];
                while (true) {
                    int read = inputStream.read(buffer);
                    if (read == -1) {
                        break;
                    }
                    fileOutputStream.write(buffer, 0, read);
                }
                try {
                    inputStream.close();
                    fileOutputStream.close();
                } catch (Exception e) {
                    e.printStackTrace();
                }
                return file;
            }

            try {
                Bitmap sourceBitmap = BitmapFactory.decodeStream(inputStream);
                Matrix matrix = new Matrix();
                matrix.postRotate((float) rotation);

                int bitWidth = sourceBitmap.getWidth();
                int bitHeight = sourceBitmap.getHeight();

                // createBitmap sizes the output to the rotated bounds, so with rotation 90 a
                // 4000x3000 source becomes 3000x4000; the last argument turns on filtering while
                // resampling.
                Bitmap rotatedBitmap = Bitmap.createBitmap(sourceBitmap, 0, 0, bitWidth, bitHeight, matrix, true);

                BitmapSaver.save(rotatedBitmap, file.getPath());
                sourceBitmap.recycle();
                rotatedBitmap.recycle();
            } finally {
                inputStream.close();
            }
            return file;
        } catch (Exception e) {
            return null;
        }
    }

    /**
     * Builds an ImageItem from media-store columns. An empty or null _data path, or any exception
     * from the query, falls back to getFileInfoFromPath. A non-image extension or a missing or
     * empty file yields null instead.
     */
    public static ImageItem getFileInfoFromUri(Context context, Uri uri) {
        String displayName = "";
        Uri uri2 = uri;
        Cursor cursor = null;
        try {
            Uri.decode(uri.toString());
            // Google Photos uris may wrap a media store uri
            if (uri.toString().startsWith("content://com.google.android.apps.photos.contentprovider")) {
                String uriString = uri.toString();
                // The decoded URI is checked for an embedded media-store URI; only when one is
                // present is uri2 rebuilt through UriPaths.stripPhotosSuffix, otherwise the
                // wrapper URI is queried as is.
                boolean noEmbeddedMediaUri = uriString.startsWith("content://com.google.android.apps.photos.contentprovider") && Uri.decode(uriString).lastIndexOf("/content://media") < 0;
                uri2 = noEmbeddedMediaUri ? uri : Uri.parse(UriPaths.stripPhotosSuffix(uri.toString()));
            }
            try {
                Uri.decode(uri2.toString());
                // Flag 1 is Intent.FLAG_GRANT_READ_URI_PERMISSION; a failure here is only logged
                // so the query still runs.
                context.grantUriPermission("imagetopdf.pdfmaker.pdfconverter.pdfreader", uri2, 1);
            } catch (Exception e) {
                e.printStackTrace();
            }
            // A null cursor throws at moveToFirst and reaches the outer catch, while an empty one
            // makes the reads below throw and leaves path empty; both end in the path fallback.
            cursor = context.getContentResolver().query(uri2, new String[]{"_data", "date_modified", "_size", "_id", "_display_name", "width", "height"}, null, null, null);
            cursor.moveToFirst();
            String path = "";
            String lowerCase = "";
            long size = 0;
            long id = 0;
            long dateModified = 0;
            int width = 0;
            int height = 0;
            // Columns are read in a fixed order, so a missing column keeps every later value at
            // its default. If _size is absent, path is kept, but id, date and dimensions are then
            // filled in below from the clock or the file, and size stays 0.
            try {
                path = cursor.getString(cursor.getColumnIndexOrThrow("_data"));
                lowerCase = path.toLowerCase();
                int sizeIndex = cursor.getColumnIndexOrThrow("_size");
                int nameIndex = cursor.getColumnIndexOrThrow("_display_name");
                size = cursor.getLong(sizeIndex);
                displayName = cursor.getString(nameIndex);
                int dateIndex = cursor.getColumnIndexOrThrow("date_modified");
                int idIndex = cursor.getColumnIndexOrThrow("_id");
                int widthIndex = cursor.getColumnIndexOrThrow("width");
                int heightIndex = cursor.getColumnIndexOrThrow("height");
                id = cursor.getLong(idIndex);
                dateModified = cursor.getLong(dateIndex);
                width = cursor.getInt(widthIndex);
                height = cursor.getInt(heightIndex);
            } catch (Exception e) {
                e.printStackTrace();
            }
            if (TextUtils.isEmpty(path)) {
                return getFileInfoFromPath(context, uri2);
            }
            // The check runs on the lowercased path, so photo.JPG passes while photo.heic returns
            // null without trying the fallback.
            if (!lowerCase.endsWith("jpg") && !lowerCase.endsWith("webp") && !lowerCase.endsWith("bmp") && !lowerCase.endsWith("png") && !lowerCase.endsWith("jpeg")) {
                return null;
            }
            File file;
            if (path != null && !path.isEmpty()) {
                try {
                    file = new File(path);
                } catch (Exception e) {
                    file = null;
                }
            } else {
                file = null;
            }
            if (file == null || !file.exists()) {
                return null;
            }
            if (file.length() <= 0) {
                return null;
            }
            if (FileNameUtils.getExtension(path).equalsIgnoreCase("gif")) {
                return null;
            }
            if (width <= 0 || height <= 0) {
                BitmapFactory.Options options = new BitmapFactory.Options();
                options.inJustDecodeBounds = true;
                BitmapFactory.decodeFile(path, options);
                width = options.outWidth;
                height = options.outHeight;
            }
            // A missing id is replaced by the current time in milliseconds, and dateModified is
            // passed for both date arguments.
            long itemId = id <= 0 ? System.currentTimeMillis() : id;
            String name = TextUtils.isEmpty(displayName) ? file.getName() : displayName;
            if (dateModified <= 0) {
                dateModified = file.lastModified();
            }
            ImageItem imageItem = new ImageItem(itemId, name, path, dateModified, dateModified);
            imageItem.size = size;
            imageItem.width = width;
            imageItem.height = height;
            return imageItem;
        } catch (Exception e) {
            e.printStackTrace();
            return getFileInfoFromPath(context, uri2);
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
    }

    /**
     * Finds a filesystem path for the URI, copying the content into the cache through FileUtils
     * when no real path is found. It returns null if neither gives an existing file or anything
     * throws. The id and both dates are the current time, and the size is the file's byte length.
     */
    public static ImageItem getFileInfoFromPath(Context context, Uri uri) {
        try {
            String realPath = UriPaths.getRealPath(context, uri);
            String path = TextUtils.isEmpty(realPath) ? FileUtils.copyUriToCache(context, uri) : realPath;
            if (!TextUtils.isEmpty(path)) {
                File file = new File(path);
                if (file.exists()) {
                    long currentTimeMillis = System.currentTimeMillis();
                    ImageItem imageItem = new ImageItem(currentTimeMillis, file.getName(), path, currentTimeMillis, currentTimeMillis);
                    long length = file.length();
                    LogUtils.logDebug("fileSize:" + length);
                    imageItem.size = length;
                    BitmapFactory.Options options = new BitmapFactory.Options();
                    options.inJustDecodeBounds = true;
                    BitmapFactory.decodeFile(path, options);
                    imageItem.width = options.outWidth;
                    imageItem.height = options.outHeight;
                    return imageItem;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }
}
