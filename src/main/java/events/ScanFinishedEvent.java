package events;

/**
 * Posted when the scan for PDF files on the device has finished; count is how many it found.
 */
public final class ScanFinishedEvent {
    public final int count;

    public ScanFinishedEvent(int count) {
        this.count = count;
    }
}
