/*
 * Receives FileIndexManager scan progress for one FileListFragment. A started scan queues
 * FragmentTask code 6 unless data is already loaded or a pull-to-refresh is running, and a
 * finished scan marks the data loaded and reloads the list.
 */
package pdf.filelist;

import app.util.AppHelper;

import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.constant.RefreshState;
import app.scan.ScanListener;
import tasks.FragmentTask;

import app.util2.AppUtils2;
import app.util2.BackgroundExecutor;

/**
 * 等待页面显示再加载
 */
public final class ListLoadCallback implements ScanListener {

    public final FileListFragment fragment;

    public ListLoadCallback(FileListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onScanFinished() {
        // isAdded keeps a fragment detached during the scan from being touched.
        if (fragment.isAdded()) {
            fragment.isDataLoaded = true;
            fragment.loadFiles();
        }
    }

    @Override
    public void onScanStarted() {
        if (fragment.isAdded() && !fragment.isDataLoaded) {
            SmartRefreshLayout layout = fragment.refreshLayout;
            // A null layout still queues the task; only an active refresh suppresses it.
            if (layout == null
                    || layout.getState() != RefreshState.Refreshing) {
                String logTxt = AppHelper.decodeString("", "");
                AppUtils2.log2(FileListFragment.LOG_TAG, logTxt + fragment.category.label);
                BackgroundExecutor.execute(new FragmentTask(
                        fragment, 6));
            }
        }
    }
}
