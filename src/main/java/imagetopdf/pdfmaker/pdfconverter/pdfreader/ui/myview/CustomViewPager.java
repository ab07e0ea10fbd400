/*
 * A ViewPager whose paging can be turned off, and whose right-hand fifth can be excluded from
 * swipe interception. The constructor uses reflection to replace a private ViewPager field with a
 * FixedDurationScroller, so page changes scroll with that scroller. Touch exceptions from
 * ViewPager are printed and swallowed rather than thrown.
 */
package imagetopdf.pdfmaker.pdfconverter.pdfreader.ui.myview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.viewpager.widget.ViewPager;

import java.lang.reflect.Field;

import app.util.AppHelper;

import launcher.FixedDurationScroller;

public class CustomViewPager extends ViewPager {

    public boolean enableScrollRight = true;

    public boolean enableScroll = true;

    public CustomViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
        try {
            // If the field lookup or assignment fails, the exception is printed and ViewPager
            // keeps its own scroller.
            Field mScroller = ViewPager.class.getDeclaredField(AppHelper.decodeString("", ""));
            mScroller.setAccessible(true);
            FixedDurationScroller scroller = new FixedDurationScroller(getContext());
            mScroller.set(this, scroller);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void setEnableScrollRight(boolean enableScrollRight) {
        this.enableScrollRight = enableScrollRight;
    }

    public void setEnableScroll(boolean enableScroll) {
        this.enableScroll = enableScroll;
    }

    @Override
    public void setCurrentItem(int item) {
        // With scrolling disabled, the default setCurrentItem is used; with it enabled, the page
        // switches without smooth scrolling.
        if (!enableScroll) {
            super.setCurrentItem(item);
        } else {
            super.setCurrentItem(item, false);
        }
    }

    public void setSmoothScroll(boolean isSmoothScroll) {
    }

    @Override
    public final boolean onInterceptTouchEvent(MotionEvent event) {
        try {
            float rawX = event.getRawX();
            // Only when right-edge swiping is blocked does the position check below apply.
            if (enableScrollRight) {
                return enableScroll && super.onInterceptTouchEvent(event);
            }

            // Compares the screen x with four fifths of the view width, e.g. width 1000 means
            // touches right of 800 are never intercepted.
            if (rawX > getWidth() * 4 / 5) {
                return false;
            }

            return enableScroll && super.onInterceptTouchEvent(event);
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Reached only after an exception, in which case the event is not intercepted.
        return false;
    }

    @Override
    public final boolean onTouchEvent(MotionEvent event) {
        try {
            return enableScroll && super.onTouchEvent(event);
        } catch (Exception e) {
            e.printStackTrace();
        }
        // After an exception the event is still reported as consumed.
        return true;
    }
}
