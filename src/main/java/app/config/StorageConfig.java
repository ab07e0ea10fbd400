package app.config;

/** The storage paths the system announces in its environment (empty on most devices). */
public final class StorageConfig {
    /** Root of emulated storage that has one folder per user. */
    public static final String basePath = System.getenv("EMULATED_STORAGE_TARGET");
    /** Further storage roots, separated by File.pathSeparator. */
    public static final String extraPaths = System.getenv("SECONDARY_STORAGE");

    private StorageConfig() {
    }
}
