/*
 * Draws a horizontal ruler wheel for a rotation value from -450 to 450, read as tenths of a
 * degree, and turns sideways drags into image rotation in I2EditImageActivity. onSizeChanged sets
 * the pixel scale. onTouchEvent adds up drag distance in scrollOffset and derives currentValue
 * from it. onDraw then slides the ticks by currentValue under a fixed center line. While dragging,
 * the view reaches the editing activity through its listener, rotates the crop image by the change
 * in angle and updates the angle label; on release it hides the label and the crop grid again.
 */
package androidx.appcompat.imgtopdf.editimage.myview;

import app.util.AppHelper;

import app.util2.LogUtils;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import imagetopdf.pdfmaker.pdfconverter.pdfreader.R;
import imagetopdf.pdfmaker.pdfconverter.pdfreader.ui.cropimage.I2EditImageActivity;
import imagetopdf.pdfmaker.pdfconverter.pdfreader.ui.cropimage.I2EditImageActivity.EditImageScrollListener;

public class MyRotateView extends View {
    /**
     * Bounds for currentValue in tenths of a degree, so the wheel covers -45 to 45 degrees; drags
     * and setCurrentValue both clamp or reject values outside them.
     */
    public final int minValue = -450;
    public final int maxValue = 450;
    public final int pointColor = -1;
    public final Rect clipBounds = new Rect();
    /**
     * Pixels per wheel unit, set only in onSizeChanged; it stays 0 until the first layout, so
     * onDraw stacks every tick at the center before then.
     */
    public float scale;
    /**
     * Total horizontal drag in pixels, with dragging left counted as positive; currentValue is
     * recomputed from it on every move.
     */
    public int scrollOffset;
    public float previousX;
    public boolean scrolling;
    public int currentValue = 0;
    public int normalLineHeight;
    public int maxLineHeight;
    public int middleLineHeight;
    public int textColor = -1;
    public int centerTextColor = -1;
    public int lineWidth;
    public int highLineWidth;
    public int middleLineColor;
    public Paint textPaint;
    public Paint linePaint;
    public Paint highLinePaint;
    public Paint middlePaint;
    public float[] textWidths;
    public MyRotateView.ScrollingListener scrollingListener;
    /**
     * Multiplies drag pixels before dividing by scale, so a larger factor turns the wheel faster
     * for the same finger movement.
     */
    public float dragFactor = 2.1f;

    public MyRotateView(Context context, AttributeSet attributeset) {
        super(context, attributeset, 0);
        normalLineHeight = this.getContext().getResources()
                .getDimensionPixelSize(R.dimen.ucrop_height_horizontal_wheel_progress_line);
        maxLineHeight = this.getContext().getResources()
                .getDimensionPixelSize(R.dimen.ucrop_max_height_horizontal_wheel_progress_line);
        middleLineHeight = this.getContext().getResources()
                .getDimensionPixelSize(R.dimen.ucrop_width_middle_wheel_progress_line_height);
        this.getContext().getResources()
                .getDimensionPixelSize(R.dimen.ucrop_height_horizontal_wheel_text_margin);
        middleLineColor = getResources().getColor(R.color.ucrop_color_blaze_orange);
        // Flag 1 is Paint.ANTI_ALIAS_FLAG; textPaint starts white because textColor is -1.
        textPaint = new Paint(1);
        Paint paint = textPaint;
        int color = textColor;
        paint.setColor(color);
        textPaint
                .setTextSize(getResources().getDimensionPixelSize(R.dimen.ucrop_height_horizontal_wheel_text_size));
        // The width of a single "0" glyph is measured once here and reused in onDraw to center and
        // offset the labels.
        textWidths = new float[1];
        textPaint.getTextWidths("0", textWidths);
        lineWidth =
                this.getContext().getResources().getDimensionPixelSize(R.dimen.ucrop_width_horizontal_wheel_progress_line);
        linePaint = new Paint(1);
        linePaint.setStyle(android.graphics.Paint.Style.STROKE);
        Paint paint1 = linePaint;
        float f = lineWidth;
        paint1.setStrokeWidth(f);
        linePaint.setStrokeCap(android.graphics.Paint.Cap.ROUND);
        linePaint.setColor(getResources().getColor(R.color.ucrop_color_line));
        highLineWidth =
                this.getContext().getResources().getDimensionPixelSize(R.dimen.ucrop_width_horizontal_wheel_progress_high_line);
        highLinePaint = new Paint(1);
        highLinePaint.setStyle(android.graphics.Paint.Style.STROKE);
        f = highLineWidth;
        highLinePaint.setStrokeWidth(f);
        highLinePaint.setColor(getResources().getColor(R.color.ucrop_color_high_line));
        highLinePaint.setStrokeCap(android.graphics.Paint.Cap.ROUND);
        middlePaint = new Paint(1);
        middlePaint.setStyle(android.graphics.Paint.Style.STROKE);
        middlePaint.setColor(middleLineColor);
        middlePaint.setStrokeCap(android.graphics.Paint.Cap.ROUND);
        middlePaint.setStrokeWidth(getContext().getResources()
                .getDimensionPixelSize(R.dimen.ucrop_width_middle_wheel_progress_line));
    }

