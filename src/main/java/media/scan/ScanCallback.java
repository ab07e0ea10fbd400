package media.scan;

/**
 * Takes the PDFs a media scan finds, one at a time, then its end.
 */
public interface ScanCallback {
    void addFile(FileInfo fileInfo);

    void finish();
}
