/*
 * Turns touch gestures on a paged document into actions chosen by ViewMode. Viewing and TextStick
 * scroll, fling and send taps to edge, commit, hit or link handling; Selecting drags a text range
 * whose two ends are kept as MotionEvents across gestures; Drawing turns single-finger touches
 * into start, drag and end calls on the displayed PageView, while two fingers pan. onTouchEvent
 * sees each event before passing it to ReaderView, tracking multiTouch and scaling2 and recording
 * pendingEvent, firstEvent and secondEvent, which onScroll reads to pick the end to move and
 * onTouchEvent updates on release. A context that implements TouchActionListener is told each
 * action with the mode ordinal.
 */
package androidx.appcompat.imgtopdf.pdfeditor;

import android.content.Context;
import android.util.DisplayMetrics;
import android.util.SparseArray;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.view.View;
import android.view.WindowManager;

import scrollbar.ScrollIndicator;
import listener.TouchActionListener;

public class GestureDocumentView extends ReaderView {
    public boolean canSelectDelete;
    public boolean linksEnabled;
    /**
     * Width in pixels of the band along each side where a tap counts as an edge tap; set once in
     * the constructor.
     */
    public int edgeSize;
    /**
     * True from a pinch start until the next press; while set, scrolls skip onScrollStart and
     * single taps are ignored.
     */
    public boolean scaling2;
    /**
     * Set when a second pointer goes down with at most two pointers, cleared at the next
     * first-finger press; in Drawing mode it switches touches from drawing to panning.
     */
    public boolean multiTouch;
    /**
     * Last point passed to the page in Drawing mode, used to filter moves under two pixels.
     */
    public float downX;
    public float downY;
    /**
     * The two selection ends kept across gestures in Selecting mode; onScroll orders them by Y to
     * find the top and bottom end. They are obtained copies because the framework recycles events
     * after dispatch.
     */
    public MotionEvent firstEvent;
    /**
     * Press recorded on ACTION_DOWN in Selecting mode and read on ACTION_UP to set a selection
     * end.
     */
    public MotionEvent pendingEvent;
    public MotionEvent secondEvent;
    /**
     * Which ends the last Selecting drag moved: only scrollDown when the top end stayed fixed,
     * only scrollUp when the bottom end stayed fixed, both for a new range.
     */
    public boolean scrollDown;
    public boolean scrollUp;
    /**
     * Set only when the context implements TouchActionListener; every notification checks it for
     * null.
     */
    public TouchActionListener listener;
    public final Context context;
    public GestureDocumentView(Context context) {
        super(context);
        linksEnabled = false;
        scaling2 = false;
        multiTouch = false;
        if (context instanceof TouchActionListener) {
            listener = (TouchActionListener) context;
        }

        this.context = context;
        DisplayMetrics outMetrics = new DisplayMetrics();
        WindowManager windowManager = (WindowManager) context.getSystemService("window");
        windowManager.getDefaultDisplay().getMetrics(outMetrics);
        // Starts from the horizontal dpi, then clamps to at least 100 and after that to at most a
        // fifth of the width, so the second clamp wins: width 1080 with xdpi 420 gives 216, and
        // width 400 gives 80.
        edgeSize = (int) (((float) outMetrics.xdpi));
        if (edgeSize < 100) {
            edgeSize = 100;
        }
        if (edgeSize > outMetrics.widthPixels / 5) {
            edgeSize = outMetrics.widthPixels / 5;
        }
    }
    public void onBlankTap() {
    }
    /**
     * Returns the displayed page's accept mode, or -1 when no page is displayed; only value 1
     * turns on selection-end tracking in onTouchEvent.
     */
    public int getAcceptModeToPageView() {
        PageView pageView = (PageView) getDisplayedView();

        if (pageView != null) {
            return pageView.getAcceptModeToPageView();
        }

        return -1;
    }
    public ViewMode getmMode() {
        return mode;
    }
    @Override
    public final void onViewCreated(View view) {
        PageView pageView = (PageView) view;
        // Also run again from setLinksEnabled, so the search boxes of each visible page are
        // cleared then as well.
        pageView.setSearchBoxes(null);
        pageView.setLinkHighlighting(linksEnabled);
        // A change on any page refreshes the cache of every visible page through
        // ViewRefreshRunnable.
        pageView.setChangeReporter(new ViewRefreshRunnable(this));
    }
    @Override
    public final void onPageUnselected(int pageIndex) {
        // visibleViews is keyed by page index; a page with no entry is skipped.
        PageView pageViewCache = (PageView) visibleViews.get(pageIndex);
        if (pageViewCache != null) {
            pageViewCache.releaseView();
        }
    }
    @Override
    public void notifyPageChanged(int newPage) {
        super.notifyPageChanged(newPage);
    }
    @Override
    public final void onViewRecycled(View view) {
        PageView pageView = (PageView) view;
        pageView.refresh();
    }
    @Override
    public final void applyZoom(View view, Float f) {
        PageView pageViewThis = (PageView) view;
        pageViewThis.setScale(f);
    }
    @Override
    public final void onPageViewRemoved(View view) {
        ((PageView) view).setFocusable(false);
    }
    @Override
    public final boolean onDown(MotionEvent motionEvent) {
        super.onDown(motionEvent);
        return true;
    }
    @Override
    public final boolean onFling(MotionEvent motionEvent, MotionEvent motionEvent2, float velocityX, float velocityY) {
        // Only Viewing passes the fling to ReaderView, after the onBlankTap hook; other modes
        // consume it without moving.
        switch (mode) {
            case Viewing: {
                onBlankTap();
                super.onFling(motionEvent, motionEvent2, velocityX, velocityY);
                return true;
            }
            default: {
                return true;
            }
        }
    }
    @Override
    public final void onLayout(boolean changed, int i, int i2, int i3, int i4) {
        super.onLayout(changed, i, i2, i3, i4);
    }
    @Override
    public final void onLongPress(MotionEvent motionEvent) {
        onLongPressAction();
    }
    @Override
    public final boolean onScaleBegin(ScaleGestureDetector scaleGestureDetector) {
        scaling2 = true;
        super.onScaleBegin(scaleGestureDetector);
        return true;
    }
    @Override
    public final boolean onScroll(MotionEvent e1, MotionEvent e2Param, float distanceX, float distanceY) {
        PageView pageView = (PageView) GestureDocumentView.this.getDisplayedView();

        switch (mode) {
            case Viewing:
            case TextStick:
                // After a pinch, scrolling still pans but skips the onScrollStart hook until the
                // next press resets scaling2.
                if (!scaling2) {
                    onScrollStart();
                }
                super.onScroll(e1, e2Param, distanceX, distanceY);
                return true;
            case Selecting:
                // With both ends known, a drag that starts inside the current selection moves one
                // of its ends instead of starting a new range.
                if (secondEvent != null && firstEvent != null) {
                    MotionEvent topMostEvent, bottomMostEvent;
                    if (firstEvent.getY() <= secondEvent.getY()) {
                        topMostEvent = firstEvent;
                        bottomMostEvent = secondEvent;
                    } else {
                        topMostEvent = secondEvent;
                        bottomMostEvent = firstEvent;
                    }
                    // Inside means strictly between the two rows, on the top row at or right of
                    // the top end, on the bottom row left of the bottom end, or between the two
                    // ends when they share a row; with ends (50,100) and (200,300), a start at y
                    // 200 is inside and one at (40,100) is not.
                    if ((e1.getY() < bottomMostEvent.getY() && e1.getY() > topMostEvent.getY())
                        || (topMostEvent.getY() != bottomMostEvent.getY() && e1.getY() == topMostEvent.getY() && e1.getX() >= topMostEvent.getX())
                        || (topMostEvent.getY() != bottomMostEvent.getY() && e1.getY() == bottomMostEvent.getY() && e1.getX() < bottomMostEvent.getX())
                        || (topMostEvent.getY() == bottomMostEvent.getY() && e1.getY() == topMostEvent.getY()
                                && e1.getX() >= topMostEvent.getX() && e1.getX() < bottomMostEvent.getX())) {
                        if (pageView != null) {
                            // Dragging down keeps the top end fixed and marks only scrollDown;
                            // dragging up keeps the bottom end fixed and marks only scrollUp,
                            // which onTouchEvent reads on release.
                            if (e1.getY() <= e2Param.getY()) {
                                pageView.selectRange(topMostEvent.getX(), topMostEvent.getY(), e2Param.getX(), e2Param.getY());
                                scrollUp = false;
                                scrollDown = true;
                            } else {
                                pageView.selectRange(bottomMostEvent.getX(), bottomMostEvent.getY(), e2Param.getX(), e2Param.getY());
                                scrollUp = true;
                                scrollDown = false;
                            }
                        }

                        return true;
                    }
                }

                // Outside the selection, or with fewer than two ends, a new range runs from the
                // drag start to the finger and both ends are marked as moving.
                if (pageView != null) {
                    pageView.selectRange(e1.getX(), e1.getY(), e2Param.getX(), e2Param.getY());
                    scrollDown = true;
                    scrollUp = true;
                }

                return true;
            case Drawing:
                // Two fingers pan the page; a single-finger scroll returns false because
                // onTouchEvent does the drawing.
                if (multiTouch) {
                    super.onScroll(e1, e2Param, distanceX, distanceY);
                    return true;
                }

                return false;
        }

        return false;
    }
    @Override
    public final boolean onSingleTapConfirmed(MotionEvent e) {
        SelectionType selectionType = SelectionType.Nothing;
        PageView pageView = (PageView) getDisplayedView();
        // Called for every confirmed tap, before the mode check.
        onPreTap();

        if ((mode == ViewMode.Viewing || mode == ViewMode.TextStick) && !scaling2) {
            // A missing page makes selectionType null, which skips both the hit hook and the tap
            // handling below; a Widget or Annotation hit skips that handling too.
            if (canSelectDelete) {
                if (pageView != null) {
                    selectionType = pageView.hitTest(e.getX(), e.getY());
                } else {
                    selectionType = null;
                }

                if (selectionType != null) {
                    onHitType(selectionType);
                }
            }

            if (selectionType == SelectionType.Nothing) {
                if (linksEnabled && pageView != null) {
                    LinkInfo linkInfo = pageView.linkAt(e.getX(), e.getY());
                    if (linkInfo != null) {
                        // A tap on a link goes to an empty visitor and ends here, firing neither
                        // the edge nor the commit hook.
                        linkInfo.acceptVisitor(new LinkVisitor() {
                        });
                        return false;
                    }
                }

                // Each side has an edgeSize band; with width 1080 and edgeSize 216, x below 216 or
                // above 864 is an edge tap.
                if (e.getX() < edgeSize) {
                    onEdgeTap();
                } else if (e.getX() > super.getWidth() - edgeSize) {
                    onEdgeTap();
                } else if (e.getY() < edgeSize) {
                    onEdgeTap();
                } else if (e.getY() > super.getHeight() - edgeSize) {
                    onEdgeTap();
                } else {
                    onTapCommit();
                }
            }

        }

        return false;
    }
    @Override
    public final void onSizeChanged(int w, int h, int ow, int oh) {
        super.onSizeChanged(w, h, ow, oh);
        ScrollIndicator scrollIndicator = GestureDocumentView.this.scrollIndicator;
        if (scrollIndicator != null) {
            scrollIndicator.setupLayout(this);
        }
    }
    @Override
    public final boolean onTouchEvent(MotionEvent event) {
        if (event == null) return false;
        // ACTION_DOWN ends any multi-touch; a second pointer with at most two down starts it and
        // calls beginSelection on the displayed page.
        int actionMasked = event.getActionMasked();
        if (actionMasked != MotionEvent.ACTION_DOWN) {
            if (actionMasked == MotionEvent.ACTION_POINTER_DOWN && event.getPointerCount() <= 2) {
                multiTouch = true;
                final PageView pageView = (PageView) getDisplayedView();
                if (pageView != null) {
                    pageView.beginSelection();
                }
            }

        } else {
            multiTouch = false;
        }

        // In single-pointer Drawing mode raw touches become startSelection, dragSelection and
        // endSelection calls on the displayed page.
        if (mode == ViewMode.Drawing && !multiTouch) {
            final float _x = event.getX();
            float _y = event.getY();
            float abs1;

            switch (event.getAction()) {
                case MotionEvent.ACTION_DOWN: {
                    final PageView pageView = (PageView) getDisplayedView();
                    if (pageView != null) {
                        pageView.startSelection(_x, _y);
                    }
                    downX = _x;
                    downY = _y;
                    if (listener != null) {
                        listener.onTouchAction(MotionEvent.ACTION_DOWN, mode.ordinal());
                    }
                    break;
                }
                case MotionEvent.ACTION_UP: {
                    final PageView pageView = (PageView) getDisplayedView();
                    if (pageView != null) {
                        pageView.endSelection();
                    }
                    if (listener != null) {
                        listener.onTouchAction(MotionEvent.ACTION_UP, mode.ordinal());
                    }
                    break;
                }
                case MotionEvent.ACTION_MOVE: {
                    abs1 = Math.abs(_x - GestureDocumentView.this.downX);
                    float abs2 = Math.abs(_y - GestureDocumentView.this.downY);
                    // Moves under two pixels on both axes are skipped without updating the anchor,
                    // so slow motion adds up until it crosses two pixels.
                    if (abs1 >= 2.0f || abs2 >= 2.0f) {
                        final PageView pageViewDraw = (PageView) getDisplayedView();
                        if (pageViewDraw != null) {
                            pageViewDraw.dragSelection(_x, _y);
                        }
                        downX = _x;
                        downY = _y;
                    }
                    if (listener != null) {
                        listener.onTouchAction(MotionEvent.ACTION_MOVE, mode.ordinal());
                    }
                }
            }
        }

        // ANDing the raw and masked action gives the masked action, so this matches only the first
        // pointer's press. It notifies in every mode, so in single-pointer Drawing mode the
        // listener hears each DOWN from the block above as well.
        if ((event.getAction() & event.getActionMasked()) == MotionEvent.ACTION_DOWN) {
            if (listener != null) {
                listener.onTouchAction(MotionEvent.ACTION_DOWN, mode.ordinal());
            }

            // A new press ends the pinch state that blocks taps and the scroll-start hook.
            this.scaling2 = false;

            if (mode == ViewMode.Selecting && getAcceptModeToPageView() == 1) {
                if (secondEvent != null && firstEvent != null) {
                    MotionEvent topMostEvent, bottomMostEvent;
                    if (firstEvent.getY() <= secondEvent.getY()) {
                        topMostEvent = firstEvent;
                        bottomMostEvent = secondEvent;
                    } else {
                        topMostEvent = secondEvent;
                        bottomMostEvent = firstEvent;
                    }
                    // Only remember the press when it lies outside the current selection.
                    if (!((event.getY() < bottomMostEvent.getY() && event.getY() > topMostEvent.getY()) || (topMostEvent.getY() != bottomMostEvent.getY()
                            && event.getY() == topMostEvent.getY() && event.getX() >= topMostEvent.getX())
                            || (topMostEvent.getY() != bottomMostEvent.getY() && event.getY() == bottomMostEvent.getY() && event.getX() < bottomMostEvent.getX())
                            || (topMostEvent.getY() == bottomMostEvent.getY() && event.getY() == topMostEvent.getY()
                                && (event.getX() >= topMostEvent.getX() && event.getX() < bottomMostEvent.getX()))))
                    {
                        GestureDocumentView.this.pendingEvent = MotionEvent.obtain(event);
                    }
                } else {
                    // With fewer than two ends, every press is kept as the start of a new range.
                    GestureDocumentView.this.pendingEvent = MotionEvent.obtain(event);
                }
            }
        }

        if ((event.getAction() & event.getActionMasked()) == MotionEvent.ACTION_MOVE && listener != null) {
            listener.onTouchAction(MotionEvent.ACTION_MOVE, mode.ordinal());
        }
        if ((event.getAction() & event.getActionMasked()) == MotionEvent.ACTION_UP) {
            if (listener != null) {
                listener.onTouchAction(MotionEvent.ACTION_UP, mode.ordinal());
            }

            // On release in Selecting mode with accept mode 1, the release point goes to whichever
            // ends the last drag moved.
            if (mode == ViewMode.Selecting) {
                if (getAcceptModeToPageView() == 1) {
                    // For a new range with both flags set, press and release become the ends with
                    // firstEvent the upper one: press y 100 and release y 300 give firstEvent at
                    // 100 and secondEvent at 300. With one flag set only that end takes the
                    // release point.
                    if (pendingEvent.getY() <= event.getY()) {
                        if (scrollDown) {
                            secondEvent = MotionEvent.obtain(event);
                        }

                        if (scrollUp) {
                            firstEvent = scrollDown ? pendingEvent : MotionEvent.obtain(event);
                        }
                    } else {
                        if (scrollDown) {
                            secondEvent = scrollUp ? pendingEvent : MotionEvent.obtain(event);
                        }

                        if (scrollUp) {
                            firstEvent = MotionEvent.obtain(event);
                        }
                    }
                }

            }
        }

        // ReaderView still sees every event, and returning true keeps the rest of the gesture
        // coming to this view.
        super.onTouchEvent(event);
        return true;
    }
    @Override
    public final void onViewDisplayed(View view) {
        ((PageView) view).recycleLinks();
    }
    public void setCanSelectDelete(boolean canSelectDelete) {
        this.canSelectDelete = canSelectDelete;
    }
    public void setCurrentSearchBoxIdx(long j) {
    }
    /**
     * Reruns onViewCreated on every visible page so the new flag shows at once.
     */
    public void setLinksEnabled(boolean linksEnabled) {
        this.linksEnabled = linksEnabled;
        for (int i = 0; i < visibleViews.size(); i++) {
            onViewCreated(visibleViews.valueAt(i));
        }

    }
    /**
     * Only stores the mode; page views are not told here.
     */
    public void setMode(ViewMode mode) {
        this.mode = mode;
    }
    public final void updateVisibility(boolean applyToAll) {
        View childCache;
        // The condition reduces to applyToAll or a mode of Drawing or TextStick; otherwise nothing
        // changes.
        if ((!applyToAll && (getmMode() == ViewMode.Drawing || getmMode() == ViewMode.TextStick)) || applyToAll) {
            SparseArray<View> mAllCacheViews = getAllCacheViews();
            if (mAllCacheViews != null) {
                for (int i = 0; i < mAllCacheViews.size(); i++) {
                    int keyAt = mAllCacheViews.keyAt(i);
                    childCache = mAllCacheViews.get(keyAt);
                    if (childCache != null) {
                        // The displayed page is always made visible; others become visible with
                        // applyToAll and INVISIBLE otherwise, which keeps their layout space.
                        if (keyAt == getDisplayedViewIndex()) {
                            if (childCache.getVisibility() != View.VISIBLE) {
                                childCache.setVisibility(View.VISIBLE);
                            }
                        } else {
                            childCache.setVisibility(applyToAll ? View.VISIBLE : View.INVISIBLE);
                        }
                    }
                }
            }
        }
    }
    /**
     * Hooks for subclasses, empty here and called from the gesture handlers above.
     */
    public void onScrollStart() {
    }
    public void onTapCommit() {
    }
    public void onHitType(SelectionType selectionType) {
    }
    public void onLongPressAction() {
    }
    public void onEdgeTap() {
    }
    public void onPreTap() {
    }
    /**
     * Listeners receive mode.ordinal(), so reordering these constants changes the values they see.
     */
    public enum ViewMode {
        Viewing,
        Selecting,
        Drawing,
        TextStick
    }
}
