/*
 * Draws one text sticker inside a display rectangle and lets the user move, scale, rotate, reflow
 * or delete it by touch. onTouchEvent turns each gesture into state: posX/posY for moves, scale
 * and rotateAngle from the rotate icon, and per-event edge deltas from the two side handles.
 * wrapText turns the edge deltas into a new box width and re-inserts line breaks into
 * originalText. onDraw runs drawText twice: once to lay out boxRect, textRect and the pivot, and
 * once to paint the text under the scale and rotation. Between those calls it places and paints
 * the selection box and icons. The view also reads and updates the owning I2EditImageActivity (its
 * stickers map, currentSticker and dialogs) through the edit listener.
 */
package app.textoverlay;

import app.util2.AppUtils2;
import app.util2.BitmapUtil;

import app.util.AppHelper;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.Typeface;
import android.text.TextPaint;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;

import androidx.appcompat.imgtopdf.pdfeditor.TransportBridge;

import app.editimage.callbacks.TextOverlayListener;

import app.thumbs.DeviceUtils;

import androidx.core.content.ContextCompat;

import imagetopdf.pdfmaker.pdfconverter.pdfreader.R;
import imagetopdf.pdfmaker.pdfconverter.pdfreader.ui.cropimage.I2EditImageActivity;

import java.math.BigDecimal;
import java.util.Objects;

import org.json.JSONException;
import org.json.JSONObject;

public final class TextStickerView extends View {
    /**
     * Alignment modes: each one sets the TextPaint alignment, the x anchor used for painting, and
     * where the delete and rotate icons sit on the box.
     */
    public static final int DIR_CENTER = 0;
    public static final int DIR_LEFT = 1;
    public static final int DIR_RIGHT = 2;
    /**
     * Horizontal inset in pixels between the box edge and the text. The literal 30 and 60 used in
     * layout and wrapping are this padding, once or twice.
     */
    private static final float TEXT_PADDING = 30f;

    /**
     * Must be set through setDisplayRect before the first measure, draw or setText, because
     * onMeasure, drawText, onDraw and setText all read it without a null check.
     */
    public Rect displayRect; // display area in the parent layout
    public int editType;
    public float downX;
    public float downY;
    public EditClickListener editClickListener;
    /**
     * Set to true by wrapText and to false when a press lands inside the box.
     */
    public boolean clampToDisplay;
    public float deltaX;
    public float deltaY;
    public long downTime;
    public Typeface mType;
    public String textColorStr;
    public int contentWidth;
    /**
     * Base text size in pixels, before scaling. The visible size is fontSizePx * scale, as
     * getFontSize returns.
     */
    public int fontSizePx = getResources().getDimensionPixelSize(R.dimen.fontsize_default);
    public String mText = getResources().getString(2131886374);
    public final TextPaint textPaint = new TextPaint(Paint.ANTI_ALIAS_FLAG);
    public final Paint borderPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    public final Paint backgroundPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    public final Paint handlePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    public final Rect textBounds = new Rect();
    public final RectF boxRect = new RectF();
    public final RectF textBaseRect = new RectF();
    public final RectF textRect = new RectF();
    public final Rect deleteSrcRect = new Rect();
    public final Rect rotateSrcRect = new Rect();
    public final RectF textDrawRect = new RectF();
    public RectF deleteRect = new RectF();
    public RectF rotateRect = new RectF();
    public RectF leftMidRect = new RectF();
    public final RectF leftHandleRect = new RectF();
    public final RectF rightHandleRect = new RectF();
    public RectF rightMidRect = new RectF();
    public final RectF deleteHitRect = new RectF();
    public final RectF rotateHitRect = new RectF();
    /**
     * Gesture state: 2 idle, 3 dragging the body, 4 rotate/scale from the rotate icon, 5 delete
     * pressed, 6 left edge handle, 7 right edge handle.
     */
    public int touchMode = 2;
    /**
     * Anchor of the text in view coordinates. The first onMeasure centres it, and moves, edge
     * drags and ACTION_UP change it.
     */
    public float posX = 0;
    public float posY = 0;
    public float lastX = 0;
    public float lastY = 0;
    /**
     * Per-event finger deltas from the edge handles. moveDx/moveDy come from the right handle,
     * resizeDx/rotateDy from the left handle, and resizeDy from either one. wrapText reads them,
     * and onDraw zeroes them after a release.
     */
    public float moveDx = 0;
    public float resizeDx = 0;
    public float resizeDy = 0;
    public float moveDy = 0;
    public float rotateDy = 0;
    /**
     * Degrees, kept in [0, 360) by wrapText and onDraw. It rotates the canvas, the icon rectangles
     * and the hit-test corners.
     */
    public float rotateAngle = 0;
    public float scale = 1f;
    /**
     * Makes the first onMeasure place the text at the middle of the view and the display rectangle
     * and reset the transform.
     */
    public boolean initialMeasure = true;
    public boolean showHelpBox = true;
    public int direction = DIR_LEFT; // 0 = center, 1 = left, 2 = right
    public int alpha = 255;
    /**
     * True while an edge handle is being dragged. drawText then builds the box from the previous
     * textRect plus the drag deltas instead of from the text bounds. onDraw clears it at the end
     * of each frame.
     */
    public boolean needsLayout = false;
    /**
     * Set by setText so the next wrapText skips the minWidth floor. onDraw clears it after each
     * frame.
     */
    public boolean widthFixed = false;
    /**
     * Narrowest box width allowed while dragging an edge: a sample string's measured width plus
     * twice TEXT_PADDING.
     */
    public int minWidth = 0;
    public int minBoxHeight = 54;
    /**
     * Unscaled box width that wrapText wraps against. Edge drags, setText and the rebuild in
     * drawText update it.
     */
    public float boxWidth = 0;
    public float textHeight = 0;
    public boolean firstLayout = false;
    /**
     * Pivot for the canvas scale and rotation and for the icon rotation. It changes only when
     * drawText rebuilds the box from the text bounds.
     */
    public float centerX = -1;
    public float centerY = -1;
    /**
     * How far this event moves the right edge (dragDx) and the left edge (dragDy) along the box's
     * own axis. wrapText computes them, and the end of drawText resets them to zero.
     */
    public float dragDx = 0;
    public float dragDy = 0;
    /**
     * Running sums of dragDx/dragDy over one edge drag, minus any step undone by the minWidth
     * check. On release they shift posX/posY.
     */
    public float pendingDx = 0;
    public float pendingDy = 0;
    public boolean dragEnded = false;
    /**
     * Set after the release shift so the next drawText rebuilds the box from the text bounds, even
     * if needsLayout is set again first.
     */
    public boolean skipNextBounds = false;
    /**
     * Given in dp and converted to pixels in the constructor.
     */
    public float defaultTextSize = 24f;
    public float defaultPadding = 7f;
    public float defaultStroke = 5f;
    /**
     * When false, the rotate icon is drawn as the max-width icon, and dragging it still scales but
     * no longer rotates.
     */
    public boolean rotateEnable = true;
    public String originalText;
    /**
     * Key of this sticker in the activity's stickers map. Delete and selection compare stickers by
     * it.
     */
    public final long selfId;
    public Context context;
    /**
     * wrapText replaces this array with the split of originalText, so the initial 30 slots are not
     * kept.
     */
    public String[] lines;
    /**
     * Pixels per sp, taken from the default font size treated as 16 sp. With fontSizePx 48 this is
     * 3.
     */
    public float pxPerSp;
    public int cornerRadius;
    public Bitmap deleteBitmap;
    public Bitmap rotateBitmap;
    public Bitmap maxWidthBitmap;
    /**
     * Radius of the two corner dots, half of dp_10.
     */
    public int handleRadius;
    /**
     * Size of each icon and of its hit rectangle, from dp_24.
     */
    public int iconSize;

