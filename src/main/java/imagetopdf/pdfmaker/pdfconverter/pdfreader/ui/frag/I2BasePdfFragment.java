package imagetopdf.pdfmaker.pdfconverter.pdfreader.ui.frag;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.airbnb.lottie.LottieAnimationView;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import java.util.ArrayList;

import adapters.PdfHistoryAdapter;
import app.dialog.HorizontalProgressDialog;
import app.dialog.UnlockPwdDialog;
import app.history2.PdfHistoryData;
import app.model.ColumnConfig;
import app.ui.base.BaseFragment;
import repository.PdfRepository;
import events.FileStateUpdate;
import events.SearchStateEvent;
import events.SelectModeEvent;
import imagetopdf.pdfmaker.pdfconverter.pdfreader.R;
import settings.AppSettings;

/**
 * A page that lists PDFs (home, one files tab, search, a tool's file choice): the list and its
 * adapter, the loading and empty views, and the steps each page fills in (its layout, its kind,
 * how it loads its files).
 */
public abstract class I2BasePdfFragment extends BaseFragment implements PdfHistoryAdapter.AdapterListener {
    /** The state the last closed error dialog left the list pages in. */
    public static int stateFlag;
    public final String logTag = getClass().getSimpleName();
    public final Handler handler = new Handler(Looper.getMainLooper());

    public PdfHistoryAdapter historyAdapter;
    public PdfRepository pdfRepository;
    /** The PDFs the page shows. */
    public final ArrayList<PdfHistoryData> historyList = new ArrayList<>();
    /** The PDFs the last load returned. */
    public final ArrayList<PdfHistoryData> items = new ArrayList<>();
    public RecyclerView fileRecycler;
    public View emptyView;
    public View loadingRoot;
    public LottieAnimationView loadingAnimation;
    public View mainSearchContent;
    public ColumnConfig sortConfig;
    public UnlockPwdDialog unlockDialog;
    public HorizontalProgressDialog progressDialog;
    public FragmentRefListener moreActionListener;

    /** 1 while the list is browsed, 0 while its items are being selected. */
    public int listMode = 1;
    public int displayMode = 1;
    /** 1 once the page has shown its first list. */
    public int initState;
    public boolean canUpdate;
    public boolean hasItems;
    public boolean hasSelectableItems;
    public boolean argsLoaded;
    public int initialAction;
    /** The list's sort state, told to the pages' header with ListStateEvent. */
    public boolean needsClear;
    public boolean useGlobalSort;
    public boolean adSortEnabled;
    public int currentTab = 1;
    public boolean isPendingSort;
    /** Whether the page is the one the user sees, and the selection state it last told. */
    public boolean visibleToUser;
    public int pendingMode;
    public int pendingCount;
    public boolean hasFiles;
    /** Opened from a tool, and which tool's action the list serves. */
    public boolean isTools;
    public int toolsAction;
    /** The path last checked against the open files while the list is cleared. */
    public String currentPath;
    /** 1 once the list was cleared and is to be loaded again. */
    public int loadState;

    public abstract int getLayoutResId();

    /** 1 home, 2 search, 3 a files tab, 4 a tool's file choice. */
    public abstract int getFragmentType();

    public abstract void loadFiles();

    @Override
    public int getLayoutId() {
        return getLayoutResId();
    }

    @Override
    public void initViews() {
        sortConfig = AppSettings.getInstance(getContext()).sortConfig;
        fileRecycler = (RecyclerView) findView(R.id.rv_pdf_list);
        historyAdapter = new PdfHistoryAdapter(getContext(), this);
        pdfRepository = new PdfRepository(getContext(), historyList);
        fileRecycler.setLayoutManager(new LinearLayoutManager(getContext()));
        fileRecycler.setAdapter(historyAdapter);
    }

    @Override
    public void initData() {
        readArguments(getArguments());
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        onPrepareLoad();
        bindListeners();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        handler.removeCallbacksAndMessages(null);
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }

    /** Reads the page's arguments before its first load. */
    public void readArguments(Bundle args) {
    }

    /** Work before the page's first load. */
    public void onPrepareLoad() {
    }

    /** Starts the page's first load. */
    public void bindListeners() {
        loadFiles();
    }

    /** Shows the list once it is loaded: the loading view goes, the empty view shows for no PDFs. */
    public void hideLoading() {
        if (loadingRoot != null) {
            loadingRoot.setVisibility(View.GONE);
        }
        if (loadingAnimation != null) {
            loadingAnimation.cancelAnimation();
        }
        updateEmptyState();
    }

    public void updateEmptyState() {
        boolean empty = historyList.isEmpty();
        if (emptyView != null) {
            emptyView.setVisibility(empty ? View.VISIBLE : View.GONE);
        }
        if (fileRecycler != null) {
            fileRecycler.setVisibility(empty ? View.GONE : View.VISIBLE);
        }
    }

    /** Forgets what the page showed, before it shows another list. */
    public void clearState() {
        historyList.clear();
    }

    /** Applies the search text again to a new list. */
    public void refreshSearch() {
    }

    /** The select-all choice changed while items are selected. */
    public void onMultiAllChanged() {
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        visibleToUser = isVisibleToUser;
    }

    /** Selection started or ended: the list leaves or enters browsing mode. */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventSelectMode(SelectModeEvent event) {
        listMode = event.selecting ? 0 : 1;
    }

    /** Stored PDFs changed: the page loads its list again. */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventPdfListUpdate(FileStateUpdate event) {
        if (isViewReady() && event.type == 1) {
            loadFiles();
        }
    }

    /** The user chose another sort on the home list. */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainSortData(ColumnConfig config) {
        sortConfig = config;
    }

    /** Tells the main screen how many PDFs are selected on this page. */
    public void postStateEvent(int mode, int count, boolean hasItems) {
        pendingMode = mode;
        pendingCount = count;
        if (hasItems && mode != 0) {
            EventBus.getDefault().post(new SearchStateEvent(true, count));
        }
    }

    /** Whether the page's views exist and it is attached to its screen. */
    public boolean isViewReady() {
        return isAdded() && rootView != null && getActivity() != null;
    }

    /** Shows this list of PDFs. */
    public void showFiles(ArrayList<PdfHistoryData> list) {
        historyList.clear();
        historyList.addAll(list);
        historyAdapter.setItems(historyList, sortConfig);
        initState = 1;
        hideLoading();
    }
}
