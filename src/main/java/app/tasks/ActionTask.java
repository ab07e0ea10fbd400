package app.tasks;

import android.animation.ValueAnimator;
import android.view.View;

import app.crop2.AppUtil;
import app.history2.PdfHistoryData;
import imagetopdf.pdfmaker.pdfconverter.pdfreader.I2Application;

/**
 * Small deferred actions, picked by id: 3 shows a guide layout, 5 stores a renamed record, 7
 * starts two animators again.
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
            case 3:
                ((View) arg).setVisibility(View.VISIBLE);
                break;
            case 5:
                AppUtil.updateHistory(I2Application.getAppContext(), (PdfHistoryData) arg);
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
