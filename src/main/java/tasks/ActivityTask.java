package tasks;

import org.greenrobot.eventbus.EventBus;

import app.crop2.AppUtil;
import app.history2.PdfHistoryData;
import events.FileStateUpdate;
import imagetopdf.pdfmaker.pdfconverter.pdfreader.ui.pdfreal.I2PDFViewerActivity;

/** Background work of the viewer; kind 3 marks its PDF as opened now, so that it leads the recent list. */
public final class ActivityTask implements Runnable {
    public final I2PDFViewerActivity activity;
    public final int kind;

    public ActivityTask(I2PDFViewerActivity activity, int kind) {
        this.activity = activity;
        this.kind = kind;
    }

    @Override
    public void run() {
        PdfHistoryData file = activity.pdfFile;
        if (kind == 3 && file != null) {
            file.recent = System.currentTimeMillis();
            AppUtil.updateHistory(activity.getApplicationContext(), file);
            EventBus.getDefault().post(new FileStateUpdate(file, 4));
        }
    }
}
