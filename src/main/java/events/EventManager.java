package events;

/**
 * The process-wide event manager, created once at start.
 */
public final class EventManager {
    public static EventManager instance;
}
