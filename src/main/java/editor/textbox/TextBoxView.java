/*
 * Shows a text annotation as a ViewGroup: in SHOW mode it paints a framed box with corner icons
 * and two side handles around text drawn through BoxTextLayout, and in EDIT mode it lays out a
 * child EditText inside the same frame. In SHOW mode, ACTION_DOWN picks a touch mode from the hit
 * rects and ACTION_MOVE turns finger movement into deltaX/deltaY and requests a layout; onLayout
 * then applies those deltas to the frame edges, either moving or resizing the box. onMeasure sizes
 * the box from the text while inited is false, building the handle rects with initRects and
 * pushing them out with moveRects. The frame fields are in parent coordinates, while the handle
 * rects are local to the view, and the text area is inset by handleSize + 10 on every side.
 * Selection across boxes goes through the TextBoxAdjustListener's page, whose freeTextView,
 * lastSelectTime and textItems are shared by all boxes on that page.
 */
package editor.textbox;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Point;
import android.graphics.PointF;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.Region;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Message;
import android.text.Layout;
import android.text.StaticLayout;
import android.text.TextPaint;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

import androidx.appcompat.imgtopdf.pdfeditor.ShapeAnnotation;
import androidx.appcompat.imgtopdf.pdfeditor.TextBoxAdjustListener;
import androidx.core.text.TextUtilsCompat;

import imagetopdf.pdfmaker.pdfconverter.pdfreader.R;
import imagetopdf.pdfmaker.pdfconverter.pdfreader.constant.I2IgnoreEncrypt;
import imagetopdf.pdfmaker.pdfconverter.pdfreader.ui.pdfreal.I2PDFViewerActivity;
import imagetopdf.pdfmaker.pdfconverter.pdfreader.ui.pdfreal.TextStyleListener;

import java.lang.ref.WeakReference;
import java.util.HashMap;
import java.util.Locale;

/**
 * Implements OnGestureListener, but each of those callbacks is empty or returns false; all touch
 * handling is in onTouchEvent.
 */
public final class TextBoxView extends ViewGroup implements GestureDetector.OnGestureListener {
    public boolean showBox = true;
    /**
     * Static, so every constructor call overwrites it for all boxes; at 480 dpi it becomes 24dp ×
     * 3 = 72 px. Each corner rect is this size, and the text area sits handleSize + 10 in from
     * each frame edge.
     */
    public static float handleSize = 35.0F;
    public final float cornerRadius;
    public final float innerCornerRadius;
    public final float minTextWidth;
    public final float minTextHeight;
    public final float handleInnerSize;
    public int textColor;
    public int frameColor;
    public Paint strokePaint;
    public Paint backgroundPaint;
    public Paint handlePaint;
    public Paint iconPaint;
    public TextPaint contentPaint;
    public RectF topRightRect;
    public RectF rotateRect;
    public RectF leftHandleRect;
    public RectF rightHandleRect;
    public RectF leftHitRect;
    public RectF rightHitRect;
    public RectF bottomLeftRect;
    public RectF bottomRightRect;
    public RectF deleteRect;
    public final float hitSize;
    /**
     * Measured in draw from the last BoxTextLayout and read by getBoxRect to trim the reported
     * text rect.
     */
    public float contentWidth;
    public float contentHeight;
    /**
     * Text area width and height chosen in onMeasure; moveRects pushes the right and bottom rects
     * out by these amounts.
     */
    public float contentLineWidth;
    public float contentLineHeight;
    /**
     * Parent-coordinate top-left of the box, set from initCenter in onMeasure and copied from the
     * frame after each applied onLayout.
     */
    public float layoutLeft;
    public float layoutTop;
    public int measuredHeight;
    public int measuredWidth;
    public boolean inited;
    public int textWidth;
    public int textHeight;
    /**
     * Edges of the whole box in parent coordinates; onLayout moves them and passes them to
     * layout().
     */
    public float frameLeft;
    public float frameTop;
    public float frameRight;
    public float frameBottom;
    public float viewScale = 1.0F;
    public final float minSize;
    /**
     * 0 moves the box, 5 and 6 drag the left and right side handles, 7 is the delete icon and 8
     * the resize icon; onLayout also handles 9.
     */
    public int touchMode;
    public AdjustListener adjustListener;
    public int modifyIndex = -1;
    public int sidePadding;
    /**
     * 2 when the locale is right-to-left; this swaps the corners of the delete and resize icons
     * and the side that resizing grows.
     */
    public int layoutDirection;
    /**
     * The down pair holds the ACTION_DOWN screen position for the slop and tap tests; the last
     * pair advances with each move so deltas are per event.
     */
    public float downRawX;
    public float downRawY;
    public float lastRawX;
    public float lastRawY;
    /**
     * Per-move change handed from onTouchEvent to onLayout; zeroed on ACTION_UP.
     */
    public float deltaX;
    public float deltaY;
    /**
     * Flips on every onLayout call, so only every other call applies the deltas.
     */
    public boolean layoutPending = true;
    public Point initCenter;
    public Rect visibleRect;
    public SaveStatus status;
    public String text;
    public float fontSize;
    public int textLayoutWidth;
    public int alpha;
    /**
     * Text with a '\n' added at each wrap point found in draw; onMeasure lays this out to size the
     * box.
     */
    public String lineFeedText;
    public EditText editText;
    public InputMethodManager inputMethodManager;
    public BoxTextLayout textLayout;
    /**
     * Clears the touch state on message 1 and holds the view only through a weak reference.
     */
    public final WeakHandler handler;
    public final Bitmap deleteIcon;
    public Bitmap maxWidthIcon;
    public final Rect deleteIconBounds;
    public final Rect maxWidthIconBounds;
    public Long boxId;
    public TextBoxMode mode;
    public long lastTouchTime;

