// Stand-in for the MagicIndicator common navigator (the library is not served here): a row of the
// adapter's tab views; the selected one is marked selected.
package navigation;

import android.content.Context;
import android.widget.LinearLayout;

import net.lucode.hackware.magicindicator.MagicIndicator;
import tabs.TabNavigatorAdapter;

public class TabNavigator extends LinearLayout implements MagicIndicator.Navigator {
    private float scrollPivotX;

    public TabNavigator(Context context) {
        super(context);
        setOrientation(HORIZONTAL);
    }

    public void setScrollPivotX(float scrollPivotX) {
        this.scrollPivotX = scrollPivotX;
    }

    public void setAdapter(TabNavigatorAdapter adapter) {
        removeAllViews();
        for (int i = 0; i < adapter.getCount(); i++) {
            addView(adapter.getTitleView(getContext(), i), new LayoutParams(0, LayoutParams.MATCH_PARENT, 1f));
        }
        onPageSelected(0);
    }

    @Override
    public void onPageSelected(int position) {
        for (int i = 0; i < getChildCount(); i++) {
            getChildAt(i).setSelected(i == position);
        }
    }
}
