/*
 * Renders one image item to its final JPEG. It loads the source with a size limit, rotates it,
 * applies the perspective crop with the item's points scaled to that bitmap, and writes it at
 * quality 100. If endPath is empty, a new output path is built under a timestamped cache folder.
 * endPath is updated only after a successful write. The completion callback runs after success,
 * after an exception and after an out-of-memory error.
 */
package app.editimage.callbacks;

import android.graphics.Bitmap;
import android.text.TextUtils;

import imagetopdf.pdfmaker.pdfconverter.pdfreader.ui.cropimage.I2FilterImageActivity;

import java.io.File;

public final class SaveFilteredImageTask implements Runnable {

    public final I2FilterImageActivity activity;
    public final app.crop2.ImageItem item;
    public final callbacks.CompletionCallback callback;

    /**
     * The activity's SaveCallback is accepted here and stored as a CompletionCallback.
     */
    public SaveFilteredImageTask(I2FilterImageActivity activity, app.crop2.ImageItem item, I2FilterImageActivity.SaveCallback callback) {
        this.activity = activity;
        this.item = item;
        this.callback = callback;
    }

    @Override
    public void run() {
        I2FilterImageActivity activity = this.activity;
        app.crop2.ImageItem item = this.item;
        callbacks.CompletionCallback callback = this.callback;
        activity.getClass();

        String str = I2FilterImageActivity.TAG;
        Bitmap bitmap = null;

        try {
            String outputPath = item.endPath;
            if (TextUtils.isEmpty(outputPath)) {
                // 输出路径为空时，新建目录并生成输出路径
                long time = System.currentTimeMillis();
                // The folder is named by the current millis under the image cache dir. The file
                // name inside it adds a second timestamp plus the item's name, so repeated saves
                // do not overwrite each other.
                String savePath1 = app.crop2.CacheManager.getImageCacheDir() + time;
                new File(savePath1).mkdirs();
                app.util2.AppUtils2.log2(str, app.util.AppHelper.decodeString("", "") + savePath1);

                String savePath2 = savePath1 + File.separator + app.util.AppHelper.decodeString("", "") + System.currentTimeMillis() + app.util.AppHelper.decodeString("", "") + item.name;
                app.util2.AppUtils2.log2(str, app.util.AppHelper.decodeString("", "") + savePath2);
                outputPath = savePath2;
            }

            bitmap = app.callbacks.ImageUtils.loadBitmapWithLimit(
                    item.path,
                    activity,
                    app.util2.AppUtils.StorageHelper.getSavedPicMaxSize(activity)
            );

            app.util2.AppUtils2.log2(str, app.util.AppHelper.decodeString("", ""));
            bitmap = app.callbacks.ImageUtils.rotateBitmap(bitmap, item.rotation);

            app.util2.AppUtils2.log2(str, app.util.AppHelper.decodeString("", ""));
            // The crop points are scaled to the width and height of the already rotated bitmap, so
            // the crop matches the rotated image.
            bitmap = app.callbacks.ImageUtils.cropPerspective(
                    bitmap,
                    app.crop2.CropData.CropDataHelper.getScaledPoints(item, bitmap.getWidth(), bitmap.getHeight())
            );

            app.util2.AppUtils2.log2(str, app.util.AppHelper.decodeString("", ""));
            app.callbacks.ImageUtils.saveJpeg(bitmap, outputPath, 100);

            app.util2.AppUtils2.log2(str, app.util.AppHelper.decodeString("", ""));
            // This runs only after saveJpeg returns, so a failed save leaves the item's previous
            // endPath, possibly empty, in place.
            item.endPath = outputPath;

        } catch (Exception e) {
            e.printStackTrace();
            app.util2.AppUtils2.log2(str, app.util.AppHelper.decodeString("", "") + e.getMessage());
        } catch (OutOfMemoryError oom) {
            oom.printStackTrace();
            app.util2.AppUtils2.log2(str, app.util.AppHelper.decodeString("", "") + oom.getMessage());
        } finally {
            // A null callback is allowed and simply skipped.
            if (callback != null) {
                callback.onComplete();
            }
        }
    }
}
