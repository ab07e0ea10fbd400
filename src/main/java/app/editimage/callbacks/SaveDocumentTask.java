/*
 * Captures the edit screen's state into an AskInfo and saves it through AskInfoStore under the
 * held history record's id. The AskInfo holds the requested location, edit origin, position and
 * image path, plus the encoded record from ImageListHolder.firstListener. When editFrom is 0 it
 * also holds the pending file list. The id is -1 when no record is held.
 */
package app.editimage.callbacks;

import imagetopdf.pdfmaker.pdfconverter.pdfreader.ui.cropimage.I2EditImageActivity;

public final class SaveDocumentTask implements Runnable {

    public final I2EditImageActivity activity;
    public final int position;
    public final String path;

    public SaveDocumentTask(I2EditImageActivity activity, int position, String path) {
        this.activity = activity;
        this.position = position;
        this.path = path;
    }

    @Override
    public void run() {
        I2EditImageActivity activity = this.activity;
        int position = this.position;
        String path = this.path;

        String str = I2EditImageActivity.TAG;
        activity.getClass();

        app.askinfo.AskInfo askInfo = new app.askinfo.AskInfo();
        askInfo.locationWhere = position;
        askInfo.editFrom = activity.editFrom;
        askInfo.editPosition = activity.editPosition;
        askInfo.editingImagePath = path;
        long historyId = -1;

        // Both branches run identical steps, so position 18 yields the same data as any other
        // value; only locationWhere records the position.
        if (position == 18) {
            app.crop2.ImageListHolder.getInstance(activity).getClass();
            app.history2.PdfHistoryData s = app.crop2.ImageListHolder.firstListener;
            // Unlike OpenImageResultTask, a recordId of 0 is kept as 0 here rather than mapped to
            // -1.
            historyId = s != null ? s.recordId : -1;
            askInfo.editingHistoryData = query.FileQuery.encodeHistory(s);
            if (activity.editFrom == 0) {
                app.crop2.ImageListHolder.getInstance(activity).getClass();
                // The holder's list object is assigned directly, so it is the same list instance
                // the holder keeps.
                askInfo.pickData = app.crop2.ImageListHolder.pendingFiles;
            }
        } else {
            app.crop2.ImageListHolder.getInstance(activity).getClass();
            app.history2.PdfHistoryData s = app.crop2.ImageListHolder.firstListener;
            historyId = s != null ? s.recordId : -1;
            askInfo.editingHistoryData = query.FileQuery.encodeHistory(s);
            if (activity.editFrom == 0) {
                app.crop2.ImageListHolder.getInstance(activity).getClass();
                askInfo.pickData = app.crop2.ImageListHolder.pendingFiles;
            }
        }
        // 保存数据
        app.askinfo.AskInfoStore.saveAskInfo(historyId, askInfo);
    }
}
