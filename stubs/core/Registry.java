// Stand-in for a library's registry of helper objects, which the app fills at start; nothing here
// reads it back.
package core;

public final class Registry {
    private static final Registry instance = new Registry();

    public Object coroutineUtils;
    public Object appUtils;

    public static Registry getInstance() {
        return instance;
    }
}
