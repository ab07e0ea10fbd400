/*
 * Decodes the photo at filePath at a reduced size fitted to imageView, then turns it upright using
 * its EXIF orientation. It posts a BackgroundTask carrying the result onto the UI thread of the
 * activity that owns the view. The bitmap is held in a Ref.ObjectRef so a rotated copy can replace
 * it before it is handed on. When the decode throws, it posts a DeferredAction for the same view
 * and path instead.
 */
package app.callbacks;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.media.ExifInterface;
import android.widget.ImageView;

import java.io.IOException;

public final class ScanPositionHolder implements Runnable {
    public final String filePath;
    public final ImageView imageView;
    public final PhotoAdapter owner;

    public ScanPositionHolder(String filePath, ImageView imageView, PhotoAdapter photoAdapter) {
        this.filePath = filePath;
        this.imageView = imageView;
        this.owner = photoAdapter;
    }

    @Override
    public final void run() {
        String path = this.filePath;
        // These checks sit outside the try, so a null field fails before any decoding starts.
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(path, "$filePath");
        ImageView imageView = this.imageView;
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(imageView, "$imageView");
        PhotoAdapter photoAdapter = this.owner;
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(photoAdapter, "this$0");
        try {
            BitmapFactory.Options options = new BitmapFactory.Options();
            // A bounds-only decode fills outWidth and outHeight without allocating pixels. The
            // flag is then cleared so the second decode returns a real bitmap.
            options.inJustDecodeBounds = true;
            BitmapFactory.decodeFile(path, options);
            options.inJustDecodeBounds = false;
            int outHeight = options.outHeight;
            int width = imageView.getWidth();
            int height = imageView.getHeight();
            int widthScale = 1;
            // Each scale is the image side divided by the view side, or 1 when the image is not
            // larger. Example: a 4000x3000 photo in a 1000x500 view gives widthScale 4 and
            // heightScale 6.
            int heightScale = (1 * height) / 1;
            if (outHeight > heightScale) {
                heightScale = outHeight / heightScale;
            } else {
                heightScale = 1;
            }
            int outWidth = options.outWidth;
            if (outWidth > width) {
                widthScale = outWidth / ((1 * width) / 1);
            }
            // The smaller scale wins, 4 in the example, so neither decoded side falls below the
            // view's. BitmapFactory rounds a value that is not a power of two down to the nearest
            // one.
            options.inSampleSize = heightScale >= widthScale ? widthScale : heightScale;
            kotlin.jvm.internal.Ref.ObjectRef bitmapRef = new kotlin.jvm.internal.Ref.ObjectRef();
            Bitmap decoded = BitmapFactory.decodeFile(path, options);
            bitmapRef.element = decoded;
            decoded.getWidth();
            ((Bitmap) bitmapRef.element).getHeight();
            if (bitmapRef.element == null) {
                return;
            }
            int rotation = 0;
            try {
                // EXIF Orientation values 3, 6 and 8 map to 180, 90 and 270 degrees. Any other
                // value, or a missing tag (default 1), leaves the picture unrotated.
                int attributeInt = new ExifInterface(path).getAttributeInt("Orientation", 1);
                if (attributeInt == 3) {
                    rotation = 180;
                } else if (attributeInt == 6) {
                    rotation = 90;
                } else if (attributeInt == 8) {
                    rotation = 270;
                }
            } catch (IOException e) {
                // An unreadable EXIF block only skips the rotation; the decoded bitmap is still
                // delivered.
                e.printStackTrace();
            }
            if (rotation != 0) {
                Bitmap bitmap = (Bitmap) bitmapRef.element;
                Matrix matrix = new Matrix();
                matrix.postRotate(rotation);
                try {
                    // Rotating makes a second full-size bitmap. If memory runs out, the unrotated
                    // bitmap is kept.
                    bitmap = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
                } catch (OutOfMemoryError e) {
                    e.printStackTrace();
                    bitmap = null;
                }
                // The old bitmap is recycled only when a distinct rotated copy replaced it, so the
                // bitmap handed on is never the recycled one.
                if (bitmap != null && bitmapRef.element != bitmap) {
                    ((Bitmap) bitmapRef.element).recycle();
                    bitmapRef.element = bitmap;
                }
            }
            Context context = imageView.getContext();
            // The result is only delivered through an Activity context; with any other context it
            // is dropped.
            if (context instanceof Activity) {
                ((Activity) context).runOnUiThread(new BackgroundTask(imageView, bitmapRef, photoAdapter, 0));
            }
        } catch (Throwable error) {
            try {
                // The error step is guarded itself, so a failure while posting it cannot escape
                // run.
                Context context = imageView.getContext();
                if (context instanceof Activity) {
                    ((Activity) context).runOnUiThread(new DeferredAction(0, imageView, path));
                }
            } catch (Throwable inner) {
                inner.printStackTrace();
            }
            error.printStackTrace();
        }
    }
}
