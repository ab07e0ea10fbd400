package app.events;

/**
 * Another app has handed images or a PDF to the app (a share screen has opened); the launcher's
 * file pick and the guides close to make way.
 */
public final class ShareEvent {
}
