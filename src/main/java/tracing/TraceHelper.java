package tracing;

/**
 * Section names for android.os.Trace, which takes at most 127 characters.
 */
public final class TraceHelper {
    private TraceHelper() {
    }

    public static String formatTag(String tag) {
        return tag.length() <= 127 ? tag : tag.substring(0, 127);
    }
}
