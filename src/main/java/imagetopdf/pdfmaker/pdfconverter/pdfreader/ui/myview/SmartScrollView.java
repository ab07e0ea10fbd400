/*
 * A ScrollView that records, on each scroll change, whether it rests at the very top or the very
 * bottom of its content. The result is kept in the atTop and atBottom flags, and each change is
 * logged.
 */
package imagetopdf.pdfmaker.pdfconverter.pdfreader.ui.myview;

import app.util.AppHelper;

import app.util2.AppUtils2;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ScrollView;

import app.debug.DebugHelper;

public class SmartScrollView extends ScrollView {

    public void setScanScrollChangedListener(ScrollListener scrollViewListener) {
    }

    public interface ScrollListener {
    }
    public static final String logTag = AppHelper.decodeString("", "");

    public boolean atTop = true;
    public boolean atBottom = false;

    public SmartScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public final void onScrollChanged(int l, int t, int oldl, int oldt) {
        super.onScrollChanged(l, t, oldl, oldt);
        AppUtils2.log2(logTag, AppHelper.decodeString("", "") + getScrollY() + AppHelper.decodeString("", "") + t + AppHelper.decodeString("", "") + getPaddingTop());
        // A scroll offset of 0 means the top, which always clears the bottom flag.
        if (getScrollY() == 0) {
            atTop = true;
            atBottom = false;
            DebugHelper.logAppend(new StringBuilder().append(AppHelper.decodeString("", "")), atTop, logTag);
        } else {
            // Exact match only: height 1000, no padding and a child 3000 tall reach the bottom at
            // scrollY 2000, and the view needs a child at index 0.
            if((getScrollY() + getHeight() - getPaddingTop() - getPaddingBottom()) == getChildAt(0).getHeight()) {
                atBottom = true;
                DebugHelper.logAppend(new StringBuilder().append(AppHelper.decodeString("", "")), atBottom, logTag);
                atTop = false;
            } else {
                // Any position between the two ends clears both flags.
                atTop = false;
                atBottom = false;
            }
        }
    }


}
