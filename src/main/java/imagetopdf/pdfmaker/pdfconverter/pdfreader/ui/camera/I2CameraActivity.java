/*
 * Runs a document camera screen that captures photos into the image cache and keeps them as pages,
 * each shown through a thumbnail and a counter. captureType picks the flow: 0 retakes the shared
 * page at pageIndex and returns a result, 1 rewrites the path of the ImageItem at pageIndex, and
 * any other value appends a new ConversionRecord. Pages move to and from other screens through
 * SelectionHolder's static lists, and a draft is written with AskInfoStore. Permissions are
 * rechecked on each resume, startCamera defers setup until the root layout is measured, and
 * accelerometer plus magnetometer readings drive the level bubble.
 */
package imagetopdf.pdfmaker.pdfconverter.pdfreader.ui.camera;

import app.util.AppHelper;

import app.util2.BackgroundExecutor;
import app.util2.LogUtils;
import app.util2.OnSafeClickListener;
import app.util2.PermissionUtils;
import app.util2.PrefsHelper;
import app.util2.AppUtils;
import app.util2.ToastUtils;

import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.graphics.PointF;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.media.SoundPool;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.text.TextUtils;
import android.util.Size;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.imgtopdf.widget.CameraView;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.SwitchCompat;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;

import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.google.firebase.crashlytics.FirebaseCrashlytics;

import app.dialog.CameraSwitchClickListener;
import app.dialog.CameraSwitchClickListener2;
import dialog.CameraSwitchOwner;
import app.dialog.DialogManager;
import app.dialog.HorizontalProgressDialog;
import app.dialog.LoadingDialogHelper;
import app.dialog.PermissionDialog;
import app.dialog.SecondTipsDialog;

import imagetopdf.pdfmaker.pdfconverter.pdfreader.R;
import imagetopdf.pdfmaker.pdfconverter.pdfreader.crash.I2CrashCatchActivity;
import imagetopdf.pdfmaker.pdfconverter.pdfreader.ui.act.I2PageListActivity;
import imagetopdf.pdfmaker.pdfconverter.pdfreader.ui.cropimage.I2FilterImageActivity;
import imagetopdf.pdfmaker.pdfconverter.pdfreader.ui.myview.I2CameraGridView;
import imagetopdf.pdfmaker.pdfconverter.pdfreader.ui.myview.I2LevelView;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;

import app.camera.CameraController;
import app.camera.ComputePreviewSizeTask;

import app.camera.tasks.CameraResultRunnable;
import app.camera.tasks.ConversionCallback;
import app.camera.tasks.ImageProcessingTask;
import app.camera.tasks.PreviewSizeUpdater;

import app.askinfo.AskInfo;
import app.askinfo.AskInfoStore;
import app.askinfo.FileHelper;

import app.crop2.AppUtil;
import app.crop2.CacheManager;
import app.crop2.ImageItem;
import app.crop2.ImageListHolder;

import app.model.SelectionHolder;

import app.thumbs.DeviceUtils;

import app.ui.base.ThemedActivity;
import capture.CaptureListener;
import app.util2.ExecutorHolder;
import analytics.AnalyticsLogger;
import events.ActionEvent;
import size.CameraSize;
import history.AskInfoSaver;
import security2.SignatureVerifier;
import media.SoundPlayer;
import model.ConversionRecord;
import org.greenrobot.eventbus.ThreadMode;
import query.FileQuery;
import saving.PageSaveRunnable;
import settings.AppSettings;
import task.TaskThread;
import tips.ActivityListener;

/**
 * Serves as its own click handler, as the capture listener passed to takePhoto, as the sensor
 * listener for both motion sensors and as the controller's auto-focus listener.
 */
public class I2CameraActivity extends ThemedActivity implements View.OnClickListener, CaptureListener, SensorEventListener, CameraController.OnAutoFocusListener {

    /**
     * Static, so it is shared by every instance; onPause sets it and onResume clears it, and
     * finishCapture, handleClose and the thumbnail click return early while it is set, so no
     * screen change starts from the background.
     */
    public static boolean paused = false;
    /**
     * Checked in onResume, which then opens the filter screen; openFilterActivity clears it before
     * finishing.
     */
    public static boolean filterPending = false;

    /**
     * Matched in onRequestPermissionsResult so that only results of requestPermissions are handled
     * there.
     */
    private static final int PERMISSION_REQUEST_CODE = 200;

    static {
        AppHelper.decodeString("", "");
    }

    public RelativeLayout rootLayout;
    public RelativeLayout controlLayout;

    public ImageView closeButton;
    public ImageView flashButton;
    public ImageView gridButton;
    public ImageView moreButton;
    public CameraView cameraView;
    public AppCompatImageView captureButton;
    public RelativeLayout picLayout;
    public TextView countText;
    public AppCompatImageView thumbnailView;
    public I2CameraGridView gridView;
    public I2LevelView levelView;
    /**
     * Created in initData; onStart and the end of onStop call it without a null check, so initData
     * has to run before the activity starts.
     */
    public CameraController cameraController;
    public boolean flashOn = false;
    /**
     * Pages captured or restored in this session, in order; the last entry is the one shown in the
     * thumbnail and the size is the count shown.
     */
    public final ArrayList<ConversionRecord> pages = new ArrayList<>();

    public int launchMode;
    /**
     * In mode 0 it indexes the page being retaken in SelectionHolder.selectedFolders, in mode 1
     * the entry of recentFiles; it comes from the launch intent or from an activity result.
     */
    public int pageIndex = 0;

    /**
     * Capture mode: 0 retakes one page, 1 replaces an ImageItem, 2 and the default -1 append new
     * pages, with 2 also skipping draft saving and the hand-off on thumbnail click.
     */
    public int captureType = -1;

    /**
     * Draft id passed along to every next screen; when the intent has none it falls back to a
     * value kept in preferences, and -1 means none was found.
     */
    public long budget_id = -1L;

    /**
     * Set only in mode 0 in onCreate, so every retake in this activity writes to the same cache
     * file name.
     */
    public String timestamp;

    /**
     * When true, onCreate restores pages from SelectionHolder.folderList and
     * onRestoreInstanceState skips doing it a second time.
     */
    public boolean restoreFromDraft = false;
    /**
     * Working copy of SelectionHolder.selectedFiles used by mode 1; handleClose compares its size
     * with pages to decide whether new pages exist.
     */
    public final ArrayList<ImageItem> recentFiles = new ArrayList<>();
    public String entryTag = "";
    public String source;

