package imagetopdf.pdfmaker.pdfconverter.pdfreader.ui.pdfreal;

public final class ExitAfterDelay implements Runnable {

    public final ActivityExitCallback cb;
    public ExitAfterDelay( ActivityExitCallback cb ) {
        this.cb = cb;
    }

    @Override
    public final void run() {
        if( cb.activity.pendingTasks.get() == 1 ) {
            cb.activity.openSaveResult();
        }
        else {
            cb.activity.finish();
        }
    }
}
