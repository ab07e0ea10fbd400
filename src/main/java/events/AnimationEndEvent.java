package events;

/**
 * The storage permission step of the start ended; state tells whether access was granted.
 */
public final class AnimationEndEvent {
    public final boolean state;

    public AnimationEndEvent(boolean state) {
        this.state = state;
    }
}
