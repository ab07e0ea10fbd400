package events;

/**
 * Selection of PDFs started or ended on a list; otherSource is set when another page started it.
 */
public final class SelectModeEvent {
    public final boolean selecting;
    public final boolean otherSource;

    public SelectModeEvent(boolean selecting, boolean otherSource) {
        this.selecting = selecting;
        this.otherSource = otherSource;
    }
}