    /**
     * Builds the paints, the handle rects and a hidden EditText child, with all sizes derived from
     * screen density through dpToPx. The box starts in SHOW mode with empty text and UNSAVE
     * status.
     */
    public TextBoxView(Context context) {
        super(context, null, 0);

        Locale locale = context.getResources().getConfiguration().locale;
        boolean isRtl = TextUtilsCompat.getLayoutDirectionFromLocale(locale) == View.LAYOUT_DIRECTION_RTL;

        // Any other direction leaves layoutDirection at 0.
        if (isRtl) {
            this.layoutDirection = 2;
        }
        this.deleteIcon = loadDrawableBitmap(context, R.drawable.ic_other_delete_red);
        this.maxWidthIcon = loadDrawableBitmap(context, R.drawable.ic_other_maxwidth);

        this.deleteIconBounds = new Rect(0, 0, this.deleteIcon.getWidth(), this.deleteIcon.getHeight());
        this.maxWidthIconBounds = new Rect(0, 0, this.maxWidthIcon.getWidth(), this.maxWidthIcon.getHeight());
        // In RTL the resize icon sits on the bottom-left corner, so its bitmap is turned 90
        // degrees about its center.
        if (this.layoutDirection == 2) {
            Matrix matrix = new Matrix();
            matrix.setRotate(90.0F, this.maxWidthIcon.getWidth() / 2, this.maxWidthIcon.getHeight() / 2);
            this.maxWidthIcon = Bitmap.createBitmap(this.maxWidthIcon, 0, 0, this.maxWidthIcon.getWidth(), this.maxWidthIcon.getHeight(), matrix, true);
        }

        this.text = "";
        // 16sp in pixels, rounded: at scaledDensity 3 this is (int)(48 + 0.5) = 48.
        this.fontSize = (int) (context.getResources().getDisplayMetrics().scaledDensity * 16F + 0.5F);
        this.textColor = -65536;
        this.alpha = 255;
        this.frameColor = -1038791;
        this.hitSize = dpToPx(context, 24.0F);
        handleSize = dpToPx(context, 24.0F);
        dpToPx(context, 3.3F);
        this.cornerRadius = dpToPx(context, 2.0F);
        this.innerCornerRadius = dpToPx(context, 3.5F);
        this.minTextWidth = dpToPx(context, 7.0F);
        this.minTextHeight = dpToPx(context, 24.0F);
        float strokeWidth = dpToPx(context, 1.5F);
        this.handleInnerSize = dpToPx(context, 10.0F);
        this.sidePadding = dpToPx(context, 50.0F);
        this.deltaX = 0.0F;
        this.deltaY = 0.0F;
        this.touchMode = 0;
        this.inited = false;
        this.layoutLeft = 0.0F;
        this.layoutTop = 0.0F;
        this.contentLineWidth = 0.0F;
        this.contentLineHeight = 0.0F;
        this.textLayoutWidth = 0;
        this.layoutPending = true;
        // Floor for the text width in onMeasure, three font sizes wide; fixed here, so later
        // setFontSize calls do not change it.
        this.minSize = this.fontSize * 3.0F;
        this.modifyIndex = -1;
        this.status = SaveStatus.UNSAVE;
        this.handler = new WeakHandler(this);

        // A ViewGroup skips its own drawing by default; without this the frame and text would not
        // be painted.
        this.setWillNotDraw(false);
        this.strokePaint = new Paint();
        this.strokePaint.setAntiAlias(true);
        this.strokePaint.setStyle(Paint.Style.STROKE);
        this.strokePaint.setColor(this.frameColor);
        this.strokePaint.setStrokeWidth(strokeWidth);
        this.backgroundPaint = new Paint();
        this.backgroundPaint.setAntiAlias(true);
        this.backgroundPaint.setStyle(Paint.Style.FILL);
        this.backgroundPaint.setColor(0x33FABEC4);
        this.handlePaint = new Paint();
        this.handlePaint.setAntiAlias(true);
        this.handlePaint.setStyle(Paint.Style.FILL);
        this.handlePaint.setColor(-1038791);
        this.iconPaint = new Paint();
        this.iconPaint.setAntiAlias(true);
        this.iconPaint.setStyle(Paint.Style.STROKE);
        this.iconPaint.setColor(this.frameColor);
        this.iconPaint.setStyle(Paint.Style.FILL);
        this.contentPaint = new TextPaint();
        this.contentPaint.setAntiAlias(true);
        this.contentPaint.setColor(this.textColor);
        this.contentPaint.setStyle(Paint.Style.FILL);
        this.contentPaint.setTextSize(this.fontSize);

        // Needs handleSize and handleInnerSize, which are set above.
        this.initRects();

        this.inputMethodManager = (InputMethodManager) this.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        if (this.editText != null) {
            this.removeView(this.editText);
        }

        // The EditText stays GONE until onMeasure first runs in EDIT mode; only then is it
        // measured to the text area and placed by onLayout.
        this.editText = new EditText(this.getContext());
        this.editText.setTextColor(this.textColor);
        // Unit 0 is TypedValue.COMPLEX_UNIT_PX, so the EditText uses the same pixel size as
        // contentPaint.
        this.editText.setTextSize(0, this.fontSize);
        this.editText.setPadding(0, 0, 0, 0);
        this.editText.setBackgroundColor(Color.parseColor("#00ffffff"));
        this.editText.setLineSpacing(0.0F, 1.0F);
        // -2 is WRAP_CONTENT for both dimensions.
        ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(-2, -2);
        this.editText.setLayoutParams(params);
        this.editText.setVisibility(GONE);
        this.editText.setOnFocusChangeListener(new BoxFocusListener(this));
        this.editText.addTextChangedListener(new BoxTextWatcher(this));
        this.addView(this.editText);

        new GestureDetector(this.getContext(), this);
        this.mode = TextBoxMode.SHOW;
    }

    /**
     * Uses densityDpi / 160 rather than displayMetrics.density and rounds half up: 24dp at 440 dpi
     * gives 24 × 2.75 + 0.5 = 66.5, cast to 66.
     */
    public static int dpToPx(Context context, float dpValue) {
        float density = (float) context.getResources().getDisplayMetrics().densityDpi / 160.0F;
        return (int) (dpValue * density + 0.5F);
    }

    /**
     * Returns the drawable's own bitmap when it is a BitmapDrawable; otherwise it rasterizes the
     * drawable at its bounds or, when those are empty, at its intrinsic size. Returns null when no
     * drawable is found.
     */
    public static Bitmap loadDrawableBitmap(Context context, int drawableId) {
        Drawable drawable = context.getDrawable(drawableId);
        Bitmap bitmap = null;
        if (drawable != null) {
            if (drawable instanceof BitmapDrawable) {
                bitmap = ((BitmapDrawable) drawable).getBitmap();
            } else {
                int width = drawable.getBounds().isEmpty() ? drawable.getIntrinsicWidth() : drawable.getBounds().width();
                int height = drawable.getBounds().isEmpty() ? drawable.getIntrinsicHeight() : drawable.getBounds().height();
                // A drawable with no intrinsic size still yields a 1 × 1 bitmap, since
                // createBitmap rejects a zero dimension.
                bitmap = Bitmap.createBitmap(width > 0 ? width : 1, height > 0 ? height : 1, Bitmap.Config.ARGB_8888);
                Canvas canvas = new Canvas(bitmap);
                drawable.setBounds(0, 0, canvas.getWidth(), canvas.getHeight());
                drawable.draw(canvas);
            }
        }
        return bitmap;
    }

