package imagetopdf.pdfmaker.pdfconverter.pdfreader.ui.pdfreal;

import android.app.Activity;
import android.content.SharedPreferences;

import androidx.appcompat.imgtopdf.pdfeditor.s0;

import app.util.AppHelper;

public final class DeleteAnnotationSetupRunnable implements Runnable {
    public final I2PDFViewerActivity activity;

    public DeleteAnnotationSetupRunnable(I2PDFViewerActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        SharedPreferences prefs = activity.getPreferences(Activity.MODE_PRIVATE);
        int savedPage = prefs.getInt(AppHelper.decodeString("", "") + activity.fileBaseName, 0);
        I2PDFViewerActivity.preloadPage(activity, savedPage);

        if (activity.pageView != null) {
            s0 host = (s0) activity.pageView.getDisplayedView();
            if (host != null) {
                host.setDeleteAnnotation(null);
                host.setDeleteAnnotation(new s0.g_2() {
                    @Override
                    public void b() {
                        activity.finishCurrentPage();
                    }
                });
            }
        }
        activity.pageView.setCanSelectDelete(true);
    }
}
