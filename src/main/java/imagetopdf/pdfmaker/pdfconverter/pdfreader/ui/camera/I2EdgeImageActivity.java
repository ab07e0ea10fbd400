/*
 * Runs the edge-editing screen for captured page images. A ViewPager2 backed by CropPagerAdapter
 * shows each ConversionRecord, and the bottom bar switches the current page between automatic
 * edges and full page, or rotates, deletes or retakes it. onCreate copies the pages from
 * SelectionHolder, may append a trailing record of type -1, and builds cropStates in step with
 * pages before wiring the pager. Tapping Done, or onPageProcessed once the awaited pages report
 * in, runs saveAndExport. saveAndExport turns each page and its crop points into ImageItem objects
 * on the IO executor, then hands off to uiHandler, which opens the filter screen. Closing goes
 * through a confirmation dialog and a full-screen ad, whose callback decides where to navigate.
 */
package imagetopdf.pdfmaker.pdfconverter.pdfreader.ui.camera;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.viewpager2.widget.ViewPager2;


import appstate.CheckAppStateTask;
import app.banner.EdgeImageBanner;
import app.camera.tasks.EdgeActivityListener;
import app.dialog.MulCropSettingDialog;

import app.ui.base.ThemedActivity;
import app.ui.callback.ProgressCallback;

import tips.ActivityListener;

import app.dialog.DialogManager;
import app.dialog.SecondTipsDialog;
import dialog.GuideDialog;
import app.dialog.LoadingDialogHelper;
import app.dialog.HorizontalProgressDialog;

import edge.GuideDialogListener;
import edge.ImageDeleteTask;
import edge.RotatePageTask;

import org.greenrobot.eventbus.EventBus;
import app.util2.ExecutorHolder;

import app.util2.OnSafeClickListener;
import app.util2.LocaleHelper;
import util2.LogUtil;
import helper.TraceLog;

import app.history2.PdfHistoryData;

import imagetopdf.pdfmaker.pdfconverter.pdfreader.R;
import imagetopdf.pdfmaker.pdfconverter.pdfreader.crash.I2CrashCatchActivity;
import imagetopdf.pdfmaker.pdfconverter.pdfreader.ui.act.I2PageListActivity;
import imagetopdf.pdfmaker.pdfconverter.pdfreader.ui.cropimage.I2FilterImageActivity;

import app.fullad.FullAdManager;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicLong;

import app.compat.MainRunnable;

import edge.EdgeCallback;
import events.ActionEvent;

import model.Transform;
import model.ConversionRecord;

import app.crop.CropPagerAdapter;
import app.crop2.CropData;
import app.crop2.ImageListHolder;
import app.crop2.ImageItem;

import gartaren.tasks.UiActionTask;


import settings.AppSettings;

import app.util.AppInitializer;

import app.model.SelectionHolder;

import app.util.AppHelper;

/**
 * Registers itself as click listener, edge callback and both adapter listener interfaces, so
 * CropPagerAdapter calls back into this instance. Its state lives in public fields, which the
 * tasks that receive this activity can reach, such as ImageDeleteTask and RotatePageTask.
 */
