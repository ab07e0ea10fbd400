// Stand-in for the MagicIndicator pager binding (the library is not served here): passes the
// pager's selected page to the indicator.
package indicator;

import androidx.viewpager.widget.ViewPager;

import net.lucode.hackware.magicindicator.MagicIndicator;

public class IndicatorPageListener extends ViewPager.SimpleOnPageChangeListener {
    private final MagicIndicator indicator;

    public IndicatorPageListener(MagicIndicator indicator) {
        this.indicator = indicator;
    }

    @Override
    public void onPageSelected(int position) {
        indicator.onPageSelected(position);
    }
}