    public int getCenterTextColor() {
        return centerTextColor;
    }

    public float getDragFactor() {
        return dragFactor;
    }

    public int getPointColor() {
        return pointColor;
    }

    public int getTextColor() {
        return textColor;
    }

    @Override
    public final void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        canvas.getClipBounds(clipBounds);
        int i = minValue;
        int j = i;
        int k;
        byte textBottomOffset = 5;
        // Minor ticks fall every 30 units, which is 3 degrees. Each tick sits at width/2 +
        // scale*i/2 - (currentValue/2)*scale. For example, with width 1080, scale 3 and
        // currentValue 100, tick 150 lands at 540 + 225 - 150 = 615.
        for (k = maxValue; i <= k; i += 30) {
            canvas.drawLine((float) (getWidth() / 2) + (scale * (float) i) / 2.0F -
                    (float) (currentValue / 2) * scale, (float) (getHeight() / 2 - getPaddingTop() -
                    normalLineHeight / 2), (float) (getWidth() / 2) + (scale * (float) i) / 2.0F -
                    (float) (currentValue / 2) * scale, (float) (getHeight() / 2 - getPaddingTop()) +
                    (float) (normalLineHeight / 2), linePaint);
        }

        // Major ticks and labels fall every 150 units, which is 15 degrees, and reuse the bound k
        // left by the first loop. Labels show j/10, so 150 reads as "15" and -450 reads as "-45".
        for (; j <= k; j += 150) {
            float f;
            if (j == 0) {
                f = (float) (getWidth() / 2) - textWidths[0] / 2.0F;
                canvas.drawText("0", f - (float) (currentValue / 2) * scale,
                        getHeight() - textBottomOffset, textPaint);
                canvas.drawLine((float) (getWidth() / 2) - (float) (currentValue / 2) * scale,
                        (float) (getHeight() / 2 - getPaddingTop() - maxLineHeight / 2),
                        (float) (getWidth() / 2) - (float) (currentValue / 2) * scale,
                        (float) (getHeight() / 2 - getPaddingTop()) + (float) (maxLineHeight / 2), highLinePaint);
            } else {
                float f1;
                if (j > 0) {
                    // Positive labels shift left by one digit width, and negative labels by one
                    // and a half, which leaves room for the minus sign so the number still sits
                    // roughly over its tick.
                    f1 = (float) (((double) textWidths[0] / 2D) * 2D);
                } else {
                    f1 = (float) ((double) textWidths[0] / 2D * 3D);
                }
                f = f1;
                String s = String.valueOf(j / 10);
                float f2 = (float) (getWidth() / 2) + ((float) j * scale) / 2.0F - f;
                float f3 = scale;
                canvas.drawText(s, f2 - (float) (currentValue / 2) * f3, getHeight() -
                        textBottomOffset, textPaint);
                canvas.drawLine((float) (getWidth() / 2) + (scale * (float) j) / 2.0F -
                        (float) (currentValue / 2) * scale, (float) (getHeight() / 2 -
                        getPaddingTop() - maxLineHeight / 2), (float) (getWidth() / 2) +
                        (scale * (float) j) / 2.0F - (float) (currentValue / 2) * scale,
                        (float) (getHeight() / 2 - getPaddingTop()) + (float) (maxLineHeight / 2), highLinePaint);
            }
        }

