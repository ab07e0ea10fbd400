/*
 * Base for fragments that inflate their layout once and reuse it across view re-creations. It
 * calls lazyLoad whenever the page becomes visible: on resume while visible, when un-hidden, or
 * when the visibility hint turns true after the view exists. needsRefresh marks that a load ran
 * for the current visible period. It is cleared when the page is hidden, paused or hinted
 * invisible, so the next visible moment loads again.
 */
package app.ui.base;

import androidx.fragment.app.Fragment;
import android.app.Activity;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.CallSuper;
import androidx.annotation.Nullable;

import java.lang.ref.WeakReference;

import app.util.AppHelper;

public abstract class BaseFragment extends Fragment {
    static {
        AppHelper.decodeString("", "");
    }

    public View rootView;
    public WeakReference<Activity> activityRef;

    public boolean needsRefresh = false;
    public boolean viewCreated = false;
    public boolean pendingLazyLoad = false;

    public boolean paused = false;

    public abstract int getLayoutId();

    public final View findView(int id) {
        return rootView.findViewById(id);
    }

    /** Called once the page's view is inflated. */
    public void onViewReady(View view) {
    }

    public abstract void initViews();

    public abstract void initData();

     public void lazyLoad() {

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

     @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        activityRef = new WeakReference<>(getActivity());
        // The cached view is returned on later calls, so onViewReady runs once per fragment
        // instance. Inflating with a null parent means the layout root's own layout params are not
        // applied.
        if (rootView == null) {
            rootView = inflater.inflate(getLayoutId(), null);
            onViewReady(rootView);
        }
        viewCreated = true;
        return rootView;
    }

    @CallSuper
    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Runs after each view creation, so initViews and initData can repeat on the same cached
        // rootView.
        initViews();
        initData();
    }

    @CallSuper
    @Override
    public void onStart() {
        super.onStart();
        paused = false;
    }

    @CallSuper
    @Override
    public final void onStop() {
        super.onStop();
        paused = true;
    }

    @Override
    public void onResume() {
        super.onResume();
        if (getUserVisibleHint() && !isHidden()) {
            lazyLoad();
            needsRefresh = true;
            pendingLazyLoad = false;
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // needsRefresh ends up false whenever it was true, so the next resume while visible loads
        // again.
        if (isVisible() || needsRefresh) {
            needsRefresh = false;
        }
        pendingLazyLoad = true;
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if (!hidden) {
            lazyLoad();
            needsRefresh = true;
        } else {
            needsRefresh = false;
        }
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);

        // Hints that arrive before onCreateView are ignored; onResume handles the first load then.
        if (!viewCreated) {
            return;
        }
        //用户可见
        if (isVisibleToUser) {
            // The flag stops a second load when the hint repeats true for a page already loaded.
            if (!needsRefresh) {
                needsRefresh = true;
                lazyLoad();
            }

        } else if (needsRefresh) {
            needsRefresh = false;
        }
    }

     @Override
    public void onDestroyView() {
        super.onDestroyView();
        viewCreated = false;
    }
}
