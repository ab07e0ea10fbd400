package imagetopdf.pdfmaker.pdfconverter.pdfreader.ui.frag;

import android.content.Context;
import android.content.Intent;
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

import androidx.appcompat.imgtopdf.pdfeditor.I2PDFCore;
import app.crop2.AppUtil;
import app.crop2.CacheManager;
import app.callbacks3.SettingsCallbackHolder;
import app.dialog.PermissionSdDialog;
import app.dialog.PwdSettingsDialog;
import app.dialog.RenameFileDialog2;
import app.dialog.ResetPasswordDialog;
import app.util.AppHelper;
import app.util2.ExecutorHolder;
import app.util2.FileUtil;
import base.StorageAccessCallback;
import androidx.navigation.NavController;
import export.ExportResult;
import imagetopdf.pdfmaker.pdfconverter.pdfreader.constant.I2IgnoreEncrypt;
import imagetopdf.pdfmaker.pdfconverter.pdfreader.ui.act.I2PageListActivity;
import imagetopdf.pdfmaker.pdfconverter.pdfreader.ui.act.I2SearchActivity;
import nav.NavigationKt;
import imagetopdf.pdfmaker.pdfconverter.pdfreader.ui.pdfreal.ViewerLauncher;

import adapters.PdfHistoryAdapter;
import app.dialog.HorizontalProgressDialog;
import app.dialog.UnlockPwdDialog;
import app.history2.PdfHistoryData;
import app.thumbs.PdfDrawTask;
import app.model.ColumnConfig;
import app.ui.base.BaseFragment;
import repository.PdfRepository;
import app.event.DbUpdateEvent;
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
    public ColumnConfig sortConfig = new ColumnConfig();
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
    /** Whether the page's tasks log their steps in detail. */
    public boolean verboseLog;
    /** Opened from a tool, and which tool's action the list serves. */
    public boolean isTools;
    public int toolsAction;
    /** The path last checked against the open files while the list is cleared. */
    public String currentPath;
    /** 1 once the list was cleared and is to be loaded again. */
    public int loadState;
    /** A PDF whose delete waits for storage access. */
    public PdfHistoryData pendingDocument;
    public RenameFileDialog2 renameDialog;
    /** Where the PDFs opened from this page say they were opened from. */
    public String openSource = "";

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
        if (getFragmentType() != 3) {
            // a files tab chose its own sort in onCreate
            sortConfig = AppSettings.getInstance(getContext()).sortConfig;
        }
        fileRecycler = (RecyclerView) findView(R.id.rv_pdf_list);
        emptyView = findView(R.id.cly_empty_root);
        historyAdapter = new PdfHistoryAdapter(getContext(), this);
        pdfRepository = new PdfRepository(getContext(), historyList);
        fileRecycler.setLayoutManager(new LinearLayoutManager(getContext()));
        fileRecycler.setAdapter(historyAdapter);
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    @Override
    public void initData() {
        readArguments(getArguments());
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
        if (!event.selecting && historyAdapter != null) {
            historyAdapter.selectableItems.clear();
            historyAdapter.setSelectableItems(null, 1);
        }
    }

    /** Stored PDFs were removed or made: the page loads its list again. */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventPdfListUpdate(FileStateUpdate event) {
        if (isViewReady() && event.type == 1 && event.data != null) {
            // the viewer deleted its PDF: the row, the file and the record go
            for (PdfHistoryData item : historyList) {
                if (item.recordId == event.data.recordId) {
                    processDocument(this, item);
                    return;
                }
            }
        }
        if (isViewReady() && (event.type == 1 || event.type == 3)) {
            loadFiles();
        }
    }

    /** The user chose another sort on the home list: the page loads its list again in that order. */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainSortData(ColumnConfig config) {
        sortConfig = config;
        if (isViewReady()) {
            loadFiles();
        }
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

    /** Opens a PDF in the viewer; a protected one asks for its password first. A tool's list does its tool. */
    public void openItem(PdfHistoryData item) {
        if (isTools) {
            openWithTool(item);
        } else if (item.havePassword) {
            openEncryptedPdf(item, 1);
        } else {
            ViewerLauncher.openDocument(getActivity(), item, "", openSource);
        }
    }

    /**
     * Does the tool the list was opened for: 1 draws on the PDF and 2 adds text to it in the viewer,
     * 3 locks it with a password and 4 removes its password; a PDF locked or unlocked by the tool
     * goes on to the tool's result page.
     */
    public void openWithTool(PdfHistoryData item) {
        if (toolsAction == 1 || toolsAction == 2) {
            if (item.havePassword) {
                openEncryptedPdf(item, toolsAction == 1 ? 4 : 5);
            } else {
                ViewerLauncher.rememberDocument(item);
                ExportResult export = ViewerLauncher.buildRecord(item);
                ViewerLauncher.startViewerActivity(getActivity(), export.path, export, toolsAction == 1 ? 10 : 20, "", openSource, "");
            }
        } else if (toolsAction == 3 && !item.havePassword) {
            new ResetPasswordDialog(requireContext(), new DocumentSaveCallback(this, item, historyList.indexOf(item))).show();
        } else if (toolsAction == 4 && item.havePassword) {
            new Host(this, item, historyList.indexOf(item)).onClearPassword();
        } else {
            showToolResult(item);
        }
    }

    /** The tool's result page for a PDF: in the tools screen's own pages, or through the tools list that opened this search. */
    public void showToolResult(PdfHistoryData item) {
        Bundle args = new Bundle();
        args.putLong(I2IgnoreEncrypt.getPdfIdKey(), item.recordId);
        if (getActivity() instanceof I2SearchActivity) {
            // the tools list reads the id under its own key
            getActivity().setResult(20005, new Intent().putExtra(AppHelper.decodeString("", ""), item.recordId));
            getActivity().finish();
        } else {
            // after the record's update, queued on the same pool, so that the page reads it stored
            ExecutorHolder.getInstance().executor.execute(() -> handler.post(() -> {
                if (isAdded()) {
                    NavController navController = NavigationKt.findNavController(requireActivity());
                    navController.popBackStack(R.id.nav_tools_files_fragment, true);
                    navController.navigate(R.id.nav_tools_result_fragment, args);
                }
            }));
        }
    }

    /** Asks for a protected PDF's password, then does action with it (2 edits, others open). */
    public void openEncryptedPdf(PdfHistoryData item, int action) {
        // the dialog's mode 1 asks to remove the password; 0 asks to open
        unlockDialog = new UnlockPwdDialog(getActivity(), item.isPending(), item, 0,
                new PdfActionListener(this, item, action));
        unlockDialog.show();
    }

    /** Edits a PDF made from images: its pages open in the page list. */
    public static void startEditing(I2BasePdfFragment fragment, PdfHistoryData item) {
        Intent intent = new Intent(fragment.getActivity(), I2PageListActivity.class);
        intent.putExtra(I2PageListActivity.EXTRA_RECORD_ID, item.recordId);
        fragment.startActivity(intent);
    }

    /** Edits any other PDF: its pages are drawn as images first, then edited with the images it was made from. */
    public void extractPages(PdfHistoryData item, String password) {
        if (progressDialog == null) {
            progressDialog = new HorizontalProgressDialog(requireContext());
        }
        progressDialog.show(requireContext());
        Context context = requireContext().getApplicationContext();
        ExecutorHolder.getInstance().executor.execute(() -> {
            ArrayList<Integer> pages = new ArrayList<>();
            try {
                I2PDFCore core = new I2PDFCore(context, item.path);
                if (core.needsPassword()) {
                    core.authenticatePassword(password);
                }
                for (int i = 0; i < core.countPages(); i++) {
                    pages.add(i);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            String pattern = CacheManager.buildCachePath("pages", item.recordId + "_%d.jpg");
            new PdfDrawTask(item.path, pattern, pages, password, new PdfEventListener(this, pages, item, pattern)).run();
        });
    }

    /** Sets a password on a PDF; one that has a password offers to change or remove it. */
    public void B0(PdfHistoryData item, int index) {
        if (item.havePassword) {
            new PwdSettingsDialog(requireActivity(), new Host(this, item, index)).show();
        } else {
            new ResetPasswordDialog(requireContext(), new DocumentSaveCallback(this, item, index)).show();
        }
    }

    /** The password settings of one PDF of the list: a new password, or none after the one it has is given. */
    public static final class Host implements SettingsCallbackHolder, UnlockPwdDialog.UnlockPwdCallback {
        public final I2BasePdfFragment fragment;
        public final PdfHistoryData item;
        public final int index;

        public Host(I2BasePdfFragment fragment, PdfHistoryData item, int index) {
            this.fragment = fragment;
            this.item = item;
            this.index = index;
        }

        @Override
        public void onModifyPassword() {
            new ResetPasswordDialog(fragment.requireContext(), new ProtectCallback(fragment, item)).show();
        }

        @Override
        public void onClearPassword() {
            fragment.unlockDialog = new UnlockPwdDialog(fragment.requireActivity(), item.isPending(), item, 1, this);
            fragment.unlockDialog.show();
        }

        @Override
        public void onPasswordSubmitted(String password) {
            ExecutorHolder.getInstance().executor.execute(new ProcessItemTask(this, item, index, password));
        }

        @Override
        public void onPasswordFailed() {
            fragment.unlockDialog.showPasswordError(true);
        }

        @Override
        public void onFileUnlocked(PdfHistoryData file) {
            new PdfActionListener(fragment, file, 0).onFileUnlocked(file);
        }
    }

    /** Asks for access to the storage that holds path; requestCode says what waits for it. */
    public void requestFileAccess(int requestCode, String path) {
        new PermissionSdDialog(requireContext(), new StorageAccessCallback(requireActivity(), path, requestCode)).show();
    }

    /** Deletes a PDF: its file, its record and its row. */
    public static void processDocument(I2BasePdfFragment fragment, PdfHistoryData item) {
        Context context = fragment.requireContext().getApplicationContext();
        fragment.pendingDocument = null;
        fragment.historyList.remove(item);
        fragment.historyAdapter.setItems(fragment.historyList, fragment.sortConfig);
        fragment.updateEmptyState();
        ExecutorHolder.getInstance().executor.execute(() -> {
            if (!item.isExternalFile()) {
                FileUtil.deleteFile(item.path);
            }
            ArrayList<PdfHistoryData> removed = new ArrayList<>();
            removed.add(item);
            AppUtil.deleteRecords(context, removed);
            DbUpdateEvent event = new DbUpdateEvent();
            event.item = item;
            EventBus.getDefault().post(event);
        });
    }
}
