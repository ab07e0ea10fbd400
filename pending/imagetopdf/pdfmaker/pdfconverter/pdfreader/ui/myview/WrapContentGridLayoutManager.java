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
    public final boolean G0() {
        return false;
    }

    @Override
    public final void h0(RecyclerView.t recycler, RecyclerView.y_2 state) {
        try {
            super.h0(recycler, state);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

}
