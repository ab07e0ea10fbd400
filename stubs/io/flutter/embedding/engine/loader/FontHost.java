// Stand-in for the Flutter loader's font prefetch hook, merged into the app's task group by its
// build (the engine is not here). Nothing in the app creates one. It lives in the loader's package:
// a top-level "fonts" package would hide Robolectric's own fonts/ folder on the class path.
package io.flutter.embedding.engine.loader;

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
