/*
 * Supplies four debug pages to a ViewPager. Fragments and titles are two lists filled in the
 * constructor and read by the same index: position 0 is DebugConfigFragment, 1 is DebugFragment, 2
 * is DebugOptionsFragment and 3 is DebugToastFragment.
 */
package app.debug;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import app.util.AppHelper;

import java.util.ArrayList;

public final class DebugPagerAdapter extends FragmentPagerAdapter {
    public final ArrayList<Fragment> fragments = new ArrayList<>();
    public final ArrayList<String> titles = new ArrayList<>();

    public DebugPagerAdapter(FragmentManager fragmentManager) {
        super(fragmentManager);
        DebugOptionsFragment optionsFragment = new DebugOptionsFragment();
        DebugToastFragment toastFragment = new DebugToastFragment();
        DebugFragment adFragment = new DebugFragment();
        // The order of these add calls, not the order of creation above, decides each page's
        // position, and titles must be added in the same order.
        this.fragments.add(new DebugConfigFragment());
        this.fragments.add(adFragment);
        this.fragments.add(optionsFragment);
        this.fragments.add(toastFragment);
        this.titles.add(AppHelper.decodeString("", ""));
        this.titles.add(AppHelper.decodeString("", ""));
        this.titles.add(AppHelper.decodeString("", ""));
        this.titles.add(AppHelper.decodeString("", ""));
    }

    @Override
    public final int getCount() {
        // The count comes from titles, so both lists must stay the same length or getItem throws
        // IndexOutOfBoundsException.
        return this.titles.size();
    }

    @Override
    public final int getItemPosition(Object object) {
        // -2 is PagerAdapter.POSITION_NONE, so after notifyDataSetChanged every page is treated as
        // removed and rebuilt.
        return -2;
    }

    @Override
    public final Fragment getItem(int i) {
        return this.fragments.get(i);
    }

    @Override
    public final CharSequence getPageTitle(int i) {
        return this.titles.get(i);
    }
}
