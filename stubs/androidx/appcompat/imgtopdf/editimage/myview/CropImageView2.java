package androidx.appcompat.imgtopdf.editimage.myview;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.RectF;
import android.net.Uri;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatImageView;

import imageload.BitmapLoadCallback;

/**
 * Stand-in for the crop library's picture view, which is not served here. It shows a picture
 * turned by its matrix inside a crop frame (the picture's own bounds, fitted in the view), zooms
 * the turned picture until it covers the frame, and cuts out what the frame holds.
 */
public class CropImageView2 extends AppCompatImageView {
    /** The crop frame, in view pixels. */
    public final RectF cropRect = new RectF();
    public final Matrix currentImageMatrix = new Matrix();
    /** Hears the picture's turns; none is set here. */
    public Object transformImageListener;
    private Bitmap picture;

    public CropImageView2(Context context, AttributeSet attrs) {
        super(context, attrs);
        setScaleType(ScaleType.MATRIX);
    }

    /** Loads the picture at input (output is where the library would write its cut). */
    public void l(Uri input, Uri output, BitmapLoadCallback callback) {
        Bitmap bitmap = BitmapFactory.decodeFile(input.getPath());
        if (bitmap == null) {
            callback.onFailed();
            return;
        }
        setImageBitmap(bitmap);
        callback.onLoaded(bitmap);
    }

    @Override
    public void setImageBitmap(Bitmap bm) {
        picture = bm;
        super.setImageBitmap(bm);
        c();
    }

    public Bitmap getImageBitmap() {
        return picture;
    }

    /** Puts the picture back unturned and fitted in the view; the frame is its bounds. */
    public void c() {
        Matrix fit = new Matrix();
        if (picture != null && getWidth() > 0 && getHeight() > 0) {
            RectF bounds = new RectF(0, 0, picture.getWidth(), picture.getHeight());
            fit.setRectToRect(bounds, new RectF(0, 0, getWidth(), getHeight()), Matrix.ScaleToFit.CENTER);
            fit.mapRect(cropRect, bounds);
        } else {
            cropRect.setEmpty();
        }
        setImageMatrix(fit);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        float angle = getMatrixAngle(currentImageMatrix);
        c();
        currentImageMatrix.postRotate(angle, cropRect.centerX(), cropRect.centerY());
        setImageToWrapCropBounds(false);
    }

    @Override
    public void setImageMatrix(Matrix matrix) {
        currentImageMatrix.set(matrix);
        super.setImageMatrix(matrix);
        invalidate();
    }

    /** The turn of the matrix, in degrees. */
    public float getMatrixAngle(Matrix matrix) {
        float[] values = new float[9];
        matrix.getValues(values);
        return (float) Math.toDegrees(Math.atan2(values[Matrix.MSKEW_Y], values[Matrix.MSCALE_X]));
    }

    /** How much the picture turned by angle must grow to cover its own unturned bounds. */
    private float wrapScale(float angle) {
        if (picture == null) {
            return 1f;
        }
        double rad = Math.toRadians(angle);
        float cos = (float) Math.abs(Math.cos(rad));
        float sin = (float) Math.abs(Math.sin(rad));
        float w = picture.getWidth();
        float h = picture.getHeight();
        return Math.max((w * cos + h * sin) / w, (w * sin + h * cos) / h);
    }

    /** Zooms the turned picture about the frame's centre until it covers the frame. */
    public void setImageToWrapCropBounds(boolean animate) {
        float angle = getMatrixAngle(currentImageMatrix);
        float scale = wrapScale(angle);
        Matrix matrix = new Matrix();
        if (picture != null && !cropRect.isEmpty()) {
            matrix.setRectToRect(new RectF(0, 0, picture.getWidth(), picture.getHeight()), cropRect, Matrix.ScaleToFit.FILL);
            matrix.postRotate(angle, cropRect.centerX(), cropRect.centerY());
            matrix.postScale(scale, scale, cropRect.centerX(), cropRect.centerY());
        } else {
            matrix.setRotate(angle);
        }
        setImageMatrix(matrix);
    }

    /** What the frame holds, in the picture's own pixels: the picture turned and zoomed to cover it. */
    public Bitmap cropToBounds() {
        if (picture == null) {
            return null;
        }
        float angle = getMatrixAngle(currentImageMatrix);
        float scale = wrapScale(angle);
        int w = picture.getWidth();
        int h = picture.getHeight();
        Bitmap result = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(result);
        canvas.translate(w / 2f, h / 2f);
        canvas.scale(scale, scale);
        canvas.rotate(angle);
        canvas.translate(-w / 2f, -h / 2f);
        canvas.drawBitmap(picture, 0, 0, new Paint(Paint.FILTER_BITMAP_FLAG));
        return result;
    }
}
