/*
 * Contract for one rendered page driven by GestureDocumentView: search boxes and link highlighting
 * are reset on creation, hit tests, link lookups and range selection serve Selecting and tap
 * handling, and start, drag and end calls serve Drawing. A change reporter lets each page trigger
 * refreshCache on all visible pages.
 */
package androidx.appcompat.imgtopdf.pdfeditor;

import android.graphics.RectF;

public interface PageView {
    void refresh();
    void recycleLinks();
    void addSearchHit(String searchQuery, int startPosition, float textSize, boolean isFound);
    void setSearchBoxes(RectF[] rectangles);
    void setLinkHighlighting(boolean highlightLinks);
    void clearSearchBoxes();
    void clearSelectionState();
    void clearHighlights();
    void clearLinks();
    void setChangeReporter(Runnable changeCallback);
    void releaseView();
    void setScale(float scaleRatio);
    void setFocusable(boolean focusable);
    void onResume();
    void onPause();
    void beginSelection();
    void startSelection(float x0, float y0);
    SelectionType hitTest(float x, float y);
    void selectRange(float x1, float y1, float x2F, float y2);
    void dragSelection(float f, float g);
    void endSelection();
    boolean hasSelection();
    LinkInfo linkAt(float x, float y);
    void setAcceptModeToPageView(int acceptMode);
    /**
     * GestureDocumentView treats a return of 1 as the mode that records selection ends.
     */
    int getAcceptModeToPageView();
    void deselect();
    boolean isBusy();
    void setFreeTextScale(float scale);
    void setFreeTextSize(float size);
    void setMode(GestureDocumentView.ViewMode mode);
    void refreshCache();

}
