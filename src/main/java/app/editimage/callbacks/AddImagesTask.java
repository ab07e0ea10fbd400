/*
 * Builds or updates the PDF history record for a batch of images, then hands that record to the
 * filter screen and to the shared holder. If the activity has no record yet, a fresh one is filled
 * with defaults, a date-based name, the images' total size and their encoded list. Otherwise the
 * record in ImageListHolder.firstListener is decoded, extended with the new items and re-encoded.
 * Both paths store the record in the activity and in the holder, then dispatch message 30 to the
 * activity's handler. Any exception makes the done button clickable again on the UI thread.
 */
package app.editimage.callbacks;

import android.os.Message;

import imagetopdf.pdfmaker.pdfconverter.pdfreader.ui.cropimage.I2FilterImageActivity;

public final class AddImagesTask implements Runnable {

    public final I2FilterImageActivity activity;
    public final java.util.ArrayList items;
    public final String title;

    /**
     * The parameter order (title before items) differs from the field order; the title is used
     * only in the create path, as the record's cachePath.
     */
    public AddImagesTask(I2FilterImageActivity activity, String title, java.util.ArrayList items) {
        this.activity = activity;
        this.items = items;
        this.title = title;
    }

    @Override
    public void run() {
        I2FilterImageActivity activity = this.activity;
        java.util.ArrayList items = this.items;
        String title = this.title;

        try {
            // The branch is chosen by the activity's own field, but the update branch works on the
            // holder's record, not on this field.
            if (activity.historyData == null) {
                // 填充基础信息
                app.history2.PdfHistoryData historyData = new app.history2.PdfHistoryData();
                java.text.SimpleDateFormat dateFormat = new java.text.SimpleDateFormat(
                        activity.getResources().getString(2131886193),
                        java.util.Locale.ENGLISH
                );

                // 设置 PDF 名称
                historyData.pdfName = app.util.AppHelper.decodeString("", "") + dateFormat.format(new java.util.Date());

                // 设置创建时间和修改时间
                historyData.date = System.currentTimeMillis();
                // date and modifiedDate come from separate clock reads, so they can differ by a
                // few milliseconds.
                historyData.modifiedDate = System.currentTimeMillis();

                // 设置 PDF 生成状态
                historyData.status = 0;

                // 设置文件大小
                historyData.size = app.util2.FileActionHelper.totalSize(items);

                // 默认没有密码和加密
                historyData.havePassword = false;
                historyData.password = "";
                historyData.isEncrypted = false;

                // 默认布局和查看方式
                historyData.layoutMode = 1;
                historyData.viewMode = 0;

                historyData.quality = 100;
                historyData.isDeleted = false;
                historyData.cachePath = title;
                historyData.typeSort = 4;
                historyData.sortAd = 12;

                // 设置是否有来自相机的图片
                historyData.hasImageFromCamera = activity.hasImageFromCamera;

                // The image list is stored in encoded form; every later read goes through
                // FileQuery.decodeImages.
                historyData.importImages = query.FileQuery.encodeImages(items);

                // 保存当前记录
                try {
                    activity.historyData = historyData;
                    app.crop2.ImageListHolder.getInstance(activity).getClass();
                    // Publishing to the static holder lets OpenImageResultTask and
                    // SaveDocumentTask read this same record later.
                    app.crop2.ImageListHolder.firstListener = activity.historyData;
                    Message m = Message.obtain();

                    m.what = 30;
                    // handleMessage is called directly, so message 30 is processed at once on the
                    // thread running this task instead of being queued on the handler's looper.
                    activity.handler.handleMessage(m);

                } catch (Exception e) {
                    e.printStackTrace();
                    app.util2.AppUtils2.log2(app.util.AppHelper.decodeString("", ""), app.util.AppHelper.decodeString("", "") + e.getMessage());

                    // 恢复按钮交互
                    activity.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            // runOnUiThread makes the button change run on the UI thread, whatever
                            // thread runs this task.
                            activity.doneButton.setClickable(true);
                        }
                    });
                }

            } else {
                app.crop2.ImageListHolder.getInstance(activity).getClass();
                app.history2.PdfHistoryData historyData = app.crop2.ImageListHolder.firstListener;
                if (historyData == null) {
                    // With no held record there is nothing to append to, so message 32 is queued
                    // and the task stops without touching the button.
                    activity.handler.sendEmptyMessage(32);
                    return;
                }

                // 已导入的图片列表
                java.util.ArrayList<app.crop2.ImageItem> currentImages = query.FileQuery.decodeImages(historyData.importImages);
                // 添加到现有列表
                currentImages.addAll(items);

                // 更新导入图片列表
                historyData.importImages = query.FileQuery.encodeImages(currentImages);
                // Unlike the create path, which copies the activity's camera flag, an update
                // always clears it.
                historyData.hasImageFromCamera = false;
                historyData.modifiedDate = System.currentTimeMillis();
                historyData.size = app.util2.FileActionHelper.totalSize(currentImages);
                historyData.status = 0;

                // 保存当前记录
                activity.historyData = historyData;
                app.crop2.ImageListHolder.getInstance(activity).getClass();
                app.crop2.ImageListHolder.firstListener = activity.historyData;

                Message m = Message.obtain();
                m.what = 30;
                activity.handler.handleMessage(m);
            }

        } catch (Exception e) {
            e.printStackTrace();

            // 恢复按钮交互
            activity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    activity.doneButton.setClickable(true);
                }
            });
        }
    }
}
