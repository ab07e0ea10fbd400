/*
 * Paints a filled panel with only its top corners rounded. Inside an offscreen layer, a rounded
 * rectangle covers the whole view, then a plain rectangle is drawn over its lower half in SRC
 * mode, so the bottom corners come out square.
 */
package imagetopdf.pdfmaker.pdfconverter.pdfreader.ui.myview;

import app.util.AppHelper;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PaintFlagsDrawFilter;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import imagetopdf.pdfmaker.pdfconverter.pdfreader.R;

public class CornerView extends View {

    public Paint paint;
    public RectF rect;
    public Context context;
    public int cornerRadius = 16;
    public int width, height;

    public CornerView(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
        this.context = context;
        paint = new Paint();
        paint.setStyle(Paint.Style.FILL);
        paint.setAntiAlias(true);
        paint.setColor(Color.WHITE);
        rect = new RectF();
        // The dimension resource replaces the field's initial value of 16.
        cornerRadius = context.getResources().getDimensionPixelSize(R.dimen.dp_16);
        // A hardware layer backs the saveLayer and xfermode compositing done in onDraw.
        setLayerType(View.LAYER_TYPE_HARDWARE, null);
    }

    @Override
    public final void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
    }


    @Override
    public final void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        canvas.setDrawFilter(new PaintFlagsDrawFilter(0, Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG));
        width = getWidth();
        height = getHeight();

        paint.setColor(Color.WHITE);
        // The layer keeps the SRC blend below from touching whatever lies beneath the view; it is
        // restored at the end.
        int saveCount = canvas.saveLayer(new RectF(0, 0, width, height), paint);

        paint.setColor(Color.parseColor(AppHelper.decodeString("", "")));
        rect.set(0, 0, width, height);
        // A radius one pixel smaller than cornerRadius is drawn.
        canvas.drawRoundRect(rect, cornerRadius - 1, cornerRadius - 1, paint);

        // The lower half is covered by a square-cornered rectangle, leaving only the top corners
        // rounded.
        rect.set(0, height / 2, width, height);
        paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC));
        canvas.drawRect(rect, paint);

        // The xfermode is reset because the same paint is reused on the next draw.
        paint.setXfermode(null);
        canvas.restoreToCount(saveCount);
    }
}
