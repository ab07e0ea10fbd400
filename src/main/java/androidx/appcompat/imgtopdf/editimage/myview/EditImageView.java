package androidx.appcompat.imgtopdf.editimage.myview;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.net.Uri;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.appcompat.widget.AppCompatImageView;

import java.io.FileOutputStream;
import java.util.ArrayList;

import imageload.BitmapLoadListener;

/**
 * The edit screen's drawing view: a finger draws red lines over the page's picture; the picture
 * with its lines can be written to a file.
 */
public class EditImageView extends AppCompatImageView {
    private final ArrayList<Path> strokes = new ArrayList<>();
    private final Paint strokePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private Bitmap picture;
    private String imageInputPath;

    public EditImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setScaleType(ScaleType.FIT_CENTER);
        strokePaint.setColor(0xFFF02639);
        strokePaint.setStyle(Paint.Style.STROKE);
        strokePaint.setStrokeCap(Paint.Cap.ROUND);
        strokePaint.setStrokeJoin(Paint.Join.ROUND);
    }

    /** A new picture to draw on; the lines drawn before go. */
    @Override
    public void setImageBitmap(Bitmap bm) {
        picture = bm;
        strokes.clear();
        if (bm != null) {
            strokePaint.setStrokeWidth(Math.max(4f, Math.max(bm.getWidth(), bm.getHeight()) / 120f));
        }
        super.setImageBitmap(bm);
    }

    public boolean hasStrokes() {
        return !strokes.isEmpty();
    }

    /** The file the picture was last written to, or null. */
    public String getImageInputPath() {
        return imageInputPath;
    }

    /** The picture with the lines drawn on it. */
    public Bitmap getImageBitmap() {
        if (picture == null) {
            return null;
        }
        Bitmap result = picture.copy(Bitmap.Config.ARGB_8888, true);
        Canvas canvas = new Canvas(result);
        for (Path stroke : strokes) {
            canvas.drawPath(stroke, strokePaint);
        }
        return result;
    }

    /** Writes the picture with its lines to output as a PNG; the written file is the next input. */
    public void saveImage(Uri input, Uri output, BitmapLoadListener listener) {
        Bitmap result = getImageBitmap();
        if (result == null) {
            listener.onLoadFailed();
            return;
        }
        try (FileOutputStream out = new FileOutputStream(output.getPath())) {
            result.compress(Bitmap.CompressFormat.PNG, 100, out);
            imageInputPath = output.getPath();
            listener.onLoadSuccess(result);
        } catch (Exception e) {
            e.printStackTrace();
            listener.onLoadFailed();
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (picture == null) {
            return false;
        }
        Matrix toPicture = new Matrix();
        getImageMatrix().invert(toPicture);
        float[] point = {event.getX() - getPaddingLeft(), event.getY() - getPaddingTop()};
        toPicture.mapPoints(point);
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            Path stroke = new Path();
            stroke.moveTo(point[0], point[1]);
            strokes.add(stroke);
        } else if (event.getAction() == MotionEvent.ACTION_MOVE && !strokes.isEmpty()) {
            strokes.get(strokes.size() - 1).lineTo(point[0], point[1]);
        }
        invalidate();
        return true;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        canvas.save();
        canvas.translate(getPaddingLeft(), getPaddingTop());
        canvas.concat(getImageMatrix());
        for (Path stroke : strokes) {
            canvas.drawPath(stroke, strokePaint);
        }
        canvas.restore();
    }
}
