package app.events;

/**
 * Posted when a document opened from another app has been resolved to a file, or failed to be.
 */
public final class UriParseEvent {
    public final boolean hasError;

    public UriParseEvent(boolean hasError) {
        this.hasError = hasError;
    }
}
