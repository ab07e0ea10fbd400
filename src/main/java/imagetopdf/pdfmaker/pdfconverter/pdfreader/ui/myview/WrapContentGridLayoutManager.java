/*
 * A GridLayoutManager that turns off predictive item animations and catches any exception thrown
 * while laying out children. The exception is printed and that layout pass is abandoned, so the
 * app does not crash.
 */
package imagetopdf.pdfmaker.pdfconverter.pdfreader.ui.myview;

import android.content.Context;
import android.util.AttributeSet;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

public class WrapContentGridLayoutManager extends GridLayoutManager {

    public WrapContentGridLayoutManager(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }

    @Override
    public final boolean supportsPredictiveItemAnimations() {
        return false;
    }

    @Override
    public final void onLayoutChildren(RecyclerView.Recycler recycler, RecyclerView.State state) {
        try {
            // When an exception is thrown, the pass stops where it failed and may leave the
            // visible items partly laid out.
            super.onLayoutChildren(recycler, state);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

}
