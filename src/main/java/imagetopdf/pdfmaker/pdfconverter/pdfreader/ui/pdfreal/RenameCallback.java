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
    public void onRename(final String name, final String path) {
        activity.titleText.setText(name);
        activity.document.pdfName = name;
        activity.document.path = path;
        activity.pdfItem.importImages = path;
        activity.pdfCore.resetName(path);
        activity.getIntent().setData(Uri.fromFile(new File(path)));

        new Thread(new Runnable() {
            @Override
            public void run() {
                // 按 id 查找并更新对应记录
                PdfHistoryData existing= AppUtil.findHistory(activity, activity.document.recordId);
                if (existing != null) {
                    existing.pdfName = name;
                    existing.path = path;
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
    public void onPermissionRequired(PdfHistoryData entry) {
        activity.canAccessDocument(10011);
    }
}
