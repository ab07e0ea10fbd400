package androidx.appcompat.imgtopdf.pdfeditor;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Point;
import android.graphics.PointF;
import android.graphics.Rect;
import android.graphics.RectF;
import android.widget.ImageView;
import android.widget.PopupWindow;

import java.util.ArrayList;
import java.util.HashMap;

import annotations.DeleteAnnotationHandler;
import draw.DrawAction;
import editor.textbox.TextBoxView;
import listener.DrawListener;

/**
 * One page of the document in the reader: the page drawn by the PDF core, and over it what the
 * user draws (ink strokes, in page points) and the text boxes placed on it, written into the
 * document when they are applied. Undone strokes wait in redoActions until they are redone or a
 * new stroke is drawn.
 */
public class EditablePageView extends EditorHost implements PageView {
    /** The reader's size, shared by its pages. */
    public static Point viewportSize;

    public final I2PDFCore core;
    public Context appContext;
    public int pageNumber;
    public PointF pageSize = new PointF(612f, 792f);

    public int editMode;
    public ArrayList<Object> annotations = new ArrayList<>();
    public ArrayList<Object> secondaryAnnotations = new ArrayList<>();
    public final ArrayList<Object> annotationItems = new ArrayList<>();
    public RectF selectionBox = new RectF();
    public Object textWords;
    public Object highlightBoxes;
    public int stateId;
    public PopupWindow popupWindow;

    /** The strokes kept on the page, oldest first; null until the first. */
    public ArrayList<DrawAction> drawActions;
    /** Undone strokes, to redo. */
    public ArrayList<DrawAction> redoActions;
    /** The stroke being drawn, in page points. */
    public Path currentPath;
    /** Every stroke drawn since drawing started and not yet kept. */
    public final ArrayList<Path> currentPaths = new ArrayList<>();
    /** The text boxes placed on the page; freeTextView is the one picked. */
    public final ArrayList<TextBoxView> textItems = new ArrayList<>();
    /** Free-text annotations of the document that boxes stand for, by box id. */
    public final HashMap<Long, ShapeAnnotation> freeTextAnnotations = new HashMap<>();
    /** Told when a box is picked or its style asked for. */
    public EditFreeTextListener textStyleListener;
    public float freeTextScale = 1f;
    /** When a box was last picked, so that a second pick close after it is dropped. */
    public long lastSelectTime;
    private long lastBoxId;

    private final Paint inkPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private GestureDocumentView.ViewMode mode = GestureDocumentView.ViewMode.Viewing;
    private int acceptMode = -1;
    private int inkColor = Color.RED;
    private float inkThickness = 6f;
    private int paintMode;
    private DrawListener drawListener;
    private DeleteAnnotationHandler deleteHandler;
    private Runnable changeReporter;
    private AsyncCallbackBase drawTask;
    private int renderedWidth;

    public EditablePageView(Context context, I2PDFCore core) {
        super(context);
        this.core = core;
        this.appContext = context.getApplicationContext();
        imageView.setScaleType(ImageView.ScaleType.FIT_XY);
        inkPaint.setStyle(Paint.Style.STROKE);
        inkPaint.setStrokeCap(Paint.Cap.ROUND);
        inkPaint.setStrokeJoin(Paint.Join.ROUND);
        setWillNotDraw(false);
    }

    /** Shows page number of the document, sized size in points. */
    public void setPage(int page, PointF size) {
        if (page != pageNumber || bitmap == null) {
            pageNumber = page;
            links = null;
            new LinkInfoLoadTask(this).execute();
            pageSize = size;
            renderedWidth = 0;
            drawActions = null;
            redoActions = null;
            currentPaths.clear();
            requestLayout();
        }
    }

