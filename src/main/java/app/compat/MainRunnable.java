/*
 * A single Runnable that runs one of nine unrelated jobs, chosen by kind, and casts payload to the
 * type that job expects. Kind 0 recreates an activity, reflectively on API levels below 28. Kinds
 * 1 and 2 report decryption progress. Kind 3 loads a document's pages and signals the result
 * through the activity's Handler. Kind 4 checks free storage, kind 5 saves edge-editing state, and
 * kinds 6 and 7 start dialog animations or show a view. Any other kind toggles select-all in the
 * image picker's current folder.
 */
package app.compat;

import android.app.Activity;
import android.app.Application;
import android.os.Build;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.os.StatFs;
import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;

import androidx.fragment.app.FragmentActivity;

import app.askinfo.AskInfo;
import app.askinfo.AskInfoStore;
import app.util2.BackgroundExecutor;
import util2.LogUtil;
import app.util2.AppUtils2;
import model.ConversionRecord;
import query.FileQuery;
import app.prefs.DebugConfig;
import app.dialog.GuideDialog2;
import app.dialog.PicAlbumTipsDialog;
import app.util2.ExecutorHolder;
import app.crop2.ImageFolder;
import app.crop2.ImageItem;
import app.crop2.ImageListHolder;
import app.layout.PageSize;
import app.records.DocumentRecord;
import config.RemoteConfig;
import settings.AppSettings;
import records.RecordTask;
import app.util.AppHelper;
import app.work.ActivityRunnable;
import gartaren.tasks.FileCopyTask;

import kotlin.jvm.internal.Intrinsics;
import imagetopdf.pdfmaker.pdfconverter.pdfreader.decrypt.EnAndDecryptionHelper;
import imagetopdf.pdfmaker.pdfconverter.pdfreader.ui.act.I2PageListActivity;
import imagetopdf.pdfmaker.pdfconverter.pdfreader.ui.act.I2SaveResultActivity;
import imagetopdf.pdfmaker.pdfconverter.pdfreader.ui.camera.I2EdgeImageActivity;
import imagetopdf.pdfmaker.pdfconverter.pdfreader.ui.frag.ImagePickerFragment;

import java.io.File;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Objects;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicLong;

/**
 * The payload type must match what the branch for kind casts it to, or ClassCastException is
 * thrown; kinds outside 0 to 7 all fall to the image-picker branch.
 */
public final class MainRunnable implements Runnable {
    public final int kind;
    public final Object payload;

    /**
     * Arguments come payload first, then kind, which is the reverse of the field order.
     */
    public MainRunnable(Object payload, int kind) {
        this.kind = kind;
        this.payload = payload;
    }

