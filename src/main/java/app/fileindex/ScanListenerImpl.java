package app.fileindex;

import app.scan.ScanListener;

/**
 * The end of a media scan: the index is no longer scanning, and whoever waits for the scan is told.
 */
public final class ScanListenerImpl {
    public final FileIndexManager outer;

    public ScanListenerImpl(FileIndexManager outer) {
        this.outer = outer;
    }

    public void onScanComplete() {
        outer.scanning = false;
        if (outer.mAllDataListener instanceof ScanListener) {
            ((ScanListener) outer.mAllDataListener).onScanFinished();
        }
    }
}
