/*
 * Shows the search page's loading view and starts its Lottie animation; it touches views, so it
 * must run on the main thread.
 */
package imagetopdf.pdfmaker.pdfconverter.pdfreader.ui.frag;

import android.view.View;

import com.airbnb.lottie.LottieAnimationView;

public final class SearchRunnable implements Runnable {

    public final SearchFragment fragment;

    public SearchRunnable(SearchFragment searchFragment) {
        this.fragment = searchFragment;
    }

    @Override // java.lang.Runnable
    public final void run() {
        SearchFragment searchFragment = this.fragment;
        // loadingRoot is used without a null check, so it must be set before this runs; the
        // animation view may be absent.
        searchFragment.loadingRoot.setVisibility(View.VISIBLE);
        LottieAnimationView lottieAnimationView = searchFragment.loadingAnimation;
        if (lottieAnimationView != null) {
            lottieAnimationView.playAnimation();
        }
    }
}
