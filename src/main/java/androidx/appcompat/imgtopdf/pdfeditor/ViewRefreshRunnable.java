/*
 * Runnable that GestureDocumentView sets as the change reporter of each page it creates; each run
 * calls refreshCache on every visible page view, so a change on one page refreshes all visible
 * pages.
 */
package androidx.appcompat.imgtopdf.pdfeditor;

import android.view.View;

public final class ViewRefreshRunnable implements Runnable {
    public final GestureDocumentView gestureView;

    public ViewRefreshRunnable(GestureDocumentView gestureView) {
        this.gestureView = gestureView;
    }

    @Override
    public final void run() {
        for (int i = 0; i < gestureView.visibleViews.size(); i++) {
            View childView = gestureView.visibleViews.valueAt(i);
            ((PageView) childView).refreshCache();
        }
    }
}
