/*
 * Runs the same exit step as ExitAfterDelay: the callback's activity opens its save result when
 * exitAdState is 1 and finishes otherwise.
 */
package imagetopdf.pdfmaker.pdfconverter.pdfreader.ui.pdfreal;

public final class ExitNow implements Runnable {

    public final I2PDFViewerActivity.ExitAdCallback cb;
    public ExitNow( I2PDFViewerActivity.ExitAdCallback activityExitCallback ) {
        this.cb = activityExitCallback;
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
