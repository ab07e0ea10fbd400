/*
 * Shows one category of PDF history records (all files, created files or favourites), chosen by
 * the integer index of the IndexedLabel passed in its arguments. Becoming visible posts a
 * list-state event and schedules loadFiles 350 ms later. loadFiles queues a task for that category
 * on FileIndexManager's event executor, and the task's list comes back through onResult, which
 * hands it to a RecordTask on a background executor. For the all-files category, checkLoadRunnable
 * rechecks storage access and starts a scan whose ListLoadCallback calls loadFiles when the scan
 * ends. EventBus handlers keep the shown list in step with favourite changes and newly created
 * records, and switch pull-to-refresh and the permission banner during multi-select.
 */
package pdf.filelist;

import adapters.PdfHistoryAdapter;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.refreshlayout.PdfRefreshLayout;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.FragmentActivity;

import com.airbnb.lottie.LottieAnimationView;

import app.util.AppHelper;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import events.AnimationEndEvent;
import events.AppEvent;
import events.FileStateUpdate;
import events.ListStateEvent;
import events.PermissionTipsEvent;
import events.ScanFinishedEvent;
import events.SearchStateEvent;
import events.SelectModeEvent;

import app.fileindex.LoadAllTask;
import app.fileindex.CreatedFilesTask;
import app.fileindex.FavoriteFilesTask;
import app.fileindex.FileIndexManager;
import app.fileindex.ListCallback;

import app.history2.PdfHistoryData;

import imagetopdf.pdfmaker.pdfconverter.pdfreader.R;
import imagetopdf.pdfmaker.pdfconverter.pdfreader.ui.frag.I2BasePdfFragment;

import java.util.ArrayList;
import java.util.ListIterator;

import app.model.AppFlags;
import app.model.ColumnConfig;
import app.model.IndexedLabel;

import org.greenrobot.eventbus.ThreadMode;

import app.permission.StoragePermissions;

import records.RecordTask;

import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.constant.RefreshState;
import settings.AppSettings;

import tasks.FragmentTask;

import app.debug.DebugHelper;

import app.util2.AppUtils2;
import app.util2.BackgroundExecutor;
import app.util2.LogUtils;
/**
 * Implements ListCallback so the file-index tasks can return their list to onResult, and
 * OnClickListener for the two permission-banner views.
 */
public class FileListFragment extends I2BasePdfFragment implements ListCallback, View.OnClickListener {

    public static final String LOG_TAG = AppHelper.decodeString("", "");
    /**
     * Bundle key under which FilesPagerFragment stores the serializable IndexedLabel; onCreate
     * reads it back.
     */
    public static final String ARG_CATEGORY = AppHelper.decodeString("", "");

    public PdfRefreshLayout refreshLayout;
    public CardView permissionTopTips;

    /**
     * Precondition: the arguments must carry this label, because onCreate, onStart and most
     * handlers read category.index or category.label directly. Index 1, 2 or 3 selects all files,
     * created files or favourites.
     */
    public IndexedLabel category;
    public TextView emptyDesc;
    public ConstraintLayout noPermissionRoot;

    /**
     * Main-looper handler that delays loadRunnable and checkLoadRunnable. removeCallbacks matches
     * by Runnable instance, so both runnables are kept in fields.
     */
    public final Handler mainHandler = new Handler(Looper.getMainLooper());

    @Override
    public void onPrepareLoad() {
    }

    @Override
    public void initViews() {
        super.initViews();
        // The banner card and its go-to-settings text both send clicks to onClick, which posts a
        // different PermissionTipsEvent code for each.
        permissionTopTips = (CardView) findView(R.id.cv_permission_top_tips);
        TextView tvGoToSet = (TextView) findView(R.id.tv_go_to_set);
        tvGoToSet.setOnClickListener(this);
        refreshLayout = (PdfRefreshLayout) findView(R.id.x_refresh_layout);
        // emptyView, loadingRoot and loadingAnimation are inherited fields filled here.
        emptyView = findView(R.id.cly_empty_root);
        loadingRoot = findView(R.id.cly_loading_root);
        loadingAnimation = (LottieAnimationView) findView(R.id.lav_list_loading);
        noPermissionRoot = (ConstraintLayout) findView(R.id.cly_no_permission_root);
        emptyDesc = (TextView) findView(R.id.tv_empty_desc);
        permissionTopTips.setOnClickListener(this);
        // The same guide text, formatted with the PDF name string, fills both the permission
        // banner and the full no-permission description.
        String guideTxt = getString(
                R.string.main_guide_file_desc, getString(R.string.txt_pdf));
        // 无权限提示横幅
        TextView fragment_perm_banner_tv = (TextView) findView(R.id.fragment_perm_banner_tv);
        fragment_perm_banner_tv.setText(guideTxt);
        // 无权限提示
        TextView tv_desc = (TextView) findView(R.id.tv_desc);
        tv_desc.setText(guideTxt);
    }

