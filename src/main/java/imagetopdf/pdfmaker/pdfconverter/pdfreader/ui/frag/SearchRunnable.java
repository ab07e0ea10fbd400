package imagetopdf.pdfmaker.pdfconverter.pdfreader.ui.frag;

import android.view.View;

/** Shows the loading view while the files are still being scanned; the scan's end loads the list. */
public final class SearchRunnable implements Runnable {
    private final SearchFragment fragment;

    public SearchRunnable(SearchFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        if (fragment.getActivity() != null) {
            fragment.getActivity().runOnUiThread(this::showLoading);
        }
    }

    private void showLoading() {
        if (fragment.loadingRoot != null) {
            fragment.loadingRoot.setVisibility(View.VISIBLE);
        }
        if (fragment.loadingAnimation != null) {
            fragment.loadingAnimation.playAnimation();
        }
    }
}
