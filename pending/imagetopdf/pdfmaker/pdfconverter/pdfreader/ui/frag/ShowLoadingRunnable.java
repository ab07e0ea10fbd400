package imagetopdf.pdfmaker.pdfconverter.pdfreader.ui.frag;

import com.airbnb.lottie.LottieAnimationView;

public final class ShowLoadingRunnable implements Runnable {

    public final SearchFragment fragment;

    public ShowLoadingRunnable(SearchFragment searchFragment) {
        this.fragment = searchFragment;
    }

    @Override // java.lang.Runnable
    public final void run() {
        SearchFragment searchFragment = this.fragment;
        searchFragment.loadingView.setVisibility(0);
        LottieAnimationView lottieAnimationView = searchFragment.lottieView;
        if (lottieAnimationView != null) {
            lottieAnimationView.h();
        }
    }
}
