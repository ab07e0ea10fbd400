/*
 * Runs one of several view updates chosen by actionType on a single target object. The actions
 * restart the camera preview on a new thread, open a toolbar's overflow menu, refresh PDF
 * conversion progress, save a cropped image as PNG, re-lay out a bottom sheet, settle a file list
 * after loading, and hide a tools fragment's loading view. The file-list action is the largest: it
 * picks which of the list, empty view, permission tips and no-permission layout are shown from the
 * category, storage access and whether the list has entries.
 */
package app.camera;

import android.graphics.Bitmap;
import android.view.View;
import android.widget.RelativeLayout;

import androidx.appcompat.widget.Toolbar;

import com.airbnb.lottie.LottieAnimationView;

import app.model.AppFlags;
import app.editimage.callbacks.ImageLoadCallback;
import pdf.filelist.FileListFragment;
import app.util.AppHelper;
import app.history2.PdfHistoryData;

import imagetopdf.pdfmaker.pdfconverter.pdfreader.ui.act.I2PDFPreviewActivity;
import imagetopdf.pdfmaker.pdfconverter.pdfreader.ui.cropimage.I2EditImageActivity;
import imagetopdf.pdfmaker.pdfconverter.pdfreader.ui.frag.I2BasePdfFragment;
import imagetopdf.pdfmaker.pdfconverter.pdfreader.ui.frag.ImagePickerFragment;
import imagetopdf.pdfmaker.pdfconverter.pdfreader.ui.tools.I2ToolsFilesFragment;

import java.util.ArrayList;

import app.permission.StoragePermissions;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.constant.RefreshState;
import task.TaskThread;

public final class ViewUpdateRunnable implements Runnable {

    public final int actionType;

    public final Object target;

    public ViewUpdateRunnable(Object target, int actionType) {
        this.actionType = actionType;
        this.target = target;
    }

