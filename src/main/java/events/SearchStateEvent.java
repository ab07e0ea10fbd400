package events;

/**
 * Posted when the file list enters multi-selection (with how many files are picked) or leaves it.
 */
public final class SearchStateEvent {
    public final boolean selecting;
    public final int count;

    public SearchStateEvent(boolean selecting, int count) {
        this.selecting = selecting;
        this.count = count;
    }
}