    /** Pixels per page point at the current width. */
    public float getScale() {
        return getWidth() == 0 ? 1f : getWidth() / pageSize.x;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = viewportSize != null ? viewportSize.x : MeasureSpec.getSize(widthMeasureSpec);
        if (width <= 0) {
            width = getResources().getDisplayMetrics().widthPixels;
        }
        int height = Math.round(width * pageSize.y / pageSize.x);
        setMeasuredDimension(width, height);
        for (int i = 0; i < getChildCount(); i++) {
            if (getChildAt(i) == busyIndicator) {
                busyIndicator.measure(MeasureSpec.UNSPECIFIED, MeasureSpec.UNSPECIFIED);
            } else {
                getChildAt(i).measure(MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY),
                        MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY));
            }
        }
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        int width = right - left;
        int height = bottom - top;
        imageView.layout(0, 0, width, height);
        if (busyIndicator != null) {
            int w = busyIndicator.getMeasuredWidth();
            int h = busyIndicator.getMeasuredHeight();
            busyIndicator.layout((width - w) / 2, (height - h) / 2, (width + w) / 2, (height + h) / 2);
        }
        // a box places itself on the page when it is laid out
        for (TextBoxView text : textItems) {
            text.layout(text.getLeft(), text.getTop(), text.getRight(), text.getBottom());
        }
        if (width > 0 && width != renderedWidth) {
            renderedWidth = width;
            render(width, height);
        }
    }

    /** Draws the page at width x height in the background, the busy indicator showing meanwhile. */
    private void render(int width, int height) {
        final int page = pageNumber;
        if (drawTask != null) {
            drawTask.cancel();
        }
        drawTask = new ProgressTask(this, new CancellableTask<Void, Boolean>(core) {
            @Override
            public Boolean run(I2PDFCore.Cookie cookie, Object... params) {
                Bitmap drawn = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
                core.drawPage(drawn, page, width, height, 0, 0, width, height, cookie);
                if (cookie.aborted || page != pageNumber) {
                    return false;
                }
                bitmap = drawn;
                return true;
            }
        });
        drawTask.execute();
    }

    @Override
    public LinkInfo[] getLinkInfo() {
        return core.getPageLinks(pageNumber);
    }

    @Override
    public void updateLinks() {
        invalidate();
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        super.dispatchDraw(canvas);
        float scale = getScale();
        canvas.save();
        canvas.scale(scale, scale);
        if (drawActions != null) {
            for (DrawAction action : drawActions) {
                inkPaint.setColor(action.color);
                inkPaint.setStrokeWidth(action.thickness);
                canvas.drawPath(action.path, inkPaint);
            }
        }
        inkPaint.setColor(inkColor);
        inkPaint.setStrokeWidth(inkThickness / scale);
        for (Path path : currentPaths) {
            canvas.drawPath(path, inkPaint);
        }
        canvas.restore();
    }

    /** Keeps the strokes drawn so far as page edits (an eraser stroke removes the strokes it crosses). */
    public void commitDraw() {
        if (currentPaths.isEmpty()) {
            return;
        }
        if (drawActions == null) {
            drawActions = new ArrayList<>();
        }
        float thickness = inkThickness / getScale();
        for (Path path : currentPaths) {
            if (paintMode == 1) {
                RectF bounds = new RectF();
                path.computeBounds(bounds, true);
                for (int i = drawActions.size() - 1; i >= 0; i--) {
                    RectF other = new RectF();
                    drawActions.get(i).path.computeBounds(other, true);
                    if (RectF.intersects(bounds, other)) {
                        drawActions.remove(i);
                    }
                }
            } else {
                drawActions.add(new DrawAction(path, inkColor, thickness));
            }
        }
        currentPaths.clear();
        currentPath = null;
        if (redoActions != null) {
            redoActions.clear();
        }
        if (drawListener != null) {
            drawListener.setUndoEnabled(!drawActions.isEmpty());
            drawListener.setRedoEnabled(false);
        }
        invalidate();
    }

    /** Hands what was drawn to the document as ink, to be written when it is saved; false when there was nothing. */
    public boolean saveDraw() {
        commitDraw();
        if (drawActions == null || drawActions.isEmpty()) {
            return false;
        }
        core.addInkAnnotation(pageNumber, drawActions);
        drawActions = null;
        redoActions = null;
        if (drawListener != null) {
            drawListener.setUndoEnabled(false);
            drawListener.setRedoEnabled(false);
        }
        // the document changed: the reader has its pages drawn again
        if (changeReporter != null) {
            changeReporter.run();
        } else {
            redraw(true);
        }
        return true;
    }

    /** Leaves the picked text box where it is, no longer picked. */
    public void commitFreeText() {
        if (freeTextView != null) {
            freeTextView.setShowBox(false);
        }
        freeTextView = null;
    }

    /**
     * Puts text of the given colour and size (in pixels) on the page: in the picked box when
     * update is set and there is one, else in a new box at the middle of the page.
     */
    public void addTextBox(String text, int color, float size, boolean update) {
        TextBoxView box = update ? freeTextView : null;
        if (box == null) {
            box = new TextBoxView(getContext());
            box.set_id(++lastBoxId);
            box.setVisibleRect(new Rect(0, 0, getWidth(), getHeight()));
            box.setInitCenterPosition(new Point(getWidth() / 2, getHeight() / 2));
            box.setOnAdjustListener(new TextBoxAdjustListener(box, this));
            addView(box);
            textItems.add(box);
            if (freeTextView != null) {
                freeTextView.setShowBox(false);
            }
            freeTextView = box;
        }
        box.setText(text);
        box.setTextColor(color);
        box.setFontSize(size);
        box.setShowBox(true);
        box.setVisibility(VISIBLE);
        requestLayout();
    }

    /** Writes the text boxes on the page into the document, line by line in page points, and takes them off. */
    public void applyTextEdit() {
        float scale = getScale();
        for (TextBoxView box : textItems) {
            RectF rect = box.getBoxRect();
            float size = box.getFontSize() / scale;
            String[] lines = (box.getLineFeedContent() != null ? box.getLineFeedContent() : box.getText()).split("\n");
            for (int i = 0; i < lines.length; i++) {
                core.addFreeText(pageNumber, lines[i], rect.left / scale, rect.top / scale + i * size, size, box.getTextColor());
            }
        }
        resetText();
    }

    /** Takes every text box off the page. */
    public void resetText() {
        for (TextBoxView text : textItems) {
            removeView(text);
        }
        textItems.clear();
        freeTextView = null;
    }

    public void setEditFreeTextAnnotationListener(EditFreeTextListener listener) {
        textStyleListener = listener;
    }

    public void deselectAnnotation() {
        selectionBox.setEmpty();
        invalidate();
    }

    public void deselectText() {
        if (freeTextView != null) {
            freeTextView.setShowBox(false);
        }
    }

    public void clearSelection() {
        deselectAnnotation();
        deselectText();
    }

    public void setDeleteAnnotation(DeleteAnnotationHandler handler) {
        deleteHandler = handler;
    }

    public DeleteAnnotationHandler getDeleteAnnotation() {
        return deleteHandler;
    }

    public void setUnReDoStateListener(DrawListener listener) {
        drawListener = listener;
    }

    /** 0 paints, 1 erases. */
    public void setMode_paint(int paintMode) {
        this.paintMode = paintMode;
    }

    public void setInk_thicknes(float thickness) {
        inkThickness = thickness;
    }

    public float getInk_thicknes() {
        return inkThickness;
    }

    public void setInk_color(int color) {
        inkColor = color;
    }

    public void release() {
        imageView.setImageBitmap(null);
        bitmap = null;
        renderedWidth = 0;
    }

    @Override
    public void redraw(boolean full) {
        if (full) {
            renderedWidth = 0;
            requestLayout();
        }
        invalidate();
    }

    // PageView

    @Override
    public void refresh() {
        invalidate();
    }

    @Override
    public void recycleLinks() {
    }

    @Override
    public void addSearchHit(String searchQuery, int startPosition, float textSize, boolean isFound) {
    }

    @Override
    public void setSearchBoxes(RectF[] rectangles) {
    }

    @Override
    public void setLinkHighlighting(boolean highlightLinks) {
    }

    @Override
    public void clearSearchBoxes() {
    }

    @Override
    public void clearSelectionState() {
        clearSelection();
    }

    @Override
    public void clearHighlights() {
    }

    @Override
    public void clearLinks() {
    }

    @Override
    public void setChangeReporter(Runnable changeCallback) {
        changeReporter = changeCallback;
    }

    @Override
    public void releaseView() {
        release();
    }

    @Override
    public void setScale(float scaleRatio) {
        invalidate();
    }

    @Override
    public void onResume() {
    }

    @Override
    public void onPause() {
    }

    @Override
    public void beginSelection() {
    }

    // In its drawing mode, the reader hands its touches on here, in its own coordinates.

    @Override
    public void startSelection(float x0, float y0) {
        currentPath = new Path();
        currentPath.moveTo((x0 - getLeft()) / getScale(), (y0 - getTop()) / getScale());
        currentPaths.add(currentPath);
        invalidate();
    }

    @Override
    public SelectionType hitTest(float x, float y) {
        return SelectionType.Nothing;
    }

    @Override
    public void selectRange(float x1, float y1, float x2F, float y2) {
    }

    @Override
    public void dragSelection(float f, float g) {
        if (currentPath != null) {
            currentPath.lineTo((f - getLeft()) / getScale(), (g - getTop()) / getScale());
            invalidate();
        }
    }

    @Override
    public void endSelection() {
        if (currentPath != null) {
            commitDraw();
        }
    }

    @Override
    public boolean hasSelection() {
        return !selectionBox.isEmpty();
    }

    @Override
    public LinkInfo linkAt(float x, float y) {
        return null;
    }

    @Override
    public void setAcceptModeToPageView(int acceptMode) {
        this.acceptMode = acceptMode;
    }

    @Override
    public int getAcceptModeToPageView() {
        return acceptMode;
    }

    @Override
    public void deselect() {
        clearSelection();
    }

    @Override
    public boolean isBusy() {
        return false;
    }

    @Override
    public void setFreeTextScale(float scale) {
        freeTextScale = scale;
        requestLayout();
    }

    @Override
    public void setFreeTextSize(float size) {
        if (freeTextView != null) {
            freeTextView.setFontSize(size);
        }
    }

    @Override
    public void setMode(GestureDocumentView.ViewMode mode) {
        this.mode = mode;
        if (mode != GestureDocumentView.ViewMode.Drawing) {
            commitDraw();
        }
    }

    @Override
    public void refreshCache() {
        redraw(true);
    }

    /** Told by the picked text box: 0 when it is picked, 1 when its resize handle is pressed; and its style. */
    public interface EditFreeTextListener {
        void notifyMode(int mode);

        void applyStyle(float size, int color, boolean bold);
    }
}
