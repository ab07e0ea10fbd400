package app.adevents;

/** Where the ad layer tells the first-run guide how its ads went: the listener the guide sets, if any. */
public final class AdEventHub {
    public static final AdEventHub INSTANCE = new AdEventHub();

    public static AdEventListener listener;
}
