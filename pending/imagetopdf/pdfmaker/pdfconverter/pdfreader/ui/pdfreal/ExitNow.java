package imagetopdf.pdfmaker.pdfconverter.pdfreader.ui.pdfreal;

public final class ExitNow implements Runnable {

    public final ActivityExitCallback cb;
    public ExitNow( ActivityExitCallback activityExitCallback ) {
        this.cb = activityExitCallback;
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
