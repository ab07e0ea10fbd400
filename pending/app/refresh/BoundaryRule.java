/*
 * Answers start and end boundary checks for a view through ScrollBoundary, passing this rule's
 * point; when parent is set, the whole check goes up the parent chain and this rule's own fields
 * are ignored.
 */
package app.refresh;

import android.graphics.PointF;
import android.view.View;

import scroll.ScrollBoundary;

public final class BoundaryRule {
    public PointF point;
    public BoundaryRule parent;
    /**
     * Only the start check receives this flag; checkEnd never reads it.
     */
    public boolean enabled = true;

    public final boolean checkStart(View targetView) {
        if (parent != null) {
            return parent.checkStart(targetView);
        }
        return ScrollBoundary.checkStart(targetView, point, enabled);
    }

    public final boolean checkEnd(View targetView) {
        if (parent != null) {
            return parent.checkEnd(targetView);
        }
        return ScrollBoundary.checkEnd(targetView, point);
    }
}