    /**
     * Latest accelerometer and magnetometer readings; each sensor event overwrites only its own
     * array, so the rotation matrix always combines the newest value of one with the last value of
     * the other.
     */
    public final float[] gravity = new float[3];
    public final float[] geomagnetic = new float[3];
    public final float[] rotationMatrix = new float[9];
    public final float[] orientation = new float[3];
    /**
     * Positions in the array filled by SensorManager.getOrientation, which holds azimuth, pitch
     * and roll in that order, in radians.
     */
    public final int PITCH_INDEX = 1;
    public final int ROLL_INDEX = 2;
    /**
     * Time of the last permission result; onResume skips its own check for 600 ms after it so the
     * resume caused by the system permission dialog does not request again at once.
     */
    public long lastPermissionTime = 0L;
    public PermissionDialog permissionDialog;
    /**
     * Set when a denied permission can no longer show a rationale, which makes the dialog's allow
     * button open the app settings instead of asking again.
     */
    public boolean permissionDenied;
    /**
     * Raised when a request is sent; checkPermissionsAndStart restarts the camera only when it
     * sees this flag with everything granted, then lowers it.
     */
    public boolean permissionPending;
    public boolean soundEnabled = false;
    public boolean levelEnabled = false;
    /**
     * Cleared in initData when there is no magnetometer; it hides the level row in the more dialog
     * and keeps the level view hidden.
     */
    public boolean hasOrientationSensor = true;
    public SensorManager sensorManager;
    public SoundPlayer soundPlayer = null;
    /**
     * Preview size copied from the controller on each layout change of the camera view, read by
     * PreviewSizeUpdater.
     */
    public Size previewSize = null;
    /**
     * One-shot latch for mode 0: the first capture sets it to false and nothing in this class sets
     * it back, so a retake activity takes at most one photo.
     */
    public boolean captureReady = true;
    /**
     * Blocks a second capture until finishCapture clears it.
     */
    public boolean capturing = false;

    /**
     * Posts the setup to rootLayout so it runs after layout, when widths and heights are measured;
     * run earlier, the sizes would be zero.
     */
    public final void startCamera() {
        try {
            rootLayout.post(new Runnable() {
                @Override
                public final void run() {
                    CameraController controller = cameraController;
                    CameraView view = cameraView;
                    int width = rootLayout.getWidth();
                    // Visible preview height is the root height minus the control bar and a 66 dp
                    // gap; for example a 2340 px root, a 300 px bar and 198 px for the gap at 3x
                    // density give 1842 px.
                    int height = (int) (rootLayout.getHeight() - controlLayout.getHeight() - getResources().getDimension(R.dimen.dp_66));
                    int fullWidth = rootLayout.getWidth();
                    int fullHeight = rootLayout.getHeight();
                    // The controller gets both the visible area and the full root size; the view
                    // also gets the controller as its listener for view and gesture events.
                    controller.previewView = view;
                    controller.thumbSize = new CameraSize(width, height);
                    controller.fullSize = new CameraSize(fullWidth, fullHeight);
                    view.setUserSeePreviewSize(new CameraSize(width, height));
                    view.setCameraViewListener(controller);
                    view.setGestureListener(controller);
                    int savedWidth = controller.getPrefs().getInt("", 0);
                    int savedHeight = controller.getPrefs().getInt("", 0);
                    // A preview size saved in earlier sessions is applied at once only when both
                    // sides are non-zero, so the preview can show before the new size is computed.
                    if (savedWidth != 0 && savedHeight != 0) {
                        view.setCameraPreviewSize(new CameraSize(savedWidth, savedHeight));
                    }
                    // The best preview size is worked out on a separate TaskThread, and the thread
                    // is stored on the controller.
                    ComputePreviewSizeTask sizeTask = new ComputePreviewSizeTask(controller, width, height, view, savedWidth, savedHeight);
                    TaskThread thread = new TaskThread(sizeTask);
                    thread.start();
                    controller.previewSizeThread = thread;
                }
            });
        }catch (Exception e) {
            e.printStackTrace();
            LogUtils.logDebug(AppHelper.decodeString("", "") + e.getMessage());
            AppHelper.decodeString("", "");
            AppHelper.decodeString("", "");
            e.getMessage();
        }
    }

    /**
     * Completes a capture. In mode 0 it checks that the retaken file exists, turns the torch off
     * and, unless paused, returns the pages with result code 20008 and finishes; in other modes it
     * dismisses the loading dialog, refreshes the thumbnail and allows the next capture.
     */
    public final void finishCapture() {
        LogUtils.logDebug(AppHelper.decodeString("", ""));
        if (captureType == 0) {
            capturing = false;
            ConversionRecord page;
            // An index past the end gives no page, and then the file check is skipped and the
            // result is still sent.
            if (pageIndex < pages.size()) {
                page = pages.get(pageIndex);
                page.pageCount = 0;
            } else {
                page = null;
            }
            if (page != null) {
                File imageFile = new File(page.filePath);
                // A missing file means the capture did not write; the user sees an error and the
                // activity stays open.
                if (!imageFile.exists()) {
                    LogUtils.logDebug(AppHelper.decodeString("", ""));
                    ToastUtils.showErrorToastOnUi(this, getString(R.string.i2_error5_tips));
                    return;
                }
            }
            if (cameraController != null) {
                cameraController.setTorch(false);
            }
            if (paused) {
                return;
            }
            Intent resultIntent = new Intent();
            resultIntent.putExtra(AppHelper.decodeString("", ""), budget_id);
            ArrayList<ConversionRecord> pdfNumbers = new ArrayList<>(pages);
            // The page list travels back through SelectionHolder; the intent carries only the
            // draft id, flags and pageIndex.
            SelectionHolder.setSelectedFolders(pdfNumbers);
            resultIntent.putExtra(AppHelper.decodeString("", ""), true);
            resultIntent.putExtra(AppHelper.decodeString("", ""), true);
            resultIntent.putExtra(AppHelper.decodeString("", ""), false);
            resultIntent.putExtra(AppHelper.decodeString("", ""), pageIndex);
            setResult(20008, resultIntent);
            LoadingDialogHelper.dismissDialog();
            finish();
        } else {
            LoadingDialogHelper.dismissDialog();
            updateThumbnail();
            capturing = false;
        }
    }

    /**
     * Collects each permission not yet granted and asks for all of them in one system request. The
     * camera permission is always checked; from Android R on, the two storage permissions are
     * added only when the app is not the external storage manager and the SDK is below 33, while
     * before R they are always checked.
     */
    public final void requestPermissions() {
        ArrayList<String> publicPermissions = new ArrayList<>(2);
        if (androidx.core.content.ContextCompat.checkSelfPermission(this, AppHelper.decodeString("", "")) != PackageManager.PERMISSION_GRANTED) {
            publicPermissions.add(AppHelper.decodeString("", ""));
        }
        if (DeviceUtils.isAtLeastR()) {
            if (!Environment.isExternalStorageManager() &&
                    Build.VERSION.SDK_INT < 33) {
                if (androidx.core.content.ContextCompat.checkSelfPermission(this, AppHelper.decodeString("", "")) != PackageManager.PERMISSION_GRANTED) {
                    publicPermissions.add(AppHelper.decodeString("", ""));
                }
                if (androidx.core.content.ContextCompat.checkSelfPermission(this, AppHelper.decodeString("", "")) != PackageManager.PERMISSION_GRANTED) {
                    publicPermissions.add(AppHelper.decodeString("", ""));
                }
            }
        } else {
            if (androidx.core.content.ContextCompat.checkSelfPermission(this, AppHelper.decodeString("", "")) != PackageManager.PERMISSION_GRANTED) {
                publicPermissions.add(AppHelper.decodeString("", ""));
            }
            if (androidx.core.content.ContextCompat.checkSelfPermission(this, AppHelper.decodeString("", "")) != PackageManager.PERMISSION_GRANTED) {
                publicPermissions.add(AppHelper.decodeString("", ""));
            }
        }
        // With nothing missing no request is made, so onRequestPermissionsResult is not called for
        // this round.
        if (publicPermissions.size() > 0) {
            androidx.core.app.ActivityCompat.requestPermissions(this, publicPermissions.toArray(new String[publicPermissions.size()]), PERMISSION_REQUEST_CODE);
        }
    }

