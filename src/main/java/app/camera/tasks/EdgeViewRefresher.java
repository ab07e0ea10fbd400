/*
 * Closes the loading dialog and then calls saveAndExport only when the edge activity's donePressed
 * flag is set, so a done action waits until loading ends.
 */
package app.camera.tasks;

import app.dialog.LoadingDialogHelper;

import imagetopdf.pdfmaker.pdfconverter.pdfreader.ui.camera.I2EdgeImageActivity;

public final class EdgeViewRefresher implements Runnable {
    public final I2EdgeImageActivity activity;

    public EdgeViewRefresher(I2EdgeImageActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void run() {
        LoadingDialogHelper.dismissDialog();
        I2EdgeImageActivity activity = this.activity;
        if (activity.donePressed) {
            activity.saveAndExport();
        }
    }
}