    @Override
    public int getLayoutResId() {
        return R.layout.fragment_i2_file_list;
    }

    @Override
    public int getFragmentType() {
        return 3;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // needsClear is later passed as the clear flag of each ListStateEvent this fragment posts.
        needsClear = true;
        Bundle bundle = getArguments();
        if (bundle != null) {
            this.category = (IndexedLabel) bundle.getSerializable(ARG_CATEGORY);
            // All files takes the sortConfig object held by AppSettings, so it follows the global
            // sort. Created files and favourites keep their own sortConfig and only set its
            // spanCount, to 5 and 6.
            int catg = category.index;
            if (catg == 1) { // 所有文件
                this.sortConfig = AppSettings.getInstance(getContext()).sortConfig;
                this.useGlobalSort = true;
            } else if (catg == 2) { // 手动添加
                this.useGlobalSort = false;
                this.sortConfig.spanCount = 5;
            } else if (catg == 3) { // 收藏
                this.useGlobalSort = false;
                this.sortConfig.spanCount = 6;
            }
        }
        String str0 = AppHelper.decodeString("", "");
        AppUtils2.log2(LOG_TAG, str0 + category.label);

        super.onCreate(savedInstanceState);
    }

    /**
     * Posts only while needsRefresh holds, currentTab is 1 and AppFlags.viewMode is 3;
     * FilesPagerFragment.onResume sets viewMode to 3 when its own needsRefresh is set.
     */
    public void postListState(boolean clear, boolean globalSort, boolean adSort) {
        if (needsRefresh && currentTab == 1
                && AppFlags.viewMode == 3) {
            EventBus.getDefault().post(new ListStateEvent(clear, globalSort, adSort));
            // For the all-files tab with ads shown, isSortRequested latches once per visible
            // period; setUserVisibleHint(false) and onPause reset it.
            if (category.index == 1 && adSort && AppFlags.showAds && !isSortRequested) {
                isSortRequested = true;
                getActivity();
            }
        }
    }

