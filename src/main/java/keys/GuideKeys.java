package keys;

/** The keys under which the viewer notes that a guide was shown once. */
public final class GuideKeys {
    public static final String PREVIEW_TIPS = "guide_preview_tips";
    public static final String DOODLE_GUIDE = "guide_doodle";

    private GuideKeys() {
    }
}
