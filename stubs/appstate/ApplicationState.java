package appstate;

import java.util.ArrayList;
import java.util.List;

/** Stand-in for Firebase measurement's list of flag suppliers: empty, as no flag is registered here. */
public final class ApplicationState {
    public static final List entries = new ArrayList();
}
