package base;

/** Base of the settings holders that keep their values as one JSON string in SharedPreferences. */
public abstract class BaseConfig {
}
