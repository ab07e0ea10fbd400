/*
 * A ViewPager that ignores swipes unless enableScroll is set to true; the flag gates both
 * interception and touch handling. Exceptions thrown by ViewPager are printed and swallowed, so a
 * touch fault never crashes the pager.
 */
package imagetopdf.pdfmaker.pdfconverter.pdfreader.ui.myview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.viewpager.widget.ViewPager;

public class I2ViewPager extends ViewPager{

    /**
     * False by default, so pages change only through code until scrolling is enabled.
     */
    public boolean enableScroll = false;

    public I2ViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setEnableScroll(boolean enableScroll) {
        this.enableScroll = enableScroll;
    }

    @Override
    public final boolean onInterceptTouchEvent(MotionEvent ev) {
        try {
            return enableScroll && super.onInterceptTouchEvent(ev);
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }

    @Override
    public final boolean onTouchEvent(MotionEvent ev) {
        try {
            return enableScroll && super.onTouchEvent(ev);
        } catch (Exception e) {
            e.printStackTrace();
            // After an exception the event is still reported as consumed.
            return true;
        }

    }
}
