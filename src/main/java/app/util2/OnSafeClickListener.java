/*
 * Drops repeated clicks that arrive within a time window. One static last-click time and last view
 * id are shared by every listener and every caller of the static checks.
 */
package app.util2;

import android.view.View;

/**
 * check whether is 'fast double click'
 */
public abstract class OnSafeClickListener implements View.OnClickListener {

    public static long lastClickTime = 0;
    public static int lastViewId = 0;

    @Override
    public final void onClick(View v) {
        if (OnSafeClickListener.isFastClick(v.getId())) {
            return;
        }
        onSafeClick();
    }

    public abstract void onSafeClick();

    public static boolean isFastClick(int viewId) {
        LogUtils.logDebug("0112>>>>>>>>>>1>time=" + System.currentTimeMillis() + ">>viewId=" + viewId);
        long time = System.currentTimeMillis();
        // Switching to another view zeroes the time, so the first click on a different view is
        // never throttled.
        if (lastViewId != viewId) {
            lastClickTime = 0;
        }
        lastViewId = viewId;
        return isFastClickInternal(1000);
    }


    public static boolean isFastClickWithin(int viewId, long duration) {
        LogUtils.logDebug("0112>>>>>>>>>>1>time=" + System.currentTimeMillis() + ">>viewId=" + viewId);
        long time = System.currentTimeMillis();
        if (lastViewId != viewId) {
            lastClickTime = 0;
        }
        lastViewId = viewId;
        return isFastClickInternal(duration);
    }

    /**
     * Ids in the list share one 500 ms window; an id outside the list clears the time, and
     * lastViewId is left as it was.
     */
    public static boolean isFastClickInList(int viewId, int[] viewIds) {
        LogUtils.logDebug("0112>>>>>>>>>>1>time=" + System.currentTimeMillis() + ">>viewId=" + viewId);
        long time = System.currentTimeMillis();
        boolean includeVIewId = false;
        for (int id : viewIds) {
            if (id == viewId) {
                includeVIewId = true;
                break;
            }
        }
        if (!includeVIewId) {
            lastClickTime = 0;
        }
        return isFastClickInternal(500);
    }

    /**
     * Example with 1000 ms: a click at 10000 is recorded. One at 10600 differs by 600, counts as
     * fast and leaves the time at 10000. One at 11100 differs by 1100, passes and becomes the new
     * time. A negative difference, from a clock set back, also passes.
     */
    public static boolean isFastClickInternal(long duration) {
        long time = System.currentTimeMillis();
        long timeD = time - lastClickTime;
        LogUtils.logDebug("0112>>>>>>>>>>2>time diff=" + (timeD));
        if (timeD < duration && timeD >= 0) {
            LogUtils.logDebug("OnSafeClickListener.java==2021/9/12====isFastDoubleClickInternal===true");
            return true;
        }
        LogUtils.logDebug("0112>>>>>>>>>>3>time=" + System.currentTimeMillis());
        lastClickTime = time;
        LogUtils.logDebug("OnSafeClickListener.java==2021/9/12====isFastDoubleClickInternal===false");
        return false;
    }

}