    @Override // java.lang.Runnable
    public final void run() {
        boolean notEmpty;
        int action = this.actionType;
        Object obj = this.target;
        switch (action) {
            case 0:
                CameraController controller = (CameraController) obj;
                TaskThread previous = controller.cameraJob;
                // The current cameraJob is handed to the new StartPreviewTask before the field is
                // overwritten, so the new task still has a reference to the previous one.
                CameraController.StartPreviewTask startPreviewTask = new CameraController.StartPreviewTask(previous, controller);
                TaskThread taskThread = new TaskThread(startPreviewTask);
                taskThread.start();
                // cameraJob is set only after start(), so it always names the most recently
                // started preview thread.
                controller.cameraJob = taskThread;
                return;
            case 1:
                ((Toolbar) obj).showOverflowMenu();
                return;
            case 2:
                // The progress callback's outer activity is used; nothing is updated once
                // isClosing() reports true.
                I2PDFPreviewActivity owner = ((I2PDFPreviewActivity.ProgressCallback) obj).this$0;
                if (!owner.isClosing()) {
                    // Progress text is built from convertedCount and the total page count, then
                    // the page list is redrawn.
                    owner.progressDialog.setDesc(owner.getResources().getString(2131886297, I2PDFPreviewActivity.formatProgress(owner, owner.convertedCount, owner.pdfInfo.pages.size())));
                    I2PDFPreviewActivity.refreshPages(owner, owner.pdfInfo.pages);
                    return;
                }
                return;
            case 3:
                I2EditImageActivity owner2 = (I2EditImageActivity) obj;
                ImageLoadCallback callback = new ImageLoadCallback(owner2);
                Bitmap.CompressFormat format = Bitmap.CompressFormat.PNG;
                // The crop view saves as PNG and reports back through an ImageLoadCallback bound
                // to this activity.
                owner2.cropView.saveBitmap(format, callback);
                return;
            case 4:
                RelativeLayout relativeLayout = ((ImagePickerFragment) obj).bottomSheetLayout;
                if (relativeLayout != null) {
                    relativeLayout.requestLayout();
                    return;
                }
                return;
            case 5:
                FileListFragment listFragment = (FileListFragment) obj;
                // A fragment that is not added is left untouched.
                if (listFragment.isAdded()) {
                    ArrayList<PdfHistoryData> fileList = listFragment.historyList;
                    if (fileList.size() > 0) {
                        notEmpty = true;
                    } else {
                        notEmpty = false;
                    }
                    listFragment.hasFiles = notEmpty;
                    // The state event is posted only when the fragment is visible and its category
                    // index equals the global AppFlags.sortMode.
                    if (listFragment.visibleToUser && listFragment.category.index == AppFlags.sortMode) {
                        listFragment.postStateEvent(listFragment.pendingMode, listFragment.pendingCount, notEmpty);
                    }
                    SmartRefreshLayout refreshLayout = listFragment.refreshLayout;
                    // A pull-to-refresh still in the Refreshing state is finished here; other
                    // states are left alone.
                    if (refreshLayout.getState() == RefreshState.Refreshing) {
                        refreshLayout.finishRefresh();
                    }
                    listFragment.loadingRoot.setVisibility(View.GONE);
                    listFragment.loadingAnimation.cancelAnimation();
                    // Categories other than 1 never show permission UI: for example 5 entries show
                    // the list, 0 entries show the empty view.
                    if (listFragment.category.index != 1) {
                        listFragment.permissionTopTips.setVisibility(View.GONE);
                        listFragment.noPermissionRoot.setVisibility(View.GONE);
                        if (fileList.size() > 0) {
                            listFragment.fileRecycler.setVisibility(View.VISIBLE);
                            listFragment.emptyView.setVisibility(View.GONE);
                            return;
                        }
                        listFragment.emptyView.setVisibility(View.VISIBLE);
                        return;
                    }
                    // Load-more stays enabled only when the list has entries and displayMode is 1.
                    listFragment.refreshLayout.loadMoreEnabled = fileList.size() > 0 && listFragment.displayMode == 1;
                    if (StoragePermissions.hasStorageAccess(listFragment.getActivity())) {
                        listFragment.permissionTopTips.setVisibility(View.GONE);
                        listFragment.noPermissionRoot.setVisibility(View.GONE);
                        if (fileList.size() > 0) {
                            listFragment.emptyView.setVisibility(View.GONE);
                            listFragment.fileRecycler.setVisibility(View.VISIBLE);
                            return;
                        }
                        listFragment.emptyView.setVisibility(View.VISIBLE);
                        return;
                    } else if (fileList.size() > 0) {
                        // isPendingSort is set the first time this branch runs with showHidden on,
                        // so the call inside runs at most once until the flag is cleared.
                        if (AppFlags.showHidden && !listFragment.isPendingSort) {
                            listFragment.isPendingSort = true;
                            listFragment.getActivity();
                            AppHelper.decodeString("", "");
                        }
                        listFragment.noPermissionRoot.setVisibility(View.GONE);
                        listFragment.emptyView.setVisibility(View.GONE);
                        listFragment.permissionTopTips.setVisibility(View.VISIBLE);
                        listFragment.fileRecycler.setVisibility(View.VISIBLE);
                        return;
                    } else {
                        if (AppFlags.showHidden) {
                            listFragment.getActivity();
                            AppHelper.decodeString("", "");
                        }
                        // Without storage access and with no entries, only the no-permission
                        // layout is shown.
                        listFragment.emptyView.setVisibility(View.GONE);
                        listFragment.permissionTopTips.setVisibility(View.GONE);
                        listFragment.noPermissionRoot.setVisibility(View.VISIBLE);
                        return;
                    }
                }
                return;
            default:
                // The target is cast to I2ToolsFilesFragment, so any other target type throws
                // ClassCastException here; the loading view is hidden and the animation, if
                // present, cancelled.
                I2BasePdfFragment toolsFragment = (I2ToolsFilesFragment) obj;
                toolsFragment.loadingRoot.setVisibility(View.GONE);
                LottieAnimationView lottieAnimationView = toolsFragment.loadingAnimation;
                if (lottieAnimationView != null) {
                    lottieAnimationView.cancelAnimation();
                    return;
                }
                return;
        }
    }
}
