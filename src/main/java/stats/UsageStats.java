package stats;

import java.util.HashSet;

/** How often PDFs were opened in the viewer this run, and which, for the rating prompt. */
public final class UsageStats {
    private static final UsageStats INSTANCE = new UsageStats();

    public int openCount;
    public final HashSet<Long> openedIds = new HashSet<>();
    public boolean reported;

    public static UsageStats getInstance() {
        return INSTANCE;
    }

    /** The counts live for the run only. */
    public void save() {
    }
}
