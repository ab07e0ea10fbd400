package app.util;

/**
 * Whether the first-run flow should go on to the main screen when its screens close.
 */
public final class ExitState {
    public static boolean flag = true;
}
