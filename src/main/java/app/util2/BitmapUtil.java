/*
 * Provides bitmap helpers that check whether a content Uri holds a decodable image, turn a
 * drawable resource into a Bitmap, and scale a Bitmap by a factor into a new ARGB_8888 bitmap.
 */
package app.util2;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;

import imagetopdf.pdfmaker.pdfconverter.pdfreader.ui.cropimage.I2EditImageActivity;

import java.io.InputStream;

public final class BitmapUtil {

    static {
        float f = Resources.getSystem().getDisplayMetrics().density;
        new Canvas();
    }

    public static boolean isValidImage(Context context, Uri imageUri) {
        InputStream inputStream = null;
        try {
            inputStream = context.getContentResolver().openInputStream(imageUri);
            BitmapFactory.Options options = new BitmapFactory.Options();
            // Only the header is read, so outWidth and outHeight are filled without allocating
            // pixel memory; decodeStream returns null in this mode.
            options.inJustDecodeBounds = true;
            BitmapFactory.decodeStream(inputStream, null, options);
            if (options.outWidth > 0 && options.outHeight > 0) {
                return true;
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            // The stream is closed in finally on both paths; a null stream, left by an early
            // failure, is skipped.
            if (inputStream != null) {
                try {
                    inputStream.close();
                } catch (Exception e2) {
                    e2.printStackTrace();
                }
            }
        }
        return false;
    }

    public static Bitmap getBitmapFromResource(I2EditImageActivity editActivity, int mResId) {
        Bitmap bitmap;
        Drawable drawable = editActivity.getDrawable(mResId);
        if (drawable == null) {
            bitmap = null;
        } else if (drawable instanceof BitmapDrawable) {
            // Returns the drawable's own bitmap object rather than drawing a new one.
            bitmap = ((BitmapDrawable) drawable).getBitmap();
        } else {
            // Set bounds take priority over the intrinsic size. Drawables such as solid colors
            // report an intrinsic size of -1, which is clamped to 1 below because createBitmap
            // rejects zero or negative sizes.
            int width = drawable.getBounds().isEmpty() ? drawable.getIntrinsicWidth() : drawable.getBounds().width();
            int height = drawable.getBounds().isEmpty() ? drawable.getIntrinsicHeight() : drawable.getBounds().height();

            if (width <= 0) {
                width = 1;
            }
            if (height <= 0) {
                height = 1;
            }

            bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
            Canvas canvas = new Canvas(bitmap);

            // Resizing the drawable to fit the canvas also changes its bounds for any other user
            // of the same drawable.
            drawable.setBounds(0, 0, canvas.getWidth(), canvas.getHeight());
            drawable.draw(canvas);
        }
        return bitmap;
    }

    public static Bitmap scaleBitmap(Bitmap sourceBitmap, float f) {
        Bitmap resultBitmap = null;
        if (sourceBitmap != null) {
            // Sizes are truncated toward zero: 101 x 50 at 0.5 gives 50 x 25. If either side comes
            // to 0, such as 1 px at 0.4, the method returns null.
            int targetWidth = (int) (((float) sourceBitmap.getWidth()) * f);
            int targetHeight = (int) (((float) sourceBitmap.getHeight()) * f);
            if (targetWidth > 0 && targetHeight > 0) {
                resultBitmap = Bitmap.createBitmap(targetWidth, targetHeight, Bitmap.Config.ARGB_8888);
                Canvas scaledCanvas = new Canvas(resultBitmap);
                Paint paint = new Paint();
                paint.setAntiAlias(true);
                // The whole source rectangle is stretched into the whole target rectangle; both
                // sides use the same factor, so the aspect ratio is kept.
                scaledCanvas.drawBitmap(sourceBitmap, new Rect(0, 0, sourceBitmap.getWidth(), sourceBitmap.getHeight()), new RectF(0.0f, 0.0f, (float) targetWidth, (float) targetHeight), paint);
            }
        }
        return resultBitmap;
    }
}