    /**
     * Shifts the rects on the right edge by leftChange and those on the bottom edge by topChange,
     * leaving the top-left ones in place, so it resizes the box in local coordinates. With
     * handleSize 72, moveRects(300, 100) after initRects puts topRightRect.left at 392 and
     * bottomRightRect.top at 192. The two hit rects are then rebuilt around the side handles.
     */
    public final void moveRects(float leftChange, float topChange) {
        this.topRightRect.left += leftChange;
        this.topRightRect.right += leftChange;
        this.bottomLeftRect.top += topChange;
        this.bottomLeftRect.bottom += topChange;
        this.bottomRightRect.left += leftChange;
        this.bottomRightRect.right += leftChange;
        this.bottomRightRect.top += topChange;
        this.bottomRightRect.bottom += topChange;
        // In RTL the delete icon is at the top right and the resize icon at the bottom left, so
        // they follow different axes than in LTR.
        if (this.layoutDirection == 2) {
            this.deleteRect.left += leftChange;
            this.deleteRect.right += leftChange;
            this.rotateRect.top += topChange;
            this.rotateRect.bottom += topChange;
            this.rightHandleRect.top += topChange;
            this.rightHandleRect.bottom += topChange;
            this.rightHandleRect.left += leftChange;
            this.rightHandleRect.right += leftChange;
        } else {
            this.rotateRect.left += leftChange;
            this.rotateRect.right += leftChange;
            this.rotateRect.top += topChange;
            this.rotateRect.bottom += topChange;
            this.leftHandleRect.top += topChange;
            this.leftHandleRect.bottom += topChange;
            this.rightHandleRect.left += leftChange;
            this.rightHandleRect.right += leftChange;
        }

        // Rebuilt rather than shifted, so each touch area stays a hitSize square centered on its
        // handle.
        float size = this.hitSize;
        this.leftHitRect.set(this.leftHandleRect.centerX() - size / 2.0F, this.leftHandleRect.centerY() - size / 2.0F, this.leftHandleRect.centerX() + size / 2.0F, this.leftHandleRect.centerY() + size / 2.0F);
        this.rightHitRect.set(this.rightHandleRect.centerX() - size / 2.0F, this.rightHandleRect.centerY() - size / 2.0F, this.rightHandleRect.centerX() + size / 2.0F, this.rightHandleRect.centerY() + size / 2.0F);
    }

    /**
     * Lays out the rects for an empty box: handleSize squares with a 20 px gap between columns and
     * between rows, so the box starts 2 × handleSize + 20 wide and high until moveRects widens it.
     * The side handles are handleInnerSize squares, horizontally centered in the left and right
     * columns, one in the top row and one in the bottom row, with the rows swapped in RTL; the hit
     * rects start as copies of them.
     */
    public final void initRects() {
        this.topRightRect = new RectF(0.0F, 0.0F, this.handleSize, this.handleSize);
        this.topRightRect = new RectF(this.handleSize + 20.0F, 0.0F, this.handleSize * 2.0F + 20.0F, this.handleSize);
        this.bottomLeftRect = new RectF(0.0F, this.handleSize + 20.0F, this.handleSize, this.handleSize * 2.0F + 20.0F);
        this.bottomRightRect = new RectF(this.handleSize + 20.0F, this.handleSize + 20.0F, this.handleSize * 2.0F + 20.0F, this.handleSize * 2.0F + 20.0F);
        if (this.layoutDirection == 2) {
            this.deleteRect = new RectF(this.handleSize + 20.0F, 0.0F, this.handleSize * 2.0F + 20.0F, this.handleSize);
            this.rotateRect = new RectF(0.0F, this.handleSize + 20.0F, this.handleSize, this.handleSize * 2.0F + 20.0F);
        } else {
            this.deleteRect = new RectF(0.0F, 0.0F, this.handleSize, this.handleSize);
            this.rotateRect = new RectF(this.handleSize + 20.0F, this.handleSize + 20.0F, this.handleSize * 2.0F + 20.0F, this.handleSize * 2.0F + 20.0F);
        }

        float innerSize = this.handleInnerSize;
        float offset;
        if (this.layoutDirection == 2) {
            offset = this.handleSize + 20.0F + innerSize / 2.0F;
            this.leftHandleRect = new RectF((this.handleSize - innerSize) / 2.0F, (this.handleSize - innerSize) / 2.0F, (this.handleSize - innerSize) / 2.0F + innerSize, (this.handleSize - innerSize) / 2.0F + innerSize);
            this.rightHandleRect = new RectF((this.handleSize - innerSize) / 2.0F + this.handleSize + 20.0F, offset, (this.handleSize - innerSize) / 2.0F + this.handleSize + 20.0F + innerSize, offset + innerSize);
        } else {
            offset = this.handleSize + 20.0F + innerSize / 2.0F;
            this.leftHandleRect = new RectF((this.handleSize - innerSize) / 2.0F, offset, (this.handleSize - innerSize) / 2.0F + innerSize, offset + innerSize);
            this.rightHandleRect = new RectF((this.handleSize - innerSize) / 2.0F + this.handleSize + 20.0F, (this.handleSize - innerSize) / 2.0F, (this.handleSize - innerSize) / 2.0F + this.handleSize + 20.0F + innerSize, (this.handleSize - innerSize) / 2.0F + innerSize);
        }

        this.leftHitRect = new RectF(this.leftHandleRect);
        this.rightHitRect = new RectF(this.rightHandleRect);
    }

