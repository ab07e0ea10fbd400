package app.util;

/**
 * The size shown for a record that is still being made: the bytes of its pictures, never below 0.
 */
public final class SizeCalculator {
    public static long compute(long bytes) {
        return Math.max(bytes, 0L);
    }
}
