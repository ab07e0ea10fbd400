/*
 * Paints a page's overlays on top of its rendered content, reading all state from the shared
 * EditorHost: search hits, highlighted links, the text selection, the annotation box with its
 * corner handles, and ink strokes. Page coordinates are multiplied by one zoom factor so each
 * overlay lines up with the view's current width. While painting it also creates, moves or
 * dismisses the host's copy popup and annotation popup, so each redraw keeps the popups in step
 * with the selection and box state. After drawing ink it reports to the viewer activity whether
 * ink and shape strokes exist.
 */
package androidx.appcompat.imgtopdf.pdfeditor;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PointF;
import android.graphics.RectF;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import compat.ColorCompat;
import imagetopdf.pdfmaker.pdfconverter.pdfreader.R;
import imagetopdf.pdfmaker.pdfconverter.pdfreader.ui.pdfreal.EditTool;
import imagetopdf.pdfmaker.pdfconverter.pdfreader.ui.pdfreal.I2PDFViewerActivity;
import app.crop2.AppUtil;

import java.util.ArrayList;
import java.util.Iterator;

public final class PageView2 extends View {
    /**
     * Shared host whose fields (boxes, selection, strokes, popups, listeners) drive every overlay;
     * this view only reads and updates them during drawing.
     */
    public final EditorHost page;

    /**
     * One paint reused for search, link, selection and box outlines, so each section sets its own
     * color and style before drawing.
     */
    public final Paint highlightPaint;
    public final int highlightStrokeWidth;
    public final int boxStrokeWidth;
    public final Paint handlePaint;
    /**
     * Handle circle radius in view pixels; not scaled by zoom, so handles keep the same size at
     * every zoom level.
     */
    public final int handleRadius;
    public final Paint inkPaint;

    public PageView2(EditorHost page, Context ctx, Paint highlightPaint, int highlightStrokeWidth,
                     int boxStrokeWidth, Paint handlePaint, int handleRadius, Paint inkPaint) {
        super(ctx);
        this.page = page;
        this.highlightPaint = highlightPaint;
        this.highlightStrokeWidth = highlightStrokeWidth;
        this.boxStrokeWidth = boxStrokeWidth;
        this.handlePaint = handlePaint;
        this.handleRadius = handleRadius;
        this.inkPaint = inkPaint;
    }

    @Override
    public final void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        RectF rectF;
        LinkInfo linkInfo;
        // The annotation box section changes the stroke width, so it is reset here at the start of
        // every draw.
        highlightPaint.setStrokeWidth(highlightStrokeWidth);
        // Converts page units to view pixels. With pageSize.x 600, view width 1200 and scale 1,
        // zoom is 2, so a box edge at 10 is drawn at 20.
        float zoom = page.scale * getWidth() / page.pageSize.x;

