package imagetopdf.pdfmaker.pdfconverter.pdfreader.ui.pdfreal;

/**
 * Shortly after the first load: whether the page list can be opened is settled, and a viewer
 * opened to draw or edit enters that tool.
 */
public final class DelayedInitRunnable implements Runnable {
    public final I2PDFViewerActivity activity;

    public DelayedInitRunnable(I2PDFViewerActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        if (!activity.isFinishing()) {
            activity.updatePageListVisibility();
            // opened to draw (10) or to edit (20): that tool is entered by itself
            new ToolbarClickRunnable(activity).run();
        }
    }
}
