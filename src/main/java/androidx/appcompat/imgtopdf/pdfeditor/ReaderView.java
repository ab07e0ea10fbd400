/*
 * A vertically scrolling, zoomable page viewer built on AdapterView. Touches go to a
 * GestureDetector and a ScaleGestureDetector, whose callbacks in this class add pixel deltas to
 * offsetX/offsetY or change scale, then request a layout. layoutChildren consumes those offsets:
 * it positions the current page, may switch the current page, stacks neighbouring pages above and
 * below it, and detaches pages it did not request in that pass into a weak-reference pool. Flings
 * run through a Scroller that run() steps frame by frame via scrollUpdater. An orientation change
 * snapshots the displayed page's annotation state into a PageState, and the next forced layout
 * restores it onto the rebuilt page.
 */
package androidx.appcompat.imgtopdf.pdfeditor;

import android.animation.Animator;
import android.animation.ValueAnimator;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.res.Configuration;
import android.graphics.Point;
import android.graphics.PointF;
import android.graphics.Rect;
import android.graphics.RectF;
import android.os.Build;
import android.util.SparseArray;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.view.View;
import android.view.animation.DecelerateInterpolator;
import android.widget.Adapter;
import android.widget.AdapterView;
import android.widget.Scroller;

import annotations.DeleteAnnotationHandler;
import imagetopdf.pdfmaker.pdfconverter.pdfreader.R;
import imagetopdf.pdfmaker.pdfconverter.pdfreader.ui.pdfreal.ActivityRefCallback;
import imagetopdf.pdfmaker.pdfconverter.pdfreader.ui.pdfreal.I2PDFViewerActivity;
import imagetopdf.pdfmaker.pdfconverter.pdfreader.ui.pdfreal.ViewerScrollListener;
import listeners.PageOrientationListener;
import util2.LogUtil;
import pagemodel.PageBounds;
import pagemodel.PageState;
import scrollbar.ScrollIndicator;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

/**
 * One object serves as the gesture, double-tap and scale listener and as the Runnable that steps
 * flings, so every input path writes to the same offset and scale fields.
 */
