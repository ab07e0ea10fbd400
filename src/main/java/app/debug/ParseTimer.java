package app.debug;

/**
 * Start and end of the last parse of the file list, for the timing log.
 */
public final class ParseTimer {
    public static long startTime;
    public static long endTime;
}
