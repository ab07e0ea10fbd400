/*
 * Hosts four tab pages in one container, creating each page the first time its tab is picked and
 * afterwards only hiding and showing it. initData registers the screen on the default EventBus,
 * shows the home page, starts the sample copy on a first run, runs the start flow for storage
 * access and a handed-over PDF, takes images shared by other apps, and offers to resume a saved
 * unfinished PDF. Select mode swaps the tab bar for the select bar and posts SelectModeEvent;
 * deleting searches the fragment tree for the list being selected and removes its selected items
 * after one confirmation. onDestroy undoes the registration.
 */
package imagetopdf.pdfmaker.pdfconverter.pdfreader.ui;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import app.askinfo.ActivityCallbackHolder;
import app.askinfo.AskInfo;
import app.askinfo.AskInfoStore;
import app.camera.ActionRunnable;
import app.dialog.ActionDialog;
import app.dialog.AskInfoDialog;
import app.dialog.DialogManager;
import app.dialog.SecondTipsDialog;
import app.events.FinishShareEvent;
import app.fileindex.AssetCopyTask;
import app.history2.PdfHistoryData;
import app.model.SelectionHolder;
import app.permission.StoragePermissions;
import app.prefs.AppConfig;
import app.ui.base.ThemedActivity;
import app.util.AppHelper;
import app.util2.ExecutorHolder;
import app.util2.FileUtils;
import events.SearchStateEvent;
import events.SelectModeEvent;
import imagetopdf.pdfmaker.pdfconverter.pdfreader.R;
import launcher.StartupFlow;
import imagetopdf.pdfmaker.pdfconverter.pdfreader.ui.act.I2PickerImageActivity;
import imagetopdf.pdfmaker.pdfconverter.pdfreader.ui.act.I2ShareImageActivity;
import imagetopdf.pdfmaker.pdfconverter.pdfreader.ui.camera.I2EdgeImageActivity;
import imagetopdf.pdfmaker.pdfconverter.pdfreader.ui.act.I2SearchActivity;
import imagetopdf.pdfmaker.pdfconverter.pdfreader.ui.frag.FragmentRefListener;
import imagetopdf.pdfmaker.pdfconverter.pdfreader.ui.frag.HomeFragment;
import imagetopdf.pdfmaker.pdfconverter.pdfreader.ui.frag.I2BasePdfFragment;
import imagetopdf.pdfmaker.pdfconverter.pdfreader.ui.frag.I2ToolsFragment;
import imagetopdf.pdfmaker.pdfconverter.pdfreader.ui.frag.SettingsFragment;
import imagetopdf.pdfmaker.pdfconverter.pdfreader.ui.frag.UnlockCallback;
import model.ConversionRecord;
import pdf.filelist.FilesPagerFragment;
import tips.ActivityListener;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * The main screen: the home list, the files pages, the tools and the settings under a bottom tab
 * bar; the button to make a new PDF; and the bar shown while PDFs are being selected.
 */
public class I2MainActivity extends ThemedActivity implements View.OnClickListener {

    /** The main screen behind the chooser of where a new PDF's pictures come from. */
    public static final class MainActionListener implements ActionDialog.ActionListener {
        public final I2MainActivity activity;

        public MainActionListener(I2MainActivity activity) {
            this.activity = activity;
        }
    }

