/*
 * A Scroller with a decelerating curve that runs every scroll for a fixed 350 ms, whatever
 * duration the caller asks for.
 */
package launcher;

import android.content.Context;
import android.view.animation.DecelerateInterpolator;
import android.widget.Scroller;

public final class FixedDurationScroller extends Scroller {

    public final int duration;

    public FixedDurationScroller(Context context) {
        super(context, new DecelerateInterpolator());
        duration = 350;
    }

    @Override
    public final void startScroll(int startX, int startY, int dx, int dy, int duration) {
        // The duration argument is replaced by the fixed field, so callers such as a pager cannot
        // shorten or lengthen the scroll.
        super.startScroll(startX, startY, dx, dy, this.duration);
    }

    @Override
    public final void startScroll(int startX, int startY, int dx, int dy) {
        super.startScroll(startX, startY, dx, dy, duration);
    }

}
