package state;

/** Set when a screen changed stored PDFs, so that the lists load again. */
public final class AppState {
    public static boolean needRefresh;

    private AppState() {
    }
}