public class ReaderView extends AdapterView<Adapter>
    implements GestureDetector.OnGestureListener,
    ScaleGestureDetector.OnScaleGestureListener,
    Runnable,
    GestureDetector.OnDoubleTapListener {
  public static final int DEFAULT_INDEX = 0;

  /**
   * Pages attached as children, keyed by adapter position. After each layout pass only the
   * positions requested through getOrCreateView in that pass remain here.
   */
  public final SparseArray<View> visibleViews;
  /**
   * Weak references to detached pages, keyed by the position they showed. getOrCreateView offers
   * only the entry for the same position back to the adapter for reuse, and an entry is empty once
   * the view has been collected.
   */
  public final SparseArray<WeakReference<View>> recycledViews;
  /**
   * Positions requested through getOrCreateView since layoutChildren last cleared this list. The
   * removal pass keeps exactly these pages.
   */
  public final ArrayList<Integer> nextFewPages = new ArrayList<>();
  /**
   * Vertical spacing in pixels between stacked pages, also added to page bounds and to the child
   * height sum in onMeasure.
   */
  public final int pageGap;
  public final int minEdgeMargin;
  /**
   * Sum of child heights plus gaps, computed in onMeasure and capped at the view height once
   * content divided by scale exceeds it. It is used only to centre short content and to set the
   * first and last page limits.
   */
  public int contentHeight;
  /**
   * Focus of the previous onScale event. onScaleBegin sets it to -1, so the first event of a pinch
   * adds no pan drift.
   */
  public float lastFocusX;
  public float lastFocusY;
  /**
   * Scroller position already added to the offsets. run() adds only the change since this value,
   * and a new fling resets it to 0 to match the scroller's 0,0 start.
   */
  public int lastFlingX;
  public int lastFlingY;

  public Adapter adapter;
  /**
   * In Drawing and TextStick modes, pages other than the current one are hidden, the current page
   * never switches during layout, and edge clamping follows the touch-only rules in
   * layoutChildren.
   */
  public GestureDocumentView.ViewMode mode = GestureDocumentView.ViewMode.Viewing;

  public final GestureDetector gestureDetector;
  public final ScaleGestureDetector scaleDetector;
  public final Scroller scroller;

  /**
   * Updated at the end of each layout while syncFromScroll is set.
   */
  public ScrollIndicator scrollIndicator;

  /**
   * Adapter position of the page that anchors layout. Every other page is positioned relative to
   * it.
   */
  public int currentIndex;
  /**
   * True from onScaleBegin to onScaleEnd. Scroll and fling callbacks return early while it is set,
   * and the bar show/hide logic is skipped.
   */
  public boolean scaling;
  /**
   * True between ACTION_DOWN and ACTION_UP or ACTION_CANCEL. run() posts its settle layout only
   * when this is false, and the drawing-mode clamps apply only while it is true.
   */
  public boolean touching;
  /**
   * Set by moveToPage. The next layout places the new current page at 0,0, ignoring its old
   * position, and clears the flag.
   */
  public boolean jumpPending;
  /**
   * When false, layout leaves the scroll indicator alone. moveToPage(i, false) clears it, and the
   * next touch event sets it again.
   */
  public boolean syncFromScroll = true;

  /**
   * Pending displacement in pixels from scrolling, flinging and zoom-focus correction.
   * layoutChildren applies it to the current page and then resets both offsets to 0.
   */
  public int offsetX;
  public int offsetY;

  /**
   * Zoom factor. measureView sizes each page to the view width multiplied by this value.
   */
  public float scale = 1f;
  /**
   * When true, pages keep their natural measured size, the minimum zoom is 0.5 instead of 1, and
   * pinching only calls applyZoom without moving offsets.
   */
  public boolean compact = false;

  /**
   * Remaining vertical scroll, in pixels, before the bars may be toggled again. Each toggle check
   * resets it to scrollThreshold.
   */
  public int scrollCounter;

  //region PageFit
  public int totalHeight = -1;
  /**
   * Page heights scaled to the view width at zoom 1, built in onMeasure. An empty list means the
   * table must be rebuilt, which onSizeChanged forces by clearing it.
   */
  public final ArrayList<Float> pageHeights = new ArrayList<>();
  /**
   * Each page's start, taken as its share of the total table height and mapped onto the view
   * height, so values lie between 0 and getHeight().
   */
  public final ArrayList<Float> pageOffsets = new ArrayList<>();
  /**
   * Page positions used instead of pageOffsets while isFitInView() holds.
   */
  public final ArrayList<Float> pageCenters = new ArrayList<>();
  /**
   * Per-page share of the view height. getPageOffset falls back to this when the table has no
   * entry for a page.
   */
  public float averageHeight = 0f;
  //endregion

  public final PostFrameRunner scrollUpdater;

  /**
   * Set while the out-of-memory dialog is open, so repeated failures during layout do not stack
   * dialogs. The dialog's OK button clears it.
   */
  public boolean memoryError = false;
  /**
   * Any listener set here is cast to ViewerScrollListener during layout to reach its activity.
   */
  public PageScrollListener scrollListener;

  //region Orientation
  public boolean orientationChanged = false;
  /**
   * Orientation last seen. onConfigurationChanged acts only when the new orientation differs from
   * it.
   */
  public int lastOrientation = 0;
  /**
   * Cast to ActivityRefCallback wherever it is used, so it must be of that type when set.
   */
  public PageOrientationListener orientationListener;
  public PageState preScaleSave;
  //endregion
  public final int scrollThreshold;

  /**
   * Reads the gap and threshold sizes from dimension resources. It records the starting
   * orientation so the first configuration change can be compared against it, and gives
   * scrollUpdater this view as the Runnable to call back.
   */
  public ReaderView(Context context) {
    super(context);

    visibleViews = new SparseArray<>();
    recycledViews = new SparseArray<>();
    this.pageGap = context.getResources().getDimensionPixelSize(R.dimen.dp_2);
    this.minEdgeMargin = context.getResources().getDimensionPixelSize(R.dimen.dp_50);

    gestureDetector = new GestureDetector(this);
    scaleDetector = new ScaleGestureDetector(context, this);

    scroller = new Scroller(context);
    scrollUpdater = new PostFrameRunner(this, this);

    lastOrientation = context.getResources().getConfiguration().orientation;
    scrollThreshold = context.getResources().getDimensionPixelSize(R.dimen.dp_60);
  }

  // Returns the point of the rectangle that lies nearest to the origin.
  public static Point clampPointToRect(Rect inset) {
    // Clamps 0 into [left, right] on each axis. For example, left -30 and right 40 give 0, left 10
    // gives 10, and left -30 with right -5 gives -5. Applied to the offset ranges from
    // fitRectToBounds, this yields the smallest shift that brings a page back inside its allowed
    // range.
    Point result = new Point(Math.min(Math.max(0, inset.left), inset.right), Math.min(Math.max(0, inset.top), inset.bottom));
    return result;
  }

  /**
   * Collects pages after the current one until about two view heights are covered. For example,
   * with a view 1000 high and pages 900 high, the budget of 2000 drops to 1100, 200 and then -700,
   * so three pages are returned. Creating a page records its position in nextFewPages, so it
   * survives the removal pass. The loop stops at the first page that measures 0 high, which is
   * created but not returned.
   */
  private List<View> getNextViews() {
    List<View> result = new ArrayList<>();
    int totalHeight = this.getHeight() * 2;
    for (int i = currentIndex + 1; totalHeight > 0 && i < adapter.getCount(); i++) {
      View next = getOrCreateView(i);
      int h = next.getMeasuredHeight();
      if (h == 0) {
        break;
      }
      totalHeight -= h;

      result.add(next);
    }

    return result;
  }

  /**
   * Mirror of getNextViews, walking backward from the page before the current one down to position
   * 0 with the same two-view-height budget.
   */
  private List<View> getPreviousViews() {
    List<View> result = new ArrayList<>();
    int totalHeight = this.getHeight() * 2;
    for (int i = currentIndex - 1; totalHeight > 0 && i >= 0; i--) {
      View next = getOrCreateView(i);
      int h = next.getMeasuredHeight();
      if (h == 0) {
        break;
      }
      totalHeight -= h;

      result.add(next);
    }

    return result;
  }

  //region Protected API
  public void applyZoom(View view, Float currentZoom) {}

  /**
   * Empty hooks. getOrCreateView calls onViewCreated after measuring a new page, and
   * layoutChildren calls onViewRecycled before detaching one.
   */
  public void onViewCreated(View v) {}

  public void onViewDisplayed(View v) {}

  public void onViewRecycled(View v) {}

  public void onPageViewRemoved(View v) {}
  //endregion

  //region View Retrieval
  public final View getOrCreateView(int i) {

    // tracking active indices
    nextFewPages.add(i);

    // A page that is already attached is returned as is, apart from visibility. In Drawing and
    // TextStick modes every page except the current one is set to GONE; in other modes any hidden
    // page is made visible again.
    View v = visibleViews.get(i);
    if (v != null) {
      if (mode == GestureDocumentView.ViewMode.Drawing || mode == GestureDocumentView.ViewMode.TextStick) {
        if (currentIndex != i && v.getVisibility() == View.VISIBLE) {
          v.setVisibility(GONE);
        }
      } else if (v.getVisibility() != VISIBLE) {
        v.setVisibility(VISIBLE);
      }

      return v;
    }

    Adapter a = adapter;

    // get reuse view
    View recycled = null;
    // Only a pooled view for this same position is reused. Another position's view, or a reference
    // already cleared, results in null being passed to the adapter.
    if (recycledViews.size() != 0) {
      if (recycledViews.get(i) != null)
      {
        recycled = recycledViews.get(i).get();
      }
    }

    v = a.getView(i, recycled, this);

    // Pages without layout params get WRAP_CONTENT in both directions, because addViewInLayout
    // needs params.
    LayoutParams lp = v.getLayoutParams();
    if (lp == null) {
      lp = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
    }
    // Added at child index 0 with layout requests suppressed, because this runs inside a layout
    // pass.
    addViewInLayout(v, 0, lp, true);

    visibleViews.append(i, v);

    // The page is measured before the hook and applyZoom run, so both see its final size. In
    // non-compact mode measureView has already called applyZoom once.
    measureView(v);

    onViewCreated(v);

    // apply zoom/size
    applyZoom(v, scale);

    return v;
  }

  public View getDisplayedView() {
    return visibleViews.get(currentIndex);
  }

  public int getDisplayedViewIndex() {
    return currentIndex;
  }

  public void setOnPageOrientationChangeListener(PageOrientationListener orientatRef) {
    orientationListener = orientatRef;
  }
  //endregion

  //region Size Retrieval
  public final float getPageOffset(int i) {
    // Values are in view-height space, not content pixels. Without a table entry the estimate is i
    // * averageHeight; for example, page 7 at an average of 40 gives 280. In fit-in-view mode the
    // centred positions are used instead.
    List<Float> offsets = pageOffsets;
    if (offsets.isEmpty() || i >= offsets.size()) {
      return i * averageHeight;
    }

    if (isFitInView()) {
      return pageCenters.get(i);
    }

    return offsets.get(i);
  }

  /**
   * Returns the range of offsets that keep a page covering the view: left and right hold the
   * minimum and maximum horizontal shift, and top and bottom the vertical ones. An axis shorter
   * than the view (after dividing by scale) is first widened around its centre to the view size
   * times scale.
   */
  public final Rect fitRectToBounds(int left, int top, int right, int bottom) {
    if ((right - left) / scale < getWidth()) {
      int xCenter = (left + right) / 2;
      left = (int) (xCenter - (getWidth() / 2 * scale));
      right = (int) (xCenter + (getWidth() / 2 * scale));
    }

    if ((bottom - top) / scale < getHeight()) {
      int yCenter = (top + bottom) / 2;
      top = (int) (yCenter - (getHeight() / 2 * scale));
      bottom = (int) (yCenter + (getHeight() / 2 * scale));
    }

    // With a view 1000 wide, a page from -200 to 1300 allows shifts from -300 to 200. A page from
    // 100 to 700 is widened to -100..900, giving min 100 and max 100, which is exactly the shift
    // that centres it at 200..800.
    int xMin = this.getWidth() - right, xMax = -left;
    int yMin = this.getHeight() - bottom, yMax = -top;

    // A range whose minimum exceeds its maximum cannot cover the view, so it collapses to its
    // midpoint, a single centring shift.
    if (xMin > xMax) {
      xMin = (xMin + xMax) / 2;
      xMax = xMin;
    }
    if (yMin > yMax) {
      yMin = (yMin + yMax) / 2;
      yMax = yMin;
    }

    return new Rect(xMin, yMin, xMax, yMax);
  }

  /**
   * Adds the pending offsets to the page's current position before computing the allowed shift
   * range.
   */
  public final Rect getViewRect(View view) {
    int left, top;

    // A page still at 0,0 with zero bottom is treated as not yet laid out, and gets an empty
    // rectangle.
    if (view.getLeft() == 0 && view.getTop() == 0 && view.getTop() == 0 && view.getBottom() == 0)
      return new Rect(0, 0, 0, 0);

    left = view.getLeft() + offsetX;
    top = view.getTop() + offsetY;

    return fitRectToBounds(left, top, left + view.getMeasuredWidth(), top + view.getMeasuredHeight());
  }

  /**
   * Builds the start and length that the scroll indicator uses, from the page's table offset, its
   * laid-out top and the distance to the next page's offset. A page that is not attached reports
   * start 0 and length 1.
   */
  public final PageBounds getPageBounds(int pageNum) {
    View pageView = visibleViews.get(pageNum);

    if (pageView != null) {
      float top = getPageOffset(pageNum);
      int pageHeight = pageView.getMeasuredHeight();

      // The last page gets an extra half screen of height
      if (pageNum == adapter.getCount() - 1)
        pageHeight = pageHeight + (getHeight() / 2);

      // The page's on-screen top is subtracted so that start tracks how far the page has scrolled
      // past its table position.
      int startShift = pageView.getTop();

      float nextTop;
      if (pageNum + 1 < adapter.getCount()) {
        nextTop = getPageOffset(pageNum + 1);
      } else {
        nextTop = getHeight();

        // In fit-in-view the last page ends at the last page center
        if (isFitInView()) {
          nextTop = this.pageCenters.get(this.pageCenters.size() - 1);
        }
      }
      // The length is the pixel height minus the table distance to the next page, so the result
      // grows with how much taller the page is than its share of the view.
      float pageDiff = nextTop - top;

      float start = top - startShift;
      float length = pageHeight - pageDiff;

      // Pages after the first also count the gap that precedes them.
      if (pageNum != 0) {
        start = start + pageGap;
        length = length + pageGap;
      }

      return new PageBounds(start, length);
    }

    return new PageBounds(0f, 1f);
  }

  /**
   * For example, a table total of 1800 at scale 0.5 gives 900, which fits a view 1000 high. Before
   * any table is built totalHeight is -1 or 0, so the result is false.
   */
  public final boolean isFitInView() {
    return this.totalHeight > 0 && this.totalHeight * scale < getHeight();
  }

  public SparseArray<View> getAllCacheViews() {
    return visibleViews;
  }
  //endregion

  //region Adapter Mutators
  public final void measureView(View v) {
    // A first measure with the UNSPECIFIED spec gives the page's natural size. Non-compact mode
    // then re-measures at the view width times scale, keeping the aspect ratio; a natural 600x800
    // page in a view 1200 wide at scale 1.5 becomes 1800x2400. OR-ing EXACTLY with a pixel size
    // builds an exact MeasureSpec.
    v.measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED);
    if (!compact) {
      float pageWidthScale = ((float) getWidth()) / v.getMeasuredWidth();
      v.measure(View.MeasureSpec.EXACTLY | (int) (v.getMeasuredWidth() * pageWidthScale * scale),
          View.MeasureSpec.EXACTLY | (int) (v.getMeasuredHeight() * pageWidthScale * scale));
      int width = v.getWidth();
      int height = v.getHeight();

      applyZoom(v, scale);
    } else {
      v.measure(View.MeasureSpec.EXACTLY | v.getMeasuredWidth(), View.MeasureSpec.EXACTLY | v.getMeasuredHeight());
    }
  }

  /**
   * Runs once per layout pass, consuming the pending offsets, and is the only place that places
   * children. The order matters: pick the current page, position and clamp it, stack its
   * neighbours, drop everything not requested in this pass, then update the indicator, the bars
   * and the post-rotation state.
   */
  public final void layoutChildren(boolean forced) {
    if (isInEditMode()) return;

    int currentTop = 0;
    int currentLeft = 0;
    int currentRight;
    int currentBottom;

    // scratch values reused below
    int deferredY;
    int deferredX;

    SparseArray<WeakReference<View>> recycledViews = this.recycledViews;
    SparseArray<View> visibleViews = this.visibleViews;

    // A view without a size cannot fit pages to its width, so nothing is placed until it has one.
    if (getWidth() <= 0 || getHeight() <= 0) {
      return;
    }

    // A forced pass, from onLayout with changed set, publishes the viewport size to
    // EditablePageView through its static field.
    if (forced) {
      EditablePageView.viewportSize = new Point(getWidth(), getHeight());
      getDisplayedView();
    }

    View displayedView = getDisplayedView();

    // switch the current page once it has been scrolled past its neighbour
    // offsetY < 0 moves towards the next page, otherwise towards the previous one
    if (displayedView != null && (offsetX != 0 || offsetY != 0)) {
      ensureCentered(displayedView);
      if (mode != GestureDocumentView.ViewMode.Drawing && mode != GestureDocumentView.ViewMode.TextStick) {

        if (offsetY < 0) {
          if (currentIndex + 1 < adapter.getCount()) {
            //this returns next pages top offset
            float offset = getPageOffset(currentIndex + 1);
            //current view's bottom is smaller than next offset, switch page
            if (displayedView.getBottom() - Math.abs(offsetY) <= offset) {

              // A PageSwitchRunnable is posted for the outgoing page, and scrollUpdater is asked
              // to call run() again so an ongoing fling keeps going.
              post(new PageSwitchRunnable(this, displayedView));

              scrollUpdater.postCallback();
              onPageUnselected(currentIndex);
              notifyPageChanged(++currentIndex);
            }
          }
        } else if (currentIndex > 0) {
          float offset = getPageOffset(currentIndex);
          // Content moving down: once the current page's shifted top reaches its own table offset,
          // the previous page becomes current.
          if(displayedView.getTop() + offsetY >= offset) {
            post(new PageSwitchRunnable(this, displayedView));

            scrollUpdater.postCallback();
            onPageUnselected(currentIndex);
            notifyPageChanged(--currentIndex);
          }
        }
      }
    }

    // Cleared before any page is requested in this pass, so the removal pass below keeps only the
    // pages used by this layout.
    nextFewPages.clear();

    // True when the current page has no attached view and is created on the next line.
    boolean isViewCreated = visibleViews.get(currentIndex) == null;

    Point loc;

    // Adjust to display properly
    View v = getOrCreateView(currentIndex);

    ensureCentered(v);

    // A newly created or jumped-to page starts at 0,0 instead of using the stale offsets, and a
    // LayoutRunnable is posted for a further pass.
    if (isViewCreated || jumpPending) {
      jumpPending = false;

      post(new LayoutRunnable(this));

      currentLeft = 0;
      currentTop = 0;
    } else if (v.getLeft() == 0 && v.getTop() == 0) {
      // A page still at 0,0 with content shorter than the view is centred vertically in viewing
      // modes. For example, a view 1000 high with content 600 high puts the top at 200 plus
      // offsetY.
      if (contentHeight < getHeight() &&
              (this.mode != GestureDocumentView.ViewMode.Drawing && this.mode != GestureDocumentView.ViewMode.TextStick)) {

        currentTop = ((getHeight() - contentHeight) / 2) + offsetY;
        currentLeft = v.getLeft() + offsetX;
      } else {
        currentTop = v.getTop() + offsetY;
        currentLeft =  v.getLeft() + offsetX;
      }

    } else {
      currentTop = v.getTop() + offsetY;
      currentLeft = v.getLeft() + offsetX;
    }

    currentRight = currentLeft + v.getMeasuredWidth();
    currentBottom = currentTop + v.getMeasuredHeight();

    // Both branches apply only the horizontal correction from the clamped offset range. Vertical
    // limits are enforced by the page-specific rules below.
    if (!scroller.isFinished()) {
      loc = clampPointToRect(fitRectToBounds(currentLeft, currentTop, currentRight, currentBottom));
      currentLeft += loc.x;
      currentRight += loc.x;
    } else {
      loc = clampPointToRect(fitRectToBounds(currentLeft, currentTop, currentRight, currentBottom));
      if (adapter.getCount() != 1) {
        currentLeft += loc.x;
        currentRight += loc.x;
        currentTop += 0;
        currentBottom += 0;
      } else {
        currentLeft += loc.x;
        currentRight += loc.x;
      }
    }

    // Drawing and TextStick modes clamp only while a finger is down. Dragging down, a page at
    // least half the view tall stops with its top at mid-view, and a shorter page stops with its
    // bottom at the view's bottom edge.
    if (mode == GestureDocumentView.ViewMode.Drawing || mode == GestureDocumentView.ViewMode.TextStick) {
      if (touching) {
        v = getOrCreateView(currentIndex);
        if (offsetY > 0) {
          if (v.getMeasuredHeight() >= getHeight() / 2) {
            if (currentBottom > getHeight() / 2 && currentTop > getHeight() / 2) {
              deferredY = v.getMeasuredHeight();
              currentTop = getHeight() / 2;
              currentBottom = deferredY + currentTop;
            }
          } else if (currentBottom > getHeight() && currentBottom > getHeight()) {
            currentBottom = getHeight();
            deferredY = v.getMeasuredHeight();
            currentTop = currentBottom - deferredY;
          }
        } else if (offsetY < 0) {
          // Dragging up, a page shorter than half the view stops with its top at 0, and a taller
          // page stops with its bottom at mid-view.
          if (v.getMeasuredHeight() < getHeight() / 2) {
            if (currentTop <= 0) {
              currentTop = 0;
              currentBottom = currentTop + v.getMeasuredHeight();
            }
          } else if (currentBottom <= getHeight() / 2) {
            currentBottom = getHeight() / 2;
            deferredY = v.getMeasuredHeight();
            currentTop = currentBottom - deferredY;
          }
        }
      }
    } else {
      // In other modes the first page cannot move below a top limit, and hitting that limit stops
      // any fling.
      if (currentIndex == 0) {
        v = getOrCreateView(currentIndex);
        // For example, a view 1000 high with content 600 high at scale 1 gives 500 - 300 = 200, so
        // short content sits centred. Content at least as tall as the view gives a limit of 0.
        float topLimit = (getHeight() / 2) - (contentHeight / 2) / scale;
        if (contentHeight >= getHeight()) {
          topLimit = 0;
        }
        if (currentTop > topLimit) {
          currentTop = (int) topLimit;
          currentBottom = v.getMeasuredHeight() + currentTop;
          scroller.forceFinished(true);
        }
      }

      // The last page cannot move above a bottom limit. A lone page that fits the view is held
      // with its bottom at least at half the content height plus half the view height; for
      // example, 300 + 500 = 800.
      if (currentIndex == adapter.getCount() - 1) {
        // Otherwise the last page's bottom may not rise above mid-view, and hitting that limit
        // stops any fling.
        if (adapter.getCount() == 1 && contentHeight / scale < getHeight()) {
          float bottomLimit = contentHeight / 2 / scale + getHeight() / 2;
          v = getOrCreateView(currentIndex);
          if (currentBottom < bottomLimit) {
            currentBottom = (int) bottomLimit;
            currentTop = currentBottom - v.getMeasuredHeight();
          }
        } else {
          v = getOrCreateView(currentIndex);
          if (currentBottom < getHeight() / 2) {
            currentBottom = getHeight() / 2;
            currentTop = currentBottom - v.getMeasuredHeight();
            scroller.forceFinished(true);
          }
        }
      }
    }

    // deferredY keeps the vertical scroll applied in this pass for the bar logic after the offsets
    // are reset. deferredX flags that the first page sits exactly at the top.
    deferredY = this.offsetY;

    deferredX = 0;
    if (currentIndex == 0 && currentTop == 0) {
      deferredX = 1;
    }

    // Offsets are consumed here, so everything below works in absolute positions.
    offsetX = offsetY = 0;

    // Lay out the current page
    v.layout(currentLeft, currentTop, currentRight, currentBottom);

    Point cOffset = getCenterOffset(v);

    new Point(Math.max((getWidth() - v.getMeasuredWidth()) / 2, minEdgeMargin),
        Math.max((getHeight() - v.getMeasuredHeight()) / 2, minEdgeMargin));

    // Every page shares one horizontal displacement from its own centred position. With a view
    // 1000 wide, a 1400-wide current page at left -300 has a centre offset of -200 and a
    // displacement of -100, so a following 1000-wide page is placed at left -100.
    int pageOffset = currentLeft - cOffset.x;

    // Following pages stack downward from the current page's bottom, each separated by pageGap.
    int _offset = pageGap;
    // Lay out the following pages below the current one
    for (View nextView : getNextViews()) {
      if (nextView != null) {
        cOffset = getCenterOffset(nextView);
        nextView.layout(pageOffset + cOffset.x, currentBottom + _offset,
            pageOffset + cOffset.x + nextView.getMeasuredWidth(),
            currentBottom + _offset + nextView.getMeasuredHeight());

        _offset = _offset + nextView.getMeasuredHeight() + pageGap;
      }
    }

    _offset = pageGap;
    // Preceding pages stack upward from the current page's top: each one's bottom sits one gap
    // above the previous one's top.
    for (View prevView : getPreviousViews()) {
      if (prevView != null) {
        int h = prevView.getMeasuredHeight();

        prevView.layout(pageOffset + (cOffset = getCenterOffset(prevView)).x,
            currentTop - h - _offset,
            pageOffset + cOffset.x + (currentRight = prevView.getMeasuredWidth()),
            currentTop - _offset);

        _offset = _offset + prevView.getMeasuredHeight() + pageGap;
      }
    }

    // Keys are copied first because removing entries from visibleViews during the loop would shift
    // its indices.
    int childCount = visibleViews.size();

    int[] children = new int[childCount];
    for (int i = 0; i < childCount; i++) children[i] = visibleViews.keyAt(i);

    // removing view
    for (int i = 0; i < childCount; i++) {

      int key = children[i];
      View child = visibleViews.get(key);
      currentTop = child.getTop();
      currentBottom = child.getBottom();

      // A page not requested in this pass is handed to onViewRecycled, pooled under its position
      // as a weak reference, and detached without a new layout request.
      if (!nextFewPages.contains(key)) {

        WeakReference<View> remove = new WeakReference<>(child);

        onViewRecycled(child);

        // At 50 pooled entries, the 20 entries just before the last are dropped. For example, size
        // 50 removes indices 29 to 48 and keeps 30 entries. The pool is sorted by position, so
        // these are the highest positions except the very highest.
        if (recycledViews.size() >= 50) {
          recycledViews.removeAtRange(recycledViews.size() - 21, 20);
        }

        recycledViews.append(key, remove);

        removeViewInLayout(child);
        visibleViews.remove(key);
      }
    }

    // The count check avoids dividing by zero for an empty adapter.
    if (scrollIndicator != null) {
      int count = adapter.getCount();
      if (syncFromScroll && count > 0) scrollIndicator.setScroll((currentIndex + getPageBounds(currentIndex).length) / count);
    }

    // scrollCounter adds hysteresis. While this pass's scroll fits within what remains, the
    // counter only shrinks; a pass that scrolls further checks the bars and resets the counter.
    // With a threshold of 60 and 20 px per pass, the counter goes 60, 40, 20, 0, and the fourth
    // pass toggles. A counter of 0 with no scroll stays at 0.
    if (!scaling && scrollListener != null) {

      if (scrollCounter >= Math.abs(deferredY)) {
        scrollCounter = scrollCounter - Math.abs(deferredY);
      } else {
        // Bars are shown or hidden only while the activity's reader view reports Viewing mode and
        // the document does not fit in the view.
        GestureDocumentView.ViewMode currentMode = GestureDocumentView.ViewMode.Viewing;

        // Show the bars on an upward scroll at the very top of the first page
        if (deferredY > 0 && deferredX != 0) {
            I2PDFViewerActivity activity = ((ViewerScrollListener) scrollListener).activity;
            if (currentMode == activity.readerView.getmMode() && !activity.readerView.isFitInView()) {
                activity.showBars();
            }
        } else if ((currentIndex == 0 && deferredY < 0) || (currentIndex > 0 && deferredY != 0)){

            // Hide the bars on a downward scroll or on any scroll past the first page
            I2PDFViewerActivity activity = ((ViewerScrollListener) scrollListener).activity;
            if (currentMode == activity.readerView.getmMode() && !activity.readerView.isFitInView()) {
                I2PDFViewerActivity.hideBars(activity);
            }
        }
        scrollCounter = scrollThreshold;
      }
    }

    // The first forced layout after an orientation change copies the saved state onto the new
    // current page, creating any missing collections, and refreshes it. addAll appends to whatever
    // the page already holds.
    if (forced && orientationChanged) {
      orientationChanged = false;
      if (v instanceof EditablePageView) {
        if (preScaleSave != null) {
          ((EditablePageView) v).editMode = preScaleSave.editMode;
          if (((EditablePageView) v).annotations == null) {
            ((EditablePageView) v).annotations = new ArrayList<>();
          }
          if (((EditablePageView) v).secondaryAnnotations == null) {
            ((EditablePageView) v).secondaryAnnotations = new ArrayList<>();
          }
          if (((EditablePageView) v).selectionBox == null) {
            ((EditablePageView) v).selectionBox = new RectF();
          }
          ((EditablePageView) v).annotations.addAll(preScaleSave.annotations);
          ((EditablePageView) v).secondaryAnnotations.addAll(preScaleSave.secondaryAnnotations);
          ((EditablePageView) v).annotationItems.addAll(preScaleSave.annotationItems);
          ((EditablePageView) v).selectionBox.set(preScaleSave.selectionBox);
          ((EditablePageView) v).textWords = preScaleSave.textWords;
          ((EditablePageView) v).highlightBoxes = preScaleSave.highlightBoxes;

          ((EditablePageView) v).stateId = preScaleSave.stateId;
          ((EditablePageView) v).refresh();
        }
      }
      // Any selected annotation is cleared, and the displayed page gets a fresh
      // DeleteAnnotationHandler bound to the same callback.
      if (orientationListener != null) {
        ActivityRefCallback callback = (ActivityRefCallback) orientationListener;
        I2PDFViewerActivity activity = callback.activity;
        EditablePageView displayedPage = (EditablePageView) activity.readerView.getDisplayedView();
        if (displayedPage != null) {
          activity.deselectAnnotation();
          displayedPage.setDeleteAnnotation(null);
          displayedPage.setDeleteAnnotation(new DeleteAnnotationHandler(callback));
        }
      }
    }

    invalidate();
  }

  public void onPageUnselected(int currentPage) {
  }

  /**
   * Only a PageAdapter is told the new page. Other adapters are ignored.
   */
  public void notifyPageChanged(int currentPage) {
    if (adapter instanceof PageAdapter) {
      PageAdapter pageAdapter = (PageAdapter) adapter;
      LogUtil.logDebug("PDFPageAdapter onMoveToChild :" + currentPage);
      pageAdapter.currentPage = currentPage;
    }
  }
  //endregion

  public final Point getCenterOffset(View v) {
    // Negative when the page is larger than the view; a page 1400 wide in a view 1000 wide gives
    // -200.
    Point r = new Point((getWidth() - v.getMeasuredWidth()) / 2, (getHeight() - v.getMeasuredHeight()) / 2);
    return r;
  }

  public final void ensureCentered(View pageView) {
    Point cOffset = new Point(Math.max((getWidth() - pageView.getMeasuredWidth()) / 2, 0),
    Math.max((getHeight() - pageView.getMeasuredHeight()) / 2, 0));
  }
  //endregion

  //region Listeners
  @Override
  public final void onConfigurationChanged(Configuration newConfig) {
    LogUtil.logDebug("ReaderView onConfigurationChanged");
    // Nothing happens unless the orientation actually changed. Then the displayed page's popup is
    // dismissed, its state is snapshotted, and every held page is torn down so the next layout
    // rebuilds them at the new size.
    if (lastOrientation != newConfig.orientation) {
      lastOrientation = newConfig.orientation;
      orientationChanged = true;

      if (orientationListener != null) {
        ReaderView m = ((ActivityRefCallback) orientationListener).activity.readerView;
        if (m != null) {
          View currentPageView = m.getDisplayedView();
          if (currentPageView != null) {
            if (((EditablePageView) currentPageView).popupWindow != null) {
              ((EditablePageView) currentPageView).popupWindow.dismiss();
            }
          }
        }
      }

      EditablePageView currentPageView;
      // The snapshot copies the annotation lists and selection box, and shares the textWords and
      // highlightBoxes references. It must be taken before the pages are released below.
      preScaleSave = new PageState();
      if ((currentPageView = (EditablePageView) getDisplayedView()) != null) {
        if (preScaleSave != null) {
          preScaleSave.editMode = currentPageView.editMode;
          if (((EditablePageView) currentPageView).annotations != null) {
            preScaleSave.annotations.addAll(((EditablePageView) currentPageView).annotations);
          }
          if (((EditablePageView) currentPageView).secondaryAnnotations != null) {
            preScaleSave.secondaryAnnotations.addAll(((EditablePageView) currentPageView).secondaryAnnotations);
          }
          if (((EditablePageView) currentPageView).annotationItems != null) {
            preScaleSave.annotationItems.addAll(((EditablePageView) currentPageView).annotationItems);
          }
          if (((EditablePageView) currentPageView).selectionBox != null) {
            preScaleSave.selectionBox.set(((EditablePageView) currentPageView).selectionBox);
          }
          if (((EditablePageView) currentPageView).textWords != null) {
            preScaleSave.textWords = ((EditablePageView) currentPageView).textWords;
          }
          if (((EditablePageView) currentPageView).highlightBoxes != null) {
            preScaleSave.highlightBoxes = ((EditablePageView) currentPageView).highlightBoxes;
          }

          preScaleSave.stateId = ((EditablePageView) currentPageView).stateId;
        }
      }
      LogUtil.logDebug("ReaderView recycle");
      // Children are detached, the PageAdapter's page cache is cleared, and both attached and
      // still-reachable pooled pages are released. Emptying both maps forces getOrCreateView to
      // ask the adapter for new views.
      removeAllViewsInLayout();
      if (adapter instanceof PageAdapter) {
        ((PageAdapter) adapter).cachedPages.clear();
      }
      View v;
      for (int i = 0; i < visibleViews.size(); i++) {
        v = visibleViews.valueAt(i);
        if (v instanceof EditablePageView) {
          ((EditablePageView) v).release();
        }
      }
      visibleViews.clear();

      for (int i = 0; i < recycledViews.size(); i++) {
        WeakReference<View> ref = recycledViews.valueAt(i);
        if (ref != null) {
          v = ref.get();
          if (v instanceof EditablePageView) {
            ((EditablePageView) v).release();
          }
        }
      }
      recycledViews.clear();
    }
  }

  @Override
  public final void onDetachedFromWindow() {
    super.onDetachedFromWindow();
    // Dropping the listener here means a later configuration change or forced layout skips the
    // activity callbacks.
    orientationListener = null;
  }

  @Override
  public final boolean onDoubleTap(MotionEvent event) {
    // cycle the zoom between 1, 1.8 and 4
    float currentScale = scale;
    int currentMaxScale = 4, currentMinScale = 1;
    // Scales in [1, 1.8) go to 1.8, scales in [1.8, 4) go to 4, and anything else, at or above 4
    // or below 1, goes back to 1. For example, 2.5 goes to 4 and 0.7 goes to 1.
    float newScale = (currentScale >= currentMinScale && currentScale < 1.8f) ?
        1.8f : (currentScale >= 1.8f && currentScale < currentMaxScale) ?
            currentMaxScale : currentMinScale;

    ValueAnimator scaleAnimator = ValueAnimator.ofFloat(currentScale, newScale);
    scaleAnimator.setInterpolator(new DecelerateInterpolator());
    DoubleTapAnimator animator = new DoubleTapAnimator(event.getX(), event.getY());
    // Below scale 1 the zoom centres on the view's middle, shifted 25.5 px right, instead of the
    // tap point.
    if (scale < 1) {
      if (getWidth() > 0 && getHeight() > 0) {
        animator = new DoubleTapAnimator((getWidth() / 2f) + 25.5f, getHeight() / 2f);
      }
    }
    scaleAnimator.addUpdateListener(animator);
    scaleAnimator.addListener(animator);
    // Animated over 350 ms with deceleration. Each frame rescales around the focus through
    // DoubleTapAnimator.
    scaleAnimator.setDuration(350).start();

    return true;
  }

  @Override
  public final boolean onDoubleTapEvent(MotionEvent e) {
    return false;
  }

  @Override
  public boolean onDown(MotionEvent e) {
    // Stops any running fling so that a new touch holds the content in place.
    scroller.forceFinished(true);
    return true;
  }

  @Override
  public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
    // Flings are ignored during a pinch and when the current page is not attached.
    if (this.scaling) return true;

    View fling = visibleViews.get(currentIndex);
    if(fling == null) return true;

    // Horizontal fling limits come from the page's allowed shift range. Vertical limits are a
    // fixed ±5000 px from the start, and layout clamps the page edges.
    Rect inset = getViewRect(fling);

    int isNegative = velocityY > 4000 ? 1 : velocityY == 4000 ? 0 : -1;

    // The scroller starts at 0,0, so the last applied position is reset to match before run()
    // computes deltas.
    lastFlingX = 0;
    lastFlingY = 0;

    new Rect(inset).inset(-100, -100);

    View nextView = getDisplayedView();

    if (adapter.getCount() <= 1) {
      scroller.fling(0, 0, (int) velocityX, (int) velocityY, inset.left, inset.right, -5000, 5000);
    } else {
      if(getDisplayedViewIndex() == -1 && nextView.getBottom() < getMeasuredHeight()) {
        Point loc = clampPointToRect(getViewRect(nextView));
        lastFlingY = 0;
        lastFlingX = 0;

        if (adapter.getCount() > 2) {
          if (loc.x != 0 || loc.y != 0) {
            scroller.startScroll(0, 0, loc.x, loc.y, 400);
          }
        } else {
          if (loc.x != 0 || loc.y != 0) {
            scroller.startScroll(0, 0, loc.x, loc.y, 400);
          }
        }

        scrollUpdater.postCallback();
      } else {
        scroller.fling(0, 0, (int) velocityX, (int) velocityY, inset.left, inset.right, -5000, 5000);
      }
    }

    // Starts the frame loop in run() that turns scroller positions into offsets.
    scrollUpdater.postCallback();

    return true;
  }

  @Override
  public void onLayout(boolean changed, int l, int t, int r, int b) {
    super.onLayout(changed, l, t, r, b);

    try {
      // The changed flag becomes the forced flag, so only size-changing layouts update the
      // viewport size and restore state after rotation.
      layoutChildren(changed);
    } catch (OutOfMemoryError e) {
      // An out-of-memory error during layout is swallowed, and at most one dialog is shown until
      // the user dismisses it.
      if (!memoryError) {
        memoryError = true;
        AlertDialog dialog = new AlertDialog.Builder(getContext()).create();
        dialog.setMessage("Out of memory during layout");
        dialog.setButton(AlertDialog.BUTTON_NEUTRAL, "OK", new DialogInterface.OnClickListener() {
          @Override
          public final void onClick(DialogInterface dialog, int which) {
            dialog.dismiss();
            memoryError = false;
          }
        });
        dialog.show();
      }
    }
  }

  @Override
  public void onLongPress(MotionEvent e) {
  }

  @Override
  public final void onMeasure(int width, int height) {
    super.onMeasure(width, height);

    int childHeightSum = 0;

    for (int i = 0, c = getChildCount(); i < c; i++) {
      View child = getChildAt(i);
      measureView(child);
      childHeightSum += child.getMeasuredHeight() + pageGap;
    }

    // For example, pages 800 and 900 high with a gap of 2 give 800+2+900+2-2 = 1702.
    contentHeight = childHeightSum - pageGap;
    if (contentHeight / (float) scale > getHeight()) contentHeight = getHeight();

    if (getWidth() != 0) {
      // The page table is built once per view size, and only for a PageAdapter with fewer than 20 pages;
      // larger documents rely on averageHeight from onSizeChanged. Heights are scaled to fit the
      // view width at zoom 1, and the last page gets an extra half view height.
      if (pageHeights.isEmpty() && adapter.getCount() < 20) {
        // For example, with a view 1000 by 1000 and three pages scaled to 1000 high, totalHeight
        // is 1000 + 1000 + (1000 + 500) = 3500. Only PageAdapter pages are added, so for other
        // adapters the table stays empty and is rebuilt on every measure.
        float total = 0;
        totalHeight = 0;
        pageHeights.clear();

        for (int i = 0, maxPage = adapter.getCount(); i < maxPage; i++) {
          if (adapter instanceof PageAdapter) {
            PointF page = ((PageAdapter) adapter).core.getPageSize(i);

            float mWidthRatio = ((float) getWidth()) / page.x;
            float scaledHeight = (page.y * mWidthRatio) * 1;

            pageHeights.add(scaledHeight);
            if (i == maxPage - 1) {
              totalHeight = (int) (scaledHeight + (getHeight() / 2) + (float) totalHeight);
            } else {
              totalHeight = (int) (totalHeight + scaledHeight);
            }
          }
        }

        pageOffsets.clear();
        pageCenters.clear();
        for (int i = 0; i < pageHeights.size(); i++) {
          // Each offset uses the heights of the pages before it. In the example the offsets are 0,
          // 2000/3500*1000 ≈ 571 and... more precisely 0, 285.7 and 571.4.
          float progress = (total / (float) totalHeight) * getHeight();
          pageOffsets.add(progress);

          // Centres spread the pages over half the total plus half the last page, shifted so the
          // stack is centred on the view. In the example that is 2250 spread, starting at (1000 -
          // 3500) / 2 = -1250.
          float centerOffset = ((totalHeight / 2) + (pageHeights.get((pageHeights.size() - 1)) / 2));

          float centerProgress = centerOffset * (total / (float) totalHeight);
          pageCenters.add((getHeight() - totalHeight) / 2 + centerProgress);

          total += pageHeights.get(i);
        }
      }
    }
  }

  @Override
  public final boolean onScale(ScaleGestureDetector detector) {
    // Zoom stays between the minimum (1, or 0.5 in compact mode) and ten times that minimum.
    float factor = detector.getScaleFactor();

    float currentMaxScale, currentMinScale = compact ? 0.5f : 1;
    float tempFactor = scale;

    currentMinScale = currentMinScale * 1;
    currentMaxScale = currentMinScale * 10;

    List<CharSequence> list = new ArrayList<>();
    list.add("samsung");

    boolean isSamsung = false;

    // Checks whether the device brand contains "samsung", a case-sensitive match.
    String mBuildStr = ToStringHelper.appendAndBuild(new StringBuilder(), Build.BRAND, "");

    for (CharSequence e : list) {
      if (mBuildStr.contains(e)) {
        isSamsung = true;
      }
    }

    // On other devices each event multiplies the scale by the detector's factor and clamps it.
    if (!isSamsung) {
      scale = Math.min(Math.max(scale * detector.getScaleFactor(), currentMinScale), currentMaxScale);
    } else {
      // Realizo un scale de mayor precision para Samsung
      float factorNew = Math.min(Math.max(scale * detector.getScaleFactor(), currentMinScale), currentMaxScale);
      // On matching devices a new scale is accepted only when it moves by more than 0.05, the
      // per-event factor is within 0.1 of 1, and both spans moved more than 5 px. Otherwise the
      // scale is left unchanged.
      if (Math.abs(scale - factorNew) > 0.05 && Math.abs(detector.getScaleFactor() - 1) < 0.1 &&
          Math.abs(detector.getCurrentSpanX() - detector.getPreviousSpanX()) > 5 &&
          Math.abs(detector.getCurrentSpanY() - detector.getPreviousSpanY()) > 5) {
        scale = factorNew;
      }
    }

    factor = scale;

    // Compact zoom only resizes the current page, with no offset correction or new layout.
    if (compact) {
      // Apply to the current view
      View currentView = visibleViews.get(currentIndex);
      if (currentView != null) {
        applyZoom(currentView, scale);
      }
    } else {
      // ratio calculation for focus dimens
      float ratio = factor / tempFactor;

      // Non-compact zoom shifts offsets so the pinch focus stays over the same page point, then
      // relays out. ratio is the new scale over the scale before this event.
      View currentView = visibleViews.get(currentIndex);
      if (currentView != null) {

        //Focus X and Y , are absolute points on contentView not pageview, so we deduct with view specific points left and top
        float focusX = detector.getFocusX();
        float focusY = detector.getFocusY();
        // The focus sits savedLeft px into the page, and shifting by savedLeft * (1 - ratio) keeps
        // it still, e.g. 300 px at ratio 1.5 gives -150. The current page must be a PageView.
        int savedLeft = (int) focusX - (currentView.getLeft() + offsetX);
        int savedTop = (int) focusY - (currentView.getTop() + offsetY);

        // Keep the focus point at the same position while zooming
        offsetX += savedLeft - savedLeft * ratio;
        offsetY += savedTop - savedTop * ratio;

        // Keep scrolled and zooming in sync
        if (lastFocusX >= 0) offsetX += focusX - lastFocusX;
        if (lastFocusY >= 0) offsetY += focusY - lastFocusY;

        // Stored so the next event adds only the focus movement since this one.
        lastFocusX = focusX;
        lastFocusY = focusY;

        requestLayout();

        ((PageView) currentView).setFreeTextScale(scale);
      }
    }

    return true;
  }

  @Override
  public boolean onScaleBegin(ScaleGestureDetector detector) {
    // Any unapplied scroll is discarded, and the -1 focus values tell onScale that there is no
    // earlier focus yet.
    this.scaling = true;
    // reset offsets
    offsetX = offsetY = 0;
    lastFocusY = -1;
    lastFocusX = -1;

    View view = visibleViews.get(currentIndex);
    // Link highlights on the current page are cleared for the duration of the pinch.
    if (view != null && view instanceof PageView) ((PageView) view).clearLinks();

    return true;
  }

  @Override
  public final void onScaleEnd(ScaleGestureDetector detector) {
    // In compact mode the final zoom is applied to every attached page, not just the current one.
    if (compact) {
      // Apply to all views
      for (int i = 0; i < visibleViews.size(); i++) {
        applyZoom(visibleViews.valueAt(i), scale);
      }
    }

    this.scaling = false;
    // A layout is posted after scaling ends, and the current page's selection is dropped.
    post(new LayoutRunnable(this));

    View view = visibleViews.get(currentIndex);
    if (view != null && view instanceof PageView) ((PageView) view).deselect();
  }

  @Override
  public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
    // Scrolling is ignored during a pinch and when the current page is not attached.
    if (scaling) return true;

    View view = visibleViews.get(currentIndex);
    if (view == null) {
      return true;
    }

    int rightLocation = Math.min((getWidth() + view.getMeasuredWidth()) / 2, getWidth());
    int leftLocation = Math.max((getWidth() - view.getMeasuredWidth()) / 2, 0);
    int topLocation = Math.max((getHeight() - view.getMeasuredHeight()) / 2, 0);
    int bottomLocation = Math.min((getHeight() + view.getMeasuredHeight()) / 2, getHeight());

    if (currentIndex != adapter.getCount() - 1) {
      rightLocation = (getWidth() - view.getMeasuredWidth()) / 2;
    }

    if (currentIndex != 0) {
      leftLocation = (getWidth() - view.getMeasuredWidth()) / 2;
    }

    // GestureDetector reports distance as the old position minus the new one, so subtracting it
    // moves content with the finger. A finger moving down 30 px gives distanceY -30 and offsetY
    // +30.
    offsetX -= distanceX;
    offsetY -= distanceY;
    requestLayout();

    return true;
  }

  @Override
  public final void onShowPress(MotionEvent e) {

  }

  @Override
  public boolean onSingleTapConfirmed(MotionEvent e) {
    return false;
  }

  @Override
  public final boolean onSingleTapUp(MotionEvent e) {
    return false;
  }

  @Override
  public void onSizeChanged(int w, int h, int oldw, int oldh) {
    super.onSizeChanged(w, h, oldw, oldh);

    // With 20 or more pages, each page gets an equal share of the view height, e.g. 2000 / 50 =
    // 40. Clearing pageOffsets makes getPageOffset use that estimate.
    if (adapter != null && adapter.getCount() >= 20 && h != oldh) {
      averageHeight = h / (float) adapter.getCount();
      pageOffsets.clear();
    }
    // A new size makes the page table stale, so the next measure rebuilds it.
    if (w != oldw || h != oldh) {
      pageHeights.clear();
      requestLayout();
    }
  }
  //endregion

  //region Base Parent Callback
  @Override
  public boolean onTouchEvent(MotionEvent event) {
    // Every touch makes the scroll indicator follow layout again.
    syncFromScroll = true;
    // Both detectors receive every event, the scale detector first, so its scaling flag is already
    // set when the gesture callbacks run.
    scaleDetector.onTouchEvent(event);
    gestureDetector.onTouchEvent(event);

    // touching brackets the gesture and controls whether run() posts its settle layout and whether
    // the drawing-mode clamps apply.
    if ((event.getAction() & MotionEvent.ACTION_MASK) == MotionEvent.ACTION_DOWN) {
        touching = true;
    }

    if ((event.getAction() & MotionEvent.ACTION_MASK) == MotionEvent.ACTION_UP) {
        touching = false;
        View v = visibleViews.get(currentIndex);
        if (v != null) {
        if (scroller.isFinished() && getDisplayedViewIndex() == 0) {
            v.getTop();
        }
        if (getDisplayedViewIndex() == adapter.getCount() - 1) {
            v.getBottom();
            getMeasuredHeight();
        }

        // On release with no fling running, a LayoutRunnable is posted. If a fling is running,
        // run() posts it once the fling finishes.
        if (scroller.isFinished()) {
            post(new LayoutRunnable(this));
        }
        }
    }

    if ((event.getAction() & MotionEvent.ACTION_MASK) == MotionEvent.ACTION_CANCEL) {
      touching = false;
    }

    // Every event requests a layout and is consumed, so no touch reaches the parent.
    requestLayout();
    return true;
  }
  //endregion

  //region Interfaces
  public interface PageScrollListener {
  }
  //endregion

  @Override
  public android.widget.Adapter getAdapter() {
    return adapter;
  }

  /**
   * No selection model exists; this always returns null.
   */
  @Override
  public View getSelectedView() {
    //Ignored
    return null;
  }

  @Override
  public final void run() {
    // Each frame adds the scroller's movement since the last frame to the offsets; for example,
    // currY 120 after 80 adds 40. It then asks scrollUpdater to call again.
    if (!scroller.isFinished()) {
      scroller.computeScrollOffset();
      int nextX = scroller.getCurrX();
      int nextY = scroller.getCurrY();

      offsetX += nextX - lastFlingX;
      offsetY += nextY - lastFlingY;

      lastFlingX = nextX;
      lastFlingY = nextY;

      requestLayout();
      scrollUpdater.postCallback();
    } else if (!touching) {

      // When the scroller has finished and no finger is down, the loop ends by posting a
      // LayoutRunnable instead of another callback.
      post(new LayoutRunnable(this));
    }
  }

  @Override
  public void setAdapter(Adapter adapter) {
    if (this.adapter != null && adapter != this.adapter && adapter instanceof PageAdapter) {
    }

    // Stores the adapter and requests layout. The page table and cached views from a previous
    // adapter are kept as they are.
    this.adapter = adapter;
    requestLayout();
  }

  public void setDisplayedViewIndex(int i) {
    moveToPage(i, true);
  }

  public void setOnScrollListener(PageScrollListener listener) {
    this.scrollListener = listener;
  }

  @Override
  public void setSelection(int i) {
    // Selection is not supported; this always throws, with a message from a string resource.
    throw new UnsupportedOperationException(getContext().getString(2131886512));
  }

  public int getPageCount() {
    return adapter == null ? 0 : adapter.getCount();
  }

  public final void moveToPage(int i, boolean smooth) {
    // Out-of-range positions are ignored. The smooth flag only sets syncFromScroll, which decides
    // whether layout updates the scroll indicator; nothing is animated.
    if (i >= 0 && i < adapter.getCount()) {
      syncFromScroll = smooth;

      onPageUnselected(currentIndex);
      currentIndex = i;
      notifyPageChanged(i);

      // The next layout places the new current page at 0,0 instead of deriving its position from
      // the old page.
      jumpPending = true;
      requestLayout();
    }
  }

  /**
   * Drives a double-tap zoom: each animation frame sets the scale and shifts offsets so the focus
   * point stays fixed. Link highlights are cleared at the start, and the selection is dropped at
   * the end.
   */
  public final class DoubleTapAnimator implements ValueAnimator.AnimatorUpdateListener, Animator.AnimatorListener {
    public final float focusX;
    public final float focusY;

    public DoubleTapAnimator(float x, float y) {
      this.focusX = x;
      this.focusY = y;
    }

    @Override
    public final void onAnimationCancel(Animator animator) {

    }

    @Override
    public final void onAnimationEnd(Animator animator) {
      // Ending at any scale other than 1 posts a layout.
      if (scale != 1.0f) {
        post(new LayoutRunnable(ReaderView.this));
      }

      View v = visibleViews.get(currentIndex);
      if (v != null && v instanceof PageView) ((PageView) v).deselect();
    }

    @Override
    public final void onAnimationRepeat(Animator animator) {

    }

    @Override
    public final void onAnimationStart(Animator animator) {
      View currentPageView;
      if ((currentPageView = visibleViews.get(currentIndex)) != null &&
              currentPageView instanceof PageView) {

        ((PageView) currentPageView).clearLinks();
      }
    }

    @Override
    public final void onAnimationUpdate(ValueAnimator animation) {
      View currentPageView;

      float newScale = (float) animation.getAnimatedValue();
      float currentScale = scale;
      float currentFactor;

      // target
      scale = newScale;
      // The factor is relative to the previous frame, not to the animation start, so each frame
      // applies the same focus correction as onScale. For example, a focus 300 px into the page
      // going from scale 1 to 1.2 shifts the offset by -60.
      currentFactor = newScale / currentScale;
      if ((currentPageView = visibleViews.get(currentIndex)) != null) {
        // The focus is measured from the page's position including pending offsets, so corrections
        // from earlier frames not yet laid out are taken into account. The current page must be a
        // PageView.
        int left = (int) focusX - (currentPageView.getLeft() + offsetX);
        int top = (int) focusY - (currentPageView.getTop() + offsetY);

        offsetX += left - left * currentFactor;
        offsetY += top - top * currentFactor;
        ((PageView) currentPageView).setFreeTextScale(scale);
        requestLayout();
      }
    }
  }
}
