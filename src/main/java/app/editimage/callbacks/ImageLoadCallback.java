package app.editimage.callbacks;

import android.graphics.Bitmap;

import androidx.appcompat.widget.CropImageView;

import java.io.FileOutputStream;

import app.crop2.CacheManager;
import imagetopdf.pdfmaker.pdfconverter.pdfreader.ui.cropimage.I2EditImageActivity;

/** Writes the edited page picture as the page's picture and closes the editor. */
public final class ImageLoadCallback implements CropImageView.SaveCallback {
    public final I2EditImageActivity activity;

    public ImageLoadCallback(I2EditImageActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onBitmapSaved(Bitmap bitmap, Bitmap.CompressFormat format) {
        String path = CacheManager.buildCachePath("edit", System.currentTimeMillis() + ".png");
        try (FileOutputStream out = new FileOutputStream(path)) {
            bitmap.compress(format, 100, out);
            activity.item.endPath = path;
        } catch (Exception e) {
            e.printStackTrace();
        }
        activity.setResult(android.app.Activity.RESULT_OK);
        activity.finish();
    }
}
