package loading;

import app.fileindex.FileIndexManager;
import imagetopdf.pdfmaker.pdfconverter.pdfreader.ui.frag.I2BasePdfFragment;

/**
 * Before a page lists the device's PDFs the first time: with nothing indexed and no scan running,
 * a scan of the device starts (id 5).
 */
public final class PrepareLoadRunnable implements Runnable {
    private final I2BasePdfFragment fragment;
    private final int id;

    public PrepareLoadRunnable(I2BasePdfFragment fragment, int id) {
        this.fragment = fragment;
        this.id = id;
    }

    @Override
    public void run() {
        if (fragment.getContext() == null) {
            return;
        }
        FileIndexManager manager = FileIndexManager.getInstance(fragment.getContext());
        if (!manager.scanning && manager.getAllFiles().isEmpty()) {
            manager.startScan(null, false);
        }
    }
}
