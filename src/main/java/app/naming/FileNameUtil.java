package app.naming;

/**
 * File names compared for sorting.
 */
public final class FileNameUtil {
    /** The name with every character that is not a letter, digit or space taken out. */
    public static String removeSpecialCharacters(String name) {
        return name == null ? "" : name.replaceAll("[^\\p{L}\\p{Nd} ]", "");
    }
}
