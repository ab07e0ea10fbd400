package util;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.File;
import java.io.FileOutputStream;

/**
 * Writes a JPEG copy of an image at a lower quality.
 */
public final class ImageCompressor {
    private ImageCompressor() {
    }

    /** Leaves no file when the image cannot be read or written. */
    public static void compress(int quality, String inputPath, String outputPath) {
        Bitmap bitmap = BitmapFactory.decodeFile(inputPath);
        if (bitmap == null) {
            return;
        }
        boolean written = false;
        try (FileOutputStream out = new FileOutputStream(outputPath)) {
            written = bitmap.compress(Bitmap.CompressFormat.JPEG, quality, out);
        } catch (Exception e) {
            written = false;
            e.printStackTrace();
        } finally {
            bitmap.recycle();
        }
        File file = new File(outputPath);
        if (!written && file.isFile()) {
            file.delete();
        }
    }
}
