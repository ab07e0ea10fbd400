package callbacks;

/** Told when a piece of background work is done. */
public interface CompletionCallback {
    void onComplete();
}
