/*
 * Keeps the zoomable list's scaling flag true while a zoom animation runs, and clears it when the
 * animation ends or is cancelled, so an interrupted zoom never leaves the flag set.
 */
package launcher;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

import imagetopdf.pdfmaker.pdfconverter.pdfreader.ui.myview.ZoomableRecyclerView;

public final class ZoomAnimatorListener extends AnimatorListenerAdapter {

    public final ZoomableRecyclerView view;

    public ZoomAnimatorListener(ZoomableRecyclerView view) {
        this.view = view;
    }

    @Override
    public final void onAnimationStart(Animator animation) {
        view.scaling = true;
    }

    @Override
    public final void onAnimationEnd(Animator animation) {
        view.scaling = false;
    }

    @Override
    public final void onAnimationCancel(Animator animation) {
        view.scaling = false;
    }
}
