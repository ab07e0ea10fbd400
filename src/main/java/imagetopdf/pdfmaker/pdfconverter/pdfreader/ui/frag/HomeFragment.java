/*
 * Home tab that lists indexed PDFs and lets the user choose a sort order. initViews binds the
 * views and reads the sort config from AppSettings. bindListeners, onResume, onHiddenChanged and
 * AppEvent posts can each trigger loadFiles, which runs a LoadItemsTask on a fresh single-thread
 * executor once the sample PDF is initialised. Results go to a RecordTask on BackgroundExecutor,
 * and hideLoading toggles the empty view and the sort row by repository count. Selection flags are
 * cached in fields and replayed through updateSelection, which posts a SelectionStateEvent only in
 * refresh mode.
 */
package imagetopdf.pdfmaker.pdfconverter.pdfreader.ui.frag;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import app.dialog.SortOptionsDialog;
import events.AppEvent;
import events.SearchStateEvent;
import events.SelectModeEvent;
import events.SelectionStateEvent;
import app.fileindex.FileIndexManager;
import app.fileindex.ListCallback;
import app.fileindex.LoadItemsTask;
import app.history2.PdfHistoryData;
import imagetopdf.pdfmaker.pdfconverter.pdfreader.R;
import app.model.AppFlags;
import app.model.ColumnConfig;
import app.prefs.AppConfig;
import records.RecordTask;
import runnable.HideEmptyRunnable;
import settings.AppSettings;
import app.util.AppHelper;
import app.util2.AppUtils2;
import app.util2.BackgroundExecutor;
import app.util2.OnSafeClickListener;

