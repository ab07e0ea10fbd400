/*
 * Finishes an image edit once the edited file path is known. It stops and dismisses the progress
 * dialog, then routes the result by the activity's flags. With continueFlow off, the path and edit
 * position go back to the caller with result code 20007 and the screen closes. With continueFlow
 * on and editFrom 0, the path replaces the source of the pending camera item and the filter screen
 * opens. Any other editFrom stores the path as the item's endPath in the held history record and
 * opens the page list.
 */
package app.editimage.callbacks;

import android.content.Intent;
import android.text.TextUtils;

import app.dialog.HorizontalProgressDialog;

import imagetopdf.pdfmaker.pdfconverter.pdfreader.ui.act.I2PageListActivity;
import imagetopdf.pdfmaker.pdfconverter.pdfreader.ui.cropimage.I2EditImageActivity;
import imagetopdf.pdfmaker.pdfconverter.pdfreader.ui.cropimage.I2FilterImageActivity;

import java.io.File;
import java.util.ArrayList;

public final class OpenImageResultTask implements Runnable {

    public final I2EditImageActivity activity;
    public final HorizontalProgressDialog callback;
    public final String path;

    public OpenImageResultTask(I2EditImageActivity activity, HorizontalProgressDialog dialog, String path) {
        this.activity = activity;
        this.callback = dialog;
        this.path = path;
    }

    @Override
    public void run() {
        String str = I2EditImageActivity.TAG;
        I2EditImageActivity activity = this.activity;
        activity.getClass();

        // 这里进度停住，并且消失 Dialog
        HorizontalProgressDialog finalDialog1 = this.callback;
        finalDialog1.setDescPrefix(null);
        finalDialog1.dismiss();

        String path = this.path;
        if (TextUtils.isEmpty(path)) {
            // A null path is turned into an empty one because new File(null) throws
            // NullPointerException; the empty string then flows on unchanged to the item or the
            // result.
            path = "";
        }
        File file = new File(path);

        app.util2.AppUtils2.logDebug(app.util.AppHelper.decodeString("", "") + file.exists());

        String pathAbsolute = app.util.AppHelper.decodeString("", "") + file.getAbsolutePath();
        app.util2.AppUtils2.logDebug(pathAbsolute);

        if (activity.continueFlow) {
            if (activity.editFrom == 0) {
                // 获取数据
                app.crop2.ImageListHolder.getInstance(activity).getClass();
                java.util.ArrayList<app.crop2.ImageItem> cameraImages = app.crop2.ImageListHolder.pendingFiles;
                // An out-of-range position skips the update silently, but the filter screen is
                // still opened.
                if (activity.editPosition < cameraImages.size()) {
                    app.crop2.ImageItem itemToUpdate = cameraImages.get(activity.editPosition);
                    // The edited file becomes the new source and all derived state is reset:
                    // endPath emptied, fresh crop data, rotation 0, and changeTime stamped.
                    itemToUpdate.path = path;
                    itemToUpdate.endPath = "";
                    itemToUpdate.cropData = new app.crop2.CropData();
                    itemToUpdate.rotation = 0;
                    itemToUpdate.changeTime = System.currentTimeMillis();
                }

                app.crop2.ImageListHolder.getInstance(activity).getClass();
                app.history2.PdfHistoryData firstHistory = app.crop2.ImageListHolder.firstListener;

                // -1 is passed when no record is held and also when its recordId is 0. Example: a
                // null record gives -1; recordId 7 gives 7.
                long recordId = -1;
                if (firstHistory != null && firstHistory.recordId != 0) {
                    recordId = firstHistory.recordId;
                }

                Intent intent = new Intent(activity, I2FilterImageActivity.class);
                // 将 PDF 历史记录 ID 传递
                intent.putExtra(app.util.AppHelper.decodeString("", ""), recordId);
                intent.putExtra(app.util.AppHelper.decodeString("", ""), app.util.AppHelper.decodeString("", ""));
                intent.putExtra(app.util.AppHelper.decodeString("", ""), activity.editPosition);
                // CLEAR_TOP removes any activities above an existing filter screen in the task.
                // Unlike the other branch, this one does not finish the current activity.
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                activity.startActivity(intent);

            } else {

                // 获取数据
                app.crop2.ImageListHolder.getInstance(activity).getClass();
                app.history2.PdfHistoryData pdfHistoryData = app.crop2.ImageListHolder.firstListener;
                ArrayList endImages;
                if (pdfHistoryData != null) {
                    // Here the list comes from the history record rather than pendingFiles; only
                    // endPath changes, so the source path and crop are kept.
                    endImages = query.FileQuery.decodeImages(pdfHistoryData.importImages);
                    // 重置路径
                    if (activity.editPosition < endImages.size()) {
                        app.crop2.ImageItem currentItem = (app.crop2.ImageItem) endImages.get(activity.editPosition);
                        currentItem.endPath = path;
                        // Changes to the decoded list reach the record only through this
                        // re-encode.
                        pdfHistoryData.importImages = query.FileQuery.encodeImages(endImages);
                    }
                }

                long recordId = -1;
                if (pdfHistoryData != null && pdfHistoryData.recordId != 0) {
                    recordId = pdfHistoryData.recordId;
                }

                Intent intent = new Intent(activity, I2PageListActivity.class);
                intent.putExtra(app.util.AppHelper.decodeString("", ""), recordId);
                intent.putExtra(app.util.AppHelper.decodeString("", ""), activity.editPosition);
                activity.startActivity(intent);
                // 关闭当前界面
                activity.finish();
            }
        } else {
            Intent resultIntent = new Intent();
            resultIntent.putExtra(app.util.AppHelper.decodeString("", ""), path);
            resultIntent.putExtra(app.util.AppHelper.decodeString("", ""), activity.editPosition);
            // The caller gets the path and position under result code 20007; the holder is not
            // touched on this path.
            activity.setResult(20007, resultIntent);
            activity.finish();
        }
    }
}