    /** 21 shows the consent form, 22 ends the consent step. */
    public final Handler handler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(@NonNull Message msg) {
            // Only message 22 is acted on here, ending the start flow through onFlowFinished;
            // other messages are ignored.
            if (msg.what == 22) {
                onFlowFinished();
            }
        }
    };

    /**
     * Set true at the end of initData, once every start step has been launched.
     */
    public boolean ready;
    public boolean handlerEnabled = true;
    /**
     * True between onResume and onPause, while the screen is in the foreground.
     */
    public boolean isActive;
    /**
     * Cleared to 0 when the start flow's dialogs close.
     */
    public int pendingAction;
    public int consentState;
    /** 1 while the lists are browsed, 2 while PDFs are being selected. */
    public int selectMode = 1;

    public StartupFlow startupFlow;
    public ActionDialog selectDialog;
    public TextView selectCountView;
    public View deleteButton;

    private View selectBar;
    private View tabBar;
    /**
     * Pages by tab index: home, files, tools, settings. Each stays null until its tab is first
     * shown.
     */
    private final Fragment[] pages = new Fragment[4];
    private final int[] tabIds = {R.id.main_tab_home, R.id.main_tab_files, R.id.main_tab_tools, R.id.main_tab_settings};
    /**
     * -1 means no page is shown yet, so the first showPage has nothing to hide.
     */
    private int currentPage = -1;

    @Override
    public int getLayoutId() {
        return R.layout.activity_i2_main;
    }

    @Override
    public void initViews() {
        selectBar = findViewById(R.id.main_select_bar);
        tabBar = findViewById(R.id.main_tab_bar);
        selectCountView = findViewById(R.id.main_select_count);
        deleteButton = findViewById(R.id.main_select_delete);
        for (int id : tabIds) {
            findViewById(id).setOnClickListener(this);
        }
        findViewById(R.id.main_new_pdf).setOnClickListener(this);
        findViewById(R.id.main_select_close).setOnClickListener(this);
        deleteButton.setOnClickListener(this);
        findViewById(R.id.main_search).setOnClickListener(this);
        // One chooser dialog is built here and reused each time the new-PDF button is pressed.
        selectDialog = new ActionDialog(this, new MainActionListener(this));
    }

    @Override
    public void initData() {
        // The guard keeps a second initData from registering again, which greenrobot EventBus
        // rejects with an exception.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        showPage(0);
        if (!AppConfig.getInstance().hasInitSamplePDF) {
            // the first run: the sample PDF is made, then the home list loads
            ExecutorHolder.getInstance().executor.execute(new AssetCopyTask(this));
        }
        // storage access is asked for, and a PDF handed over to the app opens
        startupFlow = new StartupFlow(this);
        startupFlow.checkStorageAccess(false);
        startupFlow.handleIntent();
        // The launch intent may also carry images shared by another app; takeSharedImages returns
        // at once when it does not.
        takeSharedImages(getIntent());
        // a PDF whose making was left is offered to be gone on with
        AskInfo askInfo = AskInfoStore.loadAskInfo();
        // askShown keeps the resume dialog from appearing twice; ready marks the saved document as
        // on offer, and AskInfoSaver clears it again when the document is left.
        if (askInfo != null && !AskInfoDialog.askShown) {
            AskInfoStore.ready = true;
            AskInfoDialog.show(this, new ActivityCallbackHolder(askInfo, this));
        }
        ready = true;
    }

    @Override
    public void onResume() {
        super.onResume();
        isActive = true;
    }

    @Override
    protected void onPause() {
        super.onPause();
        isActive = false;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pending handler messages are dropped so none reaches onFlowFinished after the screen is
        // gone.
        handler.removeCallbacksAndMessages(null);
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }

    /** The answer to the storage permissions asked for before Android 11. */
    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        StoragePermissions.PermissionCallback callback = StoragePermissions.callback;
        // Only request 12 is answered, and only when StoragePermissions holds a callback. A
        // granted first result calls onAllGranted; a denial or an empty result, as when the
        // request is interrupted, calls onWriteAllowed.
        if (requestCode == 12 && callback != null) {
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                callback.onAllGranted();
            } else {
                callback.onWriteAllowed();
            }
        }
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.main_new_pdf) {
            selectDialog.show();
        } else if (id == R.id.main_select_close) {
            exitSelectMode();
        } else if (id == R.id.main_select_delete) {
            deleteSelected();
        } else if (id == R.id.main_search) {
            startActivity(new Intent(this, I2SearchActivity.class));
        } else {
            // Any other id is looked up among the tab ids, and its index picks the page.
            for (int i = 0; i < tabIds.length; i++) {
                if (tabIds[i] == id) {
                    showPage(i);
                }
            }
        }
    }

    /** Shows the page of the tab, making it the first time; the page shown before is hidden and kept. */
    public void showPage(int index) {
        // Tapping the tab already shown does nothing, so no empty transaction is committed.
        if (index == currentPage) {
            return;
        }
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        if (currentPage >= 0) {
            transaction.hide(pages[currentPage]);
        }
        if (pages[index] == null) {
            // Index 0 is home, 1 the files pages, 2 tools and 3 settings, in the order of tabIds.
            pages[index] = index == 0 ? new HomeFragment() : index == 1 ? new FilesPagerFragment()
                    : index == 2 ? new I2ToolsFragment() : new SettingsFragment();
            transaction.add(R.id.main_page_container, pages[index]);
        } else {
            transaction.show(pages[index]);
        }
        // commitAllowingStateLoss does not throw when the activity state has already been saved;
        // the page change may then be lost if the activity is restored.
        transaction.commitAllowingStateLoss();
        // Exactly the picked tab is marked selected; for example, index 2 selects only the tools
        // tab.
        for (int i = 0; i < tabIds.length; i++) {
            findViewById(tabIds[i]).setSelected(i == index);
        }
        currentPage = index;
    }

    /**
     * Images that another app shared with the app (I2ShareImageActivity hands their uris on) are
     * copied in and become the crop screen's pages, as the camera's photos do; the share screen closes.
     */
    public void takeSharedImages(Intent intent) {
        ArrayList<Uri> uris = intent == null ? null : intent.getParcelableArrayListExtra(I2ShareImageActivity.EXTRA_IMAGE_URIS);
        if (uris == null || uris.isEmpty()) {
            return;
        }
        // The extra is removed before copying, so a later call with the same intent does not
        // import the images again.
        intent.removeExtra(I2ShareImageActivity.EXTRA_IMAGE_URIS);
        // Copying runs on the shared executor; the result is handed back to the UI thread below.
        ExecutorHolder.getInstance().executor.execute(() -> {
            ArrayList<ConversionRecord> pages = new ArrayList<>();
            for (Uri uri : uris) {
                String path = FileUtils.copyUriToCache(this, uri);
                if (!TextUtils.isEmpty(path)) {
                    // pages.size() numbers the pages in share order over the copies that
                    // succeeded: with three uris and the second failing, the pages get 0 and 1.
                    pages.add(new ConversionRecord(pages.size(), new File(path).getName(), path, 0, 0, path));
                }
            }
            runOnUiThread(() -> {
                // FinishShareEvent is posted even when no image could be copied.
                EventBus.getDefault().post(new FinishShareEvent());
                // The crop screen opens only with at least one page and while this screen is not
                // finishing; the pages are placed in SelectionHolder before it starts.
                if (!pages.isEmpty() && !isFinishing()) {
                    SelectionHolder.setSelectedFolders(pages);
                    startActivity(new Intent(this, I2EdgeImageActivity.class).putExtra(AppHelper.decodeString("", ""), true));
                }
            });
        });
    }

    /** Opens the gallery picker for a new PDF. */
    public void openPickerImage(String source) {
        Intent intent = new Intent(this, I2PickerImageActivity.class);
        intent.putExtra(AppHelper.decodeString("", ""), source);
        startActivity(intent);
    }

    public void enterSelectMode() {
        selectMode = 2;
        selectBar.setVisibility(View.VISIBLE);
        tabBar.setVisibility(View.GONE);
        // otherSource is false because the main screen itself started selection.
        EventBus.getDefault().post(new SelectModeEvent(true, false));
    }

    public void exitSelectMode() {
        selectMode = 1;
        selectBar.setVisibility(View.GONE);
        tabBar.setVisibility(View.VISIBLE);
        // The count text is cleared so the next selection starts without the old number.
        selectCountView.setText("");
        EventBus.getDefault().post(new SelectModeEvent(false, false));
    }

    /** Deletes the PDFs selected on the list shown, each as its own delete does, after one confirmation. */
    public void deleteSelected() {
        // Nothing happens when no list page is selecting.
        I2BasePdfFragment list = selectingList(getSupportFragmentManager().getFragments());
        if (list == null) {
            return;
        }
        ArrayList<PdfHistoryData> selected = new ArrayList<>();
        // The items are gathered before the dialog opens, so the deletion covers what was selected
        // when delete was pressed.
        for (PdfHistoryData item : list.historyList) {
            if (list.historyAdapter.selectedIds.contains(item.recordId)) {
                selected.add(item);
            }
        }
        ActivityListener tips = new ActivityListener();
        tips.title = getString(2131886668);
        tips.message = getString(2131886298);
        tips.confirmText = getString(2131886202);
        DialogManager.showDialog(this, tips, new SecondTipsDialog.SecondTipsListener() {
            // Cancelling keeps select mode and the selection as they are.
            @Override
            public void onCancel() {
            }

            @Override
            public void onConfirm() {
                for (PdfHistoryData item : selected) {
                    new UnlockCallback(new FragmentRefListener(list, 0), item).onConfirm();
                }
                // Select mode ends only after every selected item has been handed to its delete.
                exitSelectMode();
            }
        });
    }

    /** The list page, of those shown, whose items are being selected. */
    private static I2BasePdfFragment selectingList(List<Fragment> fragments) {
        for (Fragment fragment : fragments) {
            // listMode 0 marks the list being selected; the search goes depth-first into child
            // fragments and returns the first match.
            if (fragment instanceof I2BasePdfFragment && ((I2BasePdfFragment) fragment).listMode == 0) {
                return (I2BasePdfFragment) fragment;
            }
            // Child fragments are read only from added fragments, since getChildFragmentManager
            // throws for a fragment that is not attached.
            I2BasePdfFragment child = fragment.isAdded() ? selectingList(fragment.getChildFragmentManager().getFragments()) : null;
            if (child != null) {
                return child;
            }
        }
        return null;
    }

    /** A dialog of the start flow (consent, rating, feedback) has closed: the main screen takes over. */
    public void onFlowFinished() {
        pendingAction = 0;
    }

    /**
     * ThreadMode.MAIN delivers the event on the main thread, so the action runs directly without
     * another post.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventSearchState(SearchStateEvent event) {
        new ActionRunnable(4, this, event).run();
    }
}