    /**
     * Paints nothing extra in EDIT mode, where the EditText child drawn by super.draw shows the
     * text. In SHOW mode it builds a new BoxTextLayout on every frame at the width the handles
     * leave and draws it clipped to the text area. From that layout it records lineFeedText,
     * contentWidth and contentHeight for onMeasure and getBoxRect.
     */
    @Override
    public final void draw(Canvas canvas) {
        super.draw(canvas);
        if (this.mode == TextBoxMode.SHOW) {
            if (this.showBox) {
                canvas.save();
                // The frame runs through the handle centers: from handleSize/2 across to
                // handleSize/2 + topRightRect.left, and down to handleSize/2 + rotateRect.top,
                // both of which moveRects keeps at the right and bottom edges.
                canvas.drawRoundRect(this.handleSize / 2.0F, this.handleSize / 2.0F, this.handleSize / 2.0F + this.topRightRect.left, this.handleSize / 2.0F + this.rotateRect.top, this.cornerRadius, this.cornerRadius, this.backgroundPaint);
                canvas.drawRoundRect(this.handleSize / 2.0F, this.handleSize / 2.0F, this.handleSize / 2.0F + this.topRightRect.left, this.handleSize / 2.0F + this.rotateRect.top, this.cornerRadius, this.cornerRadius, this.strokePaint);
                canvas.restore();
                canvas.save();

                // A fill and then an oval on the same rect give the left handle a tinted square
                // behind its dot; the right handle gets only the oval.
                canvas.drawRoundRect(this.leftHandleRect, this.innerCornerRadius, this.innerCornerRadius, this.backgroundPaint);

                canvas.drawOval(this.leftHandleRect, this.handlePaint);
                canvas.drawOval(this.rightHandleRect, this.handlePaint);

                // Each source bitmap is drawn whole, scaled into its handle rect.
                canvas.drawBitmap(this.deleteIcon, this.deleteIconBounds, this.deleteRect, this.iconPaint);
                canvas.drawBitmap(this.maxWidthIcon, this.maxWidthIconBounds, this.rotateRect, this.iconPaint);
                canvas.restore();
            }

            canvas.save();
            // Moves the origin to the text area's top-left, handleSize + 10 in from the box
            // corner.
            canvas.translate(this.handleSize + 10.0F, this.handleSize + 10.0F);
            // topRightRect.left is handleSize + 20 plus the width moveRects added, so this
            // recovers that width: with handleSize 72 and topRightRect.left 392 it gives 300. A
            // negative result is clamped to 0.
            this.textLayoutWidth = (int) (this.topRightRect.left - this.handleSize - 20.0F);
            this.textLayoutWidth = this.textLayoutWidth <= 0 ? 0 : this.textLayoutWidth;
            this.textLayout = new BoxTextLayout(this.text, this.contentPaint, this.textLayoutWidth, Layout.Alignment.ALIGN_NORMAL);
            // The clip is the frame size less 2 × handleSize + 20 on each axis, the same text area
            // the EditText gets in EDIT mode.
            canvas.clipRect(0.0F, 0.0F, this.frameRight - this.frameLeft - this.handleSize * 2.0F - 20.0F, this.frameBottom - this.frameTop - this.handleSize * 2.0F - 20.0F, Region.Op.INTERSECT);
            this.textLayout.draw(canvas);
            BoxTextLayout boxTextLayout = this.textLayout;
            float width = boxTextLayout.getWidth();

            // Rebuild the text with an explicit line feed wherever the layout wraps
            StringBuilder builder = new StringBuilder();
            StringBuilder curStr = new StringBuilder();
            // Greedy per character: each character is appended and the current line is measured
            // again.
            for (int i = 0; i < boxTextLayout.text.length(); ++i) {
                char c = boxTextLayout.text.charAt(i);
                if (c == '\n') {
                    builder.append(curStr.toString() + "\n");
                    curStr.delete(0, curStr.length());
                } else {
                    curStr.append(c);
                    // When the line overflows, everything before the new character becomes a line
                    // and the character starts the next one: at width 100 with 30 px letters,
                    // "abcd" measures 120, so "abc\n" is written and "d" carries over.
                    if (boxTextLayout.paint.measureText(curStr.toString()) > width && curStr.length() > 1) {
                        builder.append(curStr.substring(0, curStr.length() - 1) + "\n");
                        curStr.delete(0, curStr.length());
                        curStr.append(c);
                    } else if (boxTextLayout.paint.measureText(curStr.toString()) > width && curStr.length() == 1) {
                        // A single character wider than the whole layout gets a line of its own.
                        builder.append(curStr.toString() + "\n");
                        curStr.delete(0, curStr.length());
                    }
                }
            }
            // The text after the last break gets no trailing line feed.
            builder.append(curStr);
            this.lineFeedText = builder.toString();

            int lineCount = boxTextLayout.getLineCount();
            // One line may be narrower than the layout, so its real width is measured; with more
            // lines the full layout width is used.
            if (lineCount == 1) {
                this.contentWidth = this.contentPaint.measureText(this.text);
            } else {
                this.contentWidth = (float) this.textLayoutWidth;
            }

            this.contentHeight = 0.0F;

            // Each line counts as fontSize plus its descent: two lines with descent 10 at fontSize
            // 48 give 116.
            for (int line = 0; line < lineCount; ++line) {
                this.contentHeight += boxTextLayout.getLineDescent(line) + this.fontSize;
            }

            float offset = this.handleSize;
            canvas.translate(-offset - 10.0F, -offset - 10.0F);
            canvas.restore();
        }
    }

    /**
     * These OnGestureListener callbacks do nothing and report the event as not consumed;
     * onTouchEvent handles the touches.
     */
    @Override
    public final boolean onDown(MotionEvent e) {
        return false;
    }

    @Override
    public final void onShowPress(MotionEvent e) {
    }

    @Override
    public final boolean onSingleTapUp(MotionEvent e) {
        return false;
    }

