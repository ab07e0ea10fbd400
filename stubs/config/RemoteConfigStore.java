// Stand-in for Firebase Remote Config (its service cannot be reached here): it keeps the values it is told, fetches nothing, and answers each key with the default the caller gives.
package config;

import java.util.HashMap;
import java.util.Map;

/** The fetched values; nothing is fetched, so only values set here are known. */
public class RemoteConfigStore {
    private static RemoteConfigStore instance;

    private final Map<String, String> values = new HashMap<>();

    public static synchronized RemoteConfigStore getInstance() {
        if (instance == null) {
            instance = new RemoteConfigStore();
        }
        return instance;
    }

    public synchronized void setValue(String key, String value) {
        values.put(key, value);
    }

    public synchronized String getString(String key, String defaultValue) {
        String value = values.get(key);
        return value == null ? defaultValue : value;
    }
}
