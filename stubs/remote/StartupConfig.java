// Stand-in for Firebase Remote Config (its service cannot be reached here): it fetches nothing, so each key answers with the default the caller gives.
package remote;

/** Created once at start, before the first value is read. */
public class StartupConfig {
    public static StartupConfig instance;
}
