package androidx.appcompat.imgtopdf.editimage.myview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

/**
 * Stand-in for the crop library's frame overlay, which is not served here: a grid of thirds over
 * the picture while it is being turned.
 */
public class OverlayView extends View {
    private boolean showCropGrid;
    private final Paint gridPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public OverlayView(Context context, AttributeSet attrs) {
        super(context, attrs);
        gridPaint.setColor(0x99FFFFFF);
        gridPaint.setStrokeWidth(2f);
    }

    public void setShowCropGrid(boolean show) {
        showCropGrid = show;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (!showCropGrid) {
            return;
        }
        for (int i = 1; i < 3; i++) {
            float x = getWidth() * i / 3f;
            float y = getHeight() * i / 3f;
            canvas.drawLine(x, 0, x, getHeight(), gridPaint);
            canvas.drawLine(0, y, getWidth(), y, gridPaint);
        }
    }
}
