/*
 * Save callback of the image edit screen: writes the edited bitmap to a new PNG file in the edit
 * cache, points the activity's image item at it and resets its crop and turn, then runs
 * OpenImageResultTask with the path.
 */
package app.editimage.callbacks;

import android.graphics.Bitmap;

import androidx.appcompat.widget.CropImageView;

import java.io.FileOutputStream;

import app.crop2.CacheManager;
import app.crop2.CropData;
import app.crop2.ImageItem;
import imagetopdf.pdfmaker.pdfconverter.pdfreader.ui.cropimage.I2EditImageActivity;

/**
 * Writes the edited page picture, which becomes the page's picture (no crop, no turn left to do),
 * and hands it on.
 */
public final class ImageLoadCallback implements CropImageView.SaveCallback {
    public final I2EditImageActivity activity;

    public ImageLoadCallback(I2EditImageActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onBitmapSaved(Bitmap bitmap, Bitmap.CompressFormat format) {
        // A millisecond-timestamp name gives each save its own file.
        String path = CacheManager.buildCachePath("edit", System.currentTimeMillis() + ".png");
        try (FileOutputStream out = new FileOutputStream(path)) {
            // Quality 100 is the highest setting; the format comes from the caller, though the
            // name always ends in .png.
            bitmap.compress(format, 100, out);
            ImageItem item = activity.imageItem;
            item.path = path;
            // The written pixels already carry the edit, so endPath, crop and rotation are reset;
            // leaving them set would apply them a second time.
            item.endPath = "";
            item.cropData = new CropData();
            item.rotation = 0;
        } catch (Exception e) {
            e.printStackTrace();
            // When writing fails, an empty path is passed on in place of the file. The item is
            // changed only after compress returns, so a failure there leaves the item as it was.
            path = "";
        }
        new OpenImageResultTask(activity, activity.progressDialog, path).run();
    }
}