    @Override
    public final void run() {
        int kind = this.kind;
        Object payload = this.payload;
        switch (kind) {
            case 0:
                Activity activity = (Activity) payload;
                // An activity that is already finishing is left alone by this branch.
                if (!activity.isFinishing()) {
                    int sdkInt = Build.VERSION.SDK_INT;
                    boolean recreated = false;
                    if (sdkInt >= 28) {
                        Class<?> cls = ActivityRecreator.activityClass;
                        activity.recreate();
                        recreated = true;
                    } else {
                        Class<?> cls2 = ActivityRecreator.activityClass;
                        // On API 26 and 27 the relaunch goes through recreateMethod invoked on the
                        // activity token; on other levels below 28, activity.recreate is called
                        // while the lifecycle callback is registered.
                        boolean relaunchNeeded = sdkInt == 26 || sdkInt == 27;
                        Method method = ActivityRecreator.recreateMethod;
                        // The reflective path is tried only when the method needed on 26 or 27 is
                        // present and at least one of recreateFallback or recreateWithReason
                        // exists; otherwise control drops to the plain recreate below.
                        if (!((relaunchNeeded && method == null) || (ActivityRecreator.recreateFallback == null && ActivityRecreator.recreateWithReason == null))) {
                            try {
                                // The record and token are read reflectively from the activity; if
                                // either is null, recreated stays false and plain recreate is
                                // used.
                                Object record = ActivityRecreator.recordField.get(activity);
                                if (record != null) {
                                    Object token = ActivityRecreator.tokenField.get(activity);
                                    if (token != null) {
                                        Application application = activity.getApplication();
                                        // The callback is registered before recreating. Its
                                        // activity is set through a runnable posted to the main
                                        // handler, and its removal is posted in the finally block,
                                        // so it happens even if the recreate call throws.
                                        ActivityRecreator.LifecycleCallback lifecycleCallback = new ActivityRecreator.LifecycleCallback(activity);
                                        application.registerActivityLifecycleCallbacks(lifecycleCallback);
                                        Handler mainHandler = ActivityRecreator.handler;
                                        mainHandler.post(new SetActivityRunnable(lifecycleCallback, record));
                                        try {
                                            if (relaunchNeeded) {
                                                // Invoked on the token with the record as the second
                                                // argument and the remaining arguments fixed as
                                                // nulls, zero and false values.
                                                method.invoke(token, record, null, null, 0, Boolean.FALSE, null, null, Boolean.FALSE, Boolean.FALSE);
                                            } else {
                                                activity.recreate();
                                            }
                                        } finally {
                                            mainHandler.post(new UnregisterCallbacksRunnable(application, lifecycleCallback));
                                        }
                                        // Reached only if the call above did not throw; a throw is
                                        // caught below and leaves recreated false, which triggers
                                        // the plain recreate.
                                        recreated = true;
                                    }
                                }
                            } catch (Throwable th) {
                                // Reflective recreation failed; the plain recreate below is used instead.
                            }
                        }
                    }
                    if (!recreated) {
                        activity.recreate();
                    }
                }
                return;
            // Tells the EnAndDecryptionHelper payload that it is prepared.
            case 1:
                ((EnAndDecryptionHelper) payload).onPrepared();
                return;
            case 2:
                // Reports 100 percent with the whole seconds elapsed since helper.startTime; for
                // example, 12,500 ms elapsed gives 12 because of integer division.
                FileCopyTask finishNotifier = (FileCopyTask) payload;
                // getClass only throws NullPointerException if the payload is null.
                finishNotifier.getClass();
                long currentTimeMillis = System.currentTimeMillis();
                EnAndDecryptionHelper helper = finishNotifier.helper;
                helper.onProgress(100, (currentTimeMillis - helper.startTime) / 1000L);
                return;
            case 3:
                // Loads the document's page images into the activity. It then sends message 30 to
                // the handler on success, or 35 when the document is missing, no images decode, or
                // anything throws.
                I2PageListActivity i2PageListActivity = (I2PageListActivity) payload;
                Handler handler = i2PageListActivity.handler;
                try {
                    DocumentRecord record = i2PageListActivity.document;
                    if (record == null) {
                        handler.sendEmptyMessage(35);
                        return;
                    }
                    int width = record.width;
                    int height = record.height;
                    PageSize pageSize = i2PageListActivity.pageSize;
                    // The page size is copied from the record before decoding, so it is updated
                    // even if decoding later fails.
                    pageSize.height = height;
                    pageSize.width = width;
                    ArrayList<ImageItem> pages = FileQuery.decodeImages(record.pageData);
                    // Null entries from decoding are dropped; if none remain, the exception below
                    // leads to message 35.
                    if (pages.contains(null)) {
                        pages.removeAll(Collections.singleton(null));
                    }
                    if (pages.isEmpty()) {
                        AppHelper.decodeString("", "");
                        AppHelper.decodeString("", "");
                        throw new Exception(AppHelper.decodeString("", ""));
                    }
                    if (pages.size() > 1 && i2PageListActivity.multiSelect) {
                        AppHelper.decodeString("", "");
                        AppHelper.decodeString("", "");
                    }
                    // The activity's existing list is cleared and refilled in place rather than
                    // replaced.
                    ArrayList<ImageItem> list = i2PageListActivity.pages;
                    list.clear();
                    list.addAll(pages);
                    Message message = Message.obtain();
                    message.what = 30;
                    handler.sendMessage(message);
                    return;
                } catch (Exception e) {
                    e.printStackTrace();
                    AppHelper.logMessage(I2PageListActivity.TAG + e.getMessage());
                    handler.sendEmptyMessage(35);
                    return;
                }
            case 4:
                // Finds the free space of the data directory in MB and compares it with the app's
                // low-storage threshold. When space is below it, ActivityRunnable kind 2 is queued
                // on the shared executor.
                I2SaveResultActivity i2SaveResultActivity = (I2SaveResultActivity) payload;
                String tag = I2SaveResultActivity.TAG;
                i2SaveResultActivity.getClass();
                try {
                    float freeMb;
                    try {
                        File dataDirectory = Environment.getDataDirectory();
                        Objects.toString(dataDirectory);
                        StatFs statFs = new StatFs(dataDirectory.getPath());
                        long blockSize = statFs.getBlockSizeLong();
                        // Available blocks times block size, in MB; for example, 262,144 blocks of
                        // 4,096 bytes give 1,073,741,824 bytes, or 1024.0 MB.
                        freeMb = statFs.getAvailableBlocksLong() * blockSize / 1024.0f / 1024.0f;
                        if (freeMb < 0.0f) {
                            freeMb = statFs.getFreeBytes() / 1024.0f / 1024.0f;
                        }
                    } catch (Exception e) {
                        e.toString();
                        e.printStackTrace();
                        // Any Exception or Error while reading the file-system stats makes the
                        // check assume 100 MB free.
                        freeMb = 100.0f;
                    } catch (Error e) {
                        e.toString();
                        e.printStackTrace();
                        freeMb = 100.0f;
                    }
                    // A negative result left over from the getFreeBytes fallback is also treated
                    // as 100 MB.
                    if (freeMb < 0.0f) {
                        freeMb = 100.0f;
                    }
                    AppHelper.decodeString("", "");
                    AppHelper.decodeString("", "");
                    int lowMemoryValue = AppHelper.getLowMemoryValue(i2SaveResultActivity);
                    AppHelper.decodeString("", "");
                    AppHelper.decodeString("", "");
                    LogUtil.log(I2SaveResultActivity.TAG, AppHelper.decodeString("", "") + freeMb + AppHelper.decodeString("", "") + lowMemoryValue);
                    // The float MB value is compared against the int threshold; for example, 180.5
                    // MB against a threshold of 200 queues the task.
                    if (freeMb < lowMemoryValue) {
                        ExecutorHolder.getInstance().executor.execute(new ActivityRunnable(i2SaveResultActivity, 2));
                    }
                } catch (OutOfMemoryError e) {
                    // An OutOfMemoryError anywhere in this branch is printed and the branch simply
                    // returns.
                    e.printStackTrace();
                }
                return;
            case 5:
                // When the activity holds any pages, their state is saved in an AskInfo under the
                // activity's pdfId, with locationWhere 6, encoded copies of the pages and the
                // editing history; with no pages nothing is saved.
                I2EdgeImageActivity i2EdgeImageActivity = (I2EdgeImageActivity) payload;
                ArrayList<ConversionRecord> records = i2EdgeImageActivity.pages;
                if (records.size() > 0) {
                    // The images are encoded from a copy of the activity's list rather than from
                    // the live list.
                    ArrayList recordsCopy = new ArrayList();
                    recordsCopy.addAll(records);
                    AskInfo askInfo = new AskInfo();
                    askInfo.locationWhere = 6;
                    askInfo.saveData = FileQuery.encodeImages(recordsCopy);
                    // ImageListHolder.getInstance is called with the activity before firstListener
                    // is read; getClass here throws only if it returns null.
                    ImageListHolder.getInstance(i2EdgeImageActivity).getClass();
                    askInfo.editingHistoryData = FileQuery.encodeHistory(ImageListHolder.firstListener);
                    AskInfoStore.saveAskInfo(i2EdgeImageActivity.pdfId, askInfo);
                    return;
                }
                return;
            case 6:
                // Starts the dialog's animations by passing true.
                GuideDialog2 guideDialog2 = (GuideDialog2) payload;
                int defaultFlag = GuideDialog2.DEFAULT_FLAG;
                guideDialog2.playAnimations(true);
                return;
            case 7:
                // Makes the payload FrameLayout visible after a null check.
                View frameLayout = (FrameLayout) payload;
                int initialFlag = PicAlbumTipsDialog.INITIAL_FLAG;
                Intrinsics.checkNotNullParameter(frameLayout, AppHelper.decodeString("",""));
                frameLayout.setVisibility(View.VISIBLE);
                return;
            default:
                // Toggles select-all for the fragment's selected folder, unless the fragment is
                // busy, and then hands the folder to RecordTask kind 3 on the background executor.
                ImagePickerFragment imagePickerFragment = (ImagePickerFragment) payload;
                String allFolderName = ImagePickerFragment.ALL_FOLDER_NAME;
                if (!imagePickerFragment.busy) {
                    // The folder is looked up by selectedFolderIndex, so an index outside the
                    // folder list throws.
                    ImageFolder imageFolder = (ImageFolder) imagePickerFragment.folders.get(imagePickerFragment.selectedFolderIndex);
                    ArrayList<ImageItem> items = imageFolder.images;
                    AtomicLong atomicLong = new AtomicLong();
                    FragmentActivity hostActivity = imagePickerFragment.getActivity();
                    String countValue = "1000";
                    int loadingCount;
                    // With local config the threshold comes from DebugConfig. Otherwise the remote
                    // img_show_loading_count is used: an empty value logs a failure and keeps
                    // 1000, and a value that fails to parse gives 0, which turns the loading task
                    // off.
                    if (AppSettings.getInstance(hostActivity).useLocalConfig) {
                        loadingCount = DebugConfig.getInstance(hostActivity).imageShowLoadingCount;
                    } else {
                        try {
                            String remoteValue = RemoteConfig.getString("img_show_loading_count", "1000");
                            if (TextUtils.isEmpty(remoteValue)) {
                                AppUtils2.log2("RemoteConfig>>>", "img_show_loading_count load fail");
                            } else {
                                countValue = remoteValue;
                            }
                            loadingCount = Integer.parseInt(countValue);
                        } catch (Exception e) {
                            e.printStackTrace();
                            loadingCount = 0;
                        }
                    }
                    AppUtils2.log2("RemoteConfig>>>", "img_show_loading_count ：" + loadingCount);
                    // The loading task starts only for a nonzero threshold that the folder
                    // exceeds, for example 1,500 items against 1,000, and only then is the start
                    // time recorded.
                    if (items != null && loadingCount != 0 && items.size() > loadingCount) {
                        atomicLong.set(System.currentTimeMillis());
                        BackgroundExecutor.execute(new androidx.emoji2.text.l(imagePickerFragment, 5));
                    }
                    ArrayList selectedItems = imagePickerFragment.selectedImages;
                    if (selectedItems != null) {
                        // A true flag means the folder is currently all selected, so this toggle
                        // deselects; a false flag means it selects. The flag is flipped before the
                        // items are walked.
                        AtomicBoolean allSelected = imagePickerFragment.loadingFlag;
                        if (allSelected.get()) {
                            allSelected.set(false);
                            for (ImageItem imageItem : items) {
                                // Items that failed to load or have an invalid size are never
                                // added or removed, and the contains checks keep the selection
                                // free of duplicates.
                                if (!imageItem.isLoadFailed && !imageItem.isSizeInvalid()) {
                                    if (selectedItems.contains(imageItem)) {
                                        selectedItems.remove(imageItem);
                                    }
                                }
                            }
                        } else {
                            allSelected.set(true);
                            for (ImageItem imageItem2 : items) {
                                if (!imageItem2.isLoadFailed && !imageItem2.isSizeInvalid()) {
                                    if (!selectedItems.contains(imageItem2)) {
                                        selectedItems.add(imageItem2);
                                    }
                                }
                            }
                        }
                    }
                    // Keep the loading state visible for at least 300 ms.
                    long elapsed = System.currentTimeMillis() - atomicLong.get();
                    // When no loading task was started, the start time stays 0, so elapsed equals
                    // the current epoch time and no sleep happens.
                    if (elapsed < 300) {
                        try {
                            Thread.sleep(300 - elapsed);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                    BackgroundExecutor.execute(new RecordTask(3, imagePickerFragment, imageFolder));
                    return;
                }
                return;
        }
    }
}
