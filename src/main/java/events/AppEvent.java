package events;

/**
 * The sample PDF has been copied in, so the home list can show it.
 */
public final class AppEvent {
}
