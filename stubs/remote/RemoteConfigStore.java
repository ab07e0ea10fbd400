// Stand-in for Firebase Remote Config (its service cannot be reached here): it fetches nothing, so each key answers with the default the caller gives.
package remote;

public final class RemoteConfigStore {
    private RemoteConfigStore() {
    }

    /** The store that the app reads its remote values from. */
    public static config.RemoteConfigStore create() {
        return config.RemoteConfigStore.getInstance();
    }
}
