package app.splash;

/** Path building for the storage roots. */
public final class PathUtils {
    private PathUtils() {
    }

    public static String appendSuffix(String base, String separator, String suffix) {
        return base + separator + suffix;
    }

    /** A builder holding first then second, for more to be appended. */
    public static StringBuilder concatToBuilder(String first, String second) {
        return new StringBuilder(first).append(second);
    }
}
