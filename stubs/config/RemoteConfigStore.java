// Stand-in for Firebase Remote Config (its service cannot be reached here): it fetches nothing,
// so each key answers with the default the caller gives.
package config;

/** The fetched values; nothing is fetched, so every key has its default. */
public class RemoteConfigStore {
    private static RemoteConfigStore instance;

    public static synchronized RemoteConfigStore getInstance() {
        if (instance == null) {
            instance = new RemoteConfigStore();
        }
        return instance;
    }

    public String getString(String key, String defaultValue) {
        return defaultValue;
    }
}
