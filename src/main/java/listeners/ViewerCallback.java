package listeners;

/**
 * Told when the file index has applied a change that the PDF screen asked for.
 */
public interface ViewerCallback {
    void onComplete();
}
