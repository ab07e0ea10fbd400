package config;

/** Stand-in for a Remote Config library marker interface that AppHelper implements. */
public interface RemoteConfigListener {
}
