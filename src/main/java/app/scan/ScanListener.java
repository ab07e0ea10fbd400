package app.scan;

import app.listener.DataListener;

/**
 * Told when a scan of the device's PDFs starts and when it has finished.
 */
public interface ScanListener extends DataListener {
    void onScanStarted();

    void onScanFinished();
}
