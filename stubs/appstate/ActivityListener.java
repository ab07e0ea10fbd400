package appstate;

/** Stand-in for Firebase measurement's flag supplier interface, which the app's helpers implement. */
public interface ActivityListener {
    Object zza();
}