        if (!page.isFromTTS) {
            if (page.searchBoxes != null && page.searchBoxes.length > 0) {
                for (int i = 0; i < page.searchBoxes.length; ++i) {
                    rectF = page.searchBoxes[i]; // Search
                    // The hit at searchIndex gets the "current" color so it stands out from the
                    // other matches.
                    if (page.searchIndex == i) {
                        highlightPaint.setColor(ColorCompat.ColorLoader.getColor(page.context, R.color.search_txt_highlight_current));
                    } else {
                        highlightPaint.setColor(ColorCompat.ColorLoader.getColor(page.context, R.color.search_txt_highlight_other));
                    }
                    // Draw rect
                    canvas.drawRect(rectF.left * zoom, rectF.top * zoom, rectF.right * zoom, rectF.bottom * zoom, highlightPaint);
                }
            }
        }
        // Link rectangles are only shown when the host asks for highlighting, and like search hits
        // they are skipped for text-to-speech pages.
        if (!page.isFromTTS && page.links != null && page.linksHighlighted) {
            highlightPaint.setColor(-2136182235);
            for (int i = 0; i < page.links.length; ++i) {
                linkInfo = page.links[i];
                rectF = linkInfo.rect; // hyperlinks
                // Draw rect
                canvas.drawRect(rectF.left * zoom, rectF.top * zoom, rectF.right * zoom, rectF.bottom * zoom, highlightPaint);
            }
        }
        // The label lets the mode 1 branch jump past the popup dismissal at the end of this block,
        // keeping the copy popup visible.
        selection:
        if (page.selectBox != null && page.textLines != null) {
            highlightPaint.setColor(Color.parseColor("#99AAB9CB"));
            // onSearchBoxAdded grows bounds by union, onClose starts a fresh empty rectangle, and
            // onOpen draws the accumulated bounds when they are not empty, so each group of boxes
            // becomes one highlight.
            page.processSelection(new DocumentListener() {
                public RectF bounds;

                @Override
                public void onOpen() {
                    if (!bounds.isEmpty())
                        // Draw rectF
                        canvas.drawRect(bounds.left * zoom, bounds.top * zoom, bounds.right * zoom, bounds.bottom * zoom, highlightPaint);
                }

                @Override
                public void onSearchBoxAdded(SearchBoxRect searchBoxRect) {
                    bounds.union(searchBoxRect);
                }

                @Override
                public void onClose() {
                    bounds = new RectF();
                }
            });
            // In mode 1 the selected text is collected again on every draw; the copy popup is only
            // offered when that text is not empty.
            if (1 == page.mode) {
                page.selectedText.setLength(0);
                page.processSelection(new SelectedTextCollector(page));
                if (page.selectedText.length() > 0) {
                    // The popup and its view are built once and then reused; later draws only move
                    // them.
                    if (null == page.copyPopup || page.copyView == null) {
                        page.copyView = LayoutInflater.from(page.context).inflate(R.layout.view_copy_txt, null);
                        // Measured up front, at most 90% of the screen width and 36dp high, so the
                        // measured size can center the popup before it is shown.
                        page.copyView.measure(View.MeasureSpec.makeMeasureSpec((int) (Resources.getSystem().getDisplayMetrics().widthPixels * 0.9f), View.MeasureSpec.AT_MOST),
                                View.MeasureSpec.makeMeasureSpec(EditorHost.dpToPx(36.0f), View.MeasureSpec.AT_MOST));
                        page.copyPopup = new PopupWindow(page.copyView, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                        page.copyPopup.setContentView(page.copyView);
                        page.copyPopup.setBackgroundDrawable(ColorCompat.DrawableLoader.getDrawable(page.context, R.color.no_color));
                        page.copyView.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                boolean hasText = false;

                                // copy text to clip board
                                StringBuilder selectText = new StringBuilder();
                                // Collects the selection into a new builder instead of reusing
                                // selectedText, which onDraw rewrites on every redraw.
                                page.processSelection(new CopyTextCollector(selectText));
                                if (selectText.length() != 0) {
                                    ClipboardManager clipboard = (ClipboardManager) page.context.getSystemService(Context.CLIPBOARD_SERVICE);
                                    clipboard.setPrimaryClip(ClipData.newPlainText("MuPDF", selectText));
                                    // Clearing the selection makes the next redraw skip the
                                    // selection block, so no highlight or popup reappears.
                                    page.selectBox = null;
                                    page.refresh();
                                    hasText = true;
                                }

                                // show message
                                if (hasText) {
                                    Toast toast;
                                    String strMessage = page.context.getResources().getString(2131886133);
                                    LayoutInflater inflater = LayoutInflater.from(page.context);
                                    View layoutToast = inflater.inflate(R.layout.view_style_toast_txt, null);
                                    // Exceptions and Errors from building the toast are caught so
                                    // the popup is still dismissed below.
                                    try {
                                        TextView txtToast = (TextView) layoutToast.findViewById(R.id.tv);
                                        txtToast.setText(strMessage);
                                        toast = new Toast(page.context);
                                        toast.setView(layoutToast);
                                        toast.setDuration(Toast.LENGTH_SHORT);
                                        toast.setGravity(Gravity.BOTTOM, 0, AppUtil.getToastYOffset(page.context));
                                        toast.show();
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    } catch (Error e) {
                                        e.printStackTrace();
                                    }
                                }

                                // dismiss
                                page.copyPopup.dismiss();
                            }
                        });
                    }
                    // Dismissing before showAtLocation moves the popup to the new position on each
                    // draw instead of leaving it where it was first shown.
                    page.copyPopup.dismiss();
                    float[] dim = new float[9];
                    canvas.getMatrix().getValues(dim);
                    int[] location = new int[2];
                    getLocationOnScreen(location);

                    // Centers the popup over the selection on screen. With left 100, right 200 and
                    // zoom 2 the center is 300; at screen x 0 with a 120px wide popup, x is 240.
                    int x = (int) (page.selectBox.left * zoom + page.selectBox.right * zoom) / 2 + location[0] - page.copyView.getMeasuredWidth() / 2;
                    // Sets the popup's bottom 2dp above the selection's top edge.
                    int y = (int) (page.selectBox.top * zoom) + location[1] - page.copyView.getMeasuredHeight() - EditorHost.dpToPx(2.0f);
                    // A popup that would start at or past the left screen edge is moved to x 5.
                    if (x <= 0)
                        x = 5;
                    page.copyPopup.showAtLocation(this, 0, x, y);
                    // keep the copy popup shown and go on drawing
                    break selection;
                }
            }
            // Reached when there is no text to copy or the mode is not 1, so a leftover copy popup
            // is hidden.
            if (null != page.copyPopup)
                page.copyPopup.dismiss();
        }
        if (page.annotationBox != null) {
            // The style is saved and restored after the outline so later draws do not inherit
            // STROKE from this section.
            Paint.Style prevHighlightStyle = highlightPaint.getStyle();
            highlightPaint.setStyle(Paint.Style.STROKE);
            highlightPaint.setStrokeWidth(boxStrokeWidth);
            highlightPaint.setColor(ColorCompat.ColorLoader.getColor(page.context, R.color.box_color));
            handlePaint.setColor(ColorCompat.ColorLoader.getColor(page.context, R.color.box_color));
            handlePaint.setStyle(Paint.Style.STROKE);
            handlePaint.setStrokeWidth(boxStrokeWidth);
            canvas.drawCircle(page.annotationBox.left * zoom, page.annotationBox.top * zoom, handleRadius, handlePaint);
            canvas.drawCircle(page.annotationBox.right * zoom, page.annotationBox.top * zoom, handleRadius, handlePaint);
            canvas.drawCircle(page.annotationBox.left * zoom, page.annotationBox.bottom * zoom, handleRadius, handlePaint);
            canvas.drawCircle(page.annotationBox.right * zoom, page.annotationBox.bottom * zoom, handleRadius, handlePaint);
            // Resetting clears the stroke settings. The white fill of radius handleRadius minus
            // boxStrokeWidth then covers each handle's center, leaving a colored ring.
            handlePaint.reset();
            handlePaint.setStyle(Paint.Style.FILL_AND_STROKE);
            handlePaint.setColor(Color.WHITE);
            canvas.drawCircle(page.annotationBox.left * zoom, page.annotationBox.top * zoom, handleRadius - boxStrokeWidth, handlePaint);
            canvas.drawCircle(page.annotationBox.right * zoom, page.annotationBox.top * zoom, handleRadius - boxStrokeWidth, handlePaint);
            canvas.drawCircle(page.annotationBox.left * zoom, page.annotationBox.bottom * zoom, handleRadius - boxStrokeWidth, handlePaint);
            canvas.drawCircle(page.annotationBox.right * zoom, page.annotationBox.bottom * zoom, handleRadius - boxStrokeWidth, handlePaint);

            // Each edge is shortened by the handle radius at both ends so the lines stop at the
            // handle circles instead of running through them.
            float half = handleRadius;
            // Four segments of four floats each (startX, startY, endX, endY) in the order top,
            // right, bottom, left, as drawLines expects.
            float[] lines = {
                    page.annotationBox.left * zoom + half, page.annotationBox.top * zoom, page.annotationBox.right * zoom - half, page.annotationBox.top * zoom,
                    page.annotationBox.right * zoom, page.annotationBox.top * zoom + half, page.annotationBox.right * zoom, page.annotationBox.bottom * zoom - half,
                    page.annotationBox.right * zoom - half, page.annotationBox.bottom * zoom, page.annotationBox.left * zoom + half, page.annotationBox.bottom * zoom,
                    page.annotationBox.left * zoom, page.annotationBox.bottom * zoom - half, page.annotationBox.left * zoom, page.annotationBox.top * zoom + half
            };
            canvas.drawLines(lines, highlightPaint);
            highlightPaint.setStyle(prevHighlightStyle);
            // Like the copy popup, the annotation popup is built once, relabeled with its own
            // action text, and reused.
            if (null == page.annotationPopup || page.annotationView == null) {
                page.annotationView = LayoutInflater.from(page.context).inflate(R.layout.view_copy_txt, null);
                page.annotationView.measure(View.MeasureSpec.makeMeasureSpec((int) (Resources.getSystem().getDisplayMetrics().widthPixels * 0.9f), View.MeasureSpec.AT_MOST),
                        View.MeasureSpec.makeMeasureSpec(EditorHost.dpToPx(36.0f), View.MeasureSpec.AT_MOST));
                ((TextView) page.annotationView.findViewById(R.id.tv_action)).setText(page.context.getResources().getString(2131886202));
                page.annotationPopup = new PopupWindow(page.annotationView, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                page.annotationPopup.setContentView(page.annotationView);
                page.annotationPopup.setBackgroundDrawable(ColorCompat.DrawableLoader.getDrawable(page.context, R.color.no_color));
                page.annotationView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Clicking runs the host's annotation action when a listener is set and
                        // always dismisses the popup.
                        EditorHost.AnnotationListener listener = page.annotationListener;
                        if (null != listener) {
                            listener.onAction();
                        }
                        page.annotationPopup.dismiss();
                    }
                });
            }
            page.annotationPopup.dismiss();
            float[] dim = new float[9];
            canvas.getMatrix().getValues(dim);
            int[] location = new int[2];
            // Uses the position in the window, while the copy popup uses the position on screen;
            // the gap above the box is 5dp here instead of 2dp.
            getLocationInWindow(location);

            int x = (int) (page.annotationBox.left * zoom + page.annotationBox.right * zoom) / 2 + location[0] - page.annotationView.getMeasuredWidth() / 2;
            int y = (int) (page.annotationBox.top * zoom) + location[1] - page.annotationView.getMeasuredHeight() - EditorHost.dpToPx(5.0f);
            if (x <= 0)
                x = 5;
            // Shown again on every draw while annotationBox is set; clearing the box makes the
            // else branch hide it.
            page.annotationPopup.showAtLocation(this, 0, x, y);
        } else {
            if (null != page.annotationPopup)
                page.annotationPopup.dismiss();
        }
        if (page.inkStrokes != null) {
            // inkPaths is cleared and rebuilt from inkStrokes on every draw, so it always matches
            // the current zoom.
            ArrayList<InkModel.StrokePath> arrayList = page.inkPaths;
            arrayList.clear();
            for (InkModel.Stroke path : page.inkStrokes) {
                PointF p;

                Path activePath = new Path();
                // Multi-point strokes are smoothed: each earlier point is a quadratic control
                // point and the midpoint to the next point is the end. Points (0,0), (10,0),
                // (10,10) at zoom 1 give moveTo(0,0), quadTo(0,0,5,0), quadTo(10,0,10,5), then
                // lineTo(10,10).
                if (path.points.size() > 1) {
                    Iterator<PointF> it = path.points.iterator();
                    p = it.next();
                    float mX = p.x * zoom;
                    float mY = p.y * zoom;
                    activePath.moveTo(mX, mY);
                    while (it.hasNext()) {
                        p = it.next();
                        float x = p.x * zoom;
                        float y = p.y * zoom;
                        activePath.quadTo(mX, mY, (x + mX) / 2, (y + mY) / 2);
                        mX = x;
                        mY = y;
                    }
                    // The smoothing ends at midpoints, so this line reaches the last recorded
                    // point.
                    activePath.lineTo(mX, mY);
                    InkModel.StrokePath strokePath = new InkModel.StrokePath();
                    strokePath.path = activePath;
                    strokePath.scale = path.scale;
                    strokePath.color = path.color;
                    strokePath.thickness = path.thickness;
                    arrayList.add(strokePath);
                } else if (path.points.size() == 1) {
                    p = path.points.get(0);
                    inkPaint.setStrokeWidth(path.thickness / path.scale * page.strokeScale);
                    inkPaint.setColor(path.color);
                    inkPaint.setStyle(Paint.Style.FILL);
                    canvas.drawCircle(p.x * zoom, p.y * zoom, (page.getInk_thicknes()) * zoom / 2, inkPaint);
                }
            }

            if (null != arrayList && arrayList.size() > 0) {
                for (InkModel.StrokePath activeDraw : arrayList) {
                    // Width is thickness divided by the stroke's own scale, times the host's
                    // strokeScale. Thickness 6, scale 2 and strokeScale 1.5 give 4.5.
                    inkPaint.setStrokeWidth(activeDraw.thickness / activeDraw.scale * page.strokeScale);
                    inkPaint.setColor(activeDraw.color);
                    canvas.drawPath(activeDraw.path, inkPaint);
                }
            }

            // Flags say whether any ink or shape strokes exist; they only reach the activity while
            // it is in edit mode with the draw tool selected.
            if (null != page.activityListener) {
                boolean inkDraw = false, shapeDraw = false;
                if (null != page.inkStrokes && page.inkStrokes.size() > 0) {
                    inkDraw = true;
                }
                if (null != page.shapeStrokes && page.shapeStrokes.size() > 0) {
                    shapeDraw = true;
                }
                if (((I2PDFViewerActivity) page.activityListener).viewMode == I2PDFViewerActivity.MODE_EDIT
                        && ((I2PDFViewerActivity) page.activityListener).editTool == EditTool.DRAW) {
                    ((I2PDFViewerActivity) page.activityListener).updateInkState(inkDraw);
                    ((I2PDFViewerActivity) page.activityListener).updateShapeState(shapeDraw);
                }
            }
        }
    }
}