    /**
     * Shows the newest page in the thumbnail, saves the draft, and updates the count. When the
     * newest page's file is missing it drops that page and shows an error; exceptions are logged
     * and swallowed.
     */
    public final void updateThumbnail() {
        try {
            LogUtils.logDebug(AppHelper.decodeString("", "") + pages.size());
            if (pages.size() > 0) {
                picLayout.setVisibility(View.VISIBLE);
                ConversionRecord imageFolderItem = pages.get(pages.size() - 1);
                if (!TextUtils.isEmpty(imageFolderItem.filePath) && new File(imageFolderItem.filePath).exists()) {
                    // Mode 2 does not write a draft; other modes store the selected pages, the
                    // session's pages and the editing history under budget_id with location 4.
                    if (captureType != 2) {
                        AskInfo askInfo = new AskInfo();
                        askInfo.locationWhere = 4;
                        askInfo.saveData = FileQuery.encodeImages(SelectionHolder.selectedFolders);
                        askInfo.data = FileQuery.encodeImages(pages);
                        askInfo.editingHistoryData = FileQuery.encodeHistory(ImageListHolder.getInstance(this).firstListener);
                        AskInfoStore.saveAskInfo(budget_id, askInfo);
                    }
                    // Glide center-crops the file into the thumbnail with 14 dp rounded corners
                    // and a cross-fade.
                    Glide.with(this)
                            .load(imageFolderItem.filePath)
                            .transform(new com.bumptech.glide.load.resource.bitmap.CenterCrop(),
                                    new com.bumptech.glide.load.resource.bitmap.RoundedCorners(AnalyticsLogger.dpToPx(this, 14.0F)))
                            .transition(com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions.withCrossFade()).into(thumbnailView);
                    updateCount();
                    LogUtils.logDebug(AppHelper.decodeString("", "") + pages.size());
                    return;
                }
                // Only the last page is checked and removed here, one per call.
                pages.remove(imageFolderItem);
                ToastUtils.showErrorToastOnUi(this, getString(R.string.i2_error5_tips));
                LogUtils.logDebug(AppHelper.decodeString("", ""));
                updateCount();
            } else {
                picLayout.setVisibility(View.GONE);
            }
        } catch (Exception e) {
            LogUtils.logDebug(AppHelper.decodeString("", "") + e.getMessage());
            AppHelper.decodeString("", "");
            e.getMessage();
        }
    }


    /**
     * Shows the page count, with a fixed label from AppHelper instead of digits once there are
     * more than 999 pages; 42 pages show "42", 1000 pages show the label.
     */
    public final void updateCount() {
        String count;
        if (pages.size() > 999) {
            count = AppHelper.decodeString("", "");
        } else {
            count = "" + pages.size();
        }
        countText.setText(count);
    }

    /**
     * Shows the permission dialog unless one is already on screen, so repeated denials do not
     * stack dialogs.
     */
    public final void showPermissionDialog() {
        if (permissionDialog != null && permissionDialog.isShowing()) {
            return;
        }
        permissionDialog = new PermissionDialog(this, new PermissionDialog.PermissionListener() {
            @Override
            public final void onCancel() {
                // Declining permission goes through the same exit path as the close button.
                handleClose();
            }

            @Override
            public final void onAllow() {
                // When the system will no longer prompt, the only way left is the app settings
                // screen; otherwise the system request is sent again.
                if (permissionDenied) {
                    PermissionUtils.openAppSettings(I2CameraActivity.this);
                } else {
                    requestPermissions();
                }
            }
        }, 3);
        permissionDialog.show();
    }

    @Override
    public final void onAccuracyChanged(Sensor arg0, int arg1) {

    }

