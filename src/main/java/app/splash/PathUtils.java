package app.splash;

/** Path building for the storage roots. */
public final class PathUtils {
    private PathUtils() {
    }

    public static String appendSuffix(String base, String separator, String suffix) {
        return base + separator + suffix;
    }
}
