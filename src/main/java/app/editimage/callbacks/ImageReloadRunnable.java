/*
 * Loads the current image in full into the crop view, preferring the newest file. That is the
 * edited image if it is readable, otherwise the item's endPath if that file exists, otherwise its
 * original path. The load is also given a new file in the app work directory, named with the
 * current time and the item's name. A successful load is passed to onImageLoaded.
 */
package app.editimage.callbacks;

import android.graphics.Bitmap;
import android.net.Uri;
import android.text.TextUtils;

import app.crop2.AppUtil;

import app.util.AppHelper;

import app.util2.FileChecks;

import imageload.BitmapLoadCallback;

import imagetopdf.pdfmaker.pdfconverter.pdfreader.ui.cropimage.I2EditImageActivity;

import java.io.File;

/**
 * 加载原图（全分辨率）到 cropImageView 的 Runnable。
 */
public final class ImageReloadRunnable implements Runnable {
    private final I2EditImageActivity activity;

    public ImageReloadRunnable(I2EditImageActivity act) {
        this.activity = act;
    }

    @Override
    public void run() {
        // Prepares the item for currentIndex first; imageItem is read only after this call, and a
        // null item skips the load.
        activity.prepareImage(activity.currentIndex);
        if (activity.imageItem != null) {
            try {
                String path = activity.imageItem.path;
                String endPath = activity.imageItem.endPath;
                if (!TextUtils.isEmpty(endPath) && new File(endPath).exists()) {
                    path = endPath;
                }
                // Checked after endPath, so a readable edited file wins over both other paths.
                if (FileChecks.isReadableFile(activity.editedImagePath)) {
                    path = activity.editedImagePath;
                }
                activity.cropImageView.l(
                        Uri.fromFile(new File(path)),
                        Uri.fromFile(new File(
                                AppUtil.getInstance().getWorkDir(),
                                AppHelper.decodeString("", "") + System.currentTimeMillis() + AppHelper.decodeString("", "") + activity.imageItem.name)),
                        new BitmapLoadCallback() {
                            @Override
                            public void onFailed() {
                            }

                            @Override
                            public void onLoaded(Bitmap bitmap) {
                                activity.onImageLoaded(bitmap);
                            }
                        });
            } catch (Exception e) {
                // Any exception while building paths or starting the load is only printed;
                // onFailed likewise does nothing.
                e.printStackTrace();
            }
        }
    }
}