        // The center pointer turns white at exactly zero and uses the orange resource color at any
        // other value.
        if (currentValue == 0) {
            middlePaint.setColor(-1);
        } else {
            middlePaint.setColor(middleLineColor);
        }
        // The center line is drawn last, at a fixed x of width/2, so the ticks slide underneath
        // it.
        canvas.drawLine((float) (getWidth() / 2), ((float) (getHeight() / 2) - (float) getPaddingTop()) -
                (float) (middleLineHeight / 2), (float) (getWidth() / 2), (float) (getHeight() / 2 - getPaddingBottom())
                + (float) (middleLineHeight / 2), middlePaint);
    }

    @Override
    public final void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // This uses integer division before the value is stored as a float, so a width of 1080
        // gives a scale of 3, not 3.18.
        scale = w / 340;
    }

    @Override
    public final boolean onTouchEvent(MotionEvent motionevent) {
        int action = motionevent.getAction();

        switch (action) {
            default:
                break;

            // The first touch records the start x. Only on the first down of a gesture does it
            // show the angle label and crop grid. The listener must be an EditImageScrollListener,
            // because it is cast to one to reach the activity.
            case MotionEvent.ACTION_DOWN:
                previousX = motionevent.getX();
                if (!scrolling) {
                    scrolling = true;
                    if (scrollingListener != null) {
                        I2EditImageActivity editImageActivity = ((EditImageScrollListener) scrollingListener).activity;
                        editImageActivity.angleTextView.setVisibility(View.VISIBLE);
                        OverlayView overlayView = editImageActivity.overlayView;
                        if (overlayView != null) {
                            overlayView.setShowCropGrid(true);
                            editImageActivity.overlayView.postInvalidate();
                        }
                        AppHelper.decodeString("", "");
                        AppHelper.decodeString("", "");
                    }
                }
                break;

            // On release the image is wrapped back into the crop bounds and the grid and angle
            // label are hidden. The grid is hidden only when both the crop view and the overlay
            // exist.
            case MotionEvent.ACTION_UP:
                scrolling = false;
                if (scrollingListener != null) {
                    I2EditImageActivity editImageActivity = ((EditImageScrollListener) scrollingListener).activity;
                    CropImageView2 cropImageView2 = editImageActivity.cropImageView;
                    if (cropImageView2 != null && editImageActivity.overlayView != null) {
                        cropImageView2.setImageToWrapCropBounds(true);
                        editImageActivity.overlayView.setShowCropGrid(false);
                        editImageActivity.overlayView.postInvalidate();
                    }
                    editImageActivity.angleTextView.setVisibility(View.INVISIBLE);
                }

                invalidate();
                break;

            // Case 2 is ACTION_MOVE.
            case 2:
                float f = motionevent.getX() - previousX;
                // At either limit, a drag that would push further out is ignored and leaves
                // scrollOffset and previousX unchanged, so only movement back toward the range is
                // applied.
                if (currentValue >= maxValue && f < 0.0F) {
                    currentValue = maxValue;
                    invalidate();
                } else if (currentValue <= minValue && f > 0.0F) {
                    currentValue = minValue;
                    invalidate();
                } else if (f != 0.0F) {
                    // previousX moves forward only when movement is applied, so each move event
                    // adds just its own delta to scrollOffset.
                    scrollOffset = (int) ((float) scrollOffset - f);
                    postInvalidate();
                    previousX = motionevent.getX();

                    // For example, with scale 3 and the default factor 2.1, dragging 30 px left
                    // gives scrollOffset 30 and currentValue 30*2.1/3 = 21, which is 2.1 degrees.
                    currentValue = (int) (((float) scrollOffset * dragFactor) / scale);
                    if (currentValue > maxValue) {
                        currentValue = maxValue;
                    }
                    if (currentValue < minValue) {
                        currentValue = minValue;
                    }
                    if (scrollingListener != null) {
                        // The matrix is rotated by the difference from the angle already applied,
                        // not by the absolute angle. For example, going from 2.0 to 2.1 posts a
                        // 0.1 degree rotation about the crop rectangle's center.
                        float angle = (float) currentValue / 10F;
                        I2EditImageActivity editImageActivity = ((EditImageScrollListener) scrollingListener).activity;
                        editImageActivity.angleChanged = true;
                        GestureCropImageView cropImageView = editImageActivity.cropImageView;
                        if (cropImageView != null) {
                            // rotate the image by the difference to the previously applied angle
                            float deltaAngle = angle - editImageActivity.currentAngle;
                            RectF cropRect = cropImageView.cropRect;
                            float centerX = cropRect.centerX();
                            float centerY = cropRect.centerY();
                            if (deltaAngle != 0.0F) {
                                Matrix imageMatrix = cropImageView.currentImageMatrix;
                                imageMatrix.postRotate(deltaAngle, centerX, centerY);
                                cropImageView.setImageMatrix(imageMatrix);
                                if (cropImageView.transformImageListener != null) {
                                    cropImageView.getMatrixAngle(imageMatrix);
                                    AppHelper.decodeString("", "");
                                    AppHelper.decodeString("", "");
                                }
                            }
                            editImageActivity.cropImageView.setImageToWrapCropBounds(true);
                            LogUtils.logDebug(AppHelper.decodeString("", "") + angle
                                    + AppHelper.decodeString("", "") + editImageActivity.currentAngle);
                            // currentAngle must be updated after the delta is applied; otherwise
                            // the next move would rotate by the full angle again.
                            editImageActivity.currentAngle = angle;
                            TextView angleView = editImageActivity.angleTextView;
                            if (angleView != null) {
                                angleView.setText(editImageActivity.currentAngle + AppHelper.decodeString("", ""));
                            }
                        }
                        // This runs on every applied move, even when the activity has no crop
                        // image view.
                        editImageActivity.onRotationChanged();
                    }
                }
                break;
        }
        // Every touch is consumed, so parent views never receive these gestures.
        return true;
    }

    public void setCenterTextColor(int color) {
        centerTextColor = color;
        postInvalidate();
    }

    /**
     * Out-of-range values are ignored without changing anything. An accepted value resets
     * scrollOffset to 0, so the next drag recomputes currentValue from that zero offset.
     */
    public void setCurrentValue(int value) {
        if (value > maxValue || value < minValue) {
            return;
        } else {
            currentValue = value;
            scrollOffset = 0;
            invalidate();
            return;
        }
    }

    public void setDragFactor(float factor) {
        dragFactor = factor;
    }

    public void setScrollingListener(MyRotateView.ScrollingListener scrollinglistener) {
        scrollingListener = scrollinglistener;
    }

    /**
     * The color is copied into textPaint right away, because onDraw reads the paint and not this
     * field.
     */
    public void setTextColor(int color) {
        textColor = color;
        textPaint.setColor(color);
        postInvalidate();
    }

    /**
     * The new typeface shows on the next redraw, since no invalidate is posted here.
     */
    public void setTextTypeface(Typeface typeface) {
        if (textPaint != null) {
            textPaint.setTypeface(typeface);
        }
    }

    /**
     * Declares no methods; onTouchEvent reaches the activity by casting the stored listener to
     * EditImageScrollListener.
     */
    public interface ScrollingListener {

    }
}