    /**
     * Builds the paints, icons and handle rectangles. The direction is set first because it
     * decides the text alignment and whether the max-width icon is turned.
     */
    public TextStickerView(I2EditImageActivity context, long id) {
        super(context);
        Paint highlightPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        Paint strokePaint = new Paint(Paint.ANTI_ALIAS_FLAG);//没使用
        Paint darkPaint = new Paint(Paint.ANTI_ALIAS_FLAG);//没使用
        originalText = mText;
        selfId = id;
        // Right-to-left layouts start right-aligned, which mirrors the icon corners in onDraw.
        if (DeviceUtils.isRtl(context)) {
            direction = DIR_RIGHT;
        }
        this.context = context;
        lines = new String[30];
        AppHelper.decodeString("", "");
        AppHelper.decodeString("", "");
        firstLayout = true;
        // The defaults are dp values, so each is converted to pixels for this display's density
        // once.
        defaultTextSize = dpToPx(this.context, defaultTextSize);
        defaultPadding = dpToPx(this.context, defaultPadding);
        defaultStroke = dpToPx(this.context, defaultStroke);
        minBoxHeight = dpToPx(this.context, minBoxHeight);
        // The starting fontSizePx counts as 16 sp. getFontSpSize and setFontSize divide by this to
        // convert between pixels and sp.
        pxPerSp = fontSizePx * 1.0F / 16.0F;
        cornerRadius = dpToPx(context, 2.0F);//圆角
        dpToPx(context, 3.5F);
        highlightPaint.setColor(context.getResources().getColor(R.color.color_40_ff0000));
        if (deleteBitmap == null) {
            deleteBitmap = BitmapUtil.getBitmapFromResource(context, R.drawable.ic_other_delete_red);
        }
        if (rotateBitmap == null) {
            rotateBitmap = BitmapUtil.getBitmapFromResource(context, R.drawable.ic_other_rotate);
        }
        if (maxWidthBitmap == null) {
            maxWidthBitmap = BitmapUtil.getBitmapFromResource(context, R.drawable.ic_other_maxwidth);
            // In right-aligned mode the max-width icon is turned 90 degrees about its centre into
            // a new bitmap.
            if (direction == DIR_RIGHT) {
                Matrix matrix = new Matrix();
                matrix.setRotate(90, maxWidthBitmap.getWidth() / 2, maxWidthBitmap.getHeight() / 2);
                maxWidthBitmap = Bitmap.createBitmap(maxWidthBitmap, 0, 0, maxWidthBitmap.getWidth(), maxWidthBitmap.getHeight(), matrix, true);
            }
        }
        // Source rectangles cover each whole bitmap, so drawBitmap stretches the full icon into
        // the destination rectangle.
        deleteSrcRect.set(0, 0, deleteBitmap.getWidth(), deleteBitmap.getHeight());
        rotateSrcRect.set(0, 0, rotateBitmap.getWidth(), rotateBitmap.getHeight());
        handleRadius = context.getResources().getDimensionPixelSize(R.dimen.dp_10) >> 1;
        iconSize = context.getResources().getDimensionPixelSize(R.dimen.dp_24);
        // The icon and handle rectangles start at the origin with only their size set. onDraw
        // moves them onto the box corners every frame.
        deleteRect = new RectF(0, 0, iconSize, iconSize);
        rotateRect = new RectF(0, 0, iconSize, iconSize);
        leftMidRect = new RectF(0, 0, iconSize, iconSize);
        rightMidRect = new RectF(0, 0, iconSize, iconSize);
        leftHandleRect.set(0, 0, iconSize, iconSize);
        rightHandleRect.set(0, 0, iconSize, iconSize);

        AppHelper.decodeString("", "");
        AppHelper.decodeString("", "");
        deleteSrcRect.toString();
        AppHelper.decodeString("", "");
        AppHelper.decodeString("", "");
        rotateSrcRect.toString();
        AppHelper.decodeString("", "");
        AppHelper.decodeString("", "");
        deleteRect.toString();
        AppHelper.decodeString("", "");
        AppHelper.decodeString("", "");
        rotateRect.toString();
        // The paint alignment must match direction, because the x passed to drawText is the left
        // edge, the centre or the right edge of the text.
        if (direction == DIR_CENTER) {
            textPaint.setTextAlign(Paint.Align.CENTER);
        } else if (direction == DIR_LEFT) {
            textPaint.setTextAlign(Paint.Align.LEFT);
        } else if (direction == DIR_RIGHT) {
            textPaint.setTextAlign(Paint.Align.RIGHT);
        }
        textPaint.setTextSize(fontSizePx);
        textPaint.setAntiAlias(true);
        textPaint.setAlpha(alpha);
        // Border is a 1dp stroke, background a translucent fill, and handles a solid fill used for
        // the corner dots.
        borderPaint.setColor(ContextCompat.getColor(context, R.color.color_F02639));
        borderPaint.setStyle(Paint.Style.STROKE);
        borderPaint.setAntiAlias(true);
        borderPaint.setStrokeWidth(dpToPx(this.context, 1.0F));
        strokePaint.setColor(ContextCompat.getColor(context, R.color.color_F02639));
        strokePaint.setStyle(Paint.Style.STROKE);
        strokePaint.setAntiAlias(true);
        strokePaint.setStrokeWidth(dpToPx(this.context, 2.0F));
        backgroundPaint.setColor(ContextCompat.getColor(context, R.color.color_20_FABEC4));
        backgroundPaint.setStyle(Paint.Style.FILL);
        backgroundPaint.setAntiAlias(true);
        backgroundPaint.setFilterBitmap(true);
        handlePaint.setColor(ContextCompat.getColor(context, R.color.color_F02639));
        handlePaint.setStyle(Paint.Style.FILL);
        handlePaint.setAntiAlias(true);
        handlePaint.setFilterBitmap(true);
        darkPaint.setColor(-15197664);
        darkPaint.setStyle(Paint.Style.FILL);
        darkPaint.setAntiAlias(true);
        darkPaint.setFilterBitmap(true);
    }

