/*
 * A GridLayoutManager subclass whose one-argument constructor fixes the grid at two spans and
 * whose layout pass catches any Exception from the parent implementation, printing its stack
 * trace.
 */
package imagetopdf.pdfmaker.pdfconverter.pdfreader.ui.adapter;

import android.content.Context;
import android.util.AttributeSet;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

public class I2FixGridLayoutManager extends GridLayoutManager {
    public I2FixGridLayoutManager(Context context) {
        // The span count is fixed at two for this constructor.
        super(context, 2);
    }

    public I2FixGridLayoutManager(Context context, AttributeSet attributeSet, int defStyleAttr, int defStyleRes) {
        super(context, attributeSet, defStyleAttr, defStyleRes);
    }

    @Override
    public final void onLayoutChildren(RecyclerView.Recycler recycler, RecyclerView.State state) {
        // Exceptions thrown while laying out children are logged instead of crashing.
        try {
            super.onLayoutChildren(recycler, state);
        } catch (Exception e) {
            e.printStackTrace();
        }

    }
}