    /**
     * 懒加载
     */
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        String logTxt = AppHelper.decodeString("", "");
        AppUtils2.log2(LOG_TAG, logTxt + isVisibleToUser);
        // Leaving view resets the latch, so the next visit may request again.
        if (!isVisibleToUser) {
            isSortRequested = false;
        }
        // category is null until onCreate has read the arguments, so hints delivered earlier
        // neither post nor load; the else branch still cancels any pending load.
        if (category != null && isVisibleToUser) {
            // The 350 ms delay lets a quick swipe past this page cancel the load, because the
            // hidden hint removes this same runnable before it runs.
            postListState(needsClear, useGlobalSort, adSortEnabled);
            // 可见时，延迟加载
            mainHandler.postDelayed(loadRunnable, 350L);
        } else {
            // 移除加载runnable，不可见时，不需要加载
            mainHandler.removeCallbacks(loadRunnable);
        }
    }

    /**
     * One shared instance so that setUserVisibleHint can cancel it with removeCallbacks.
     */
    public final Runnable loadRunnable = new Runnable() {
        @Override
        public final void run() {
            loadFiles();
        }
    };

    @Override
    public void loadFiles() {
        // Each branch queues its task on the manager's eventExecutor and passes this as the
        // ListCallback, so results arrive in onResult. Any other index loads nothing.
        int catg = category.index;
        if (catg == 1) { // 所有文件
            // No all-files load while a scan runs; ListLoadCallback.onScanFinished calls loadFiles
            // again once the scan ends.
            if (!FileIndexManager.getInstance(getActivity()).scanning) {
                FileIndexManager manager = FileIndexManager.getInstance(getContext());
                manager.eventExecutor.execute(new LoadAllTask(manager, this));
            }
        } else if (catg == 2) { // 手动添加
            FileIndexManager manager = FileIndexManager.getInstance(getContext());
            manager.eventExecutor.execute(new CreatedFilesTask(manager, this));
        } else if (catg == 3) { // 收藏
            FileIndexManager manager = FileIndexManager.getInstance(getContext());
            manager.eventExecutor.execute(new FavoriteFilesTask(manager, this));
        }
    }

    /**
     * 异步返回列表数据
     */
    @Override
    public void onResult(ArrayList<PdfHistoryData> dataList) {
        // dataList must be non-null because its size is logged first. The list is handed on
        // unchanged to a RecordTask with code 4 on BackgroundExecutor; no view is touched here.
        String logTxt26 = AppHelper.decodeString("", "");
        AppUtils2.log2(LOG_TAG, logTxt26 + dataList.size());
        BackgroundExecutor.execute(new RecordTask(
                4, this, dataList));
    }

    @Override
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventPdfListUpdate(final FileStateUpdate e) {
        // The base handler runs first, even for a null event.
        super.onEventPdfListUpdate(e);
        if (null == e) {
            return;
        }

        String logTxt31 = AppHelper.decodeString("", "");
        final ArrayList<PdfHistoryData> dataList1 = this.historyList;
        int size = dataList1.size();
        String logTxt32 = AppHelper.decodeString("", "");
        int type = e.type;
        LogUtils.logInfo(logTxt31 + size + logTxt32 + type);
        final PdfHistoryData pdfData = e.data;
        // Type 4 carries a record whose isFavorite may have changed, and type 3 adds a record to
        // the created-files tab; any other type only logs.
        if (type != 3) {
            if (type == 4 && category != null && pdfData != null) {
                int position;
                // indexOf relies on PdfHistoryData.equals. Any exception from the adapter list
                // counts as not found (-1).
                try {
                    position = this.historyAdapter.items.indexOf(pdfData);
                } catch (Exception ex) {
                    ex.printStackTrace();
                    position = -1;
                }
                // Favourites tab: a newly favourited record that is not shown goes to the top of
                // historyList, and the adapter is reset from that list. An unfavourited record
                // that is shown is dropped from historyList and removed from the adapter with a
                // single-item notification. In either case the empty state is checked again.
                if (category.index == 3) {
                    if (pdfData.isFavorite) {
                        if (position < 0) {
                            dataList1.add(0, pdfData);
                            this.historyAdapter.setItems(dataList1, this.sortConfig);
                        }
                    } else if (position > -1) {
                        dataList1.remove(pdfData);
                        PdfHistoryAdapter historyAdapter = this.historyAdapter;
                        ArrayList<PdfHistoryData> items = historyAdapter.items;
                        int removedIndex = items.indexOf(pdfData);
                        if (removedIndex > -1) {
                            items.remove(removedIndex);
                            historyAdapter.notifyItemRemoved(removedIndex);
                        }
                    }
                    updateEmptyState();
                } else if (position > -1) {
                    PdfHistoryAdapter historyAdapter = this.historyAdapter;
                    Integer payload = pdfData.isFavorite ? 1 : 0;
                    if (position > -1) {
                        ArrayList<PdfHistoryData> items = historyAdapter.items;
                        if (position < items.size()) {
                            items.set(position, pdfData);
                            historyAdapter.notifyItemChanged(position, payload);
                        }
                    }
                }
            }
        } else if (category != null && category.index == 2) {
            if (pdfData == null) {
                return;
            }
            // ListIterator.remove is used because removing from the list inside a for-each loop
            // would throw ConcurrentModificationException.
            ListIterator<PdfHistoryData> iterator = dataList1.listIterator();
            while (iterator.hasNext()) {
                final PdfHistoryData p = iterator.next();
                if (p.recordId == pdfData.recordId) {
                    iterator.remove();
                }
            }
            dataList1.add(0, pdfData);
            this.historyAdapter.setItems(dataList1, this.sortConfig);
            updateEmptyState();
        }
        String logTxt33 = AppHelper.decodeString("", "");
        AppUtils2.log2(LOG_TAG, logTxt33 + dataList1.size());
    }

    @Override
    public void updateEmptyState() {
        String logTxt34 = AppHelper.decodeString("", "");
        AppUtils2.log2(LOG_TAG, logTxt34 + category.label);
        // The empty-state check runs as FragmentTask code 5 on BackgroundExecutor; this method
        // only schedules it.
        BackgroundExecutor.execute(new FragmentTask(this, 5));
    }

    /**
     * Only the all-files tab scans. If storage access differs from the last result, isDataLoaded
     * is cleared so that ListLoadCallback.onScanStarted may show the loading state again. The scan
     * starts only while the activity is alive, and its ListLoadCallback calls loadFiles when the
     * scan finishes.
     */
    public final Runnable checkLoadRunnable = new Runnable() {
        @Override
        public final void run() {
            String logTxt = AppHelper.decodeString("", "");
            AppUtils2.log2(LOG_TAG, logTxt + category);
            if (category.index == 1) {
                boolean b = StoragePermissions.hasStorageAccess(getContext()); // 查询权限
                if (isPermissionGranted != b) {
                    isPermissionGranted = b;
                    isDataLoaded = false;
                }
                FragmentActivity ctx = getActivity();
                if (AppHelper.isActivityAlive(ctx)) {
                    FileIndexManager m = FileIndexManager.getInstance(ctx);
                    m.startScan(
                            new ListLoadCallback(FileListFragment.this), false);
                }
            }
        }
    };

    /**
     * 开始加载文件列表
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventSamplePdfEvent(AppEvent e) {
        if (e == null) {
            return;
        }
        String logTxt2 = AppHelper.decodeString("", "");
        AppUtils2.log2(LOG_TAG, logTxt2);
        // Removing before posting leaves at most one pending checkLoadRunnable, including a
        // delayed one queued by initData, so repeated events are merged into one check.
        mainHandler.removeCallbacks(checkLoadRunnable);
        mainHandler.post(checkLoadRunnable);
        // Once set, initData no longer schedules its own delayed check.
        hasSampleEvent = true;
    }

    public boolean hasSampleEvent = false;
    /**
     * Set by ListLoadCallback when a scan finishes; while it is false, a starting scan queues the
     * loading task.
     */
    public boolean isDataLoaded;
    public boolean pendingRefresh;
    /**
     * Last storage-access result seen by checkLoadRunnable. It starts as true, so a first check
     * that finds no access clears isDataLoaded.
     */
    public boolean isPermissionGranted = true;
    public boolean isSortRequested;
    public boolean sortChanged;
    /**
     * Records that multi-select hid the permission banner, so leaving multi-select shows the
     * banner again only if it was visible before.
     */
    public boolean tipsHiddenByMultiSelect;

    @Override
    public void initData() {
        if (null == category) {
            return;
        }
        // Only all files allows pull-to-refresh, and each tab gets its own empty-list text.
        int cid = category.index;
        if (cid == 1) { // 所有文件
            emptyDesc.setText(R.string.txt_empty_list);
            refreshLayout.enableRefresh = true;
        } else if (cid == 2) { // 手动添加
            emptyDesc.setText(R.string.txt_empty_created);
            refreshLayout.enableRefresh = false;
        } else if (cid == 3) { // 收藏
            emptyDesc.setText(R.string.txt_empty_favorite);
            refreshLayout.enableRefresh = false;
        }
        if (category.index == 1) {
            refreshLayout.setXOnRefreshListener(new PdfRefreshLayout.XOnRefreshListener() {
            });
        }
        // If an AppEvent or AnimationEndEvent has already run the check, this 300 ms fallback is
        // skipped. If one arrives later, its handler removes this pending run before posting its
        // own.
        if (!hasSampleEvent) {
            String logTxt14 = AppHelper.decodeString("", "");
            AppUtils2.log2(LOG_TAG, logTxt14);
            mainHandler.postDelayed(checkLoadRunnable, 300L);
        }
    }

    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void onEventUpdatePermission(final AnimationEndEvent event) {
        String logTxt22 = AppHelper.decodeString("", "");
        AppUtils2.log2(LOG_TAG, logTxt22 + event.state);
        // When the fragment is not attached the event stays in the sticky store.
        if (!isAdded()) {
            return;
        }
        EventBus bus = EventBus.getDefault();
        synchronized (bus) {
            // Only the event being handled is removed from the sticky store; a different one
            // stored since then is left in place.
            if (event.equals(bus.getStickyEvent(AnimationEndEvent.class))) {
                bus.removeStickyEvent(AnimationEndEvent.class);
            }
        }
        mainHandler.removeCallbacks(checkLoadRunnable);
        mainHandler.post(checkLoadRunnable);
        hasSampleEvent = true;
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        String logTxt = AppHelper.decodeString("", "");
        AppUtils2.log2(LOG_TAG, logTxt + hidden);
    }

    @Override
    public void onPause() {
        super.onPause();
        // Clearing isSortRequested on pause lets a later visible period request sort again.
        pendingRefresh = false;
        isSortRequested = false;
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        String logTxt = AppHelper.decodeString("", "");
        AppUtils2.log2(LOG_TAG, logTxt);
        // Clears the manager's all-data listener once this view is gone.
        FileIndexManager manager = FileIndexManager.getInstance(getActivity());
        if (manager.mAllDataListener != null) {
            manager.mAllDataListener = null;
        }
    }

    @Override
    public void onStart() {
        // Reloads before super.onStart when the user-visible hint is set and the inherited paused
        // flag is true; the rest of the method only builds a log line.
        StringBuilder builder = new StringBuilder();
        builder.append(AppHelper.decodeString("", ""));
        builder.append(category.label);
        builder.append(AppHelper.decodeString("", ""));
        DebugHelper.appendLocalized(builder, needsRefresh, "", "");
        DebugHelper.appendLocalized(builder, getUserVisibleHint(), "", "");
        DebugHelper.appendLocalized(builder, pendingLazyLoad, "", "");
        String logTxt13 = builder.append(paused).toString();
        AppUtils2.log2(LOG_TAG, logTxt13);
        if (getUserVisibleHint() && paused) {
            loadFiles();
        }
        super.onStart();
    }

    @Override
    public void onClick(final View v) { // top tips
        int id = v.getId();
        if (id == R.id.cv_permission_top_tips) {
            EventBus.getDefault().post(new PermissionTipsEvent(1));
        } else if (id == R.id.tv_go_to_set) {
            EventBus.getDefault().post(new PermissionTipsEvent(2));
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMultiSelect(final SearchStateEvent e) { // multi selection
        if (null == e) {
            return;
        }
        // Only the all-files tab has pull-to-refresh, so only that tab reacts.
        if (category.index == 1) {
            // 下拉刷新临时关闭
            SmartRefreshLayout layout = refreshLayout;
            // A refresh in progress is finished at once, and enableRefresh is switched 200 ms
            // later, after that finish has been issued.
            if (layout.getState() == RefreshState.Refreshing) {
                layout.finishRefresh();
            }
            refreshLayout.postDelayed(new Runnable() {
                @Override
                public final void run() {
                    refreshLayout.enableRefresh = !e.selecting;
                }
            }, 200L);
            if (e.selecting) {
                if (permissionTopTips.getVisibility() == View.VISIBLE) {
                    tipsHiddenByMultiSelect = true;
                    permissionTopTips.setVisibility(View.GONE);
                }
            } else {
                if (tipsHiddenByMultiSelect) {
                    tipsHiddenByMultiSelect = false;
                    permissionTopTips.setVisibility(View.VISIBLE);
                }
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventFinishScanPdf(ScanFinishedEvent e) {
        if (e == null) {
            return;
        }
        int categoryIndex = category.index;
    }

    @Override
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainSortData(ColumnConfig config) {
        // Only the all-files tab follows the global sort, so only that tab sets sortChanged and
        // reloads.
        if (category != null && category.index == 1) {
            sortChanged = true;
            loadFiles();
        }
    }

    @Override
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventSelectMode(final SelectModeEvent e) {
        // Events with otherSource set skip this block but still reach super.onEventSelectMode.
        // Unlike onEventMultiSelect, entering selection always calls finishRefresh, and the
        // delayed step also closes the header.
        if (!e.otherSource && category.index == 1) {
            boolean selecting = e.selecting;
            if (selecting) {
                refreshLayout.finishRefresh();
            }
            refreshLayout.postDelayed(new Runnable() {
                @Override
                public final void run() {
                    refreshLayout.closeHeader();
                    refreshLayout.enableRefresh = !e.selecting;
                }
            }, 200L);
            if (selecting) {
                if (permissionTopTips.getVisibility() == View.VISIBLE) {
                    tipsHiddenByMultiSelect = true;
                    permissionTopTips.setVisibility(View.GONE);
                }
            } else {
                if (tipsHiddenByMultiSelect) {
                    tipsHiddenByMultiSelect = false;
                    permissionTopTips.setVisibility(View.VISIBLE);
                }
            }
        }
        super.onEventSelectMode(e);
    }
}
