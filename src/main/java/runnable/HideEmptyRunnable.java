package runnable;

import androidx.constraintlayout.widget.ConstraintLayout;

import imagetopdf.pdfmaker.pdfconverter.pdfreader.ui.frag.HomeFragment;

/**
 * Once the home page is laid out, its empty view moves below the sort bar (id 3).
 */
public final class HideEmptyRunnable implements Runnable {
    private final int id;
    private final HomeFragment fragment;
    private final ConstraintLayout.LayoutParams params;

    public HideEmptyRunnable(int id, HomeFragment fragment, ConstraintLayout.LayoutParams params) {
        this.id = id;
        this.fragment = fragment;
        this.params = params;
    }

    @Override
    public void run() {
        if (fragment.emptyView == null) {
            return;
        }
        params.topMargin = fragment.sortLayout == null ? 0 : fragment.sortLayout.getHeight();
        fragment.emptyView.setLayoutParams(params);
    }
}
