/*
 * Draws a spirit-level indicator. When levelDone is set, it shows a finished image; otherwise it
 * shows a centre image plus a bubble image whose top-left corner is translated to bubblePosition.
 * onMeasure sizes the view and rescales the centre and bubble bitmaps to half the measured width.
 * onDraw places the centre image a quarter of the width in from the top-left. bubblePosition and
 * levelDone are public fields set from outside, and the view redraws them on its next onDraw.
 */
package imagetopdf.pdfmaker.pdfconverter.pdfreader.ui.myview;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.PointF;
import android.util.AttributeSet;
import android.view.View;

import imagetopdf.pdfmaker.pdfconverter.pdfreader.R;

public class I2LevelView extends View {

    public final Paint paint;
    public Bitmap doneBitmap;
    public Bitmap centerBitmap;
    public Bitmap ingBitmap;
    public boolean levelDone = false;
    public float halfSize = 0f;
    public float quarterSize;
    public PointF bubblePosition;
    public final PointF origin = new PointF();
    public final int centerWidth;
    public final int centerHeight;

    public I2LevelView(Context context, AttributeSet attrs) {
        super(context, attrs, 0);
        paint = new Paint();
        doneBitmap = BitmapFactory.decodeResource(context.getResources(), R.drawable.img_spiritlevel_done);
        centerBitmap = BitmapFactory.decodeResource(context.getResources(), R.drawable.img_spiritlevel_ing_center);
        ingBitmap = BitmapFactory.decodeResource(context.getResources(), R.drawable.img_spiritlevel_ing);
        centerWidth = centerBitmap.getWidth();
        centerHeight = centerBitmap.getHeight();
        // Until measured, halfSize is half the decoded centre width and origin stays at 0,0.
        halfSize = centerBitmap.getWidth()/2;
        quarterSize = halfSize;
        origin.set(halfSize - quarterSize, halfSize - quarterSize);
    }

    @Override
    public final void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if(levelDone) {
            // The done image is drawn at its decoded size, not rescaled.
            canvas.drawBitmap(doneBitmap, halfSize/2, halfSize/2, paint);
        } else {
            canvas.drawBitmap(centerBitmap, halfSize/2, halfSize/2, paint);
            // With no bubble position set, only the centre image is drawn.
            if (bubblePosition != null) {
                canvas.save();
                canvas.translate(bubblePosition.x, bubblePosition.y);
                canvas.drawBitmap(ingBitmap, 0, 0, paint);
                canvas.restore();
            }
        }
    }

    @SuppressLint("DrawAllocation")
    @Override
    public final void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);

        int widthMode = MeasureSpec.getMode(widthMeasureSpec);
        int widthSize = MeasureSpec.getSize(widthMeasureSpec);
        int heightMode = MeasureSpec.getMode(heightMeasureSpec);
        int heightSize = MeasureSpec.getSize(heightMeasureSpec);

        int width, height;
        // Exact specs are used as given; otherwise the size is the centre bitmap's decoded size
        // plus padding.
        if(widthMode == MeasureSpec.EXACTLY) {
            width = widthSize;
        } else {
            width = centerWidth + getPaddingLeft() + getPaddingRight();
        }

        if(heightMode == MeasureSpec.EXACTLY) {
            height = heightSize;
        } else {
            height = centerHeight + getPaddingBottom() + getPaddingTop();
        }

        setMeasuredDimension(width, height);

        // For width 400, halfSize is 200 and quarterSize 100, so the centre image is scaled to 200
        // px wide and drawn at 100,100, and the bubble is scaled to 2*100 = 200 px wide.
        if (width > 0) {
            halfSize = width / 2;
            quarterSize = halfSize / 2;
            origin.set(halfSize - quarterSize, halfSize - quarterSize);
            // One factor scales both axes, so each bitmap keeps its aspect ratio.
            float scaleWidth = ((float) (int) halfSize) / centerBitmap.getWidth();
            Matrix matrix = new Matrix();
            matrix.postScale(scaleWidth, scaleWidth);
            // Each measure pass rescales the bitmap made by the previous pass.
            centerBitmap = Bitmap.createBitmap(centerBitmap, 0, 0, centerBitmap.getWidth(), centerBitmap.getHeight(), matrix, true);
            scaleWidth = ((int) quarterSize * 2) / (float) ingBitmap.getWidth();
            matrix = new Matrix();
            matrix.postScale(scaleWidth, scaleWidth);
            ingBitmap = Bitmap.createBitmap(ingBitmap, 0, 0, ingBitmap.getWidth(), ingBitmap.getHeight(), matrix, true);
        }
    }

}
