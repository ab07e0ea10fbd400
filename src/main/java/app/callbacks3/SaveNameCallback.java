/*
 * Handles the result of a rename on the page list screen. It sends message 32 with the new name to
 * the activity's handler, then updates the history record's name and path. It stores that record
 * in ImageListHolder.firstListener and finally calls onFileRenamed.
 */
package app.callbacks3;

import android.os.Message;

import app.crop2.ImageListHolder;
import app.dialog.RenameFileDialog2;
import app.history2.PdfHistoryData;

import imagetopdf.pdfmaker.pdfconverter.pdfreader.ui.act.I2PageListActivity;

public final class SaveNameCallback implements RenameFileDialog2.RenameListener {

    public final I2PageListActivity activity;

    public SaveNameCallback(I2PageListActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onPasswordRequested(PdfHistoryData data) {
    }

    @Override
    public final void onRenamed(String name, String filePath) {
        Message message = Message.obtain();
        message.what = 32;
        message.obj = name;
        activity.handler.sendMessage(message);

        activity.historyData.pdfName = name;
        activity.historyData.path = filePath;
        // Store the updated data in the shared holder
        ImageListHolder.getInstance(activity);
        // The static field now refers to the same record object, so later edits to
        // activity.historyData are also seen through the holder.
        ImageListHolder.firstListener = activity.historyData;
        activity.onFileRenamed();
    }
}
