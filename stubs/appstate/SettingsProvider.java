package appstate;

/** Stand-in for a Google Mobile Ads internal settings lookup, which ImageUtils implements. */
public interface SettingsProvider {
    String lookupString(String key, String defaultValue);
}
