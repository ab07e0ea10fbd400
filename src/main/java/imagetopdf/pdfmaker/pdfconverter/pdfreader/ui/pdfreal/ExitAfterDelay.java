/*
 * When run, checks the exit state of the callback's activity: at 1 it opens the save result, and
 * at any other value it finishes the activity.
 */
package imagetopdf.pdfmaker.pdfconverter.pdfreader.ui.pdfreal;

public final class ExitAfterDelay implements Runnable {

    public final I2PDFViewerActivity.ExitAdCallback cb;
    public ExitAfterDelay( I2PDFViewerActivity.ExitAdCallback cb ) {
        this.cb = cb;
    }

    @Override
    public final void run() {
        if( cb.activity.exitAdState.get() == 1 ) {
            cb.activity.openSaveResult();
        }
        else {
            cb.activity.finish();
        }
    }
}
