package app.events;

/**
 * A PDF was handed to another app to share.
 */
public final class ShareEvent {
}