    /**
     * Scales by density and rounds half up by truncation. For example, 7dp at density 2.75 gives
     * 19.25 + 0.5 = 19.75, which truncates to 19.
     */
    public static int dpToPx(Context context, float dp) {
        return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5F);
    }

    /**
     * Half the absolute cross product of two edge vectors, the shoelace formula. For (0,0), (4,0),
     * (0,3) the sum is 12 and the area is 6.
     */
    public static float getTriangleArea(float x1, float y1, float x2, float y2, float x3, float y3) {
        return Math.abs(x3 * y1 + (x2 * y3 + x1 * y2) - y1 * x2 - y2 * x3 - y3 * x1) / 2.0F;
    }

    /**
     * With isUpDown true it only updates boxRect, textRect, textBaseRect, the pivot and boxWidth.
     * With false it also paints, so onDraw calls it first with true to place the icons. A single
     * line and multiple lines take separate paths.
     */
    public final void drawText(Canvas canvas, boolean isUpDown) {

        final float sx = posX;
        final float sy = posY;
        final float s = scale;
        final float angle = rotateAngle;

        // Empty text leaves every rectangle as it was and does not reset dragDx/dragDy.
        if (!TextUtils.isEmpty(mText)) {
            AppHelper.decodeString("", "");
            AppHelper.decodeString("", "");
            // Re-derived on every draw from the current paint, so a change of font size or
            // typeface changes how narrow the box may get.
            minWidth = (int) (textPaint.measureText(AppHelper.decodeString("", "")) + 60.0F);
            if (!mText.contains("\n")) {
                // Bounds of only the first character of the sample string. They give a glyph
                // height and a width to centre on.
                textPaint.getTextBounds(AppHelper.decodeString("", ""), 0, 1, textBounds);
                Paint.FontMetrics fm = textPaint.getFontMetrics();
                // For a single line the box height is one full font line, bottom minus top, not
                // the tighter glyph bounds.
                float lineHeight = textHeight = fm.bottom - fm.top;
                AppHelper.decodeString("", "");
                AppHelper.decodeString("", "");
                textBounds.toString();
                textBounds.centerX();
                textBounds.centerY();
                textBounds.toShortString();
                AppHelper.decodeString("", "");
                textBounds.toShortString();
                // Moves the glyph bounds so their middle sits at posX and their baseline at posY.
                textBounds.offset((int) sx - (textBounds.width() >> 1), (int) sy);
                AppHelper.decodeString("", "");
                AppHelper.decodeString("", "");
                textBounds.toString();
                textBounds.centerX();
                textBounds.centerY();
                AppHelper.decodeString("", "");
                AppHelper.decodeString("", "");
                AppHelper.decodeString("", "");
                AppHelper.decodeString("", "");
                Objects.toString(textBounds);
                AppHelper.decodeString("", "");
                AppHelper.decodeString("", "");
                textBounds.toString();
                // While an edge is dragged, the previous textRect is used, with its right edge
                // moved by dragDx and its left edge by dragDy.
                if (needsLayout && !skipNextBounds) {
                    // Snapshot of the box before this step, so the minWidth check below can
                    // restore it.
                    textBaseRect.left = textRect.left;
                    textBaseRect.right = textRect.right;
                    textBaseRect.top = textRect.top;
                    textBaseRect.bottom = textRect.bottom;
                    textRect.right += dragDx;
                    textRect.left += dragDy;
                    if (clampToDisplay) {
                        Math.max(Math.min(sy - textHeight / 2.0F, sy - minBoxHeight / 2), displayRect.top);
                    } else {
                        Math.min(sy - textHeight / 2.0F, sy - minBoxHeight / 2);
                    }
                    if (clampToDisplay) {
                        Math.min(Math.max(textHeight / 2.0F + sy, minBoxHeight / 2 + sy), displayRect.bottom);
                    } else {
                        Math.max(textHeight / 2.0F + sy, minBoxHeight / 2 + sy);
                    }
                    AppHelper.decodeString("", "");
                    AppHelper.decodeString("", "");
                    boxRect.toString();
                    // Vertically the box is the taller of the text and minBoxHeight, centred on
                    // posY. With posY 500, textHeight 40 and minBoxHeight 54, top is min(480, 473)
                    // = 473 and bottom is max(520, 527) = 527.
                    boxRect.set(textBaseRect.left + dragDy, Math.min(sy - textHeight / 2.0F, sy - minBoxHeight / 2),
                            textBaseRect.right + dragDx, Math.max(textHeight / 2.0F + sy, minBoxHeight / 2 + sy));
                    AppHelper.decodeString("", "");
                    AppHelper.decodeString("", "");
                    boxRect.toString();
                    boxRect.centerX();
                    boxRect.centerY();
                    AppHelper.decodeString("", "");
                    AppHelper.decodeString("", "");
                    // A step that would make the box narrower than minWidth is undone whole. The
                    // box goes back to the snapshot, and the edge moves are taken out of textRect
                    // and the pending sums, so the release shift ignores it.
                    if (boxRect.width() < minWidth) {
                        boxRect.set(textBaseRect.left, Math.min(sy - textHeight / 2.0F, sy - minBoxHeight / 2),
                                textBaseRect.right, Math.max(textHeight / 2.0F + sy, minBoxHeight / 2 + sy));
                        textRect.right -= dragDx;
                        textRect.left -= dragDy;
                        pendingDy -= dragDy;
                        pendingDx -= dragDx;
                    }
                    AppHelper.decodeString("", "");
                    AppHelper.decodeString("", "");
                    boxRect.toString();
                } else {
                    // Clearing the flag here means the box is rebuilt from the text bounds only
                    // once per flag set.
                    skipNextBounds = false;
                    AppHelper.decodeString("", "");
                    AppHelper.decodeString("", "");
                    AppHelper.decodeString("", "");
                    AppHelper.decodeString("", "");
                    boxRect.toString();
                    if (clampToDisplay) {
                        Math.max(Math.min(sy - textHeight / 2.0F, sy - minBoxHeight / 2), displayRect.top);
                    } else {
                        Math.min(sy - textHeight / 2.0F, sy - minBoxHeight / 2);
                    }
                    if (clampToDisplay) {
                        Math.min(Math.max(textHeight / 2.0F + sy, minBoxHeight / 2 + sy), displayRect.bottom);
                    } else {
                        Math.max(textHeight / 2.0F + sy, minBoxHeight / 2 + sy);
                    }
                    // Horizontally the box spans whichever is wider: the glyph bounds padded by 30
                    // each side, or the stored boxWidth centred on posX. With posX 400 and
                    // boxWidth 300 the left edge is at most 250.
                    boxRect.set(Math.min(textBounds.left - 30, sx - boxWidth / 2.0F), Math.min(sy - textHeight / 2.0F, sy - minBoxHeight / 2),
                            Math.max(textBounds.right + 30, boxWidth / 2.0F + sx), Math.max(textHeight / 2.0F + sy, minBoxHeight / 2 + sy));
                    AppHelper.decodeString("", "");
                    boxRect.height();
                    AppHelper.decodeString("", "");
                    AppHelper.decodeString("", "");
                    boxRect.toString();
                    boxRect.centerX();
                    boxRect.centerY();
                    AppHelper.decodeString("", "");
                    AppHelper.decodeString("", "");
                    AppHelper.decodeString("", "");
                    AppHelper.decodeString("", "");
                    boxRect.toString();
                    // A rebuilt box becomes the new base and text rectangle, and its centre
                    // becomes the pivot for scaling, rotation and the icon positions.
                    textBaseRect.left = boxRect.left;
                    textBaseRect.right = boxRect.right;
                    textBaseRect.top = boxRect.top;
                    textBaseRect.bottom = boxRect.bottom;
                    textRect.left = boxRect.left;
                    textRect.right = boxRect.right;
                    textRect.top = boxRect.top;
                    textRect.bottom = boxRect.bottom;
                    centerX = boxRect.centerX();
                    centerY = boxRect.centerY();
                }
                // Recorded before the rectangles are passed to AppUtils2.scaleRect, so boxWidth
                // stays in the unscaled units that wrapText divides into.
                boxWidth = boxRect.width();

                AppUtils2.scaleRect(boxRect, s, centerX, centerY);
                AppUtils2.scaleRect(textBaseRect, s, centerX, centerY);
                AppHelper.decodeString("", "");
                AppHelper.decodeString("", "");
                boxRect.toString();
                AppHelper.decodeString("", "");
                AppHelper.decodeString("", "");
                textBaseRect.toString();
                AppHelper.decodeString("", "");
                AppHelper.decodeString("", "");
                boxRect.toString();
                AppHelper.decodeString("", "");
                // The canvas is scaled and then rotated about the pivot, so the text is painted in
                // unscaled, unrotated box coordinates.
                if (!isUpDown) {
                    canvas.save();
                    canvas.scale(s, s, centerX, centerY);
                    canvas.rotate(angle, centerX, centerY);

                    textPaint.measureText(mText);
                    textPaint.getTextBounds(mText, 0, mText.length(), textBounds);
                    // Baseline that centres one font line on posY. With top -40 and bottom 10 the
                    // baseline is posY + 15, and the line spans posY - 25 to posY + 25.
                    float textY = (fm.bottom - fm.top) / 2f + sy - fm.bottom;
                    // textDrawRect records where the text was painted, for getTextRect.
                    textDrawRect.left = textRect.left + TEXT_PADDING;
                    textDrawRect.top = textY - fm.top;
                    textDrawRect.right = textDrawRect.left + textPaint.measureText(mText);
                    textDrawRect.bottom = textY + fm.bottom + lineHeight;
                    // Each alignment uses its own anchor: the box centre, or the box edge inset by
                    // TEXT_PADDING on the left or right.
                    if (direction == DIR_CENTER) {
                        canvas.drawText(mText, textRect.centerX(), (fm.bottom - fm.top) / 2f + sy - fm.bottom, textPaint);
                    } else if (direction == DIR_LEFT) {
                        canvas.drawText(mText, textRect.left + TEXT_PADDING, textY, textPaint);
                    } else if (direction == DIR_RIGHT) {
                        canvas.drawText(mText, textRect.right - TEXT_PADDING, textY, textPaint);
                    }
                    canvas.restore();
                }
            } else {
                // Multi-line path. String.split drops trailing empty strings, so newlines at the
                // end add no height.
                String[] twoHalves = mText.split("\n");
                int longerLength = 0;
                for (int i = 1; i < twoHalves.length; i++) {
                    if (twoHalves[longerLength].length() < twoHalves[i].length()) {
                        longerLength = i;
                    }
                }
                textPaint.getTextBounds(AppHelper.decodeString("", ""), 0, 1, textBounds);
                Paint.FontMetrics measureText = textPaint.getFontMetrics();
                float lineHeight = measureText.bottom - measureText.top;
                // Total height is one font line per line, capped at the display height. Three
                // lines of 50 px give 150, and a 120 px display gives 120.
                textBounds.bottom = textBounds.top + (textBounds.height() * twoHalves.length);
                textHeight = lineHeight * twoHalves.length;
                if (textHeight >= displayRect.height()) {
                    textHeight = displayRect.height();
                }
                AppHelper.decodeString("", "");
                AppHelper.decodeString("", "");
                textBounds.toString();
                textBounds.centerX();
                textBounds.centerY();
                textBounds.toShortString();
                AppHelper.decodeString("", "");
                textBounds.toShortString();
                textBounds.offset((int) sx - (textBounds.width() >> 1), (int) sy);
                AppHelper.decodeString("", "");
                AppHelper.decodeString("", "");
                Objects.toString(textBounds);
                // Same edge-drag handling as the single-line path, with 15 px more margin: above
                // the text's half-height at the top and below the minimum half-height at the
                // bottom.
                if (needsLayout && !skipNextBounds) {
                    AppHelper.decodeString("", "");
                    textBaseRect.left = textRect.left;
                    textBaseRect.right = textRect.right;
                    textBaseRect.top = textRect.top;
                    textBaseRect.bottom = textRect.bottom;
                    if (clampToDisplay) {
                        Math.max(Math.min(sy - textHeight / 2.0F - 15.0F, sy - minBoxHeight / 2), displayRect.top);
                    } else {
                        Math.min(sy - textHeight / 2.0F - 15.0F, sy - minBoxHeight / 2);
                    }
                    if (clampToDisplay) {
                        Math.min(Math.max(textHeight / 2.0F + sy, minBoxHeight / 2 + sy + 15.0F), displayRect.bottom);
                    } else {
                        Math.max(textHeight / 2.0F + sy, minBoxHeight / 2 + sy + 15.0F);
                    }
                    boxRect.set(textBaseRect.left + dragDy, Math.min(sy - textHeight / 2.0F - 15.0F, sy - minBoxHeight / 2),
                            textBaseRect.right + dragDx, Math.max(textHeight / 2.0F + sy, minBoxHeight / 2 + sy + 15.0F));
                    textRect.right += dragDx;
                    textRect.left += dragDy;
                    // Here textRect also takes the box's top and bottom, because each line's
                    // baseline is measured from textRect.top.
                    textRect.top = boxRect.top;
                    textRect.bottom = boxRect.bottom;
                    AppHelper.decodeString("", "");
                    AppHelper.decodeString("", "");
                    boxRect.toString();
                    boxRect.centerX();
                    boxRect.centerY();
                    AppHelper.decodeString("", "");
                    AppHelper.decodeString("", "");
                    AppHelper.decodeString("", "");
                    boxRect.toString();
                    // Same minWidth rollback as for a single line: the snapshot box is restored
                    // and the edge moves are taken out of textRect and the pending sums.
                    if (boxRect.width() < minWidth) {
                        boxRect.set(textBaseRect.left, Math.min(sy - textHeight / 2.0F - 15.0F, sy - minBoxHeight / 2),
                                textBaseRect.right, Math.max(textHeight / 2.0F + sy, sy + minBoxHeight / 2 + 15.0F));
                        textRect.right -= dragDx;
                        textRect.left -= dragDy;
                        pendingDy -= dragDy;
                        pendingDx -= dragDx;
                    }
                    AppHelper.decodeString("", "");
                    AppHelper.decodeString("", "");
                } else {
                    skipNextBounds = false;
                    if (clampToDisplay) {
                        Math.max(Math.min(sy - textHeight / 2.0F - 15.0F, sy - minBoxHeight / 2), displayRect.top);
                    } else {
                        Math.min(sy - textHeight / 2.0F - 15.0F, sy - minBoxHeight / 2);
                    }
                    if (clampToDisplay) {
                        Math.min(Math.max(textHeight / 2.0F + sy, minBoxHeight / 2 + sy + 15.0F), displayRect.bottom);
                    } else {
                        Math.max(textHeight / 2.0F + sy, minBoxHeight / 2 + sy + 15.0F);
                    }
                    // Rebuild from the text bounds, as in the single-line path but with the 15 px
                    // vertical margins.
                    boxRect.set(Math.min(textBounds.left - 30, sx - boxWidth / 2.0F), Math.min(sy - textHeight / 2.0F - 15.0F, sy - minBoxHeight / 2),
                            Math.max(textBounds.right + 30, boxWidth / 2.0F + sx), Math.max(textHeight / 2.0F + sy, sy + minBoxHeight / 2 + 15.0F));
                    AppHelper.decodeString("", "");
                    AppHelper.decodeString("", "");
                    AppHelper.decodeString("", "");
                    AppHelper.decodeString("", "");
                    boxRect.toString();
                    boxRect.centerX();
                    boxRect.centerY();
                    AppHelper.decodeString("", "");
                    AppHelper.decodeString("", "");
                    AppHelper.decodeString("", "");
                    AppHelper.decodeString("", "");
                    boxRect.toString();
                    textBaseRect.left = boxRect.left;
                    textBaseRect.right = boxRect.right;
                    textBaseRect.top = boxRect.top;
                    textBaseRect.bottom = boxRect.bottom;
                    textRect.left = boxRect.left;
                    textRect.right = boxRect.right;
                    textRect.top = boxRect.top;
                    textRect.bottom = boxRect.bottom;
                    centerX = boxRect.centerX();
                    centerY = boxRect.centerY();
                }
                boxWidth = boxRect.width();
                AppHelper.decodeString("", "");
                boxRect.toString();
                AppUtils2.scaleRect(boxRect, s, centerX, centerY);
                AppUtils2.scaleRect(textBaseRect, s, centerX, centerY);
                AppHelper.decodeString("", "");
                boxRect.toString();
                AppHelper.decodeString("", "");
                AppHelper.decodeString("", "");
                boxRect.toString();
                AppHelper.decodeString("", "");
                if (!isUpDown) {
                    canvas.save();
                    canvas.scale(s, s, centerX, centerY);
                    canvas.rotate(angle, centerX, centerY);
                    // textDrawRect is reset and then grown line by line to the painted area.
                    textDrawRect.set(0, 0, 0, 0);
                    for (int i = 0; i < twoHalves.length; i++) {
                        if (direction == 0) {
                            // Line i's baseline is textRect.top + |top| + i * lineHeight. With top
                            // -40, lineHeight 50 and textRect.top 410 the baselines are 450, 500
                            // and 550.
                            float textY = i * lineHeight + (Math.abs(measureText.top) + textRect.top);
                            float measureText1 = textPaint.measureText(twoHalves[i]);
                            if (i == 0) {
                                textDrawRect.left = textRect.centerX() - measureText1 / 2f;
                                textDrawRect.top = textY + measureText.top;
                            }
                            if (textDrawRect.right < textRect.centerX() + measureText1 / 2f) {
                                textDrawRect.right = textRect.centerX() + measureText1 / 2f;
                            }
                            // A line is painted only while the area painted so far, times scale,
                            // is shorter than the box. The bottom grows only when a line is
                            // painted, so once one line is skipped every later line is skipped
                            // too.
                            if ((textDrawRect.height() * scale) < boxRect.height()) {
                                textDrawRect.bottom = textY + measureText.bottom + lineHeight;
                                canvas.drawText(twoHalves[i], textRect.centerX(), textY, textPaint);
                            }
                        } else if (direction == 1) {
                            float textY = i * lineHeight + (Math.abs(measureText.top) + textRect.top);
                            float measureText1 = textPaint.measureText(twoHalves[i]);
                            if (i == 0) {
                                textDrawRect.left = textRect.left + TEXT_PADDING;
                                textDrawRect.top = textY + measureText.top;
                            }
                            if (textDrawRect.right < textDrawRect.left + measureText1) {
                                textDrawRect.right = textDrawRect.left + measureText1;
                            }
                            if ((textDrawRect.height() * scale) < boxRect.height()) {
                                textDrawRect.bottom = textY + measureText.bottom + lineHeight;
                                canvas.drawText(twoHalves[i], textRect.left + TEXT_PADDING, textY, textPaint);
                            }

                        } else if (direction == 2) {
                            float textY = i * lineHeight + (Math.abs(measureText.top) + textRect.top);
                            float measureText1 = textPaint.measureText(mText);
                            if (i == 0) {
                                textDrawRect.left = textRect.left + TEXT_PADDING;
                                textDrawRect.top = textY + measureText.top;
                            }
                            if (textDrawRect.right < measureText1 / twoHalves[i].length() / 2f + (textDrawRect.left + measureText1)) {
                                textDrawRect.right = measureText1 / twoHalves[i].length() / 2f + (textDrawRect.left + measureText1);
                            }
                            if ((textDrawRect.height() * scale) < boxRect.height()) {
                                textDrawRect.bottom = textY + measureText.bottom + lineHeight;
                                // Right-aligned lines are anchored at the box's right edge minus
                                // TEXT_PADDING.
                                canvas.drawText(twoHalves[i], textRect.right - TEXT_PADDING, textY, textPaint);
                            }

                        }
                    }
                    canvas.restore();
                }
            }

            // The edge deltas apply once per drawText, so the second call in the same onDraw adds
            // nothing more.
            dragDx = 0;
            dragDy = 0;
        }
    }

    /**
     * Writes the id, colour string, wrapped text, sp size, anchor, display rectangle (whole and by
     * edge), the scaled box edges from the last draw, and boxWidth. Returns null if a put throws
     * JSONException.
     */
    public final String toJson() {
        JSONObject object = new JSONObject();
        try {
            object.put(AppHelper.decodeString("", ""), selfId);
            object.put(AppHelper.decodeString("", ""), getTextColorStr());
            object.put(AppHelper.decodeString("", ""), getmText());
            object.put(AppHelper.decodeString("", ""), getFontSpSize());
            object.put(AppHelper.decodeString("", ""), posX);
            object.put(AppHelper.decodeString("", ""), posY);
            object.put(AppHelper.decodeString("", ""), displayRect);
            object.put(AppHelper.decodeString("", ""), displayRect.left);
            object.put(AppHelper.decodeString("", ""), displayRect.top);
            object.put(AppHelper.decodeString("", ""), displayRect.right);
            object.put(AppHelper.decodeString("", ""), displayRect.bottom);
            object.put(AppHelper.decodeString("", ""), boxRect.left);
            object.put(AppHelper.decodeString("", ""), boxRect.top);
            object.put(AppHelper.decodeString("", ""), boxRect.right);
            object.put(AppHelper.decodeString("", ""), boxRect.bottom);
            object.put(AppHelper.decodeString("", ""), boxWidth);
            return object.toString();
        } catch (JSONException e) {
            e.printStackTrace();
            return null;
        }
    }

    // Re-wraps the original text to the current box width and applies the pending edge drags.
    public final void wrapText() {
        clampToDisplay = true;
        // Splitting the untouched originalText discards the breaks inserted last time, so the wrap
        // is rebuilt from scratch each call.
        lines = originalText.split("\n");
        // Java's % keeps the sign, so -30 stays -30 and is then lifted to 330.
        rotateAngle %= 360f;

        if (rotateAngle < 0f) {
            rotateAngle += 360f;
        }
        AppHelper.decodeString("", "");
        AppHelper.decodeString("", "");
        AppHelper.decodeString("", "");
        AppHelper.decodeString("", "");
        AppHelper.decodeString("", "");
        AppHelper.decodeString("", "");

        // Screen deltas are divided by scale and projected onto the box's rotated x axis. At angle
        // 0 and scale 2 a right-handle move of 20 px gives dragDx 10. At 90 degrees a vertical
        // move of 20 gives the same.
        double moveX = moveDx / scale * 1.0F;
        double moveXCos = Math.cos(rotateAngle * 3.1415927F / 180.0F) * moveX;
        double moveY = moveDy / scale;
        dragDx = (float) (Math.sin(rotateAngle * 3.1415927F / 180.0F) * moveY + moveXCos);
        double resizeX = resizeDx / scale;
        double resizeXCos = Math.cos(rotateAngle * 3.1415927F / 180.0F) * resizeX;
        double rotateY = rotateDy / scale;
        dragDy = (float) (Math.sin(rotateAngle * 3.1415927F / 180.0F) * rotateY + resizeXCos);
        // Only edge drags build up a pending shift. setText, setDIR and setFontSize also call this
        // method but do not add to it.
        if (needsLayout) {
            pendingDy += dragDy;
            pendingDx += dragDx;
        }
        AppHelper.decodeString("", "");
        AppHelper.decodeString("", "");
        AppHelper.decodeString("", "");
        AppHelper.decodeString("", "");
        AppHelper.decodeString("", "");

        // New width is old width plus the right-edge motion minus the left-edge motion, projected
        // and unscaled. Dragging the right handle 20 px right, or the left handle 20 px left, at
        // angle 0 and scale 1, widens the box by 20.
        double oldWidth = boxWidth;
        double widthDelta = (moveDx - resizeDx) / scale * 1.0F;
        double widthDeltaCos = Math.cos(rotateAngle * 3.1415927F / 180.0F) * widthDelta;
        double heightDelta = resizeDy / scale * 1.0F;
        boxWidth = (float) (Math.sin(rotateAngle * 3.1415927F / 180.0F) * heightDelta + widthDeltaCos + oldWidth);
        AppHelper.decodeString("", "");
        AppHelper.decodeString("", "");
        AppHelper.decodeString("", "");
        AppHelper.decodeString("", "");
        AppHelper.decodeString("", "");
        AppHelper.decodeString("", "");
        AppHelper.decodeString("", "");
        AppHelper.decodeString("", "");
        AppHelper.decodeString("", "");
        AppHelper.decodeString("", "");

        String text = "";
        // Greedy per-character wrap. The width from startIndex to j+1 is measured, and when it
        // passes the limit a break goes before character j and measuring restarts at that
        // character. With a 240 px limit, if 12 characters measure 230 and 13 measure 250, the
        // break goes before the 13th.
        for (int i = 0; i < lines.length; i++) {
            int startIndex = 0;
            for (int j = 0; j < lines[i].length(); j++) {
                if (lines[i].charAt(j) == '\n') {
                    startIndex = j + 1;
                } else {
                    int end = j + 1;
                    final float measureTextWidth = textPaint.measureText(lines[i], startIndex, end);
                    float currentBoxWidth = boxWidth;
                    float expectedLinePixel = currentBoxWidth - 60.0F;
                    // Without a fixed width the limit cannot drop below minWidth - 60. With
                    // boxWidth 100 and minWidth 150 the limit is max(40, 90) = 90. If the limit is
                    // narrower than one character, nearly every character gets a break.
                    if (!widthFixed) {
                        expectedLinePixel = Math.max(Math.min(expectedLinePixel, currentBoxWidth - 60.0F), minWidth - 60);
                    }
                    if (measureTextWidth > expectedLinePixel) {
                        final StringBuilder linesBuilder = new StringBuilder(lines[i]);
                        linesBuilder.insert(j, "\n");
                        lines[i] = linesBuilder.toString();
                        j = end;
                        startIndex = j;
                    }
                }
            }
            text = TransportBridge.newBuilder(text).append(lines[i]).toString();
            // Source lines are joined again with a newline between them and none after the last.
            if (i != lines.length - 1) {
                text = text + "\n";
            }
        }
        // Only the displayed text changes. originalText keeps the user's text, so setText and the
        // edit dialog never see the inserted breaks.
        mText = text;
        AppHelper.decodeString("", "");
        getMeasuredWidth();
        AppHelper.decodeString("", "");
        getMeasuredWidth();
    }

    public int getDIR() {
        return direction;
    }

    /**
     * Pixel size as it appears on screen, including the gesture scale.
     */
    public float getFontSize() {
        return (float) fontSizePx * scale;
    }

    /**
     * Converts the on-screen size to whole sp, clamped to 1..100. With fontSizePx 48, pxPerSp 3
     * and scale 2.5 it gives 40. Scale 8 would give 128, which is clamped to 100.
     */
    public int getFontSpSize() {
        int convert = Math.round(fontSizePx * 1.0f / pxPerSp * scale);
        AppHelper.decodeString("", "");
        AppHelper.decodeString("", "");
        if (convert < 1) {
            convert = 1;
        }
        return convert > 100 ? 100 : convert;// sp
    }

    public String getOriginalText() {
        return originalText;
    }

    public float getRotateAngle() {
        return rotateAngle;
    }

    public float getScale() {
        return scale;
    }

    public long getSelfId() {
        return selfId;
    }

    public String getTextColorStr() {
        return textColorStr;
    }

    /**
     * Enlarges the painted-text rectangle about its centre by scale. A 100 px width at scale 1.5
     * gains 25 px on each side and becomes 150. The returned object is the field itself, and each
     * call enlarges it again until drawText rewrites it.
     */
    public RectF getTextRect() {
        AppHelper.decodeString("", "");
        AppHelper.decodeString("", "");
        final RectF r = textDrawRect;
        r.toString();
        float sc = scale;
        float rectWidth = r.width();
        float rectHeight = r.height();
        float dX = sc * rectWidth - rectWidth;
        float dY = sc * rectHeight - rectHeight;
        r.left -= (dX) / 2f;
        r.top -= (dY) / 2f;
        r.right += (dX) / 2f;
        r.bottom += (dY) / 2f;
        AppHelper.decodeString("", "");
        AppHelper.decodeString("", "");
        r.toString();
        return r;
    }

    public Typeface getType() {
        return mType;
    }

    public int getmAlpha() {
        return alpha;
    }

    public String getmText() {
        return mText;
    }

    @Override
    public final void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        AppHelper.decodeString("", "");
        AppHelper.decodeString("", "");
        AppHelper.decodeString("", "");
        AppHelper.decodeString("", "");
        // Keeps the angle in [0, 360) even when a rotate gesture has pushed it outside that range.
        rotateAngle %= 360f;
        if (rotateAngle < 0f) {
            rotateAngle += 360f;
        }
        if (TextUtils.isEmpty(mText)) {
            return;
        }
        // The layer is clipped to the display rectangle, so no part of the sticker or its icons
        // shows outside it. restoreToCount at the end closes it.
        int saveCount = canvas.saveLayer(new RectF(displayRect), null);
        // Layout-only pass, so the icons below are placed on this frame's box and not the previous
        // one.
        drawText(canvas, true);
        AppHelper.decodeString("", "");
        AppHelper.decodeString("", "");
        boxRect.toString();
        AppHelper.decodeString("", "");
        AppHelper.decodeString("", "");
        Objects.toString(boxRect);

        // Half the icon size, used to centre each icon on a box corner or edge midpoint.
        int halfWidth = (int) deleteRect.width() >> 1;
        // Left-aligned text puts delete at the top-left and rotate at the bottom-right. Centre and
        // right alignment mirror this to the top-right and bottom-left. The two edge handles take
        // the other two corners.
        if (direction == DIR_LEFT) {
            deleteRect.offsetTo(boxRect.left - halfWidth, boxRect.top - halfWidth);
            rotateRect.offsetTo(boxRect.right - halfWidth, boxRect.bottom - halfWidth);
            leftHandleRect.offsetTo(boxRect.left - halfWidth, boxRect.bottom - halfWidth);
            rightHandleRect.offsetTo(boxRect.right - halfWidth, boxRect.top - halfWidth);
        } else {
            deleteRect.offsetTo(boxRect.right - halfWidth, boxRect.top - halfWidth);
            rotateRect.offsetTo(boxRect.left - halfWidth, boxRect.bottom - halfWidth);
            leftHandleRect.offsetTo(boxRect.left - halfWidth, boxRect.top - halfWidth);
            rightHandleRect.offsetTo(boxRect.right - halfWidth, boxRect.bottom - halfWidth);
        }
        leftMidRect.offsetTo(boxRect.left - halfWidth, boxRect.centerY() - halfWidth);
        rightMidRect.offsetTo(boxRect.right - halfWidth, boxRect.centerY() - halfWidth);
        // The icon rectangles are rotated about the same pivot and angle as the canvas, so their
        // hit areas follow the box as drawn.
        AppUtils2.rotateRect(deleteRect, centerX, centerY, rotateAngle);
        AppUtils2.rotateRect(rotateRect, centerX, centerY, rotateAngle);
        AppUtils2.rotateRect(leftMidRect, centerX, centerY, rotateAngle);
        AppUtils2.rotateRect(rightMidRect, centerX, centerY, rotateAngle);
        AppUtils2.rotateRect(rightHandleRect, centerX, centerY, rotateAngle);
        AppUtils2.rotateRect(leftHandleRect, centerX, centerY, rotateAngle);
        // The help box and corner dots are drawn under the canvas rotation. The dots sit on the
        // corners the edge handles were placed on.
        if (showHelpBox) {
            canvas.save();
            canvas.rotate(rotateAngle, centerX, centerY);
            canvas.drawRoundRect(boxRect, cornerRadius, cornerRadius, backgroundPaint);
            canvas.drawRoundRect(boxRect, cornerRadius, cornerRadius, borderPaint);
            boxRect.height();
            if (direction == 1) {
                canvas.drawOval(new RectF(boxRect.left - handleRadius, boxRect.bottom - handleRadius, boxRect.left + handleRadius, boxRect.bottom + handleRadius), handlePaint);
                canvas.drawOval(new RectF(boxRect.right - handleRadius, boxRect.top - handleRadius, boxRect.right + handleRadius, boxRect.top + handleRadius), handlePaint);
            } else {
                canvas.drawOval(new RectF(boxRect.left - handleRadius, boxRect.top - handleRadius, boxRect.left + handleRadius, boxRect.top + handleRadius), handlePaint);
                canvas.drawOval(new RectF(boxRect.right - handleRadius, boxRect.bottom - handleRadius, boxRect.right + handleRadius, boxRect.bottom + handleRadius), handlePaint);
            }
            canvas.restore();
            // The icons are drawn after the restore, unrotated, at rectangles that were already
            // moved to the rotated corners.
            canvas.drawBitmap(deleteBitmap, deleteSrcRect, deleteRect, borderPaint);
            // With rotation disabled the max-width icon takes the rotate icon's place, drawn
            // through the rotate icon's source rectangle.
            if (rotateEnable) {
                canvas.drawBitmap(rotateBitmap, rotateSrcRect, rotateRect, borderPaint);
            } else {
                canvas.drawBitmap(maxWidthBitmap, rotateSrcRect, rotateRect, borderPaint);
            }
        }
        // 绘制文字
        drawText(canvas, false);
        AppHelper.decodeString("", "");
        // After a release that ended an edge drag, the anchor is moved so the box stays where the
        // user pulled it.
        if (needsLayout) {
            if (dragEnded) {
                AppHelper.decodeString("", "");
                AppHelper.decodeString("", "");
                AppHelper.decodeString("", "");
                AppHelper.decodeString("", "");
                dragEnded = false;
                AppHelper.decodeString("", "");
                AppHelper.decodeString("", "");
                float radians = rotateAngle * 3.1415927F / 180.0F;
                Math.abs(Math.cos(radians));
                AppHelper.decodeString("", "");
                Math.sin(radians);
                AppHelper.decodeString("", "");
                // move the center by half of the accumulated edge drags along the rotated axis
                double startX = posX;
                // Half of each summed edge shift is added along the rotated axis. At angle 0 and
                // scale 1, moving the right edge 20 px right moves posX by 10. Widening both sides
                // by 20 cancels out.
                double shiftDx = pendingDx * scale;
                double midX = posX = (float) (Math.cos(radians) * shiftDx / 2.0 + startX);
                double shiftDy = pendingDy * scale;
                posX = (float) (Math.cos(radians) * shiftDy / 2.0 + midX);
                double startY = posY;
                double shiftDx2 = pendingDx * scale;
                double midY = posY = (float) (Math.sin(radians) * shiftDx2 / 2.0 + startY);
                double shiftDy2 = pendingDy * scale;
                posY = (float) (Math.sin(radians) * shiftDy2 / 2.0 + midY);
                AppHelper.decodeString("", "");
                AppHelper.decodeString("", "");
                AppHelper.decodeString("", "");
                AppHelper.decodeString("", "");
                Math.abs(Math.cos(radians));
                // All gesture accumulators are cleared so the next drag starts from zero, and
                // skipNextBounds makes the next layout rebuild the box from the text.
                pendingDx = 0;
                pendingDy = 0;
                resizeDy = 0;
                rotateDy = 0;
                moveDy = 0;
                resizeDx = 0;
                moveDx = 0;
                skipNextBounds = true;
                AppHelper.decodeString("", "");
                AppHelper.decodeString("", "");
            }
            AppHelper.decodeString("", "");
            AppHelper.decodeString("", "");
            boxRect.centerX();
            AppHelper.decodeString("", "");
            boxRect.centerY();
            AppHelper.decodeString("", "");
        }
        AppHelper.decodeString("", "");
        AppHelper.decodeString("", "");
        boxRect.centerX();
        boxRect.centerY();
        boxRect.toString();
        // Clearing needsLayout every frame means a frame with no new handle movement rebuilds the
        // box from the text bounds.
        if (needsLayout) {
            needsLayout = false;
        }
        // Only the wrap right after setText skips the minWidth floor.
        widthFixed = false;
        canvas.restoreToCount(saveCount);
    }

    @Override
    public final void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        if (initialMeasure) {
            initialMeasure = false;
            posX = getMeasuredWidth() / 2;
            posY = displayRect.top + (displayRect.height() / 2);
            rotateAngle = 0f;
            scale = 1f;
            AppHelper.decodeString("", "");
        }
        if (firstLayout) {
            firstLayout = false;
        }
    }

    /**
     * This class casts any non-null listener to TextOverlayListener.EditClickHandler to reach the
     * activity, so any other implementation raises ClassCastException.
     */
    public interface EditClickListener {
    }

    @Override
    public final boolean onTouchEvent(MotionEvent ev) {

        // Starts from the View result and is overridden to true for each press or move this
        // sticker takes.
        boolean handled = super.onTouchEvent(ev);
        final int action = ev.getAction();
        AppHelper.decodeString("", "");
        AppHelper.decodeString("", "");
        final float x = ev.getX();
        final float y = ev.getY();
        // The delete and rotate hit areas reach 5 px beyond their icons. The edge handles use
        // their rectangles unchanged.
        deleteHitRect.left = deleteRect.left - 5;
        deleteHitRect.top = deleteRect.top - 5;
        deleteHitRect.right = deleteRect.right + 5;
        deleteHitRect.bottom = deleteRect.bottom + 5;

        rotateHitRect.left = rotateRect.left - 5;
        rotateHitRect.top = rotateRect.top - 5;
        rotateHitRect.right = rotateRect.right + 5;
        rotateHitRect.bottom = rotateRect.bottom + 5;
        switch (action) {
            // Hit tests go in this order: delete, rotate, right handle, left handle, then the
            // rotated body. The first match wins.
            case MotionEvent.ACTION_DOWN: {
                downX = x;
                downY = y;
                downTime = System.currentTimeMillis();
                //删除按钮
                if (deleteHitRect.contains(x, y)) {
                    // Delete acts only while the help box is shown. It removes this sticker from
                    // the activity's map and container and clears the current selection.
                    if (showHelpBox) {
                        touchMode = 5;
                        if (editClickListener != null) {
                            I2EditImageActivity imageActivity = ((TextOverlayListener.EditClickHandler) editClickListener).owner.activity;

                            imageActivity.previousTextViewCount = 0;
                            final TextStickerView textItem = imageActivity.stickers.remove(getSelfId());
                            if (textItem != null) {
                                imageActivity.stickerContainer.removeView(textItem);
                            }
                            imageActivity.currentSticker = null;
                        }
                        if (editType == 0) {
                            AppHelper.decodeString("", "");
                        } else {
                            AppHelper.decodeString("", "");
                        }
                    }

                    break;
                }
                if (rotateHitRect.contains(x, y)) {
                    AppHelper.decodeString("", "");
                    AppHelper.decodeString("", "");
                    showHelpBox = true;
                    touchMode = 4;
                    // Using the icon centre as the last point means the first move measures the
                    // finger's offset from the box centre.
                    lastX = rotateRect.centerX();
                    lastY = rotateRect.centerY();
                    if (editType == 0) {
                        AppHelper.decodeString("", "");
                    } else {
                        AppHelper.decodeString("", "");
                    }
                    handled = true;
                    break;
                }
                // An edge drag starts with the per-event deltas cleared. This check does not look
                // at showHelpBox, so a hidden box's handle still starts a drag.
                if (rightHandleRect.contains(x, y)) {
                    showHelpBox = true;
                    AppHelper.decodeString("", "");
                    AppHelper.decodeString("", "");
                    touchMode = 7;
                    lastX = x;
                    lastY = y;
                    moveDx = 0;
                    resizeDx = 0;
                    moveDy = 0;
                    rotateDy = 0;
                    handled = true;
                    break;
                }
                if (leftHandleRect.contains(x, y)) {
                    showHelpBox = true;
                    touchMode = 6;
                    lastX = x;
                    lastY = y;
                    moveDx = 0;
                    resizeDx = 0;
                    moveDy = 0;
                    rotateDy = 0;
                    handled = true;
                    break;
                }
                // The body test uses the box corners rotated about the box centre by rotateAngle.
                float radians = rotateAngle * 3.1415927F / 180.0F;
                Math.tan(radians);
                float cx = boxRect.centerX(), cy = boxRect.centerY();
                AppHelper.decodeString("", "");
                AppHelper.decodeString("", "");
                boxRect.toString();

                // corners of the box rotated around its center
                float rightBottomX = (float) (Math.cos(radians) * (boxRect.right - cx) - Math.sin(radians) * (boxRect.bottom - cy) + cx);
                float rightBottomY = (float) (Math.sin(radians) * (boxRect.right - cx) + Math.cos(radians) * (boxRect.bottom - cy) + cy);

                float leftBottomX = (float) (Math.cos(radians) * (boxRect.left - cx) - Math.sin(radians) * (boxRect.bottom - cy) + cx);
                float leftBottomY = (float) (Math.sin(radians) * (boxRect.left - cx) + Math.cos(radians) * (boxRect.bottom - cy) + cy);

                float rightTopX = (float) (Math.cos(radians) * (boxRect.right - cx) - Math.sin(radians) * (boxRect.top - cy) + cx);
                float rightTopY = (float) (Math.sin(radians) * (boxRect.right - cx) + Math.cos(radians) * (boxRect.top - cy) + cy);

                float leftTopX = (float) (Math.cos(radians) * (boxRect.left - cx) - Math.sin(radians) * (boxRect.top - cy) + cx);
                float leftTopY = (float) (Math.sin(radians) * (boxRect.left - cx) + Math.cos(radians) * (boxRect.top - cy) + cy);

                AppHelper.decodeString("", "");
                AppHelper.decodeString("", "");
                AppHelper.decodeString("", "");
                AppHelper.decodeString("", "");
                AppHelper.decodeString("", "");
                AppHelper.decodeString("", "");
                AppHelper.decodeString("", "");
                AppHelper.decodeString("", "");
                // the touch point is inside when the triangles it forms with the corners add up to the box area
                float touchArea = getTriangleArea(x, y, rightBottomX, rightBottomY, leftBottomX, leftBottomY)
                        + getTriangleArea(x, y, rightBottomX, rightBottomY, rightTopX, rightTopY)
                        + getTriangleArea(x, y, leftBottomX, leftBottomY, leftTopX, leftTopY)
                        + getTriangleArea(x, y, rightTopX, rightTopY, leftTopX, leftTopY);

                // The box area, as four triangles from its centre, is compared with the area the
                // touch point makes.
                final float boxRect1 = getTriangleArea(cx, cy, rightBottomX, rightBottomY, leftBottomX, leftBottomY);
                final float boxRect2 = getTriangleArea(cx, cy, rightTopX, rightTopY, leftTopX, leftTopY);
                final float boxRect3 = getTriangleArea(cx, cy, rightTopX, rightTopY, rightBottomX, rightBottomY);
                final float boxRect4 = getTriangleArea(cx, cy, leftTopX, leftTopY, leftBottomX, leftBottomY);

                AppHelper.decodeString("", "");
                AppHelper.decodeString("", "");
                AppHelper.decodeString("", "");
                // Allows up to 100 square pixels of floating-point slack. A point outside the box
                // makes the triangles add up to more than the box area.
                boolean isInside = Math.abs(touchArea - (boxRect1 + boxRect2 + boxRect3 + boxRect4)) <= 100.0F;
                // A press outside hides this box, clears the selection if this sticker held it,
                // and advances the activity's counter, wrapping to 0 when it reaches the sticker
                // count. The event is not claimed.
                if (!isInside) {
                    showHelpBox = false;
                    AppHelper.decodeString("", "");
                    AppHelper.decodeString("", "");
                    invalidate();
                    if (editClickListener != null) {
                        I2EditImageActivity imageActivity = ((TextOverlayListener.EditClickHandler) editClickListener).owner.activity;

                        TextStickerView mLastSelectedView = imageActivity.currentSticker;
                        if (mLastSelectedView != null && mLastSelectedView.getSelfId() == getSelfId()) {
                            imageActivity.currentSticker = null;
                        }
                        imageActivity.previousTextViewCount++;
                        if (imageActivity.previousTextViewCount == imageActivity.stickers.size()) {
                            imageActivity.previousTextViewCount = 0;
                        }
                    }
                } else {
                    // A press inside the box starts a body drag from this point.
                    clampToDisplay = false;
                    touchMode = 3;
                    lastX = x;
                    lastY = y;
                    handled = true;
                }

                break;
            }
            // 移动
            case MotionEvent.ACTION_MOVE: {
                AppHelper.decodeString("", "");
                if (touchMode == 3) {
                    //开始移动后还没有持续拖动够100ms
                    if (System.currentTimeMillis() - downTime < 100L
                            || Math.abs(downX - x) <= 5.0F && Math.abs(downY - y) <= 5.0F) {
                        return true;
                    }
                    AppHelper.decodeString("", "");
                    AppHelper.decodeString("", "");
                    touchMode = 3;
                    showHelpBox = true;
                    deltaX = x - lastX;
                    deltaY = y - lastY;
                    // Subtracting the delta before it is added cancels the move on an axis whose
                    // box centre would leave the display. With centre x 10, display left 0 and
                    // delta -15, posX does not change.
                    if ((boxRect.centerX() + deltaX) < displayRect.left && deltaX < 0) {
                        posX -= deltaX;
                    }
                    if ((boxRect.centerX() + deltaX) > displayRect.right && deltaX > 0) {
                        posX -= deltaX;
                    }
                    if ((boxRect.centerY() + deltaY) < displayRect.top && deltaY < 0) {
                        posY -= deltaY;
                    }
                    if ((boxRect.centerY() + deltaY) > displayRect.bottom && deltaY > 0) {
                        posY -= deltaY;
                    }

                    posX += deltaX;
                    posY += deltaY;
                    AppHelper.decodeString("", "");
                    AppHelper.decodeString("", "");
                    lastX = x;
                    lastY = y;
                    invalidate();
                    // Dragging selects this sticker, shows its help box and hides every other
                    // sticker's help box.
                    if (editClickListener != null) {
                        TextOverlayListener overlay = ((TextOverlayListener.EditClickHandler) editClickListener).owner;
                        TextStickerView selectedView = overlay.activity.currentSticker;
                        if (selectedView == null || selectedView.getSelfId() != getSelfId()) {
                            I2EditImageActivity activity = overlay.activity;
                            activity.currentSticker = this;
                            // Disable other text help boxes
                            for (final TextStickerView textItem : activity.stickers.values()) {
                                if (textItem.getSelfId() == activity.currentSticker.getSelfId()) {
                                    textItem.setShowHelpBox(true);
                                } else {
                                    textItem.setShowHelpBox(false);
                                }
                                textItem.invalidate();
                            }
                        }
                    }
                }

                //旋转
                else if (touchMode == 4) {
                    touchMode = 4;
                    deltaX = x - lastX;
                    deltaY = y - lastY;
                    final float boxCenterX = boxRect.centerX(), boxCenterY = boxRect.centerY();
                    final float rotateCenterX = rotateRect.centerX(), rotateCenterY = rotateRect.centerY();

                    //判断缩放
                    float x0 = (rotateCenterX - boxCenterX);
                    float y0 = (rotateCenterY - boxCenterY);
                    float x1 = deltaX + rotateCenterX - boxCenterX;
                    float y1 = deltaY + rotateCenterY - boxCenterY;
                    float l0 = (float) Math.sqrt(y0 * y0 + x0 * x0);
                    float l1 = (float) Math.sqrt(y1 * y1 + x1 * x1);
                    // The scale factor is the finger's distance from the box centre over the
                    // rotate icon's distance. An icon 100 px away and a finger 120 px away give
                    // 1.2.
                    float scaleBy = l1 / l0;

                    float currentScale = scale;
                    // Growing needs the box to fit the display and the view (less 30 px) and the
                    // result to stay at or below 100 sp. Shrinking needs the box to be over 90 px
                    // both ways and the result to stay above 1 sp.
                    if (currentScale * scaleBy > currentScale) {
                        if (boxRect.width() <= displayRect.width() && boxRect.height() <= displayRect.height()
                                && boxRect.width() < getMeasuredWidth() - 30 && boxRect.height() < getMeasuredHeight() - 30
                                && getFontSpSize() <= 100) {
                            float baseSp = fontSizePx * 1f / pxPerSp;
                            float sc = scale;
                            if (baseSp * sc * scaleBy <= 100.0F) {
                                scale = sc * scaleBy;
                            }
                        }
                    } else if (boxRect.width() > 90.0F && boxRect.height() > 90.0F && getFontSpSize() > 1) {
                        float baseSp = fontSizePx * 1f / pxPerSp;
                        float sc = scale;
                        if (baseSp * sc * scaleBy > 1.0F) {
                            scale = sc * scaleBy;
                        }
                    }
                    AppHelper.decodeString("", "");
                    if (editClickListener != null) {
                        // Keeps the activity's size slider in step with the new sp size.
                        final int sp = getFontSpSize();
                        ((TextOverlayListener.EditClickHandler) editClickListener).owner.activity.seekBarTextSize.setProgress(sp);
                    }
                    AppHelper.decodeString("", "");
                    AppHelper.decodeString("", "");

                    //判断旋转角度
                    double cosValue = (y0 * y1 + x0 * x1) / (l0 * l1);
                    if (!(cosValue > 1.0) && !(cosValue < -1.0)) {
                        float angle = (float) Math.toDegrees(Math.acos(cosValue));

                        AppHelper.decodeString("", "");
                        AppHelper.decodeString("", "");
                        boxRect.toString();
                        AppHelper.decodeString("", "");
                        float signedAngle = (x0 * y1 - x1 * y0 > 0.0F ? 1 : -1) * angle;
                        if (rotateEnable) {
                            rotateAngle += signedAngle;
                        }
                    }
                    AppHelper.decodeString("", "");
                    AppHelper.decodeString("", "");
                    lastX = x;
                    lastY = y;
                    invalidate();
                } else if (touchMode == 7) {
                    // Widening stops once the box is as wide as the display. Returning false
                    // leaves the gesture state unchanged.
                    if (boxRect.width() >= displayRect.width() && x - lastX > 0.0F) {
                        return false;
                    }
                    // These are per-event deltas and not totals, because lastX/lastY move to the
                    // finger after every step.
                    moveDx = (x - lastX);
                    resizeDy = moveDy = (y - lastY);
                    double radians = rotateAngle * 3.1415927F / 180.0F;
                    // If the predicted width would drop below minWidth, the horizontal and
                    // vertical width parts of this step are discarded.
                    double widthDelta = Math.cos(radians) * ((moveDx - resizeDx) / scale * 2.0F) + boxWidth;
                    if (Math.sin(radians) * (resizeDy / scale * 2.0F) + widthDelta < minWidth) {
                        moveDx = 0;
                        resizeDy = 0;
                    }
                    AppHelper.decodeString("", "");
                    AppHelper.decodeString("", "");
                    boxRect.width();
                    lastX = x;
                    lastY = y;
                    // needsLayout must be set before wrapText so the step is added to the pending
                    // sums and drawText applies it to the box.
                    needsLayout = true;
                    wrapText();
                    AppHelper.decodeString("", "");
                    AppHelper.decodeString("", "");
                    invalidate();
                } else if (touchMode == 6) {
                    if (boxRect.width() >= displayRect.width() && x - lastX < 0.0F) {
                        return false;
                    }
                    resizeDx = (x - lastX);
                    rotateDy = (y - lastY);
                    // Vertical motion on the left handle counts with the opposite sign to the
                    // right handle in the width formula.
                    resizeDy = -rotateDy;
                    double radians = rotateAngle * 3.1415927F / 180.0F;
                    double widthDelta = Math.cos(radians) * ((moveDx - resizeDx) / scale * 2.0F) + boxWidth;
                    if (Math.sin(radians) * (resizeDy / scale * 2.0F) + widthDelta < minWidth) {
                        resizeDx = 0;
                        resizeDy = 0;
                    }
                    AppHelper.decodeString("", "");
                    AppHelper.decodeString("", "");
                    boxRect.width();
                    lastX = x;
                    lastY = y;
                    needsLayout = true;
                    wrapText();
                    AppHelper.decodeString("", "");
                    AppHelper.decodeString("", "");
                    invalidate();
                }
                handled = true;
                break;
            }
            //抬起
            case MotionEvent.ACTION_UP: {
                // Tells the next onDraw to apply the pending edge shift, but only if needsLayout
                // is set by then.
                dragEnded = true;

                // One last wrap and layout so the release position is part of the edge drag.
                if (touchMode == 6 || touchMode == 7) {
                    needsLayout = true;
                    wrapText();
                    AppHelper.decodeString("", "");
                    AppHelper.decodeString("", "");
                    invalidate();
                }
                if (touchMode == 3 && touchMode != 4) {
                    System.currentTimeMillis();
                    // A release within 5 px of the press counts as a tap. Tapping the selected
                    // sticker opens the text dialog with its original text and hides this view.
                    // Tapping another sticker selects it. Both update the activity's style
                    // controls.
                    if (Math.abs(downX - x) <= 5 && Math.abs(downY - y) <= 5) {
                        //点击文字而不是拖动时
                        showHelpBox = true;
                        if (editClickListener != null) {
                            I2EditImageActivity activity = ((TextOverlayListener.EditClickHandler) editClickListener).owner.activity;
                            activity.previousTextViewCount = 0;
                            TextStickerView textItem = activity.currentSticker;
                            if (textItem != null && textItem.getSelfId() == getSelfId()) {
                                // 输入文字
                                if (activity.addTextManyDialog != null && !activity.addTextManyDialog.isShowing()) {
                                    activity.addTextManyDialog.showWithText(activity.currentSticker.getOriginalText(),
                                            activity.currentSticker.getTextColorStr(), true);
                                }
                                View view = activity.currentSticker;
                                if (view != null) {
                                    view.setVisibility(View.GONE);
                                }
                            } else {
                                activity.currentSticker = this;
                            }
                            // 更新颜色和大小
                            I2EditImageActivity.updateTextStyle(activity,
                                    activity.currentSticker.getFontSpSize(),
                                    activity.currentSticker.getTextColorStr());
                        }
                        // Re-adding the view as the last child of its FrameLayout draws it above
                        // its siblings and gives it touches first.
                        if (getParent() instanceof FrameLayout) {
                            FrameLayout parent = (FrameLayout) getParent();
                            if (parent.getChildAt(parent.getChildCount() - 1) != this) {
                                parent.removeView(this);
                                parent.addView(this);
                            }
                        }
                        invalidate();
                        touchMode = 2;
                        return true;
                    }
                }
                // Every other release goes back to idle and is not claimed.
                touchMode = 2;
                invalidate();
                handled = false;
                break;
            }
        }
        return handled;
    }

    public void setDIR(int direction) {
        this.direction = direction;
        // Values other than DIR_CENTER and DIR_RIGHT align left. The text is re-wrapped because
        // wrapping depends on the paint.
        textPaint.setTextAlign(direction == DIR_CENTER ? Paint.Align.CENTER : direction == DIR_RIGHT ? Paint.Align.RIGHT : Paint.Align.LEFT);
        wrapText();
        AppHelper.decodeString("", "");
        AppHelper.decodeString("", "");
        invalidate();
    }

    public void setDisplayRect(Rect rect) {
        // The Rect is stored as given, so later changes the caller makes to it move this sticker's
        // bounds.
        displayRect = rect;
    }

    public void setEditType(int editType) {
        this.editType = editType;
    }

    public void setFontSize(final int fontSpSize) {
        // Ignored during a gesture, so slider changes cannot fight a drag.
        if (touchMode == 2) {
            float fontSp = fontSpSize;
            // toScale is the scale that would show the requested sp at the current base size.
            float toScale = pxPerSp * fontSp / fontSizePx;
            float currentScale = scale;
            // When scale is 1, or the request lies further from 1 than the current scale, the base
            // pixel size changes instead. With pxPerSp 3, scale 1 and a request of 20 sp,
            // fontSizePx becomes 60 and the text is re-wrapped.
            if (currentScale > 1f && toScale > currentScale || currentScale < 1f && toScale < currentScale || currentScale == 1f) {
                AppHelper.decodeString("", "");
                AppHelper.decodeString("", "");
                fontSizePx = (int) ((fontSp * pxPerSp * 1f / scale) + 0.5f);
                textPaint.setTextSize(fontSizePx);
                wrapText();
                AppHelper.decodeString("", "");
                AppHelper.decodeString("", "");
            } else {
                // Otherwise the scale changes. A scale within 0.1 of 1 after rounding to two
                // decimals snaps to exactly 1. At 1.5, a request of 12 sp sets scale to 36 / 48 =
                // 0.75.
                if (Math.abs(new BigDecimal(scale).setScale(2, BigDecimal.ROUND_HALF_UP).floatValue() - 1f) < 0.1) {
                    scale = 1f;
                } else {
                    scale = toScale;
                }
                AppHelper.decodeString("", "");
                AppHelper.decodeString("", "");
            }
            invalidate();
        }
    }

    public void setOnEditClickListener(EditClickListener editClickListener) {
        this.editClickListener = editClickListener;
    }

    public void setRotateEnable(boolean enable) {
        rotateEnable = enable;
    }

    public void setShowHelpBox(boolean showHelpBox) {
        this.showHelpBox = showHelpBox;
        invalidate();
    }

    public void setText(final String text) {
        originalText = text;
        // Makes the next wrap skip the minWidth floor so the width set below is used as is.
        widthFixed = true;
        mText = text;
        // Widest a line may start: two thirds of the screen width or the display width less one
        // icon, whichever is smaller. A 1080 px screen and a 1000 px display with 66 px icons give
        // 720.
        int maxWidthForText = (int) Math.min(context.getResources().getDisplayMetrics().widthPixels * 2 * 1.0 / 3.0, displayRect.width() - iconSize);

        if (!TextUtils.isEmpty(originalText)) {
            minWidth = (int) (textPaint.measureText(AppHelper.decodeString("", "")) + 60.0F);

            float currentMaxWidth = 0;
            String[] lines = originalText.split("\n");
            for (String line : lines) {
                float lineWidth = textPaint.measureText(line);
                if (lineWidth > currentMaxWidth) currentMaxWidth = lineWidth;
            }
            // The content width is the widest source line, capped as above and at least minWidth.
            // Empty text keeps the previous contentWidth.
            contentWidth = Math.max(minWidth, (int) Math.min(currentMaxWidth, maxWidthForText));
        }
        // The box is the content plus TEXT_PADDING on both sides, and the wrap then breaks lines
        // to fit it.
        boxWidth = contentWidth + TEXT_PADDING * 2;
        wrapText();
        AppHelper.decodeString("", "");
        AppHelper.decodeString("", "");
        invalidate();
    }

    public void setTextColor(int textColor) {
        // Only the paint changes here. textColorStr keeps its old value for toJson and the edit
        // dialog. Paint.setColor also replaces the alpha set by setmAlpha.
        textPaint.setColor(textColor);
        AppHelper.decodeString("", "");
        AppHelper.decodeString("", "");
        invalidate();
    }

    public void setType(Typeface type) {
        this.mType = type;
        textPaint.setTypeface(type);
        invalidate();
    }

    public void setmAlpha(int alpha) {
        this.alpha = alpha;
        // The alpha is applied to the text paint only. A later colour set through either
        // setTextColor overrides it.
        textPaint.setAlpha(alpha);
        invalidate();
    }

    public void setTextColor(String textColor) {
        this.textColorStr = textColor;
        try {
            // If the string cannot be parsed, the paint keeps its previous colour, but the string
            // is still stored and returned by getTextColorStr.
            textPaint.setColor(Color.parseColor(textColor));
        } catch (Exception e) {
            e.printStackTrace();
        }
        invalidate();
    }
}
