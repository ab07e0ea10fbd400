/*
 * Serves a fixed list of fragments and their titles to a ViewPager through a state-saving fragment
 * adapter, and remembers which fragment is currently primary.
 */
package adapters;

import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;

import app.model.IndexedLabel;

import java.util.ArrayList;

public final class TabPagerAdapter extends FragmentStatePagerAdapter {

    public Fragment currentFragment;
    public final ArrayList<Fragment> fragments;
    public final ArrayList<IndexedLabel> titles;

    public TabPagerAdapter(
            FragmentManager fragmentManager,
            ArrayList<Fragment> fragments,
            ArrayList<IndexedLabel> titles
    ) {
        super(fragmentManager);
        this.fragments = fragments;
        this.titles = titles;
    }

    @Override
    public final int getCount() {
        // The page count follows titles, so fragments must hold at least as many entries or
        // getItem goes out of range.
        return titles.size();
    }

    @Override
    public final int getItemPosition(Object object) {
        // -2 is POSITION_NONE, so every page is rebuilt after notifyDataSetChanged.
        return -2;
    }

    @Override
    public final Fragment getItem(int position) {
        return fragments.get(position);
    }

    @Override
    public final CharSequence getPageTitle(int position) {
        return titles.get(position).label;
    }

    @Override
    public final void setPrimaryItem(ViewGroup container, int position, Object object) {
        // Tracks the page that the pager treats as current.
        currentFragment = (Fragment) object;
        super.setPrimaryItem(container, position, object);
    }

}
