package app.scan;

import app.listener.DataListener;

/**
 * Told when a scan of the device's PDFs has finished.
 */
public interface ScanListener extends DataListener {
    void onScanFinished();
}
