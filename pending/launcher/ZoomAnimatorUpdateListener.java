/*
 * Copies each frame of a multi-value zoom animation onto the view. Three named animated values are
 * read as the scale and the X and Y offsets, stored in the view's fields, and the view is then
 * invalidated so it redraws.
 */
package launcher;

import android.animation.ValueAnimator;

import app.util.AppHelper;
import imagetopdf.pdfmaker.pdfconverter.pdfreader.ui.myview.ZoomableRecyclerView;

public final class ZoomAnimatorUpdateListener implements ValueAnimator.AnimatorUpdateListener {

    public final ZoomableRecyclerView view;

    public ZoomAnimatorUpdateListener(ZoomableRecyclerView view) {
        this.view = view;
    }

    @Override
    public final void onAnimationUpdate(ValueAnimator animation) {
        Object animScale = animation.getAnimatedValue(AppHelper.decodeString("", ""));
        ZoomableRecyclerView recyclerView = view;
        // Each value must be a Float under its name, since it is cast directly without a check.
        recyclerView.scale = (Float) animScale;

        Object animTransX = animation.getAnimatedValue(AppHelper.decodeString("", ""));
        java.lang.Float translateX = (java.lang.Float) animTransX;

        Object animTransY = animation.getAnimatedValue(AppHelper.decodeString("", ""));
        java.lang.Float translateY = (java.lang.Float) animTransY;
        recyclerView.translateX = translateX;
        recyclerView.translateY = translateY;

        // Redraw with the new scale and offsets
        recyclerView.invalidate();
    }

}
