package androidx.appcompat.imgtopdf.pdfeditor;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;

import androidx.appcompat.widget.AppCompatTextView;

/** A text box placed on a page, at pageX, pageY in page points; framed while it is edited. */
public class FreeTextView extends AppCompatTextView {
    public float pageX;
    public float pageY;
    private boolean showBox = true;
    private final Paint boxPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public FreeTextView(Context context) {
        super(context);
        boxPaint.setStyle(Paint.Style.STROKE);
        boxPaint.setStrokeWidth(2 * getResources().getDisplayMetrics().density);
        boxPaint.setColor(Color.parseColor("#F02639"));
    }

    public void setShowBox(boolean show) {
        showBox = show;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (showBox) {
            canvas.drawRect(0, 0, getWidth(), getHeight(), boxPaint);
        }
    }
}
