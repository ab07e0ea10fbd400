package app.tasks;

import android.animation.ValueAnimator;
import android.view.View;

import java.io.File;
import java.util.List;

import app.askinfo.AskInfo;
import app.askinfo.AskInfoStore;
import app.crop2.AppUtil;
import app.history2.PdfHistoryData;
import app.util2.FileActionHelper;
import imagetopdf.pdfmaker.pdfconverter.pdfreader.I2Application;
import imagetopdf.pdfmaker.pdfconverter.pdfreader.ui.camera.I2EdgeImageActivity;
import imagetopdf.pdfmaker.pdfconverter.pdfreader.ui.pdfreal.ActivityHolderCallback;
import query.FileQuery;

/**
 * Small deferred actions, picked by id: 1 keeps the pages of a document being edited so that the
 * edit can be resumed, 3 shows a guide layout, 5 stores a renamed record, 6 leaves the viewer
 * when nothing is left to save, 7 starts two animators again.
 */
public final class ActionTask implements Runnable {
    private final int id;
    private final Object owner;
    private final Object arg;

    public ActionTask(int id, Object owner, Object arg) {
        this.id = id;
        this.owner = owner;
        this.arg = arg;
    }

    @Override
    public void run() {
        switch (id) {
            case 1: {
                AskInfo askInfo = new AskInfo();
                askInfo.locationWhere = 6;
                askInfo.saveData = FileQuery.encodeImages((List) arg);
                AskInfoStore.saveAskInfo(((I2EdgeImageActivity) owner).pdfId, askInfo);
                break;
            }
            case 3:
                ((View) arg).setVisibility(View.VISIBLE);
                break;
            case 5:
                AppUtil.updateHistory(I2Application.getAppContext(), (PdfHistoryData) arg);
                break;
            case 6:
                // the viewer's "open with" (no edits to save first): the PDF at arg in another app
                FileActionHelper.openFile(((ActivityHolderCallback) owner).activity, new File((String) arg));
                break;
            case 7:
                ((ValueAnimator) owner).start();
                ((ValueAnimator) arg).start();
                break;
            default:
                break;
        }
    }
}
