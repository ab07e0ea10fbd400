// Stand-in for an outside library's font preloading hook, merged into the app's task group by
// its build (the library is not here). Nothing in the app creates one.
package fonts;

public final class FontHost {
    public final Holder fontManagerHolder = new Holder();

    public static final class Holder {
        public final FontManager fontManager = new FontManager();
    }

    public static final class FontManager {
        /** Would load the default fonts ahead of use; there are none to load here. */
        public void prefetchDefaultFontManager() {
        }
    }
}
