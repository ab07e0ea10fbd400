package app.state;

/**
 * Process-wide screen state: the orientation stays locked while a file is being picked.
 */
public final class ActivityConfig {
    public static boolean isOrientationLocked;

    private ActivityConfig() {
    }
}
