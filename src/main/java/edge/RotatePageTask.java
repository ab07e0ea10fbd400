package edge;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;

import java.io.FileOutputStream;

import model.ConversionRecord;
import imagetopdf.pdfmaker.pdfconverter.pdfreader.ui.camera.I2EdgeImageActivity;

/**
 * Turns the current page a quarter to the left: its picture file is written again turned, its
 * crop points start over, and the page is drawn again.
 */
public final class RotatePageTask implements Runnable {
    public final I2EdgeImageActivity activity;

    public RotatePageTask(I2EdgeImageActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        int position = activity.currentPosition;
        if (position >= activity.pages.size()) {
            return;
        }
        ConversionRecord page = activity.pages.get(position);
        Bitmap bitmap = BitmapFactory.decodeFile(page.filePath);
        if (bitmap == null) {
            return;
        }
        Matrix matrix = new Matrix();
        matrix.postRotate(-90f);
        Bitmap turned = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
        try (FileOutputStream out = new FileOutputStream(page.filePath)) {
            turned.compress(Bitmap.CompressFormat.JPEG, 95, out);
        } catch (Exception e) {
            e.printStackTrace();
            return;
        }
        page.rotation = (page.rotation + 270) % 360;
        page.pointsList = null;
        page.favorite = false;
        activity.runOnUiThread(() -> activity.adapter.notifyItemChanged(position));
    }
}