    @Override
    public final void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 0 && resultCode == 1 && data != null) {
            pageIndex = data.getIntExtra(AppHelper.decodeString("", ""), 0);
            ArrayList<ConversionRecord> imageFolder = SelectionHolder.selectedFolders;
            ArrayList<ImageItem> files = SelectionHolder.selectedFiles;
            captureType = data.getIntExtra(AppHelper.decodeString("", ""), -1);
            if (captureType == 0) {
                AppHelper.decodeString("", "");
                AppHelper.decodeString("", "");
            }
            // Copies are taken so later changes to the shared lists do not change this activity's
            // lists, and a null shared list leaves the local one unchanged.
            if (imageFolder != null) {
                ArrayList<ConversionRecord> imageFolders = new ArrayList<>(imageFolder);
                pages.clear();
                pages.addAll(imageFolders);
                AppHelper.decodeString("", "");
                AppHelper.decodeString("", "");
                pages.size();
            }
            if (files != null) {
                ArrayList<ImageItem> insertedFiles = new ArrayList<>(files);
                recentFiles.clear();
                recentFiles.addAll(insertedFiles);
                AppHelper.decodeString("", "");
                AppHelper.decodeString("", "");
                recentFiles.size();
            }
            updateThumbnail();
            // Only the icon is refreshed here; the torch state itself is not changed.
            updateFlashIcon();
        }
    }

    @Override
    public final void onBackPressed() {
        handleClose();
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.act_camera_close:
                handleClose();
                break;
            // Toggles flash; updateFlashIcon returns the new state, which then drives the torch.
            case R.id.act_camera_flight:
                flashOn = !flashOn;
                boolean flashMode = updateFlashIcon();
                cameraController.setTorch(flashMode);
                break;
            case R.id.act_camera_grid:
                // Grid visibility toggles here and is saved to preferences in onStop.
                if (gridView.getVisibility() == View.VISIBLE) {
                    gridView.setVisibility(View.GONE);
                    AppHelper.decodeString("", "");
                    AppHelper.decodeString("", "");
                } else {
                    gridView.setVisibility(View.VISIBLE);
                    AppHelper.decodeString("", "");
                    AppHelper.decodeString("", "");
                }
                break;
            case R.id.act_camera_more:
                // Ignores a repeated tap on the same view that comes too quickly, so only one
                // sheet opens.
                if (OnSafeClickListener.isFastClick(view.getId())) {
                    return;
                }
                AppHelper.decodeString("", "");
                AppHelper.decodeString("", "");
                // The sound, level and sensor flags are read once before the sheet is built to set
                // its switches; the click listeners get the switch, this activity and the dialog.
                boolean oldSound = soundEnabled;
                boolean oldLevel = levelEnabled;
                boolean hasSensor = hasOrientationSensor;
                CameraSwitchOwner owner = new CameraSwitchOwner() {};
                try {
                    BottomSheetDialog dialog = new BottomSheetDialog(this, R.style.BottomDialogStyle);
                    View dialogView = LayoutInflater.from(this).inflate(R.layout.dialog_itp_camera_more, null);
                    RelativeLayout layoutSoundOfCamera = dialogView.findViewById(R.id.dia_camera_more_sound);
                    RelativeLayout layoutLevelView = dialogView.findViewById(R.id.dia_camera_more_level);
                    SwitchCompat switchSound = dialogView.findViewById(R.id.dia_camera_more_sound_sc);
                    SwitchCompat switchLevel = dialogView.findViewById(R.id.dia_camera_more_level_sc);
                    // Without a magnetometer the level option is hidden, since the bubble cannot
                    // be computed.
                    if (hasSensor) {
                        layoutLevelView.setVisibility(View.VISIBLE);
                    } else {
                        layoutLevelView.setVisibility(View.GONE);
                    }
                    switchSound.setChecked(oldSound);
                    switchLevel.setChecked(oldLevel);
                    layoutSoundOfCamera.setOnClickListener(new CameraSwitchClickListener(owner, switchSound, this, dialog));
                    layoutLevelView.setOnClickListener(new CameraSwitchClickListener2(owner, switchLevel, this, dialog));
                    dialog.setContentView(dialogView);
                    // The sheet container is made transparent so the inflated layout's own
                    // background shows; it opens fully expanded and a swipe down closes it rather
                    // than collapsing it.
                    View parent = dialog.findViewById(R.id.design_bottom_sheet);
                    parent.setBackgroundColor(Color.TRANSPARENT);
                    BottomSheetBehavior behavior = dialog.getBehavior();
                    if (behavior != null) {
                        behavior.setState(BottomSheetBehavior.STATE_EXPANDED);
                        behavior.setSkipCollapsed(true);
                    }
                    dialog.show();
                } catch (Exception e) {
                    e.printStackTrace();
                    FirebaseCrashlytics.getInstance().recordException(e);
                    startActivity(new Intent(this, I2CrashCatchActivity.class));
                }
                break;
            // Capture button: taps closer than 600 ms apart are dropped, mode 0 allows one capture
            // only, and capturing blocks overlap until finishCapture runs.
            case R.id.act_camera_iv_capture:
                if (OnSafeClickListener.isFastClickWithin(view.getId(), 600L)) {
                    return;
                }
                if (captureType == 0) {
                    if (!captureReady) {
                        return;
                    }
                    captureReady = false;
                }
                if (capturing) {
                    return;
                }
                capturing = true;
                // The loading dialog stays up until finishCapture dismisses it.
                LoadingDialogHelper.showDialog(this);
                LogUtils.logDebug(AppHelper.decodeString("", "") + captureType);
                if (captureType == 0) {
                    AppHelper.decodeString("", "");
                    AppHelper.decodeString("", "");
                    AppHelper.decodeString("", "");
                    AppHelper.decodeString("", "");
                    pages.size();
                    AppHelper.decodeString("", "");
                    // Mode 0 reloads pages from the shared selection so pageIndex points into the
                    // same list the caller sent.
                    pages.clear();
                    pages.addAll(SelectionHolder.selectedFolders);
                    LogUtils.logDebug(AppHelper.decodeString("", "") + pageIndex);
                    LogUtils.logDebug(AppHelper.decodeString("", "") + pages.size());
                    // A photo is taken only when pageIndex is within the list; the new path is
                    // written into the shared record, so the caller sees it through
                    // SelectionHolder.
                    if (pageIndex < pages.size()) {
                        ConversionRecord imageFolderItem = pages.get(pageIndex);
                        String fileName = AppHelper.decodeString("", "") + timestamp + AppHelper.decodeString("", "");
                        // The retake path is the image cache dir plus a name built around
                        // timestamp, fixed in onCreate.
                        imageFolderItem.filePath = CacheManager.getImageCacheDir() + fileName;
                        cameraController.takePhoto(imageFolderItem.filePath, AppUtils.StorageHelper.getSavedPicMaxSize(this), this);
                        AppHelper.decodeString("", "");
                        AppHelper.decodeString("", "");
                        pages.size();
                        AppHelper.decodeString("", "");
                    }
                } else if (captureType == 1) {
                    AppHelper.decodeString("", "");
                    AppHelper.decodeString("", "");
                    recentFiles.clear();
                    recentFiles.addAll(SelectionHolder.selectedFiles);
                    // In mode 1 an index past the end of the selected files finishes the activity
                    // instead of capturing.
                    if (pageIndex >= recentFiles.size()) {
                        finish();
                    } else {
                        SimpleDateFormat format = new SimpleDateFormat(getResources().getString(R.string.i2_file_time_format));
                        String fileSaveUrl = AppHelper.decodeString("", "") + format.format(new Date())
                                + AppHelper.decodeString("", "");
                        // A time-stamped name in the image cache becomes the item's new path and
                        // name before the photo is written there.
                        String imgUrl = CacheManager.getImageCacheDir() + fileSaveUrl;
                        ImageItem imageItem = recentFiles.get(pageIndex);
                        imageItem.path = imgUrl;
                        imageItem.name = fileSaveUrl;
                        cameraController.takePhoto(imgUrl, AppUtils.StorageHelper.getSavedPicMaxSize(this), this);
                    }
                } else {
                    LogUtils.logDebug(AppHelper.decodeString("", ""));
                    SimpleDateFormat format = new SimpleDateFormat(getResources().getString(R.string.i2_file_time_format));
                    String fileSaveUrl = AppHelper.decodeString("", "") + format.format(new Date())
                            + AppHelper.decodeString("", "");
                    String iconSaveUrl = AppHelper.decodeString("", "") + format.format(new Date())
                            + AppHelper.decodeString("", "");
                    // New page: its index is the list size before adding, so with 3 pages it gets
                    // 3; the image goes to the image cache, a second time-stamped path goes to the
                    // image-to-PDF dir, and both time fields get the current time.
                    ConversionRecord imageFolderItem = new ConversionRecord(pages.size(), fileSaveUrl,
                            CacheManager.getImageCacheDir() + fileSaveUrl, System.currentTimeMillis(), System.currentTimeMillis(),
                            CacheManager.getInstance().getImageToPdfDir() + iconSaveUrl);
                    imageFolderItem.pointsList = new ArrayList<>();
                    // The page is added before takePhoto starts, so pages already includes it
                    // while the capture runs.
                    pages.add(imageFolderItem);
                    cameraController.takePhoto(imageFolderItem.filePath, AppUtils.StorageHelper.getSavedPicMaxSize(this), this);
                }
                // Shutter sound at half volume on both channels, priority 1, no loop and normal
                // rate; any failure is ignored so the capture goes on.
                if (soundEnabled) {
                    try {
                        Integer soundId = soundPlayer.soundId;
                        if (soundId != null) {
                            SoundPool soundPool = soundPlayer.soundPool;
                            if (soundPool != null) {
                                soundPool.play(soundId, 0.5F, 0.5F, 1, 0, 1.0F);
                            }
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                break;
            // Thumbnail tap: drops pages whose files are missing, saves the rest in the
            // background, turns the torch off and, outside mode 2 and when not paused, hands the
            // pages to the next step.
            case R.id.act_cameara_rl_pic:
                AppHelper.decodeString("", "");
                AppHelper.decodeString("", "");
                LogUtils.logDebug(AppHelper.decodeString("", "") + pages.size());
                if (OnSafeClickListener.isFastClick(view.getId())) {
                    return;
                }
                // Pages whose image file no longer exists are left out, so later steps get only
                // files they can open.
                ArrayList<ConversionRecord> before = new ArrayList<>();
                for (ConversionRecord imageFolder : pages) {
                    String url = imageFolder.filePath;
                    File file = new File(url);
                    if (!file.exists()) {
                        LogUtils.logDebug(AppHelper.decodeString("",
                                ""));
                        continue;
                    }
                    before.add(imageFolder);
                }
                pages.clear();
                pages.addAll(before);
                LogUtils.logDebug(AppHelper.decodeString("",
                        "") + pages.size());
                // PageSaveRunnable gets the live pages list and runs on a background thread.
                BackgroundExecutor.execute(new PageSaveRunnable(3, pages, this));
                if (cameraController != null) {
                    cameraController.setTorch(false);
                }
                ArrayList<ConversionRecord> older = SelectionHolder.selectedFolders;
                // The earlier selection is copied first; the new pages are appended to it below,
                // so earlier pages come first.
                ArrayList<ConversionRecord> all = new ArrayList<>(older);
                AppHelper.decodeString("", "");
                AppHelper.decodeString("", "");
                int mode = captureType;
                if (paused) {
                    return;
                }
                if (mode != 2) {
                    // With two or more new pages, manual crop sends everything to the edge screen;
                    // otherwise the pages are processed in the background behind a progress
                    // dialog.
                    if (pages.size() > 1) {
                        all.addAll(pages);
                        SelectionHolder.setSelectedFolders(all);
                        AppSettings settings = AppSettings.getInstance(this);
                        if (settings.manualCrop) {
                            Intent intent = new Intent(this, I2EdgeImageActivity.class);
                            intent.putExtra(AppHelper.decodeString("", ""), AppHelper.decodeString("", ""));
                            LogUtils.logDebug(AppHelper.decodeString("", ""));
                            intent.putExtra(AppHelper.decodeString("", ""), true);
                            intent.putExtra(AppHelper.decodeString("", ""), budget_id);
                            intent.putExtra(AppHelper.decodeString("", ""), true);
                            intent.putExtra(AppHelper.decodeString("", ""), true);
                            // The edge screen gets the number of new pages and the number of
                            // earlier ones; with 4 earlier and 3 new pages that is 3 and 4.
                            intent.putExtra(AppHelper.decodeString("", ""), pages.size());
                            intent.putExtra(AppHelper.decodeString("", ""), entryTag);
                            intent.putExtra(AppHelper.decodeString("", ""), all.size() - pages.size());
                            intent.putExtra(AppHelper.decodeString("", ""), source);
                            intent.putExtra(AppHelper.decodeString("", ""), launchMode);
                            startActivity(intent);
                            finish();
                        } else {
                            AppHelper.decodeString("", "");
                            HorizontalProgressDialog proDia = new HorizontalProgressDialog(this);
                            proDia.setDescPrefix(getResources().getString(R.string.i2_process));
                            ConversionCallback callback = new ConversionCallback(this, proDia);
                            AppHelper.decodeString("", "");
                            AppHelper.decodeString("", "");
                            all.size();
                            // The progress display is started on the UI thread through
                            // CameraResultRunnable, and then ImageProcessingTask works on the
                            // combined list on the shared executor.
                            runOnUiThread(new CameraResultRunnable(callback));
                            // A one-slot int array starting at 0 and an empty output list are
                            // handed to the task together with the callback.
                            int[] matrixArray = new int[]{0};
                            ArrayList processedImages = new ArrayList();
                            ImageProcessingTask task = new ImageProcessingTask(this, all, processedImages, callback, matrixArray);
                            ExecutorHolder.getInstance().executor.execute(task);
                        }
                    } else {
                        // With zero or one new page, each page is marked selected and everything
                        // goes to the edge screen without the manual-crop check.
                        for (ConversionRecord imageFolder : pages) {
                            imageFolder.selected = true;
                        }
                        all.addAll(pages);
                        SelectionHolder.setSelectedFolders(all);
                        Intent intent = new Intent(this, I2EdgeImageActivity.class);
                        intent.putExtra(AppHelper.decodeString("", ""), true);
                        intent.putExtra(AppHelper.decodeString("", ""), budget_id);
                        intent.putExtra(AppHelper.decodeString("", ""), false);
                        intent.putExtra(AppHelper.decodeString("", ""), true);
                        intent.putExtra(AppHelper.decodeString("", ""), pages.size());
                        intent.putExtra(AppHelper.decodeString("", ""), all.size() - pages.size());
                        intent.putExtra(AppHelper.decodeString("", ""), source);
                        intent.putExtra(AppHelper.decodeString("", ""), launchMode);
                        startActivity(intent);
                        finish();
                    }
                }
                AppHelper.decodeString("", "");
                AppHelper.decodeString("", "");
                break;
            default:
                break;
        }
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        try {
            String signature = security2.SignatureVerifier.INSTANCE.getSignature(this);
            // A 31-character slice of the signature string is taken at a fixed offset; a signature
            // shorter than that throws, and the catch below then halts.
            String part = signature.substring(1597, 1628);
            byte[] signatureBytes = part.getBytes(kotlin.text.Charsets.UTF_8);
            byte[] verificationBytes = "".getBytes(kotlin.text.Charsets.UTF_8);
            long currentTime = System.currentTimeMillis();
            // The millisecond clock picks the comparison: on an even value a prefix is compared,
            // on an odd value the whole byte arrays must be equal.
            boolean isEven = (currentTime % 2) == 0;
            boolean matches = true;
            if (isEven) {
                // Compare only a random-length prefix on even timestamps
                int halfLength = signatureBytes.length / 2;
                // The prefix length is one more than a number from the verifier's seeded random,
                // drawn below half the byte length.
                int randomIndex = security2.SignatureVerifier.INSTANCE.getStartSeed().nextInt(halfLength);
                for (int i = 0; i <= randomIndex; i++) {
                    if (signatureBytes[i] != verificationBytes[i]) {
                        matches = false;
                        break;
                    }
                }
            } else {
                matches = Arrays.equals(verificationBytes, signatureBytes);
            }
            // A mismatch, like any exception in this block, stops the process through haltJvm.
            if (!matches) {
                security2.SignatureVerifier.INSTANCE.haltJvm();
            }
        } catch (Exception e) {
            e.printStackTrace();
            security2.SignatureVerifier.INSTANCE.haltJvm();
        }
        try {
            // Second check, the same as the first but on a slice starting at another offset.
            String signature = SignatureVerifier.INSTANCE.getSignature(this);
            String part = signature.substring(2524, 2555);
            byte[] signatureBytes = part.getBytes(kotlin.text.Charsets.UTF_8);
            byte[] verificationBytes = "".getBytes(kotlin.text.Charsets.UTF_8);
            long currentTime = System.currentTimeMillis();
            boolean isEven = (currentTime % 2) == 0;
            boolean matches = true;
            if (isEven) {
                int halfLength = signatureBytes.length / 2;
                int randomIndex = SignatureVerifier.INSTANCE.getStartSeed().nextInt(halfLength);
                for (int i = 0; i <= randomIndex; i++) {
                    if (signatureBytes[i] != verificationBytes[i]) {
                        matches = false;
                        break;
                    }
                }
            } else {
                matches = Arrays.equals(verificationBytes, signatureBytes);
            }
            if (!matches) {
                SignatureVerifier.INSTANCE.haltJvm();
            }
        } catch (Exception e) {
            e.printStackTrace();
            SignatureVerifier.INSTANCE.haltJvm();
        }

        // Skips all setup when the inherited crashed flag is set.
        if(crashed){
            return;
        }
        Intent intent = getIntent();
        if (intent != null) {
            captureType = intent.getIntExtra(AppHelper.decodeString("", ""), -1);
            restoreFromDraft = intent.getBooleanExtra(AppHelper.decodeString("", ""), false);
            pageIndex = intent.getIntExtra(AppHelper.decodeString("", ""), 0);
            budget_id = intent.getLongExtra(AppHelper.decodeString("", ""), -1L);
            // Without a draft id in the intent, the id kept in the "resourceDocument" preferences
            // is used, with the helper created on first use; missing preferences give -1.
            if (budget_id < 0L) {
                if (PrefsHelper.instance == null) {
                    PrefsHelper.instance = new PrefsHelper(this, "resourceDocument");
                }
                PrefsHelper prefsHelper = PrefsHelper.instance;
                String key = AppHelper.decodeString("", "");
                SharedPreferences preferences = prefsHelper.prefs;
                budget_id = preferences == null ? -1L : preferences.getLong(key, -1L);
            }
            entryTag = intent.getStringExtra(AppHelper.decodeString("", ""));
            source = intent.getStringExtra(AppHelper.decodeString("", ""));
            launchMode = intent.getIntExtra(AppHelper.decodeString("", ""), -1);
            if(TextUtils.equals(entryTag, AppHelper.decodeString("", ""))){
                boolean showHint = AppSettings.getInstance(this).tipShown;
            }
        }
        // Sound and level settings are read once here; the more sheet's listeners handle changes
        // made on this screen.
        levelEnabled = AppSettings.getInstance(this).levelEnabled;
        soundEnabled = AppSettings.getInstance(this).soundEnabled;
        if (captureType == -1 || captureType == 2) {
            AppHelper.decodeString("", "");
            if(TextUtils.equals(entryTag, AppHelper.decodeString("", ""))) {
                AppHelper.decodeString("", "");
            } else if(TextUtils.equals(entryTag, AppHelper.decodeString("", ""))) {
                AppHelper.decodeString("", "");
            }else if(TextUtils.equals(entryTag, AppHelper.decodeString("", ""))) {
                AppHelper.decodeString("", "");
            }
            AppHelper.decodeString("", "");
        }
        // The retake name is fixed once per activity so repeated retakes write to the same file.
        if (captureType == 0) {
            SimpleDateFormat format = new SimpleDateFormat(getResources().getString(R.string.i2_file_time_format));
            timestamp = format.format(new Date());
        }
        new ArrayList<ImageItem>();
        // Restoring a draft moves pages out of SelectionHolder.folderList and then clears it, so
        // the same pages are not restored twice.
        if (restoreFromDraft) {
            ArrayList<ConversionRecord> imageFolder = SelectionHolder.folderList;
            ArrayList<ConversionRecord> images = new ArrayList<>(imageFolder);
            pages.addAll(images);
            imageFolder.clear();
            updateThumbnail();
        }
    }

    @Override
    public final void onDestroy() {
        super.onDestroy();
        if (cameraController != null) {
            if (cameraController.photoTimeout != null) {
                cameraController.handler.removeCallbacks(cameraController.photoTimeout);
            }
            org.greenrobot.eventbus.EventBus.getDefault().unregister(this);
            if (sensorManager != null) {
                sensorManager.unregisterListener(this);
            }
        }
        LogUtils.logDebug(AppHelper.decodeString("",
                ""));
        AppHelper.decodeString("", "");
        AppHelper.decodeString("", "");
    }

    @org.greenrobot.eventbus.Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(ActionEvent event) {
        if (event.action == 2) {
            finish();
        }
    }

    @Override
    public final void onPause() {
        super.onPause();
        paused = true;
    }

    @Override
    public final void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        lastPermissionTime = System.currentTimeMillis();
        // An empty result means the request was interrupted, and nothing is done.
        if (requestCode == PERMISSION_REQUEST_CODE && grantResults.length > 0) {
            boolean allGranted = true;
            for (int single : grantResults) {
                if (single != PackageManager.PERMISSION_GRANTED) {
                    allGranted = false;
                }
            }
            if (allGranted) {
                checkPermissionsAndStart();
            } else {
                boolean rationaleAvailable = true;
                // A permission still denied with no rationale to show is treated as denied for
                // good, which switches the dialog's action to app settings.
                for (String permission : permissions) {
                    if (androidx.core.content.ContextCompat.checkSelfPermission(this, permission) != PackageManager.PERMISSION_GRANTED) {
                        if (!androidx.core.app.ActivityCompat.shouldShowRequestPermissionRationale(this, permission)) {
                            rationaleAvailable = false;
                        }
                    }
                }
                // Both branches show the dialog; only the permissionDenied flag differs.
                if (!rationaleAvailable) {
                    permissionDenied = true;
                    showPermissionDialog();
                } else {
                    showPermissionDialog();
                }
            }
        }
    }

    @Override
    public final void onRestoreInstanceState(Bundle savedInstanceState) {
        if (restoreFromDraft) {
            return;
        }
        ArrayList<ConversionRecord> imageFolder = SelectionHolder.folderList;
        ArrayList<ConversionRecord> images = new ArrayList<>(imageFolder);
        pages.addAll(images);
        imageFolder.clear();
        updateThumbnail();
        AppHelper.decodeString("", "");
        pages.size();
        // The superclass restore runs after the pages are back.
        super.onRestoreInstanceState(savedInstanceState);
    }

    @Override
    public final void onResume() {
        // Clears the paused flag, opens the filter screen when one is pending, and rechecks
        // permissions unless a result came in the last 600 ms or the permission dialog is up.
        super.onResume();
        paused = false;
        if (filterPending) {
            openFilterActivity();
        }
        if (System.currentTimeMillis() - lastPermissionTime > 600L) {
            if (permissionDialog == null || !permissionDialog.isShowing()) {
                checkPermissionsAndStart();
            }
        }
    }

    @Override
    public final void onSaveInstanceState(Bundle outState) {
        // With no pages nothing is written and folderList keeps its content.
        if (pages != null && pages.size() > 0) {
            ArrayList<ConversionRecord> ImageFolders = new ArrayList<>(pages);
            ArrayList<ConversionRecord> folderList = SelectionHolder.folderList;
            folderList.clear();
            folderList.addAll(ImageFolders);
            AppHelper.decodeString("", "");
            pages.size();
        }
        super.onSaveInstanceState(outState);
    }

    @Override
    public final void onSensorChanged(SensorEvent event) {
        int type = event.sensor.getType();
        if (type == Sensor.TYPE_ACCELEROMETER) {
            System.arraycopy(event.values, 0, gravity, 0, gravity.length);
        } else if (event.sensor.getType() == Sensor.TYPE_MAGNETIC_FIELD) {
            System.arraycopy(event.values, 0, geomagnetic, 0, geomagnetic.length);
        }
        SensorManager.getRotationMatrix(rotationMatrix, null, gravity, geomagnetic);
        SensorManager.getOrientation(rotationMatrix, orientation);
        if (levelEnabled && hasOrientationSensor) {
            I2LevelView view = levelView;
            // Roll moves the bubble sideways and pitch moves it up and down, with roll negated.
            double roll = -orientation[ROLL_INDEX];
            double pitch = orientation[PITCH_INDEX];
            if (view.getVisibility() != View.VISIBLE) {
                view.setVisibility(View.VISIBLE);
            }
            float outerRadius = view.halfSize;
            // The bubble center may move at most the half size minus the quarter size from the
            // origin.
            float maxOffset = outerRadius - view.quarterSize;
            // A tilt of 90 degrees moves the bubble by the outer radius
            double scale = outerRadius / Math.toRadians(90.0);
            PointF center = view.origin;
            PointF bubble = new PointF((float) (center.x + roll * scale), (float) (center.y + pitch * scale));
            // The view holds this same PointF, so the clamp below through set updates the view's
            // position as well.
            view.bubblePosition = bubble;
            float dx = bubble.x - center.x;
            float dy = center.y - bubble.y;
            // The squared distance is compared with the squared limit, so the sign of dy does not
            // matter.
            if (dy * dy + dx * dx - maxOffset * maxOffset > 0.0F) {
                // Keep the bubble on the edge of the ring
                double angle = Math.atan2(bubble.y - center.y, dx);
                if (angle < 0.0) {
                    angle += 2 * Math.PI;
                }
                bubble.set((float) (Math.cos(angle) * maxOffset + center.x),
                        (float) (Math.sin(angle) * maxOffset + center.y));
            }
            PointF current = view.bubblePosition;
            // The device counts as level when the bubble is within 3 px of the origin on both
            // axes.
            view.levelDone = current != null && Math.abs(current.x - center.x) < 3.0F
                    && Math.abs(current.y - center.y) < 3.0F;
            view.invalidate();
        } else {
            levelView.setVisibility(View.GONE);
        }
    }

    @Override
    public final void onStart() {
        super.onStart();
        cameraController.scheduleFocus();
    }

    @Override
    public final void onStop() {
        super.onStop();
        if (cameraController != null && gridView != null) {
            boolean gridVisible = gridView.getVisibility() == View.VISIBLE;
            cameraController.getPrefs();
            SharedPreferences.Editor editor = cameraController.getPrefs().edit();
            editor.putBoolean("pi_ciog", gridVisible);
            editor.apply();
        }
        cameraController.cancelFocus();
        AppHelper.decodeString("", "");
        AppHelper.decodeString("", "");
        LogUtils.logDebug(AppHelper.decodeString("", ""));
    }

    @Override
    public final void initViews() {
        rootLayout = findViewById(R.id.act_camera_root);
        controlLayout = findViewById(R.id.act_camera_control);
        closeButton = findViewById(R.id.act_camera_close);
        flashButton = findViewById(R.id.act_camera_flight);
        gridButton = findViewById(R.id.act_camera_grid);
        moreButton = findViewById(R.id.act_camera_more);
        cameraView = findViewById(R.id.act_camera_content);
        captureButton = findViewById(R.id.act_camera_iv_capture);
        picLayout = findViewById(R.id.act_cameara_rl_pic);
        countText = findViewById(R.id.act_camera_tv_num);
        thumbnailView = findViewById(R.id.act_camera_iv_show);
        gridView = findViewById(R.id.act_camera_grid_view);
        levelView = findViewById(R.id.act_camera_level_view);
    }

    @Override
    public final int getLayoutId() {
        return R.layout.activity_itp_camera;
    }

    @Override
    public final void initData() {
        // The check avoids the EventBus error raised when the same subscriber registers twice.
        if (!org.greenrobot.eventbus.EventBus.getDefault().isRegistered(this)) {
            org.greenrobot.eventbus.EventBus.getDefault().register(this);
        }
        sensorManager = (SensorManager) getSystemService(AppHelper.decodeString("", ""));
        try {
            sensorManager.registerListener(this, sensorManager
                    .getDefaultSensor(Sensor.TYPE_ACCELEROMETER), SensorManager.SENSOR_DELAY_NORMAL);
            sensorManager.registerListener(this, sensorManager
                    .getDefaultSensor(Sensor.TYPE_MAGNETIC_FIELD), SensorManager.SENSOR_DELAY_NORMAL);
            // With no magnetometer the level feature is turned off.
            if (sensorManager.getDefaultSensor(Sensor.TYPE_MAGNETIC_FIELD) == null) {
                AppHelper.decodeString("", "");
                AppHelper.decodeString("", "");
                hasOrientationSensor = false;
            } else {
                AppHelper.decodeString("", "");
                AppHelper.decodeString("", "");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        closeButton.setOnClickListener(this);
        flashButton.setOnClickListener(this);
        gridButton.setOnClickListener(this);
        moreButton.setOnClickListener(this);
        picLayout.setOnClickListener(this);
        captureButton.setOnClickListener(this);
        // The controller gets this activity, its lifecycle scope and this activity again as
        // listener.
        this.cameraController = new CameraController(this, androidx.lifecycle.LifecycleOwnerKt.getLifecycleScope(this), this);
        soundPlayer = new SoundPlayer(this);
        if (cameraController != null) {
            cameraController.getPrefs();
            boolean gridVisible = cameraController.getPrefs().getBoolean("pi_ciog", false);
            if (gridVisible) {
                gridView.setVisibility(View.VISIBLE);
            } else {
                // A hidden grid is set INVISIBLE, not GONE, so it keeps its place in the layout.
                gridView.setVisibility(View.INVISIBLE);
            }
        }
        // After each layout pass of the camera view the controller's preview size is copied into
        // previewSize; when one exists, PreviewSizeUpdater is posted to the grid so the grid
        // follows the preview.
        cameraView.addOnLayoutChangeListener(new View.OnLayoutChangeListener() {
            @Override
            public final void onLayoutChange(View v, int left, int top, int right, int bottom, int oldLeft, int oldTop, int oldRight, int oldBottom) {
                CameraSize itpOptSize = cameraController.previewSize;
                final Size xyTs = itpOptSize != null ? new Size(itpOptSize.width, itpOptSize.height) : null;
                LogUtils.logDebug(AppHelper.decodeString("", ""));
                previewSize = xyTs;
                if (xyTs != null) {
                    gridView.post(new PreviewSizeUpdater(I2CameraActivity.this));
                }
            }
        });
        // The camera is started here without waiting for permissions; checkPermissionsAndStart
        // restarts it once a pending request is granted.
        startCamera();
        AppHelper.decodeString("", "");
        AppHelper.decodeString("", "");
    }

    /**
     * Checks camera and storage permissions; it restarts the camera only when a request was
     * pending and everything is now granted, and it requests again when anything is missing.
     */
    public final void checkPermissionsAndStart() {
        int sdk = Build.VERSION.SDK_INT;
        boolean isCamera = androidx.core.content.ContextCompat.checkSelfPermission(this, AppHelper.decodeString("", "")) == PackageManager.PERMISSION_GRANTED;
        boolean isSDcard;
        // Storage counts as granted when the app is the external storage manager on R and later,
        // on SDK 33 and later, or when both storage permissions are held.
        if (DeviceUtils.isAtLeastR() && Environment.isExternalStorageManager()) {
            isSDcard = true;
        } else {
            isSDcard = true;
            if (sdk < 33
                    && (androidx.core.content.ContextCompat.checkSelfPermission(this, AppHelper.decodeString("", "")) != PackageManager.PERMISSION_GRANTED
                    || androidx.core.content.ContextCompat.checkSelfPermission(this, AppHelper.decodeString("", "")) != PackageManager.PERMISSION_GRANTED)) {
                isSDcard = false;
            }
        }
        // When nothing was pending, as on a normal resume, the camera started in initData is left
        // running.
        if (isCamera && isSDcard && permissionPending) {
            permissionPending = false;
            cameraController.cancelFocus();
            startCamera();
            // Focus scheduling restarts 300 ms after the camera restart.
            cameraView.postDelayed(new Runnable() {
                @Override
                public final void run() {
                    cameraController.scheduleFocus();
                }
            }, 300L);
        }
        if (!isCamera || !isSDcard) {
            permissionPending = true;
            requestPermissions();
        }
    }

    /**
     * Shows the flash-on or flash-off icon for flashOn and returns it so the caller can apply it
     * to the torch.
     */
    public final boolean updateFlashIcon() {
        if (flashOn) {
            flashButton.setImageResource(R.drawable.ic_edit_flashlight);
            AppHelper.decodeString("", "");
            AppHelper.decodeString("", "");
        } else {
            flashButton.setImageResource(R.drawable.ic_edit_unflashlight);
            AppHelper.decodeString("", "");
            AppHelper.decodeString("", "");
        }
        return flashOn;
    }

    /**
     * Exit path for back, close and declined permissions; it does nothing while paused. Mode 0
     * just finishes without a result, mode 2 asks first, and other modes either ask before leaving
     * when new pages exist or pass the pages on at once.
     */
    public final void handleClose() {
        if (!pages.isEmpty()) {
            AppHelper.decodeString("", "");
            AppHelper.decodeString("", "");
        }
        if (captureType == 0 || captureType == 1) {
            AppHelper.decodeString("", "");
            AppHelper.decodeString("", "");
        }
        if (paused) {
            return;
        }
        if (captureType == 0) {
            finish();
        } else if (captureType == 2) {
            ActivityListener info = new ActivityListener();
            info.title = getResources().getString(R.string.i2_exit_tips);
            info.message = getResources().getString(R.string.i2_exit_content);
            info.cancelText = getResources().getString(R.string.i2_continue_edit);
            info.confirmText = getResources().getString(R.string.i2_exit_btn);
            DialogManager.showDialog(this, info, new SecondTipsDialog.SecondTipsListener() {
                @Override
                public final void onCancel() {
                    AppHelper.decodeString("", "");
                    AppHelper.decodeString("", "");
                }

                @Override
                public final void onConfirm() {
                    DialogManager.dismissCurrent();
                    AppHelper.decodeString("", "");
                    AppHelper.decodeString("", "");
                    // Confirming exit in mode 2 deletes the stored draft files before finishing.
                    FileHelper.getInstance().clearAskInfoDir();
                    finish();
                }
            });
        } else {
            // More pages than recent files means new pages exist; they are saved in the background
            // at once and the user is asked whether to leave.
            if (pages.size() > recentFiles.size()) {
                BackgroundExecutor.execute(new PageSaveRunnable(3, pages, this));
                ActivityListener info = new ActivityListener();
                info.title = getResources().getString(R.string.i2_exit_tips);
                info.message = getResources().getString(R.string.i2_exit_content);
                info.cancelText = getResources().getString(R.string.i2_continue_edit);
                info.confirmText = getResources().getString(R.string.i2_exit_btn);
                DialogManager.showDialog(this, info, new SecondTipsDialog.SecondTipsListener() {
                    @Override
                    public final void onCancel() {
                        AppHelper.decodeString("", "");
                        AppHelper.decodeString("", "");
                        // Going back to editing re-sends the permission request when it is still
                        // pending.
                        if (permissionPending) {
                            requestPermissions();
                        }
                    }

                    @Override
                    public final void onConfirm() {
                        DialogManager.dismissCurrent();
                        AppHelper.decodeString("", "");
                        AppHelper.decodeString("", "");
                        FileHelper.getInstance().clearAskInfoDir();
                        // On confirm the draft files are cleared and AskInfoSaver.save is called
                        // before the next screen is chosen.
                        AskInfoSaver.save(I2CameraActivity.this);
                        // When the source matches, the page list screen opens for this draft and
                        // this activity is not finished.
                        if (TextUtils.equals(source, AppHelper.decodeString("", ""))){
                            Intent intent = new Intent(I2CameraActivity.this, I2PageListActivity.class);
                            intent.putExtra(AppHelper.decodeString("", ""), budget_id);
                            startActivity(intent);
                            return;
                        }
                        ArrayList<ConversionRecord> imageFolder = new ArrayList<>(SelectionHolder.selectedFolders);
                        if (imageFolder.size() > 0) {
                            Intent intent = new Intent(I2CameraActivity.this, I2EdgeImageActivity.class);
                            intent.putExtra(AppHelper.decodeString("", ""), true);
                            intent.putExtra(AppHelper.decodeString("", ""), budget_id);
                            intent.putExtra(AppHelper.decodeString("", ""), false);
                            intent.putExtra(AppHelper.decodeString("", ""), true);
                            // Here the second count is the size of the earlier selection alone,
                            // since the new pages are not appended to it on this path.
                            intent.putExtra(AppHelper.decodeString("", ""), pages.size());
                            intent.putExtra(AppHelper.decodeString("", ""), imageFolder.size());
                            intent.putExtra(AppHelper.decodeString("", ""), source);
                            intent.putExtra(AppHelper.decodeString("", ""), launchMode);
                            startActivity(intent);
                            finish();
                        } else {
                            finish();
                        }
                    }
                });
            } else {
                // Without new pages, earlier selected pages plus the current ones, marked
                // selected, go to the edge screen; with no earlier selection the source decides
                // between the page list and finishing.
                ArrayList<ConversionRecord> imageFolder = new ArrayList<>(SelectionHolder.selectedFolders);
                if (imageFolder.size() > 0) {
                    for (ConversionRecord imageFolderItem : pages) {
                        imageFolderItem.selected = true;
                    }
                    imageFolder.addAll(pages);
                    SelectionHolder.setSelectedFolders(imageFolder);
                    Intent intent = new Intent(I2CameraActivity.this, I2EdgeImageActivity.class);
                    intent.putExtra(AppHelper.decodeString("", ""), true);
                    intent.putExtra(AppHelper.decodeString("", ""), budget_id);
                    intent.putExtra(AppHelper.decodeString("", ""), false);
                    intent.putExtra(AppHelper.decodeString("", ""), true);
                    intent.putExtra(AppHelper.decodeString("", ""), pages.size());
                    intent.putExtra(AppHelper.decodeString("", ""), imageFolder.size() - pages.size());
                    intent.putExtra(AppHelper.decodeString("", ""), source);
                    intent.putExtra(AppHelper.decodeString("", ""), launchMode);
                    startActivity(intent);
                    finish();
                } else if (TextUtils.equals(source, AppHelper.decodeString("", ""))){
                    Intent intent = new Intent(I2CameraActivity.this, I2PageListActivity.class);
                    intent.putExtra(AppHelper.decodeString("", ""), budget_id);
                    startActivity(intent);
                } else{
                    finish();
                }
            }
        }
    }

    /**
     * Opens the filter screen with type 2, the draft id and the entry tags, clears filterPending
     * so onResume does not open it again, then finishes this activity.
     */
    public final void openFilterActivity() {
        Intent intent = new Intent(this, I2FilterImageActivity.class);
        intent.putExtra(AppHelper.decodeString("", ""), true);
        intent.putExtra(AppHelper.decodeString("", ""), 2);
        intent.putExtra(AppHelper.decodeString("", ""), AppHelper.decodeString("", ""));
        intent.putExtra(AppHelper.decodeString("", ""), budget_id);
        intent.putExtra(AppHelper.decodeString("", ""), entryTag);
        intent.putExtra(AppHelper.decodeString("", ""), source);
        intent.putExtra(AppHelper.decodeString("", ""), launchMode);
        startActivity(intent);
        filterPending = false;
        finish();
    }
}
