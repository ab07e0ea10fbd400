package imagescan;

import app.util2.LogUtils;

import android.content.ContentResolver;
import android.content.Context;
import android.database.Cursor;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.util.Log;

import androidx.appcompat.imgtopdf.pdfeditor.DispatchRunnable;

import app.crop2.AppUtil;

import imagetopdf.pdfmaker.pdfconverter.pdfreader.I2Application;

import java.io.File;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.TreeMap;

import media.MediaImage;

import sort.PathComparator;

public final class ImageLoaderThread extends Thread {
    public final Context context;
    public final ImageLoadCallback callback;
    public final Handler handler;
    public ImageBucketHolder holder;
    /**
     * When true, a MediaImage(0) is put at index 0 of each new folder list and of allImages.
     * Within this class only the constructor writes this flag, setting it to false.
     */
    public boolean cancelled = false;

    public ImageLoaderThread(Context context, String mimeType, ImageLoadCallback callback) {
        this.context = context;
        this.callback = callback;
        this.cancelled = false;
        // A null context falls back to the process main looper, so every post lands on the main
        // thread.
        this.handler = new Handler(context != null ? context.getMainLooper() : Looper.getMainLooper());

        if (TextUtils.equals("image/*", mimeType)) {
            this.holder = new ImageBucketHolder();
        }
    }