import java.util.ArrayList;
import java.util.concurrent.Executors;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class HomeFragment extends I2BasePdfFragment implements ListCallback, View.OnClickListener, SortOptionsDialog.SortCallback {
    /**
     * Log tag shared by every log2 call in this class.
     */
    public static final String TAG = AppHelper.decodeString("", "");
    public ConstraintLayout rootLayout;
    public RelativeLayout sortLayout;
    public TextView sortLabel;

    @Override
    public final void initViews() {
        super.initViews();
        AppUtils2.log2(TAG, AppHelper.decodeString("", ""));
        this.rootLayout = (ConstraintLayout) findView(R.id.cly_root);
        this.emptyView = findView(R.id.cly_empty_root);
        // Cached in the inherited sortConfig field, which onSortSelected later replaces.
        ColumnConfig columnConfig = AppSettings.getInstance(getContext()).sortConfig;
        this.sortConfig = columnConfig;
        this.sortLayout = (RelativeLayout) findView(R.id.rly_sort);
        this.sortLayout.setOnClickListener(this);
        this.sortLabel = (TextView) findView(R.id.tv_current_sort);
        // Must follow the sortLabel lookup, because updateSortLabel writes into that view.
        updateSortLabel();
    }

    public final void updateSortLabel() {
        ColumnConfig columnConfig = AppSettings.getInstance(getContext()).sortConfig;
        this.sortConfig = columnConfig;
        // A spanCount from 0 to 3 selects one label resource each, so 2 picks 2131886189. Any
        // other value, such as 4 or -1, leaves the label empty.
        int i = columnConfig.spanCount;
        String str = i != 0 ? i != 1 ? i != 2 ? i != 3 ? "" : getString(2131886260) : getString(2131886189) : getString(2131886484)
                : getString(2131886649);
        this.sortLabel.setText(str);
    }

    @Override
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventSelectMode(SelectModeEvent selectModeEvent) {
        super.onEventSelectMode(selectModeEvent);
        // Events flagged otherSource stop after the superclass handling above; only local events
        // toggle the sort row.
        if (selectModeEvent.otherSource) {
            return;
        }
        // 8 and 0 are View.GONE and View.VISIBLE, so the sort row hides while selecting.
        this.sortLayout.setVisibility(selectModeEvent.selecting ? 8 : 0);
    }

    @Override
    public final int getLayoutResId() {
        return R.layout.fragment_i2_home;
    }

    @Override
    public final int getFragmentType() {
        return 1;
    }

    @Override
    public final void bindListeners() {
        loadFiles();
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        // Repeated taps on the same view id inside the fast-click window are dropped.
        if (OnSafeClickListener.isFastClick(view.getId())) {
            return;
        }
        if (view.getId() == R.id.rly_sort) {
            // Read again so the dialog starts from the saved order rather than a stale field.
            this.sortConfig = AppSettings.getInstance(getContext()).sortConfig;
            SortOptionsDialog.showSortDialog(getActivity(), this.sortConfig, this);
        }
    }

    @Override
    public final void onSortSelected(ColumnConfig columnConfig) {
        this.sortConfig = columnConfig;
        // Settings are updated and saved before updateSortLabel, which reads AppSettings rather
        // than the field. The config is also posted on EventBus for other subscribers.
        AppSettings.getInstance(getActivity()).sortConfig = columnConfig;
        AppSettings.getInstance(getActivity()).save(getActivity());
        org.greenrobot.eventbus.EventBus.getDefault().post(this.sortConfig);
        updateSortLabel();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMultiSelect(SearchStateEvent searchStateEvent) {
        // Null events are ignored; otherwise the sort row hides while the search state reports
        // selecting.
        if (searchStateEvent == null) {
            return;
        }
        this.sortLayout.setVisibility(searchStateEvent.selecting ? 8 : 0);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventSamplePdfEvent(AppEvent appEvent) {
        if (appEvent == null) {
            return;
        }
        AppUtils2.log2(TAG, AppHelper.decodeString("", ""));
        loadFiles();
    }

    @Override
    public final void loadFiles() {
        // Files are only listed once the sample PDF has been set up.
        if (!AppConfig.getInstance().hasInitSamplePDF) {
            return;
        }
        FileIndexManager manager = FileIndexManager.getInstance(getContext());
        // Each call starts a new single-thread executor, and the results come back through
        // onResult.
        Executors.newSingleThreadExecutor().execute(new LoadItemsTask(manager, this));
    }

    @Override
    public final void onMultiAllChanged() {
    }

    @Override
    public final void onResult(ArrayList<PdfHistoryData> arrayList) {
        // The loaded list goes to RecordTask with code 4, together with this fragment, on
        // BackgroundExecutor.
        BackgroundExecutor.execute(new RecordTask(4, this, arrayList));
    }

    @Override
    public final void onHiddenChanged(boolean z) {
        super.onHiddenChanged(z);
        AppUtils2.log2(TAG, AppHelper.decodeString("", "") + z);
        // Only when the fragment becomes visible again are the cached selection flags replayed and
        // the list reloaded.
        if (!z) {
            getActivity();
            AppHelper.decodeString("", "");
            AppHelper.decodeString("", "");
            updateSelection(this.canUpdate, this.hasItems, this.hasSelectableItems);
            loadFiles();
        }
    }

    @Override
    public final void onDestroy() {
        super.onDestroy();
        AppUtils2.log2(TAG, AppHelper.decodeString("", ""));
    }

    @Override
    public final void onResume() {
        super.onResume();
        AppUtils2.log2(TAG, AppHelper.decodeString("", "") + this.needsRefresh);
        // A hidden fragment skips this reload; onHiddenChanged reloads when the fragment is shown.
        if (initState == 1 && isVisible()) {
            loadFiles();
        }
        if (this.needsRefresh) {
            // Setting viewMode to 1 meets one of the conditions updateSelection checks before
            // posting.
            AppFlags.viewMode = 1;
            getActivity();
            AppHelper.decodeString("", "");
            AppHelper.decodeString("", "");
        }
    }

    @Override
    public final void hideLoading() {
        // Does nothing until the view is ready, because the method touches emptyView, rootLayout
        // and sortLayout.
        if (!isViewReady()) {
            return;
        }
        boolean z = false;
        if (this.pdfRepository.count() > 0) {
            z = true;
        }
        View view = this.emptyView;
        if (view != null) {
            view.setVisibility(z ? 8 : 0);
            // An empty list shows the empty view and posts HideEmptyRunnable, with the view's
            // layout params, to rootLayout's message queue, so it runs after the current UI work.
            if (!z) {
                ConstraintLayout.LayoutParams layoutParams = (ConstraintLayout.LayoutParams) this.emptyView.getLayoutParams();
                this.rootLayout.post(new HideEmptyRunnable(3, this, layoutParams));
            }
        }
        // For example, a count of 0 gives a visible empty view, a hidden sort row and
        // updateSelection(true, false, false). A count of 3 gives the opposite, with (true, true,
        // true).
        boolean z2 = this.pdfRepository.count() > 0;
        this.hasItems = z2;
        this.hasSelectableItems = z2;
        this.canUpdate = true;
        updateSelection(true, z2, z2);
        if (z2) {
            View relativeLayout = this.sortLayout;
            if (relativeLayout != null) {
                relativeLayout.setVisibility(View.VISIBLE);
            }
        } else {
            View relativeLayout = this.sortLayout;
            if (relativeLayout != null) {
                relativeLayout.setVisibility(View.GONE);
            }
        }
    }

    public final void updateSelection(boolean z, boolean z2, boolean z3) {
        this.canUpdate = z;
        this.hasItems = z2;
        this.hasSelectableItems = z3;
        // The flags are stored first so onHiddenChanged can replay them. The event is posted only
        // when needsRefresh, initState 1 and viewMode 1 all hold.
        if (!this.needsRefresh) {
            return;
        }
        if (initState == 1 && AppFlags.viewMode == 1) {
            org.greenrobot.eventbus.EventBus.getDefault().post(new SelectionStateEvent(z, z2, z3));
        }
    }
}
