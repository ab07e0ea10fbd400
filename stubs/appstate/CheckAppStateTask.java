// Stand-in for the analytics SDK's app-state check (Google measurement internals, not served
// here): it would report that the app moved on; nothing is reported.
package appstate;

public final class CheckAppStateTask {
    private static final CheckAppStateTask INSTANCE = new CheckAppStateTask();

    public static CheckAppStateTask getInstance() {
        return INSTANCE;
    }

    public void check() {
    }
}
