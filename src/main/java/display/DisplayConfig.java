package display;

/** How the new-user guide shows its native ad: style 3 is the card with a cover, others the banner. */
public final class DisplayConfig {
    private static final DisplayConfig instance = new DisplayConfig();

    public int layoutStyle;

    public static DisplayConfig getInstance() {
        return instance;
    }
}