    @Override
    public final void run() {
        if (holder == null || handler == null) return;
        if (callback != null) {
            // Posted before the query and only when a callback exists. Because it shares the
            // handler with the later posts, it runs ahead of any progress post.
            handler.post(new DispatchRunnable(this, 3));
        }
        // The query uses the application context; the constructor's context is used only for its
        // looper.
        Context appContext = I2Application.getAppContext();
        ImageLoaderThread loaderThread = this;
        Handler handler1 = handler;
        ImageLoadCallback imageLoadCallback1 = callback;
        ImageBucketHolder imageBucketHolder = holder;
        ArrayList<MediaImage> images = imageBucketHolder.images;

        ContentResolver contentResolver = appContext.getContentResolver();
        Uri uri = MediaStore.Images.Media.EXTERNAL_CONTENT_URI;
        String[] projection = {"_data", "date_modified", "_size", "_id", "_display_name", "width", "height"};
        String selection = null;
        String[] selectionArgs = null;
        String sortOrder = "date_modified DESC";

        Cursor cursor1 = null;

        try {
            long timeStart = System.currentTimeMillis();
            cursor1 = contentResolver.query(uri, projection, selection, selectionArgs, sortOrder);
            LogUtils.logDebug("Query-Time：" + (System.currentTimeMillis() - timeStart));

            timeStart = System.currentTimeMillis();

            if (cursor1 != null) {
                int count = cursor1.getCount();
                int columnIndexOrThrow_data = cursor1.getColumnIndexOrThrow("_data");
                int columnIndexOrThrow_date_modified = cursor1.getColumnIndexOrThrow("date_modified");
                int columnIndexOrThrow_id = cursor1.getColumnIndexOrThrow("_id");
                int columnIndexOrThrow_size = cursor1.getColumnIndexOrThrow("_size");
                int columnIndexOrThrow_display_name = cursor1.getColumnIndexOrThrow("_display_name");
                int columnIndexOrThrow_width = cursor1.getColumnIndexOrThrow("width");
                int columnIndexOrThrow_height = cursor1.getColumnIndexOrThrow("height");
                int oldProgress = 0;
                long fileCheckStart = System.currentTimeMillis();
                boolean interrupted = false;
                // An empty cursor never enters the loop, so count is never zero in the progress
                // division.
                while (cursor1.moveToNext()) {
                    if (Thread.currentThread().isInterrupted()) {
                        interrupted = true;
                        break;
                    }

                    int width = cursor1.getInt(columnIndexOrThrow_width);
                    int height = cursor1.getInt(columnIndexOrThrow_height);

                    // Integer percent of rows visited, posted only when it rises by at least one,
                    // so there are at most 100 posts. With count 250, rows 1 and 2 give 0 and row
                    // 3 gives 300/250 = 1, which is the first post.
                    int progress = 100 * (cursor1.getPosition() + 1) / count;
                    if (progress - oldProgress >= 1) {
                        if (imageLoadCallback1 != null) {
                            handler1.post(new ProgressRunnable(loaderThread, progress));
                        }
                        oldProgress = progress;
                    }

                    String filePath = cursor1.getString(columnIndexOrThrow_data);
                    long dateModified = cursor1.getLong(columnIndexOrThrow_date_modified);

                    String lowerCasePath = filePath == null ? "" : filePath.toLowerCase();
                    // Keeps paths ending in jpg, png, webp, bmp or jpeg, compared
                    // case-insensitively and without a dot. A null path becomes "" and is skipped
                    // here, before getFileExtension is reached.
                    if (!(lowerCasePath.endsWith("jpg") || lowerCasePath.endsWith("png") || lowerCasePath.endsWith("webp") || lowerCasePath.endsWith("bmp") || lowerCasePath.endsWith("jpeg")) || AppUtil.getFileExtension(filePath).equalsIgnoreCase("gif"))
                        continue;

                    long id = cursor1.getLong(columnIndexOrThrow_id);
                    long size = cursor1.getLong(columnIndexOrThrow_size);
                    String displayName = cursor1.getString(columnIndexOrThrow_display_name);

                    if (TextUtils.isEmpty(filePath)) continue;

                    // The file existence check runs only when the query returned 500 rows or
                    // fewer. Above that, rows whose file is gone are still kept.
                    if (count <= 500) {
                        File file = new File(filePath);
                        if (!file.exists()) continue;
                    }

                    // A non-positive stored size is replaced by the file length when the file
                    // exists; otherwise the stored value stays.
                    if (size <= 0) {
                        File file = new File(filePath);
                        if (file.exists()) {
                            size = file.length();
                        }
                    }

                    // Missing dimensions are read with inJustDecodeBounds, which parses only the
                    // image header and allocates no pixels.
                    if (width <= 0 || height <= 0) {
                        BitmapFactory.Options options = new BitmapFactory.Options();
                        options.inJustDecodeBounds = true;
                        BitmapFactory.decodeFile(filePath, options);
                        width = options.outWidth;
                        height = options.outHeight;
                    }

                    MediaImage itemHolder = new MediaImage();
                    itemHolder.dateModified = dateModified;
                    itemHolder.path = filePath;
                    itemHolder.type = 0;
                    itemHolder.id = id;
                    itemHolder.displayName = displayName;
                    itemHolder.size = size;
                    itemHolder.width = width;
                    itemHolder.height = height;

                    images.add(itemHolder);
                }

                // an interrupted scan leaves the "all images" list untouched
                if (!interrupted) {
                    LogUtils.logDebug("Check-Time：" + (System.currentTimeMillis() - fileCheckStart));
                    fileCheckStart = System.currentTimeMillis();
                    imageBucketHolder.allImages = images;
                }
            }

        } catch (Exception e) {
            e.printStackTrace();
            Log.getStackTraceString(e);
        } finally {
            if (cursor1 != null) {
                try {
                    cursor1.close();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }

        // Groups images by the parent path string, so each folder list keeps query order, newest
        // first. Images without a parent are dropped.
        HashMap<String, List<MediaImage>> folderMap = new HashMap<>();
        for (MediaImage image : images) {
            if (TextUtils.isEmpty(image.path)) continue;

            String directoryName = new File(image.path).getParent();
            if (directoryName == null) continue;

            List<MediaImage> folderPhotos = folderMap.get(directoryName);
            if (folderPhotos == null) {
                folderPhotos = new ArrayList<>();
                if (loaderThread.cancelled) {
                    folderPhotos.add(0, new MediaImage(0));
                }
                folderMap.put(directoryName, folderPhotos);
            }
            folderPhotos.add(image);
        }
        Comparator<String> comparator = new PathComparator(1);
        TreeMap<String, List<MediaImage>> folderMap2 = new TreeMap<>(comparator);
        folderMap2.putAll(folderMap);
        // This runs after grouping, so this MediaImage(0) reaches no folder list, even though
        // after a complete scan allImages is the same list object as images.
        if (loaderThread.cancelled) {
            imageBucketHolder.allImages.add(0, new MediaImage(0));
        }

        if (!imageBucketHolder.allImages.isEmpty()) {
            folderMap2.put("/All images", imageBucketHolder.allImages);
        }
        // An interrupt flag still set here discards the whole map, and null is delivered instead.
        if (loaderThread.isInterrupted()) {
            folderMap2 = null;
        }

        TreeMap<String, List<MediaImage>> finalFolderMap = folderMap2;
        if (imageLoadCallback1 != null) {
            handler1.post(new ImageTaskRunnable(0, loaderThread, finalFolderMap));
        }
    }

    /**
     * Called on the handler's looper: onProgress through ProgressRunnable and onImagesLoaded
     * through ImageTaskRunnable type 0.
     */
    public interface ImageLoadCallback {
        void onImagesLoaded(TreeMap<String, List<MediaImage>> imagesMap);
        void onProgress(int progress);
        void onLoadStarted();
    }
}
