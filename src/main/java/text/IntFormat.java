package text;

/** Joins a text and a number, as the app builds keys and messages. */
public final class IntFormat {
    private IntFormat() {
    }

    public static String format(String prefix, int value) {
        return prefix + value;
    }
}