public class I2EdgeImageActivity extends ThemedActivity
        implements View.OnClickListener, EdgeCallback, CropPagerAdapter.AdapterListener, CropPagerAdapter.CropCallback {

    public static final String TAG = AppHelper.decodeString("", "");
    public static final String TAG4 = AppHelper.decodeString("", "");
    /**
     * Holds one flag per entry of pages: true for automatic edge selection, false for full page.
     * onCreate sets each flag to the inverse of the record's selected field, and the edge-state
     * toggle updates both together, so index i describes pages.get(i).
     */
    public final ArrayList<Boolean> cropStates = new ArrayList<>();
    /**
     * Working copy of the pages shown. onCreate fills it with addAll from
     * SelectionHolder.selectedFolders, so clearing that shared list later in saveAndExport leaves
     * this one intact. In some launch modes the last entry is a record of type -1 that
     * saveAndExport skips.
     */
    public final ArrayList<ConversionRecord> pages = new ArrayList<>();
    /**
     * Holds the indices of pages already reported through onPageProcessed, each stored as both key
     * and value. Keying by index makes a repeated report for the same page count once, and the
     * concurrent map accepts writes from threads other than the UI thread.
     */
    public final ConcurrentHashMap<Integer, Integer> processedPages;
    /**
     * Created in the constructor, which the framework runs on the main thread, so the no-argument
     * Handler binds to the main looper and handleMessage may touch views and start activities.
     */
    public final Handler uiHandler;
    /**
     * Given to FullAdManager when exit is confirmed; its setLoading and reset methods decide where
     * to go next.
     */
    public final ProgressCallback adListener;
    /**
     * Index of the page on screen, set by onPageSelected and the previous and next buttons. The
     * edge toggle and retake act on this index.
     */
    public int currentPosition;
    /** The turn of the current page, in degrees, while it is being turned. */
    public int pendingCount;
    /**
     * Edge mode of the current page, as last read from cropStates or toggled; true means automatic
     * edges.
     */
    public boolean autoSelect = true;
    public HorizontalProgressDialog loadingDialog;
    public int flags;
    /**
     * Read from the launching intent. When set, Done defers the save until onPageProcessed has
     * seen every entry but one.
     */
    public boolean waitForProcessing;
    public ViewGroup adContainer;
    public AppCompatImageView btnClose;
    public View btnDelete;
    public ViewPager2 viewPager;
    public TextView tvPageNum;
    public AppCompatImageView ivRetake;
    public AppCompatImageView ivDelete;
    public AppCompatImageView ivTurnLeft;
    public AppCompatImageView ivEdgeState;
    public TextView tvEdgeState;
    public TextView tvTurnLeft;
    public TextView tvRetake;
    public TextView tvDelete;
    public TextView tvDone;
    public ImageView btnPrevious;
    public ImageView btnNext;
    public LinearLayout wrapperEdgeState;
    public LinearLayout wrapperTurnLeft;
    public LinearLayout wrapperRetake;
    public CropPagerAdapter adapter;
    public long startTime;
    public LinearLayout editLayout;
    public boolean forwardFlag;
    /**
     * Id of the document being edited, -1 when the intent has none. onCreate replaces it with the
     * first history record's id when that id is non-zero, and it is forwarded to the filter and
     * page-list screens.
     */
    public long pdfId = -1L;
    public String source = "";
    public boolean guideRequested = false;
    public boolean addPageMode = false;
    /** Pages added since the last detection; -1 when all pages are new. */
    public int addedCount = -1;
    /** Whether each page is redrawn as soon as its edges are found. */
    public boolean liveRefresh;
    /** The edges of all pages have been looked for. */
    public boolean donePressed = false;
    public int extraIndex = -1;
    /**
     * Origin value from the intent; navigateAfterEdit compares it with one fixed value to pick
     * between the page list and finishing.
     */
    public String from;
    /**
     * Gate for Done. refreshPages clears it and restores it only if scheduling its work throws, so
     * while it is false a Done tap saves nothing.
     */
    public boolean saveEnabled;
    public boolean startFullScreen;
    /**
     * Index from the intent, default -1, passed on to the filter and page-list screens.
     */
    public int targetIndex;

    /**
     * Only sets up fields and the two callbacks; views, intent data and pages are bound later.
     */
    public I2EdgeImageActivity() {
        new ArrayList<>();
        currentPosition = 0;
        processedPages = new ConcurrentHashMap<>();
        flags = 0;
        uiHandler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                // 51: the pages were saved, continue to the filter screen
                if (msg.what == 51) {
                    LogUtil.log(AppHelper.decodeString("", ""), AppHelper.decodeString("", ""));

                    // Both the horizontal dialog and the helper-managed loading dialog are
                    // dismissed, because either one may be up depending on how the save was
                    // reached.
                    if (loadingDialog != null && loadingDialog.dialog.isShowing()) {
                        loadingDialog.dismiss();
                    }
                    LoadingDialogHelper.dismissDialog();
                    Intent intent;
                    intent = new Intent(I2EdgeImageActivity.this, I2FilterImageActivity.class);
                    intent.putExtra(AppHelper.decodeString("", ""), pdfId);
                    intent.putExtra(AppHelper.decodeString("", ""), forwardFlag);
                    intent.putExtra(AppHelper.decodeString("", ""), from);
                    intent.putExtra(AppHelper.decodeString("", ""), targetIndex);

                    // NEW_TASK together with CLEAR_TOP brings an existing filter screen forward
                    // and closes the activities above it. finish then removes this editor, so Back
                    // does not return to it.
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    startActivity(intent);
                    TraceLog.add(AppHelper.decodeString("", ""));

                    finish();
                }
            }
        };
        startTime = 0;
        saveEnabled = true;

        adListener = new ProgressCallback() {
            @Override
            public void setLoading(boolean z) {
                // Only the end of loading (false) navigates; true is ignored.
                if (!z) {
                    navigateAfterEdit(I2EdgeImageActivity.this);
                }
            }

            @Override
            public void setEditable(boolean z) {
            }

            @Override
            public void reset() {
                // Reset waits 300 ms on uiHandler before navigating instead of leaving at once.
                uiHandler.postDelayed(() -> navigateAfterEdit(I2EdgeImageActivity.this), 300);
            }
        };
    }

    /**
     * Static helper called from the ad callback with the activity passed in. When from matches one
     * fixed value, it opens I2PageListActivity with the document id and target index and leaves
     * this activity running; otherwise it just finishes the activity.
     */
    public static void navigateAfterEdit(I2EdgeImageActivity activity) {

        if (TextUtils.equals(activity.from, AppHelper.decodeString("", ""))) {
            Intent intent = new Intent(activity, I2PageListActivity.class);
            intent.putExtra(AppHelper.decodeString("", ""), activity.pdfId);
            intent.putExtra(AppHelper.decodeString("", ""), activity.targetIndex);
            activity.startActivity(intent);
        } else {
            activity.finish();
        }
    }

    /**
     * Collects the edited pages into the shared image list, then moves on to the filter screen. UI
     * feedback is posted first through UiActionTask, and the conversion then runs on the IO
     * executor. Within this method, the message with what = 51 sent to uiHandler is what advances
     * the screen.
     */
    public final void saveAndExport() {
        String message = AppHelper.decodeString("", "");
        LogUtil.log(TAG, message);
        runOnUiThread(new UiActionTask(this, 3));

        // The start time is taken before the background work, so the delay computed later covers
        // the whole save. AtomicLong gives the lambda a final holder for it.
        final AtomicLong start = new AtomicLong();
        start.set(System.currentTimeMillis());

        ExecutorHolder.getInstance().ioExecutor.execute(() -> {
            // The shared selection is cleared here; pages holds its own copy, so the loop below is
            // unaffected.
            SelectionHolder.selectedFolders.clear();
            TraceLog.add(AppHelper.decodeString("", ""));

            // New items are appended after the files already pending in ImageListHolder, so the
            // earlier entries stay in front.
            ArrayList<ImageItem> cuItems = new ArrayList<>(ImageListHolder.getInstance(I2EdgeImageActivity.this).pendingFiles);
            for (int positionTmp = 0; positionTmp < pages.size(); ++positionTmp) {
                ConversionRecord page = pages.get(positionTmp);
                // the page appended for adding more (index -1) is no picture
                if (page.type != -1 && !TextUtils.equals(AppHelper.decodeString("", ""), page.name)) {
                    TraceLog.add(AppHelper.decodeString("", "") + positionTmp);
                    // The adapter supplies the crop currently shown at this position, which
                    // becomes the page's pointsList before the item is built.
                    Transform crop = adapter.getCropPoints(positionTmp);
                    TraceLog.add(AppHelper.decodeString("", "") + positionTmp);
                    page.pointsList = crop.toList();

                    TraceLog.add(AppHelper.decodeString("", "") + positionTmp);

                    TraceLog.add(AppHelper.decodeString("", "") + page.modifiedTime);

                    ImageItem cuItem = new ImageItem(positionTmp + 66, page.name, page.filePath, page.createdTime, page.modifiedTime);
                    // The item's rotation is taken from the record's pageCount field.
                    cuItem.rotation = pages.get(positionTmp).pageCount;
                    TraceLog.add(AppHelper.decodeString("", "") + positionTmp);

                    // Manual points are kept only for favorite pages; other pages get an empty
                    // manual list. Automatic points are set from a fresh copy on every page, so
                    // later edits to pointsList do not reach the item.
                    if (page.favorite) {
                        CropData.CropDataHelper.setManualCropPoints(cuItem, new ArrayList<>(page.pointsList));
                    } else {
                        CropData.CropDataHelper.setManualCropPoints(cuItem, new ArrayList<>());
                    }

                    TraceLog.add(AppHelper.decodeString("", "") + positionTmp);

                    AppHelper.decodeString("", "");
                    AppHelper.decodeString("", "");
                    Objects.toString(page.pointsList);
                    CropData.CropDataHelper.setAutoCropPoints(cuItem, new ArrayList<>(page.pointsList));

                    AppHelper.decodeString("", "");
                    AppHelper.decodeString("", "");
                    Objects.toString(page.pointsList);
                    cuItems.add(cuItem);
                    TraceLog.add(AppHelper.decodeString("", "") + positionTmp + AppHelper.decodeString("", "") + cuItems.size());
                }
            }

            TraceLog.add(AppHelper.decodeString("", ""));
            // replaceFiles swaps in the combined list. loadInitialData then schedules a reload on
            // the general executor before the delayed message is sent.
            ImageListHolder.getInstance(I2EdgeImageActivity.this).replaceFiles(cuItems);
            loadInitialData();

            Message m = Message.obtain();
            long spentTime = start.get();
            long target = 500;
            long delta = System.currentTimeMillis() - spentTime;
            long delay = 0;
            // keep the loading state visible for at least 500 ms
            if (delta < target) {
                // For example, work that took 120 ms gives a 380 ms delay, while work that took
                // 700 ms gives none.
                delay = target - delta;
            }

            m.what = 51;
            m.arg1 = (int) pdfId;
            uiHandler.sendMessageDelayed(m, delay);
        });
    }

    /**
     * 加载页面数据
     */
    public final void loadInitialData() {
        // Runs MainRunnable with code 5 on the shared executor and returns at once, so callers
        // cannot assume the data is loaded when it returns.
        String message = AppHelper.decodeString("", "");
        LogUtil.log(TAG, message);

        ExecutorHolder.getInstance().executor.execute(new MainRunnable(this, 5));
    }

    /**
     * Records srcIdx, and only when the screen waits for processing and Done was already tapped
     * does the count matter. Comparing against itemCount - 1 leaves out one entry, matching the
     * trailing record. Example: with itemCount 5, three distinct pages give 3 < 4 and show
     * loading, and the fourth gives 4 == 4 and runs saveAndExport. A repeated srcIdx leaves the
     * count unchanged.
     */
    public final void onPageProcessed(int srcIdx, int itemCount) {
        TraceLog.add(AppHelper.decodeString("", "") + srcIdx);

        processedPages.put(srcIdx, srcIdx);

        TraceLog.add(AppHelper.decodeString("", "") + processedPages.size());
        TraceLog.add(AppHelper.decodeString("", "") + itemCount);
        TraceLog.add(AppHelper.decodeString("", "") + pages.size());

        //先记录是哪些页处理了
        if (waitForProcessing && donePressed && (processedPages.size() < (itemCount - 1))) {
            //show loading
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    // Checked on the UI thread, so several early reports still show only one
                    // dialog.
                    boolean isShowing = LoadingDialogHelper.isDialogShowing();
                    if (!isShowing) {
                        LoadingDialogHelper.showDialog(I2EdgeImageActivity.this);
                    }
                }
            });
        }

        if (waitForProcessing && donePressed && (processedPages.size() == (itemCount - 1))) {
            saveAndExport();
        }
    }

    @Override
    public final void onBackPressed() {
        // Back never leaves directly; it goes through the same exit dialog as the close button.
        showExitDialog();
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        switch (id) {
            case R.id.act_edge_image_close: {
                showExitDialog();
                break;
            }
            case R.id.act_edge_image_done: {
                // A repeated tap that isFastClickWithin reports for this key within 1000 ms is
                // dropped, so one Done press cannot start two saves.
                if (OnSafeClickListener.isFastClickWithin(65331, 1000L)) {
                    return;
                }
                try {
                    // The flag is set before the wait check, so if pages are still processing,
                    // onPageProcessed runs saveAndExport when the last awaited page reports.
                    donePressed = true;

                    // For example, with 4 entries including the trailing record, Done waits until
                    // 3 pages have been processed.
                    if (waitForProcessing && (processedPages.size() < (pages.size() - 1))) {
                        return;
                    }

                    if (saveEnabled) {
                        saveAndExport();
                    }

                } catch (Exception exp) {
                    // Any failure is printed and swallowed, and the screen stays open.
                    exp.printStackTrace();
                    AppHelper.decodeString("", "");
                    AppHelper.decodeString("", "");
                    exp.getMessage();
                }
                break;
            }
            case R.id.act_edge_image_num_last: {
                AppHelper.decodeString("", "");
                AppHelper.decodeString("", "");
                AppHelper.decodeString("", "");
                AppHelper.decodeString("", "");

                pages.size();
                // On the first page nothing happens. Otherwise the pager moves and onPageSelected
                // refreshes the number and buttons.
                if (currentPosition <= 0) {
                    return;
                }

                this.currentPosition--;

                this.viewPager.setCurrentItem(this.currentPosition);
                break;
            }
            case R.id.act_edge_image_num_next: {
                AppHelper.decodeString("", "");
                AppHelper.decodeString("", "");
                AppHelper.decodeString("", "");
                AppHelper.decodeString("", "");

                pages.size();
                // pages.size() - 1 is the last index, which can be the trailing record, so the
                // next button can reach it.
                if (currentPosition >= pages.size() - 1) {
                    return;
                }

                this.currentPosition++;

                this.viewPager.setCurrentItem(this.currentPosition);
                break;
            }
            case R.id.ll_wrapper_edge_state: {
                try {
                    // Guards the index before cropStates changes; any exception in the toggle is
                    // printed and ignored.
                    if (currentPosition > cropStates.size()) {
                        return;
                    }
                    // Toggling also clears favorite, so saveAndExport no longer stores manual crop
                    // points for this page.
                    autoSelect = !autoSelect;
                    if (pages.get(currentPosition).favorite) {
                        pages.get(currentPosition).favorite = false;
                    }
                    // Automatic mode restores the detected edges through setCropDataForPage and
                    // clears selected. Full-page mode calls setAutoCrop with 0 and sets selected.
                    // Either way, selected stays the inverse of the new cropStates entry.
                    if (autoSelect) {
                        AppHelper.decodeString("", "");
                        AppHelper.decodeString("", "");
                        this.ivEdgeState.setImageResource(R.drawable.ic_edit_autosel_24);
                        this.tvEdgeState.setText(getResources().getString(2131886141));
                        adapter.setCropDataForPage(this, currentPosition);
                        pages.get(currentPosition).selected = false;
                    } else {
                        AppHelper.decodeString("", "");
                        AppHelper.decodeString("", "");
                        this.ivEdgeState.setImageResource(R.drawable.ic_edit_fullscreen);
                        this.tvEdgeState.setText(getResources().getString(2131886502));
                        adapter.setAutoCrop(currentPosition, 0);
                        pages.get(currentPosition).selected = true;
                    }
                    // Removing and then adding at the same index replaces the entry, so cropStates
                    // keeps the same length as pages.
                    cropStates.remove(currentPosition);
                    cropStates.add(currentPosition, autoSelect);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            }
            case R.id.lly_edge_img_del: {

                AppHelper.decodeString("", "");
                AppHelper.decodeString("", "");
                ActivityListener config = new ActivityListener();
                config.title = getResources().getString(2131886668);
                config.message = getResources().getString(2131886203);
                config.confirmText = getResources().getString(2131886202);
                // Deletion runs only after the user confirms, through an ImageDeleteTask that
                // holds this activity.
                DialogManager.showDialog(this, config, new ImageDeleteTask(this));

                break;
            }
            case R.id.act_edge_image_crop_setting: {
                // auto crop for every page, on or off; the pages are cropped again
                new MulCropSettingDialog(this, new EdgeActivityListener(this)).show();
                break;
            }
            case R.id.ll_turnleft_wrapper: {
                AppHelper.decodeString("", "");
                AppHelper.decodeString("", "");
                // Rotation runs on a new thread so the UI thread is not blocked while
                // RotatePageTask works with this activity.
                new Thread(new RotatePageTask(I2EdgeImageActivity.this)).start();
                break;
            }
            case R.id.ll_wrapper_retake: {
                // isFastClick, keyed by the view id, drops a quick second tap so the camera is not
                // opened twice.
                if (OnSafeClickListener.isFastClick(v.getId())) {
                    return;
                }
                AppHelper.decodeString("", "");
                AppHelper.decodeString("", "");
                Intent intent = new Intent(I2EdgeImageActivity.this, I2CameraActivity.class);
                intent.putExtra(AppHelper.decodeString("", ""), currentPosition);

                // Every entry but the last is shared with the camera through SelectionHolder,
                // which leaves out the trailing record; the current index travels in the intent.
                ArrayList<ConversionRecord> tmparr = new ArrayList<>();
                for (int i = 0; i < pages.size() - 1; i++) {
                    tmparr.add(pages.get(i));
                }

                SelectionHolder.setSelectedFolders(tmparr);
                intent.putExtra(AppHelper.decodeString("", ""), 0);
                intent.putExtra(AppHelper.decodeString("", ""), pdfId);
                intent.putExtra(AppHelper.decodeString("", ""), from);
                // The request code 10019 is matched again in onActivityResult.
                startActivityForResult(intent, 10019);
                break;
            }
            default:
                break;
        }
    }

    @Override
    public final void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Only result code 20008 for request 10019 is handled, and the page comes back through
        // SelectionHolder.selectedFolders, not the intent.
        if (requestCode == 10019 && resultCode == 20008) {
            if (null == data) return;
            int cup = data.getIntExtra(AppHelper.decodeString("", ""), 0);
            ArrayList<ConversionRecord> src = SelectionHolder.selectedFolders;
            // The returned index is checked against the shared list. The record at currentPosition
            // then replaces the page in pages, and updateItem pushes it to the adapter, which
            // holds a separate copy.
            if (cup < src.size()) {
                ConversionRecord origin = src.get(currentPosition);
                pages.set(currentPosition, origin);
                adapter.updateItem(cup, origin);
            }
        }
    }

    @Override
    public final void onCreate(Bundle param1Bundle) {
        String tag = TAG;
        super.onCreate(param1Bundle);
        // startTime times the setup steps logged below and is reset once the page list is built.
        startTime = System.currentTimeMillis();

        AppInitializer.initCrash(this);
        AppInitializer.initAnalytics(this);
        
        try {
            // Both native libraries load before anything else. If either fails, the crash screen
            // starts and this activity finishes without reading the intent.
            System.loadLibrary(AppHelper.decodeString("", ""));
            System.loadLibrary(AppHelper.decodeString("", ""));

        } catch (Throwable throwable) {
            throwable.printStackTrace();
            startActivity(new Intent(this, I2CrashCatchActivity.class));
            finish();
            return;
        }

        if (crashed) return;

        Intent intent = getIntent();
        if (intent != null) {
            try {
                AppHelper.decodeString("", "");
                AppHelper.decodeString("", "");
                this.forwardFlag = intent.getBooleanExtra(AppHelper.decodeString("", ""), false);

                this.waitForProcessing = intent.getBooleanExtra(AppHelper.decodeString("", ""), false);

                boolean bool = intent.getBooleanExtra(AppHelper.decodeString("", ""), false);

                this.addPageMode = intent.getBooleanExtra(AppHelper.decodeString("", ""), false);
                this.guideRequested = intent.getBooleanExtra(AppHelper.decodeString("", ""), false);
                this.startFullScreen = intent.getBooleanExtra(AppHelper.decodeString("", ""), false);
                intent.getIntExtra(AppHelper.decodeString("", ""), 0);
                intent.getIntExtra(AppHelper.decodeString("", ""), 0);
                this.extraIndex = intent.getIntExtra(AppHelper.decodeString("", ""), -1);
                this.source = intent.getStringExtra(AppHelper.decodeString("", ""));
                this.from = intent.getStringExtra(AppHelper.decodeString("", ""));
                this.targetIndex = intent.getIntExtra(AppHelper.decodeString("", ""), -1);
                this.pdfId = intent.getLongExtra(AppHelper.decodeString("", ""), -1);

                ImageListHolder.getInstance(this);
                PdfHistoryData etHis = ImageListHolder.firstListener;
                // A non-zero record id from ImageListHolder.firstListener overrides the id sent in
                // the intent.
                if (etHis != null && etHis.recordId != 0) {
                    this.pdfId = etHis.recordId;
                }
                this.currentPosition = intent.getIntExtra(AppHelper.decodeString("", ""), 0);

                LogUtil.log(tag, AppHelper.decodeString("", "") + currentPosition);

                // Pages come from the shared SelectionHolder list rather than the intent, so the
                // caller must fill that list before starting this screen.
                List<ConversionRecord> src = SelectionHolder.selectedFolders;
                this.pages.clear();
                this.pages.addAll(src);

                AppHelper.decodeString("", "");
                AppHelper.decodeString("", "");
                pages.size();
                AppHelper.decodeString("", "");
                // These views must already be bound. Any exception in this block is caught with
                // only its message read, and the rest of the pager setup is skipped.
                this.editLayout.setVisibility(View.VISIBLE);
                this.btnDelete.setVisibility(View.VISIBLE);

                AppHelper.decodeString("", "");
                AppHelper.decodeString("", "");
                AppHelper.decodeString("", "");
                AppHelper.decodeString("", "");

                // The appended record has type -1, which saveAndExport skips; it is the entry that
                // the size - 1 comparisons elsewhere leave out.
                if (addPageMode || waitForProcessing || bool) {
                    this.pages.add(new ConversionRecord(-1, "", AppHelper.decodeString("", ""), 0, 0, ""));
                }

                AppHelper.decodeString("", "");
                AppHelper.decodeString("", "");
                pages.size();

                // Adds one entry per page, the trailing record included, each the inverse of
                // selected. For example, a page saved as full page (selected true) starts in
                // full-page mode.
                for (int i = 0; i < pages.size(); i++) {
                    ConversionRecord pageData = pages.get(i);
                    boolean shouldCrop = pageData.selected;
                    if (shouldCrop) {
                        cropStates.add(false);
                    } else {
                        cropStates.add(true);
                    }
                }

                LogUtil.log(tag, AppHelper.decodeString("", "") + (System.currentTimeMillis() - startTime));
                startTime = System.currentTimeMillis();
                // The adapter gets its own copy of the list, so later changes to pages must be
                // pushed to it explicitly.
                final ArrayList<ConversionRecord> adapterPages = new ArrayList<>(pages);

                ViewPager2.OnPageChangeCallback change = new ViewPager2.OnPageChangeCallback() {

                    @Override
                    public void onPageScrollStateChanged(int state) {
                    }

                    @Override
                    public void onPageSelected(int pper) {
                        AppHelper.decodeString("", "");
                        AppHelper.decodeString("", "");
                        adapterPages.size();

                        int positionType = adapter.getItemViewType(pper);
                        if (0 != positionType) {
                            AppHelper.decodeString("", "");
                            AppHelper.decodeString("", "");
                        }

                        try {
                            // currentPosition is set first because the three refresh methods below
                            // all read it.
                            currentPosition = pper;
                            AppHelper.decodeString("", "");
                            AppHelper.decodeString("", "");
                            adapterPages.size();
                            updatePageNumber();
                            AppHelper.decodeString("", "");
                            AppHelper.decodeString("", "");
                            adapterPages.size();
                            updateButtonStates();
                            AppHelper.decodeString("", "");
                            AppHelper.decodeString("", "");
                            adapterPages.size();
                            updateSelectionUi();
                            AppHelper.decodeString("", "");
                            AppHelper.decodeString("", "");
                            adapterPages.size();
                        } catch (Exception exp) {
                            exp.printStackTrace();
                            AppHelper.decodeString("", "");
                            AppHelper.decodeString("", "");
                            exp.getMessage();
                        }
                    }
                };

                // The last argument passes the app-wide crop setting to the adapter.
                this.adapter = new CropPagerAdapter(this, adapterPages, this, this, this, AppSettings.getInstance(this).cropEnabled);
                this.viewPager.setAdapter(this.adapter);

                // One offscreen page on each side stays bound while paging.
                this.viewPager.setOffscreenPageLimit(1);

                if (waitForProcessing) {
                    // When waiting for processing, the pager jumps without animation; the delayed
                    // EmptyRunnable does no work.
                    this.viewPager.setCurrentItem(currentPosition, false);
                    this.viewPager.postDelayed(new EmptyRunnable(), 300);
                } else {
                    this.viewPager.setCurrentItem(currentPosition);
                }

                // The callback is registered after the initial jump, so onPageSelected may not run
                // for it, and the page number and buttons are refreshed explicitly below.
                this.viewPager.registerOnPageChangeCallback(change);

                LogUtil.log(tag, AppHelper.decodeString("", "") + (System.currentTimeMillis() - startTime));

                updatePageNumber();

                updateButtonStates();

                AppHelper.decodeString("", "");
                AppHelper.decodeString("", "");
            } catch (Exception exp) {
                AppHelper.decodeString("", "");
                AppHelper.decodeString("", "");
                exp.getMessage();
            }

        }

        // Created here; uiHandler dismisses it, if it is showing, when the save completes.
        this.loadingDialog = new HorizontalProgressDialog(this);
        this.loadingDialog.setDesc(getResources().getString(2131886582));

        TraceLog.add(AppHelper.decodeString("", "") + guideRequested);
        boolean showDialog = AppSettings.getInstance(this).showGuide;
        TraceLog.add(AppHelper.decodeString("", "") + showDialog);
        // The guide appears only when the intent asks for it and the user setting still allows it.
        if (guideRequested && showDialog) {
            GuideDialog designDialog = new GuideDialog(this, new GuideDialogListener(this));
            designDialog.show();
        }
        // A full-page start runs refreshPages(true) instead of the normal data load.
        if (startFullScreen) {
            refreshPages(true);
        } else {
            loadInitialData();
        }

        // Syncs the edge-state button with cropStates for the starting page. If refreshPages just
        // emptied that list, the lookup fails and is ignored.
        this.updateSelectionUi();

        /*
         * 初始化广告view
         */
        synchronized (EdgeImageBanner.class) {
        }
        // The banner loads into adContainer, and a full-screen ad is preloaded for the exit path.
        EdgeImageBanner.Holder.INSTANCE.loadAd(this, adContainer);

        FullAdManager.getInstance().loadBackFullAd(this);
    }

    @Override
    public final void onDestroy() {
        super.onDestroy();

        String msg = AppHelper.decodeString("", "");
        String tag = TAG;
        LogUtil.log(tag, msg);

        synchronized (EdgeImageBanner.class) {
        }
        // Releases the banner for this activity and the full-ad manager under this screen's TAG.
        EdgeImageBanner.Holder.INSTANCE.destroyAd(this);

        FullAdManager.getInstance().release(tag);
    }

    /**
     * Binds every view field; the other methods use these fields without null checks.
     */
    @Override
    public final void initViews() {
        AppHelper.decodeString("", "");
        AppHelper.decodeString("", "");
        this.adContainer = (ViewGroup) findViewById(R.id.lly_ad_container);
        this.btnClose = (AppCompatImageView) findViewById(R.id.act_edge_image_close);
        this.btnDelete = findViewById(R.id.lly_edge_img_del);
        this.viewPager = (ViewPager2) findViewById(R.id.act_edge_image_vp);
        this.tvPageNum = (TextView) findViewById(R.id.act_edge_image_num);
        this.ivRetake = (AppCompatImageView) findViewById(R.id.act_edge_image_retake);
        this.ivTurnLeft = (AppCompatImageView) findViewById(R.id.act_edge_image_left);
        this.ivEdgeState = (AppCompatImageView) findViewById(R.id.act_edge_image_all);
        this.tvEdgeState = (TextView) findViewById(R.id.act_edge_image_all_tv);
        this.tvDone = (TextView) findViewById(R.id.act_edge_image_done);
        this.tvDelete = (TextView) findViewById(R.id.tv_edge_image_del);
        this.tvRetake = (TextView) findViewById(R.id.tv_edge_image_retake);
        this.tvTurnLeft = (TextView) findViewById(R.id.tv_edge_image_left);
        this.ivDelete = (AppCompatImageView) findViewById(R.id.act_edge_image_del);
        this.editLayout = (LinearLayout) findViewById(R.id.act_edge_image_ll);
        this.btnPrevious = (ImageView) findViewById(R.id.act_edge_image_num_last);
        this.btnNext = (ImageView) findViewById(R.id.act_edge_image_num_next);
        this.wrapperEdgeState = (LinearLayout) findViewById(R.id.ll_wrapper_edge_state);
        this.wrapperTurnLeft = (LinearLayout) findViewById(R.id.ll_turnleft_wrapper);
        this.wrapperRetake = (LinearLayout) findViewById(R.id.ll_wrapper_retake);
    }

    @Override
    public final int getLayoutId() {
        AppHelper.decodeString("", "");
        AppHelper.decodeString("", "");
        return R.layout.activity_i2_edge_image;
    }

    @Override
    public final void initData() {
        AppHelper.decodeString("", "");
        AppHelper.decodeString("", "");
        this.btnClose.setOnClickListener(this);
        this.wrapperEdgeState.setOnClickListener(this);
        this.wrapperTurnLeft.setOnClickListener(this);
        this.tvDone.setOnClickListener(this);
        // The crop-setting button has no field, so its listener is set through a direct lookup.
        findViewById(R.id.act_edge_image_crop_setting).setOnClickListener(this);
        this.wrapperRetake.setOnClickListener(this);
        this.btnDelete.setOnClickListener(this);
        this.btnNext.setOnClickListener(this);
        this.btnPrevious.setOnClickListener(this);
    }

    @Override
    public final boolean isNewUserGuide() {
        return true;
    }

    /**
     * Acts only when passed true. It switches the edge-state button to full page, blocks Done by
     * clearing saveEnabled and empties cropStates, then hands DispatchRunnable with code 6 to the
     * IO executor. If any step throws, saveEnabled is set back so Done works again.
     */
    public final void refreshPages(boolean isSwitchToFullScreen) {
        if (isSwitchToFullScreen) {
            try {
                if (isFinishing()) return;

                if (!isSwitchToFullScreen) {
                    this.ivEdgeState.setImageResource(R.drawable.ic_edit_autosel_24);
                    this.tvEdgeState.setText(getResources().getString(2131886141));
                } else {
                    this.ivEdgeState.setImageResource(R.drawable.ic_edit_fullscreen);
                    this.tvEdgeState.setText(getResources().getString(2131886502));
                    this.autoSelect = false;
                }

                saveEnabled = false;

                AppHelper.decodeString("", "");
                AppHelper.decodeString("", "");
                pages.size();
                AppHelper.decodeString("", "");
                AppHelper.decodeString("", "");

                // After this, cropStates is empty, so updateSelectionUi fails its lookup until
                // entries are added again.
                cropStates.clear();

                ExecutorHolder.getInstance().ioExecutor.execute(new androidx.appcompat.imgtopdf.pdfeditor.DispatchRunnable(this, 6));
            } catch (Exception ex) {
                ex.printStackTrace();
                if (!saveEnabled) {
                    saveEnabled = true;
                }
                TraceLog.add(AppHelper.decodeString("", "") + ex.getMessage());
            } catch (Throwable thr) {
                thr.printStackTrace();
                if (!saveEnabled) {
                    saveEnabled = true;
                }
                TraceLog.add(AppHelper.decodeString("", "") + thr.getMessage());
            }
        }
    }

    public final void showExitDialog() {

        ActivityListener config = new ActivityListener();
        config.title = getResources().getString(2131886314);
        config.message = getResources().getString(2131886315);
        config.cancelText = getResources().getString(2131886152);
        config.confirmText = getResources().getString(2131886381);
        // Cancelling does nothing and the editor stays open; only confirm starts the exit path.
        DialogManager.showDialog(this, config, new SecondTipsDialog.SecondTipsListener() {
            @Override
            public void onCancel() {
            }

            @Override
            public void onConfirm() {
                AppHelper.decodeString("", "");
                AppHelper.decodeString("", "");

                // ActionEvent(2) is posted to EventBus unless source equals one of two fixed
                // values.
                String name = source;
                if (TextUtils.equals(name, AppHelper.decodeString("", "")) ||
                        TextUtils.equals(name, AppHelper.decodeString("", "")))
                    ;
                else {
                    EventBus.getDefault().post(new ActionEvent(2));
                }

                
                CheckAppStateTask.getInstance().check();

                DialogManager.dismissCurrent();

                FullAdManager adManager = FullAdManager.getInstance();
                String unitId = AppHelper.decodeString("", "");

                // adListener is installed before showFullAd, so the ad manager's setLoading or
                // reset callbacks lead to navigateAfterEdit.
                adManager.callback = adListener;
                adManager.listenerKey = unitId;
                FullAdManager.getInstance().showFullAd(I2EdgeImageActivity.this, 2);
            }
        });
    }

    /**
     * In add-page mode, the trailing record disables next and every edit action, the first page
     * disables previous, and any other page enables everything. Outside that mode paging is
     * disabled, the edit wrappers become INVISIBLE and keep their space, and delete becomes GONE.
     * For example, one page plus the trailing record uses the first-page branch at index 0 and the
     * trailing branch at index 1.
     */
    public final void updateButtonStates() {

        if (addPageMode) {
            if (currentPosition == pages.size() - 1) { //点击到最后一页
                btnNext.setEnabled(false);    //下一页
                btnPrevious.setEnabled(true);    //上一页
                btnDelete.setEnabled(false);    //删除
                wrapperRetake.setEnabled(false);    //重拍
                wrapperTurnLeft.setEnabled(false);    //左转
                wrapperEdgeState.setEnabled(false);    //整张/自动
                tvDelete.setEnabled(false);
                tvRetake.setEnabled(false);
                tvTurnLeft.setEnabled(false);
                tvEdgeState.setEnabled(false);

                ivRetake.setEnabled(false);
                ivDelete.setEnabled(false);
                ivTurnLeft.setEnabled(false);
                ivEdgeState.setEnabled(false);
            } else if (currentPosition == 0) {
                btnNext.setEnabled(true);    //下一页
                btnPrevious.setEnabled(false);    //上一页
                btnDelete.setEnabled(true);    //删除
                wrapperRetake.setEnabled(true);    //重拍
                wrapperTurnLeft.setEnabled(true);    //左转
                wrapperEdgeState.setEnabled(true);    //整张/自动
                tvDelete.setEnabled(true);
                tvRetake.setEnabled(true);
                tvTurnLeft.setEnabled(true);
                tvEdgeState.setEnabled(true);

                ivRetake.setEnabled(true);
                ivDelete.setEnabled(true);
                ivTurnLeft.setEnabled(true);
                ivEdgeState.setEnabled(true);
            } else {
                btnNext.setEnabled(true);    //下一页
                btnPrevious.setEnabled(true);    //上一页
                btnDelete.setEnabled(true);    //删除
                wrapperRetake.setEnabled(true);    //重拍
                wrapperTurnLeft.setEnabled(true);    //左转
                wrapperEdgeState.setEnabled(true);    //整张/自动
                tvDelete.setEnabled(true);
                tvRetake.setEnabled(true);
                tvTurnLeft.setEnabled(true);
                tvEdgeState.setEnabled(true);

                ivRetake.setEnabled(true);
                ivDelete.setEnabled(true);
                ivTurnLeft.setEnabled(true);
                ivEdgeState.setEnabled(true);
            }
        } else {
            btnNext.setEnabled(false);
            btnPrevious.setEnabled(false);

            wrapperEdgeState.setVisibility(View.INVISIBLE);
            wrapperTurnLeft.setVisibility(View.INVISIBLE);
            wrapperRetake.setVisibility(View.INVISIBLE);
            btnDelete.setVisibility(View.GONE);
        }
    }

    public final void updatePageNumber() {
        AppHelper.decodeString("", "");
        AppHelper.decodeString("", "");
        AppHelper.decodeString("", "");
        AppHelper.decodeString("", "");
        pages.size();

        // cdsNext is the one-based page number; totalNum leaves out the trailing record only in
        // add-page mode.
        int cdsNext = currentPosition + 1;

        int totalNum = pages.size();
        if (addPageMode) {
            totalNum = pages.size() - 1;
        }

        // On the trailing record the number passes the total, so the label shows the total twice
        // in the dimmed color. Example: 3 pages plus the trailing record give totalNum 3, and at
        // index 3 cdsNext is 4, so 3 and 3 are shown.
        if (cdsNext > totalNum){
            tvPageNum.setTextColor(getResources().getColor(R.color.color_20_ffffff));
            StringBuilder builder = new StringBuilder();
            this.tvPageNum.setText(builder.append(totalNum).append(AppHelper.decodeString("", "")).append(totalNum).toString());
            return;
        }

        AppHelper.decodeString("", "");
        AppHelper.decodeString("", "");

        AppHelper.decodeString("", "");
        // right-to-left layouts show the numbers in reverse order
        if (LocaleHelper.isRtlLayout(I2EdgeImageActivity.this)) {
            StringBuilder builder = new StringBuilder();
            this.tvPageNum.setText(builder.append(totalNum).append(AppHelper.decodeString("", "")).append(cdsNext).toString());
        } else {
            StringBuilder builder = new StringBuilder();
            this.tvPageNum.setText(builder.append(cdsNext).append(AppHelper.decodeString("", "")).append(totalNum).toString());
        }
        // The full-brightness color is restored here because the branch above dims it.
        tvPageNum.setTextColor(getResources().getColor(R.color.color_ff_ffffff));
    }

    /**
     * Reads the current page's mode from cropStates; full page also calls setAutoCrop with 1 for
     * this position. A missing entry throws and is printed, and the button stays unchanged.
     */
    public final void updateSelectionUi() {
        try {
            autoSelect = cropStates.get(currentPosition);
            AppHelper.decodeString("", "");
            AppHelper.decodeString("", "");

            if (autoSelect) {
                this.ivEdgeState.setImageResource(R.drawable.ic_edit_autosel_24);
                this.tvEdgeState.setText(getResources().getString(2131886141));
            } else {
                this.ivEdgeState.setImageResource(R.drawable.ic_edit_fullscreen);
                this.tvEdgeState.setText(getResources().getString(2131886502));

                this.adapter.setAutoCrop(currentPosition, 1);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
