/*
 * A thin LinearLayoutManager subclass: the no-argument form passes a null context, orientation 0
 * (horizontal) and no reversal, and the other form takes XML attributes.
 */
package imagetopdf.pdfmaker.pdfconverter.pdfreader.ui.myview;

import android.content.Context;
import android.util.AttributeSet;

import androidx.recyclerview.widget.LinearLayoutManager;

public class WrapContentLinearLayoutManager extends LinearLayoutManager {

    public WrapContentLinearLayoutManager() {
        super(null, 0, false);
    }

    public WrapContentLinearLayoutManager(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }

}