    @Override
    public final boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
        return false;
    }

    @Override
    public final boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
        return false;
    }

    @Override
    public final void onLongPress(MotionEvent e) {
    }

    /**
     * In SHOW mode every touch is taken from the EditText child and goes to onTouchEvent; in EDIT
     * mode touches reach the EditText.
     */
    @Override
    public final boolean onInterceptTouchEvent(MotionEvent e) {
        if (this.mode == TextBoxMode.EDIT) {
            return false;
        } else {
            return this.mode == TextBoxMode.SHOW || super.onInterceptTouchEvent(e);
        }
    }

    /**
     * Consumes every event and does nothing in EDIT mode. In SHOW mode, ACTION_DOWN picks
     * touchMode and ACTION_MOVE feeds deltas to onLayout and may switch the page's selected box.
     * ACTION_UP treats a short, still touch as a tap that selects the box or, on the already
     * selected box, opens the text dialog.
     */
    @Override
    public final boolean onTouchEvent(MotionEvent e) {
        if (this.mode != TextBoxMode.SHOW) {
            return true;
        } else {
            switch (e.getAction()) {
                case MotionEvent.ACTION_DOWN -> {
                    // A second ACTION_DOWN within 500 ms of the last one keeps the previous
                    // touchMode and down position, so the quick follow-up touch continues with the
                    // earlier gesture's state.
                    if (System.currentTimeMillis() - this.lastTouchTime < 500L) {
                        this.lastTouchTime = System.currentTimeMillis();
                        return true;
                    }
                    this.lastTouchTime = System.currentTimeMillis();
                    // Local coordinates, the same space as the handle rects; the tests below run
                    // in order, so where a side hit rect overlaps an icon rect the side handle
                    // wins.
                    float x = e.getX();
                    float y = e.getY();
                    // 5/6: side handles, 7: delete icon, 8: resize icon, 0: drag the whole box
                    if (this.leftHitRect.contains(x, y)) {
                        this.touchMode = 5;
                    } else if (this.rightHitRect.contains(x, y)) {
                        this.touchMode = 6;
                    } else if (this.deleteRect.contains(x, y)) {
                        this.touchMode = 7;
                    } else if (this.rotateRect.contains(x, y)) {
                        this.touchMode = 8;
                    } else {
                        this.touchMode = 0;
                    }

                    // Both pairs start at the down point: the down pair stays fixed for the slop
                    // and tap tests, while the last pair advances with each move.
                    this.lastRawX = e.getRawX();
                    this.lastRawY = e.getRawY();
                    this.downRawX = e.getRawX();
                    this.downRawY = e.getRawY();
                    // The icons act on ACTION_DOWN itself, and only while the frame is shown.
                    if (this.showBox) {
                        if (this.touchMode == 7) {
                            // The listener must be a TextBoxAdjustListener, otherwise the cast throws
                            // ClassCastException.
                            if (this.adjustListener != null) {
                                ((TextBoxAdjustListener) this.adjustListener).deleteBox();
                            }
                        } else if (this.touchMode == 8 && this.adjustListener != null) {
                            // Pressing the resize icon sends mode 1 to the style listener; a tap
                            // on ACTION_UP later sends mode 0.
                            TextBoxAdjustListener box = (TextBoxAdjustListener) this.adjustListener;
                            if (box.page.textStyleListener != null) {
                                ((TextStyleListener) box.page.textStyleListener).notifyMode(1);
                            }
                        }
                    }

                    return true;
                }
                case MotionEvent.ACTION_MOVE -> {
                    // A box whose frame is hidden ignores moves for the first 110 ms after
                    // ACTION_DOWN.
                    if (!this.showBox && (System.currentTimeMillis() - this.lastTouchTime) < 110) {
                        return true;
                    }
                    // Movement within 5 px of the down point on both axes is ignored; since the
                    // last pair is not updated here, the first delta past this threshold includes
                    // the ignored movement.
                    if (Math.abs(e.getRawX() - this.downRawX) <= 5.0F && Math.abs(e.getRawY() - this.downRawY) <= 5.0F) {
                        return true;
                    }

                    // Deltas use raw screen coordinates, so they do not shift as this view moves
                    // during the drag.
                    this.deltaX = e.getRawX() - this.lastRawX;
                    this.deltaY = e.getRawY() - this.lastRawY;
                    this.lastRawX = e.getRawX();
                    this.lastRawY = e.getRawY();
                    // Only a whole-box drag is bounded: the box may go at most half its width or
                    // height past the measured size. With width 200 and frameLeft -90, a deltaX of
                    // -20 would give -110 < -100, so deltaX becomes 0 for that event.
                    if (this.touchMode == 0) {
                        if (this.deltaX < 0.0F) {
                            if (this.frameLeft + this.deltaX < -this.getCurrentWidth() / 2.0F) {
                                this.deltaX = 0.0F;
                            }
                        } else if (this.frameRight + this.deltaX > (float) this.measuredWidth + this.getCurrentWidth() / 2.0F) {
                            this.deltaX = 0.0F;
                        }

                        if (this.deltaY < 0.0F) {
                            if (this.frameTop + this.deltaY < -this.getCurrentHeight() / 2.0F) {
                                this.deltaY = 0.0F;
                            }
                        } else if (this.frameBottom + this.deltaY > (float) this.measuredHeight + this.getCurrentHeight() / 2.0F) {
                            this.deltaY = 0.0F;
                        }
                    }

                    // Only a shown box requests the layout pass in which onLayout applies these
                    // deltas.
                    if (this.showBox) {
                        this.requestLayout();
                    }

                    if (this.touchMode == 7) {
                        return true;
                    }
                    // Selection changes are throttled page-wide: lastSelectTime lives on the page,
                    // so a move within 200 ms of any box's last selection change is ignored.
                    if (this.adjustListener != null) {
                        TextBoxAdjustListener box = (TextBoxAdjustListener) this.adjustListener;
                        long crrTime = System.currentTimeMillis();
                        if ((crrTime - box.page.lastSelectTime) < 200) {
                            return true;
                        }

                        box.page.lastSelectTime = System.currentTimeMillis();
                        TextBoxView currentBox = box.page.freeTextView;
                        HashMap hashMap = box.page.freeTextAnnotations;

                        // No box is selected yet: this one becomes selected, shown and raised, and
                        // the style listener gets its font value and color.
                        if (currentBox == null) {
                            box.page.freeTextView = box.box;
                            box.page.freeTextView.setShowBox(true);
                            box.page.freeTextView.bringToFront();
                            if (box.page.textStyleListener != null) {
                                ShapeAnnotation shapeAnnotation = (ShapeAnnotation) hashMap.get(box.page.freeTextView.get_id());

                                // The style value is the stored annotation's weight when one
                                // exists for this id, otherwise fontSize divided by the page's
                                // freeTextScale.
                                float scale1 = shapeAnnotation == null ? box.page.freeTextView.getFontSize() / box.page.freeTextScale : shapeAnnotation.weight;
                                int textAlpha = box.page.freeTextView.getTextColor();
                                ((TextStyleListener) box.page.textStyleListener).applyStyle(scale1, textAlpha, true);
                            }
                        } else if (currentBox.get_id() != box.box.get_id()) {
                            // Another box was selected, so its frame is hidden before this box
                            // takes over.
                            box.page.freeTextView.setShowBox(false);
                            box.page.freeTextView = box.box;
                            box.page.freeTextView.setShowBox(true);
                            box.page.freeTextView.bringToFront();
                            if (box.page.textStyleListener != null) {
                                ShapeAnnotation shapeAnnotation = (ShapeAnnotation) hashMap.get(box.page.freeTextView.get_id());

                                float scale1 = shapeAnnotation == null ? box.page.freeTextView.getFontSize() / box.page.freeTextScale : shapeAnnotation.weight;
                                int textAlpha = box.page.freeTextView.getTextColor();
                                ((TextStyleListener) box.page.textStyleListener).applyStyle(scale1, textAlpha, true);
                            }
                        } else {
                            // This box is already selected, so nothing changes.
                            return true;
                        }
                    }
                    return true;
                }
                case MotionEvent.ACTION_UP -> {
                    // A tap is a release under 100 ms after ACTION_DOWN, within 2 px on both axes,
                    // and not on the delete icon.
                    if ((System.currentTimeMillis() - this.lastTouchTime) < 100 &&
                            Math.abs(e.getRawX() - this.downRawX) <= 2.0F &&
                            Math.abs(e.getRawY() - this.downRawY) <= 2.0F &&
                            (this.touchMode != 7)
                    ) {
                        if (this.adjustListener != null) {
                            TextBoxAdjustListener box = (TextBoxAdjustListener) this.adjustListener;
                            long crTime = System.currentTimeMillis();
                            if ((crTime - box.page.lastSelectTime) >= 200) {
                                box.page.lastSelectTime = System.currentTimeMillis();
                                // Removing and re-adding puts the tapped box at the end of
                                // textItems.
                                if (box.page.textItems.contains(box.box)) {
                                    box.page.textItems.remove(box.box);
                                    box.page.textItems.add(box.box);
                                }

                                // The same three cases as in ACTION_MOVE, except that tapping the
                                // already selected, shown box opens the text dialog.
                                if (box.page.freeTextView == null) {
                                    box.page.freeTextView = box.box;
                                } else if (box.page.freeTextView.get_id() != box.box.get_id()) {
                                    box.page.freeTextView.setShowBox(false);
                                    box.page.freeTextView = box.box;
                                } else if (box.page.freeTextView.showBox) {
                                    // A tap on the already selected box opens the text input dialog
                                    if (box.page.textStyleListener != null) {
                                        String textStack = box.page.freeTextView.getText();
                                        int alphaStackValue = box.page.freeTextView.getTextColor();
                                        I2PDFViewerActivity activity = ((TextStyleListener) box.page.textStyleListener).activity;
                                        boolean notNull = activity.addTextDialog != null;
                                        if (notNull && !activity.addTextDialog.isShowing()) {
                                            // The format string and the prefix come from
                                            // I2IgnoreEncrypt; when the formatted color is 8
                                            // characters long, its first two are replaced by that
                                            // prefix before it goes to the dialog.
                                            String param3 = String.format(I2IgnoreEncrypt.getColor06x(), alphaStackValue);
                                            if (param3.length() == 8) {
                                                param3 = I2IgnoreEncrypt.getSymbolHash() + param3.substring(2, param3.length());
                                            }
                                            activity.addTextDialog.showWithText(textStack, param3, true);
                                        }
                                        // The box is hidden while the dialog is up, and only when
                                        // a style listener exists.
                                        box.page.freeTextView.setVisibility(GONE);
                                    }
                                }

                                // Every tap that passes the 200 ms throttle ends here, including
                                // the one that opened the dialog, so the frame is shown and the
                                // style listener refreshed in all three cases.
                                box.page.freeTextView.setShowBox(true);
                                box.page.freeTextView.bringToFront();
                                if (box.page.textStyleListener != null) {
                                    ShapeAnnotation shapeAnnotation = (ShapeAnnotation) box.page.freeTextAnnotations.get(box.page.freeTextView.get_id());
                                    ((TextStyleListener) box.page.textStyleListener).notifyMode(0);

                                    float scale1 = shapeAnnotation == null ? box.page.freeTextView.getFontSize() / box.page.freeTextScale : shapeAnnotation.weight;
                                    int textAlpha = box.page.freeTextView.getTextColor();
                                    ((TextStyleListener) box.page.textStyleListener).applyStyle(scale1, textAlpha, true);
                                }
                            }
                        }
                    }
                    // Clearing the deltas stops a later layout pass from applying the last move
                    // again.
                    this.deltaX = 0.0F;
                    this.deltaY = 0.0F;
                    return true;
                }
                default -> {
                    return true;
                }
            }
        }
    }

    /**
     * Calls alternate through layoutPending: one applies deltaX/deltaY according to touchMode and
     * calls layout() with the new frame, and the following call only places the EditText in EDIT
     * mode and re-arms the flag.
     */
    @Override
    public final void onLayout(boolean changed, int left, int top, int right, int bottom) {
        if (this.layoutPending) {
            this.layoutPending = false;
            if (this.touchMode != 0) {
                switch (this.touchMode) {
                    // Left side handle: the left edge follows deltaX while the right-side rects
                    // move the opposite way, so they stay put on screen. The move is refused when
                    // the frame would become no wider than 2 × handleSize + 20 + minTextHeight;
                    // with handleSize 72 and minTextHeight 72 that is 236 px.
                    case 5:
                        if (this.frameRight - this.frameLeft - this.deltaX > this.handleSize * 2.0F + this.minTextHeight + 20.0F) {
                            this.frameLeft += this.deltaX;
                            this.moveRects(-this.deltaX, 0.0F);
                        }
                        break;
                    // Right side handle: the right edge and the right-side rects both follow
                    // deltaX, with the same minimum width.
                    case 6:
                        if (this.frameRight - this.frameLeft + this.deltaX > this.handleSize * 2.0F + this.minTextHeight + 20.0F) {
                            this.frameRight += this.deltaX;
                            this.moveRects(this.deltaX, 0.0F);
                        }
                        break;
                    // Resize icon: the width changes on the icon's side, left in RTL and right
                    // otherwise, and the height changes at the bottom. A downward deltaY is always
                    // accepted; an upward one only while the height stays above 2 × handleSize +
                    // minTextHeight.
                    case 8:
                        if (this.layoutDirection == 2) {
                            if (this.frameRight - this.frameLeft - this.deltaX > this.handleSize * 2.0F + this.minTextHeight + 20.0F) {
                                this.frameLeft += this.deltaX;
                                this.moveRects(-this.deltaX, 0.0F);
                            }
                        } else if (this.frameRight - this.frameLeft + this.deltaX > this.handleSize * 2.0F + this.minTextHeight + 20.0F) {
                            this.frameRight += this.deltaX;
                            this.moveRects(this.deltaX, 0.0F);
                        }

                        if (this.frameBottom - this.frameTop + this.deltaY > this.handleSize * 2.0F + this.minTextHeight || this.deltaY > 0.0F) {
                            this.frameBottom += this.deltaY;
                            this.moveRects(0.0F, this.deltaY);
                        }
                        break;
                    // Like case 8, except that downward growth is refused once the height would
                    // reach the visible rect's height.
                    case 9:
                        if (this.layoutDirection == 2) {
                            if (this.frameRight - this.frameLeft - this.deltaX > this.handleSize * 2.0F + this.minTextHeight + 20.0F) {
                                this.frameLeft += this.deltaX;
                                this.moveRects(-this.deltaX, 0.0F);
                            }
                        } else if (this.frameRight - this.frameLeft + this.deltaX > this.handleSize * 2.0F + this.minTextHeight + 20.0F) {
                            this.frameRight += this.deltaX;
                            this.moveRects(this.deltaX, 0.0F);
                        }

                        float dy = this.deltaY;
                        float bottomEdge = this.frameBottom;
                        if (bottomEdge - this.frameTop + dy > this.handleSize * 2.0F + this.minTextHeight) {
                            if (dy > 0.0F) {
                                if (bottomEdge + dy - this.frameTop < (float) this.visibleRect.height()) {
                                    this.frameBottom += this.deltaY;
                                    this.moveRects(0.0F, this.deltaY);
                                }
                            } else {
                                this.frameBottom = bottomEdge + dy;
                                this.moveRects(0.0F, dy);
                            }
                        }
                        break;
                    default:
                        break;
                }
            } else {
                // Drag: all four edges shift together, so the size and the local rects are
                // unchanged.
                this.frameLeft += this.deltaX;
                this.frameTop += this.deltaY;
                this.frameRight += this.deltaX;
                this.frameBottom += this.deltaY;
            }

            this.layoutLeft = this.frameLeft;
            this.layoutTop = this.frameTop;
            // The frame is truncated to whole pixels only here; the float edges keep their
            // fractions for the next move.
            this.layout((int) this.layoutLeft, (int) this.layoutTop, (int) this.frameRight, (int) this.frameBottom);
        } else {
            this.layoutPending = true;
            if (this.mode == TextBoxMode.EDIT) {
                // Places the EditText over the text area, handleSize + 10 in from each side in
                // local coordinates, matching the size onMeasure gave it.
                this.editText.layout((int) (this.handleSize + 10.0F), (int) (this.handleSize + 10.0F), (int) (this.frameRight - this.frameLeft - this.handleSize - 10.0F), (int) (this.frameBottom - this.frameTop - this.handleSize - 10.0F));
            }
        }

    }

    /**
     * Records the measured size, which bounds whole-box drags, and while inited is false sizes the
     * box from lineFeedText and positions it at initCenter. In EDIT mode it also measures the
     * EditText to the text area and, the first time, shows it with the current text and opens the
     * keyboard. visibleRect must be set before the first pass with a non-zero size, since it is
     * read here.
     */
    @Override
    public final void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        this.measuredWidth = MeasureSpec.getSize(widthMeasureSpec);
        this.measuredHeight = MeasureSpec.getSize(heightMeasureSpec);
        if (!this.inited) {
            Rect rect = new Rect();
            if (!"".equals(this.lineFeedText)) {
                // Only the first character is measured, and only when the text is not empty.
                this.contentPaint.getTextBounds(this.lineFeedText, 0, 1, rect);
            }

            this.textWidth = rect.width();
            this.textHeight = rect.height();
            Math.max(this.textWidth, this.minTextWidth);
            Math.max(this.textHeight, this.minTextHeight);
            this.measuredWidth = MeasureSpec.getSize(widthMeasureSpec);
            this.measuredHeight = MeasureSpec.getSize(heightMeasureSpec);
            // A zero-sized pass leaves inited false, so the sizing is retried on the next pass;
            // the frame below is still set from the current rects.
            if (this.measuredWidth != 0 && this.measuredHeight != 0) {
                // The wrap width for the initial layout is the measured width less sidePadding and
                // the handle margins, clamped to 0.
                int x = (int) ((float) this.measuredWidth - (float) this.sidePadding - this.handleSize * 2.0F - 20.0F);
                StaticLayout layout = new StaticLayout(this.lineFeedText, this.contentPaint, x <= 0 ? 0 : x, Layout.Alignment.ALIGN_NORMAL, 1.0F, 0.0F, true);

                this.contentLineWidth = this.minSize;

                for (int y = 0; y < layout.getLineCount(); ++y) {
                    this.contentLineWidth = this.contentLineWidth > layout.getLineWidth(y) ? this.contentLineWidth : layout.getLineWidth(y) + 5.0F;
                    layout.getLineWidth(y);
                }

                // Capped so that the box fits the visible rect at the current viewScale after the
                // handle margins.
                this.contentLineHeight = layout.getHeight();
                if ((float) layout.getHeight() > (float) this.visibleRect.height() * this.viewScale - this.handleSize * 2.0F - 20.0F) {
                    this.contentLineHeight = (float) this.visibleRect.height() * this.viewScale - this.handleSize * 2.0F - 20.0F;
                }

                // The rects are rebuilt from scratch so that an earlier size is not added to.
                this.initRects();
                this.moveRects(this.contentLineWidth, this.contentLineHeight);
                this.inited = true;
            }

            Point center = this.initCenter;
            if (center != null) {
                // Centers the text area on initCenter, so the box starts handleSize + 10 to the
                // left of and above the text area.
                this.layoutLeft = (float) center.x - this.contentLineWidth / 2.0F - this.handleSize - 10.0F;
                this.layoutTop = (float) center.y - this.contentLineHeight / 2.0F - this.handleSize - 10.0F;
            }

            this.frameLeft = this.layoutLeft;
            this.frameTop = this.layoutTop;
            // topRightRect.right and bottomRightRect.bottom are the box's local width and height:
            // 2 × handleSize + 20 plus the content size.
            this.frameRight = this.frameLeft + this.topRightRect.right;
            this.frameBottom = this.frameTop + this.bottomRightRect.bottom;
        }

        if (this.mode == TextBoxMode.EDIT) {
            // EXACTLY the text area: the frame size less 2 × handleSize + 20 on each axis.
            this.editText.measure(MeasureSpec.makeMeasureSpec((int) (this.frameRight - this.frameLeft - this.handleSize * 2.0F - 20.0F), MeasureSpec.EXACTLY), MeasureSpec.makeMeasureSpec((int) (this.frameBottom - this.frameTop - this.handleSize * 2.0F - 20.0F), MeasureSpec.EXACTLY));
            // Runs while the EditText is still GONE in EDIT mode; the requestLayout gets it placed
            // by onLayout.
            if (this.editText.getVisibility() == GONE) {
                this.editText.setVisibility(VISIBLE);
                this.editText.setText(this.text);
                this.requestLayout();
                this.editText.bringToFront();
                this.editText.setFocusable(true);
                this.editText.requestFocus();
                this.toggleKeyboard(true);
            }
        }
    }

    /**
     * toggleSoftInput flips the keyboard state rather than forcing it open; hiding uses this
     * view's window token, and neither runs when the manager is null.
     */
    public final void toggleKeyboard(boolean show) {
        if (this.inputMethodManager != null) {
            if (show) {
                this.inputMethodManager.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
            } else {
                this.inputMethodManager.hideSoftInputFromWindow(this.getWindowToken(), 0);
            }
        }
    }

    public int getAlphaValue() {
        return this.alpha;
    }

    /**
     * The text area in parent coordinates, trimmed to the contentWidth and contentHeight from the
     * last draw; a trimmed height gets 5 px extra.
     */
    public RectF getBoxRect() {
        RectF rectF = new RectF(this.frameLeft + this.handleSize + 10.0F, this.frameTop + this.handleSize + 10.0F, this.frameRight - this.handleSize - 10.0F, this.frameBottom - this.handleSize - 10.0F);
        if (rectF.width() > this.getContentWidth()) {
            rectF.right = rectF.left + this.getContentWidth();
        }

        if (rectF.height() > this.getContentHeight()) {
            rectF.bottom = rectF.top + this.getContentHeight() + 5.0F;
        }

        return rectF;
    }

    public float getContentHeight() {
        return this.contentHeight;
    }

    public float getContentWidth() {
        return this.contentWidth;
    }

    public float getCurrentHeight() {
        return this.frameBottom - this.frameTop;
    }

    public float getCurrentWidth() {
        return this.frameRight - this.frameLeft;
    }

    /**
     * In EDIT mode this is the bottom-left of the text area; in SHOW mode it is the point below
     * the last drawn text, or null before the first draw.
     */
    public PointF getCurrentXY() {
        if (this.mode == TextBoxMode.EDIT) {
            return new PointF(this.frameLeft + this.handleSize + 10.0F, this.frameBottom - this.handleSize - 10.0F);
        } else {
            return this.textLayout == null ? null : new PointF(this.frameLeft + this.handleSize + 10.0F, this.frameTop + this.handleSize + 10.0F + (float) this.textLayout.getHeight());
        }
    }

    public float getFontSize() {
        return this.fontSize;
    }

    public RectF getFrame() {
        return new RectF(this.frameLeft, this.frameTop, this.frameRight, this.frameBottom);
    }

    public String getLineFeedContent() {
        return this.lineFeedText;
    }

    public TextBoxMode getMode() {
        return this.mode;
    }

    public int getModifyIndex() {
        return this.modifyIndex;
    }

    public SaveStatus getStatus() {
        return this.status;
    }

    public String getText() {
        return this.text;
    }

    public int getTextColor() {
        return this.textColor;
    }

    public Long get_id() {
        return this.boxId;
    }

    @Override
    public final void invalidate() {
        super.invalidate();
    }

    /**
     * Replaces the paint outright; fontSize and textColor are not reapplied to it.
     */
    public void setContentPaint(TextPaint textPaint) {
        this.contentPaint = textPaint;
    }

    /**
     * Losing focus also hides the keyboard; gaining focus does not open it.
     */
    public void setFocus(boolean focus) {
        if (focus) {
            this.editText.setFocusable(true);
            this.editText.requestFocus();
        } else {
            this.editText.setFocusable(false);
            this.editText.clearFocus();
            this.toggleKeyboard(false);
        }
    }

    /**
     * Updates both the drawn text and the EditText; the box keeps its size until an onMeasure runs
     * with inited false.
     */
    public void setFontSize(float fontSize) {
        this.fontSize = fontSize;
        this.contentPaint.setTextSize(this.fontSize);
        this.editText.setTextSize(0, this.fontSize);
    }

    public void setFrameColor(int frameColor) {
        this.frameColor = frameColor;
    }

    public void setInitCenterPosition(Point point) {
        this.initCenter = point;
    }

    public void setInited(boolean inited) {
        this.inited = inited;
    }

    public void setMode(TextBoxMode mode) {
        this.mode = mode;
    }

    public void setModifyIndex(int modifyIndex) {
        this.modifyIndex = modifyIndex;
    }

    public void setOnAdjustListener(AdjustListener adjustListener) {
        this.adjustListener = adjustListener;
    }

    public void setOnLoogPressListener(LongPressListener longPressListener) {
    }

    public void setOnModifyListener(ModifyListener listener) {
    }

    /**
     * Triggers a redraw so that the frame appears or disappears at once.
     */
    public void setShowBox(boolean b) {
        this.showBox = b;
        super.invalidate();
    }

    public void setStatus(SaveStatus status) {
        this.status = status;
    }

    /**
     * Clears inited so the next onMeasure resizes the box for the new text; lineFeedText holds the
     * raw text until draw rewrites it with wrap breaks.
     */
    public void setText(String text) {
        this.text = text;
        this.lineFeedText = text;
        this.inited = false;
    }

    /**
     * Keeps the RGB bits and swaps in the new alpha byte: 0xFF112233 with alpha 0x80 becomes
     * 0x80112233.
     */
    public void setTextAlpha(int alpha) {
        this.alpha = alpha;
        this.textColor = (this.textColor & 16777215) + (alpha << 24);
        this.editText.setTextColor(this.textColor);
        this.contentPaint.setColor(this.textColor);
    }

    /**
     * Sets the whole ARGB value, so it replaces any alpha set by setTextAlpha; the alpha field
     * keeps its old value.
     */
    public void setTextColor(int textColor) {
        this.textColor = textColor;
        this.editText.setTextColor(this.textColor);
        this.contentPaint.setColor(this.textColor);
    }

    /**
     * Read by onMeasure to cap the initial text height.
     */
    public void setViewScale(float scale) {
        this.viewScale = scale;
    }

    /**
     * Read by onMeasure when it sizes the box and by case 9 in onLayout to bound growth.
     */
    public void setVisibleRect(Rect visibleRect) {
        this.visibleRect = visibleRect;
    }

    public void set_id(Long id) {
        this.boxId = id;
    }

    /**
     * SHOW paints the frame and text and handles touches itself; EDIT passes the text and the
     * touches to the EditText child.
     */
    public enum TextBoxMode {
        SHOW,
        EDIT;

        TextBoxMode() {
        }
    }

    /**
     * Only stored and returned by this class; it starts as UNSAVE.
     */
    public enum SaveStatus {
        UNSAVE,
        SAVING,
        SAVED;

        SaveStatus() {
        }
    }

    /**
     * Holds the box through a WeakReference, so a queued message does not keep the view reachable;
     * a message arriving after collection is dropped.
     */
    public static final class WeakHandler extends Handler {
        public final WeakReference<TextBoxView> viewRef;

        public WeakHandler(TextBoxView boxView) {
            this.viewRef = new WeakReference<>(boxView);
        }

        /**
         * Message 1 resets touchMode and both deltas; any other code is ignored.
         */
        @Override
        public final void handleMessage(Message message) {
            super.handleMessage(message);
            TextBoxView boxView = viewRef.get();
            if (boxView == null) {
                return;
            }

            if (message.what == 1) {
                boxView.touchMode = 0;
                boxView.deltaX = 0.0F;
                boxView.deltaY = 0.0F;
            }
        }
    }

    /**
     * Has no methods; onTouchEvent casts the listener to TextBoxAdjustListener and uses its box
     * and page.
     */
    public interface AdjustListener {
    }

    public interface ModifyListener {
    }

    public interface LongPressListener {
    }
}
