package app.util;

/**
 * Names taken from file paths.
 */
public final class PathUtil {
    /** The last segment of the path without its extension: "/a/b/report.pdf" gives "report". */
    public static String stripExtension(String path) {
        if (path == null) {
            return null;
        }
        String name = path.substring(path.lastIndexOf('/') + 1);
        int dot = name.lastIndexOf('.');
        return dot > 0 ? name.substring(0, dot) : name;
    }
}
