/*
 * Hosts a swipeable pager of three FileListFragment pages, for all files, created files and
 * favourites, each built with its IndexedLabel under ARG_CATEGORY, plus a MagicIndicator tab strip
 * filled by TabTitleAdapter. It registers on EventBus in onCreate and unregisters in
 * onDestroyView. While registered, it locks swiping and hides the tabs during multi-select. A page
 * change posts a SearchStateEvent and stores the page's category index in AppFlags.sortMode. It
 * also posts PermissionTipsEvent(0) after a fresh creation and on each later resume, and passes
 * its own hidden state to the current page as the user-visible hint.
 */
package pdf.filelist;

import adapters.TabPagerAdapter;

import android.os.Bundle;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import app.ui.base.BaseFragment;

import app.util.AppHelper;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import events.PermissionTipsEvent;
import events.SearchStateEvent;
import events.SelectModeEvent;

import imagetopdf.pdfmaker.pdfconverter.pdfreader.R;
import imagetopdf.pdfmaker.pdfconverter.pdfreader.ui.myview.CustomViewPager;

import indicator.IndicatorPageListener;

import java.util.ArrayList;

import app.model.AppFlags;
import app.model.IndexedLabel;

import navigation.TabNavigator;

import net.lucode.hackware.magicindicator.MagicIndicator;

import org.greenrobot.eventbus.ThreadMode;

import app.util2.AppUtils2;

public class FilesPagerFragment extends BaseFragment {

    public final String LOG_TAG = AppHelper.decodeString("", "");

    public CustomViewPager viewPager;
    public MagicIndicator magicIndicator;

    public static final int DEFAULT_PAGE = 0;

    /**
     * Built in initData. TabTitleAdapter reads it for the tab count and labels, and the page
     * listener maps a position to its category index.
     */
    public ArrayList<IndexedLabel> categories;
    public TabPagerAdapter pagerAdapter;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        String logTxt = AppHelper.decodeString("", "");
        AppUtils2.log2(LOG_TAG, logTxt);

        EventBus.getDefault().register(this); // 注册EventBus
    }

    @Override
    public void onViewReady(View rootView) {
    }

    @Override
    public void initViews() {
        String logTxt7 = AppHelper.decodeString("", "");
        AppUtils2.log2(LOG_TAG, logTxt7);
        viewPager = (CustomViewPager) findView(R.id.custom_viewPager);
        viewPager.setEnableScroll(true);
        magicIndicator = (MagicIndicator) findView(R.id.magic_indicator);
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_i2_files;
    }

    @Override
    public void initData() {
        categories = new ArrayList<>();
        // Indexes 1, 2 and 3 match the branches in FileListFragment.onCreate, loadFiles and
        // initData; the list order is also the page order.
        categories.add(new IndexedLabel(1, getString(R.string.title_i2_all))); // 所有文件
        categories.add(new IndexedLabel(2, getString(R.string.title_i2_created))); // 手动添加
        categories.add(new IndexedLabel(3, getString(R.string.title_i2_favorite))); // 收藏

        ArrayList<Fragment> fragmentList = new ArrayList<>();
        for (IndexedLabel category : categories) {
            Bundle bundle = new Bundle();
            bundle.putSerializable(FileListFragment.ARG_CATEGORY, category);
            Fragment fragment = new FileListFragment();
            fragment.setArguments(bundle);
            fragmentList.add(fragment);
        }
        pagerAdapter = new TabPagerAdapter(getChildFragmentManager(), fragmentList, categories);
        // An offscreen limit of 3 covers all three pages, so pages once created keep their views
        // when the user switches tabs.
        viewPager.setOffscreenPageLimit(3);
        viewPager.setAdapter(pagerAdapter);
        viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(final int position)
            {
                // Every subscriber gets this SearchStateEvent, including this fragment's
                // onEventMultiSelect and each page's handler.
                EventBus.getDefault().post(new SearchStateEvent(false, 0));
                AppFlags.sortMode = categories.get(position).index;
                FilesPagerFragment.this.getActivity();
                int selectedIndex = categories.get(position).index;
            }
        });

        TabNavigator commonNavigator = new TabNavigator(getActivity());
        commonNavigator.setScrollPivotX(0.25f);
        commonNavigator.setAdapter(new TabTitleAdapter(this));

        magicIndicator.setNavigator(commonNavigator);
        // A second page listener keeps the indicator's position in step with the pager.
        viewPager.addOnPageChangeListener(
                new IndicatorPageListener(magicIndicator));
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMultiSelect(SearchStateEvent e) { // multi selection
        if (null == e) {
            return;
        }
        // While selecting, the pager cannot be swiped and the tab strip is gone, so the selection
        // stays on one page.
        viewPager.setEnableScroll(!e.selecting);
        int visibility = e.selecting ? View.GONE : View.VISIBLE;
        magicIndicator.setVisibility(visibility);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventSelectMode(SelectModeEvent e) {
        if (null == e) {
            return;
        }
        // A SelectModeEvent from another source leaves the pager and tabs as they are.
        if (!e.otherSource) {
            viewPager.setEnableScroll(!e.selecting);
            int visibility = e.selecting ? View.GONE : View.VISIBLE;
            magicIndicator.setVisibility(visibility);
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        String logTxt = AppHelper.decodeString("", "");
        AppUtils2.log2(LOG_TAG, logTxt);

        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this); // 取消注册EventBus
        }
    }

    @Override
    public void onActivityCreated(final Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // A null saved state means a fresh creation. In that case PermissionTipsEvent(0) is posted
        // here and isFirstResume makes the first onResume skip its own post, so the event is not
        // sent twice. After a restore, the first resume posts it.
        boolean b = savedInstanceState == null;
        isFirstResume = b;
        String logTxt = AppHelper.decodeString("", "");
        AppUtils2.log2(LOG_TAG, logTxt.concat("false"));
        if (b) {
            EventBus.getDefault().post(new PermissionTipsEvent(0));
        }
    }

    public boolean isFirstResume = true;

    @Override
    public void onResume() {
        String logTxt8 = AppHelper.decodeString("", "");
        AppUtils2.log2(LOG_TAG, logTxt8 + needsRefresh);

        // needsRefresh is inherited. When it is set, viewMode 3 lets the pages' postListState send
        // their events.
        if (needsRefresh) {
            AppFlags.viewMode = 3;
        }
        if (isFirstResume) {
            isFirstResume = false;
        } else {
            EventBus.getDefault().post(new PermissionTipsEvent(0));
        }

        super.onResume();
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        String logTxt = AppHelper.decodeString("", "");
        AppUtils2.log2(LOG_TAG, logTxt + hidden);
        if (!hidden) {
            getActivity();
        }
        // Passes visibility to the adapter's current page if that page is attached, so its
        // setUserVisibleHint starts or cancels the delayed load.
        if (pagerAdapter != null) {
            Fragment fragment = pagerAdapter.currentFragment;
            if (fragment != null && fragment.isAdded()) {
                fragment.setUserVisibleHint(!hidden);
            }
        }
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        String logTxt = AppHelper.decodeString("", "");
        AppUtils2.log2(LOG_TAG, logTxt + isVisibleToUser);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        String logTxt9 = AppHelper.decodeString("", "");
        AppUtils2.log2(LOG_TAG, logTxt9);
    }
}
