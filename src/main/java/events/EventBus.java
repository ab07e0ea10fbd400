package events;

/**
 * Sizes of the app's background thread pool, set at start from the memory the device has free.
 */
public final class EventBus {
    public static int corePoolSize = 1;
    public static int maxPoolSize = 1;

    private EventBus() {
    }
}
