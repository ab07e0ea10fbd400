/*
 * Runs once the document has loaded. It requests a render of the page saved for this file, binds a
 * delete handler on the shown page that calls finishCurrentPage, and allows edits to be selected
 * for deletion.
 */
package imagetopdf.pdfmaker.pdfconverter.pdfreader.ui.pdfreal;

import android.app.Activity;
import android.content.SharedPreferences;

import androidx.appcompat.imgtopdf.pdfeditor.EditablePageView;

import annotations.DeleteAnnotationHandler;

import app.util.AppHelper;

public final class LoadedRunnable implements Runnable {
    public final I2PDFViewerActivity activity;

    public LoadedRunnable(I2PDFViewerActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        SharedPreferences prefs = activity.getPreferences(Activity.MODE_PRIVATE);
        // The key ends with the file name, so each file keeps its own page. A file with no saved
        // entry opens at page 0.
        int savedPage = prefs.getInt(AppHelper.decodeString("", "") + activity.fileName, 0);
        I2PDFViewerActivity.requestPageRender(activity, savedPage);

        if (activity.readerView != null) {
            EditablePageView host = (EditablePageView) activity.readerView.getDisplayedView();
            if (host != null) {
                host.setDeleteAnnotation(null);
                host.setDeleteAnnotation(new DeleteAnnotationHandler() {
                    @Override
                    public void onAnnotationDeleted() {
                        activity.finishCurrentPage();
                    }
                });
            }
            activity.readerView.setCanSelectDelete(true);
        }
    }
}
