/*
 * Regex matching any one character barred from file names.
 */
package app.util2;

import java.util.regex.Pattern;

public final class FilenamePatterns {
    public static final Pattern ILLEGAL_FILENAME_PATTERN = Pattern.compile("[\\\\/:*?\"<>|]");
}
