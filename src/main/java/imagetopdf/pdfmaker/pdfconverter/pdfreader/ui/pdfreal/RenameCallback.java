/*
 * Applies a finished rename. On the calling thread it sets the new name and path on the toolbar,
 * pdfFile, pdfInfo, core and intent data. A background thread then updates the history record
 * found by pdfFile.recordId. A password request instead runs checkWritable with code 10011.
 */
package imagetopdf.pdfmaker.pdfconverter.pdfreader.ui.pdfreal;

import android.net.Uri;

import app.crop2.AppUtil;
import app.dialog.RenameFileDialog2;
import app.history2.PdfHistoryData;
import app.util.AppHelper;

import java.io.File;

// 重命名完成回调：更新 Activity、内存 PdfHistoryData、数据库记录
public final class RenameCallback implements RenameFileDialog2.RenameListener {
    public final I2PDFViewerActivity activity;

    public RenameCallback(I2PDFViewerActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onRenamed(final String name, final String path) {
        activity.toolbarName.setText(name);
        activity.pdfFile.pdfName = name;
        activity.pdfFile.path = path;
        activity.pdfInfo.path = path;
        activity.core.resetName(path);
        // The intent data becomes a file URI for the new path, so later reads of
        // getIntent().getData() see the renamed file.
        activity.getIntent().setData(Uri.fromFile(new File(path)));

        // The record lookup and update run on a new thread; name and path are final so the inner
        // Runnable can capture them.
        new Thread(new Runnable() {
            @Override
            public void run() {
                // 按 id 查找并更新对应记录
                PdfHistoryData existing= AppUtil.findHistory(activity, activity.pdfFile.recordId);
                // If no record matches recordId, nothing is written.
                if (existing != null) {
                    existing.pdfName = name;
                    existing.path = path;
                    // updateHistory returns an int that is compared against 1 below.
                    int updated = AppUtil.updateHistory(activity, existing);
                    if (updated == 1) {
                        String s0= AppHelper.decodeString("", "");
                        String s1=AppHelper.decodeString("", "");
                    }
                }
            }
        }).start();
    }

    @Override
    public void onPasswordRequested(PdfHistoryData entry) {
        activity.checkWritable(10011);
    }
}
