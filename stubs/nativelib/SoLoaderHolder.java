// Stand-in for Facebook Spectrum's native-library loader (Spectrum, a native JPEG transcoder, cannot
// be had here). It keeps the loader the app installs; there is no native library to load with it.
package nativelib;

import java.util.concurrent.atomic.AtomicBoolean;

public final class SoLoaderHolder {
    public static final AtomicBoolean initialized = new AtomicBoolean(false);
    public static Loader loader;
    /** The loader the app's other native libraries use. */
    public static Loader libraryLoader;

    private SoLoaderHolder() {
    }

    /** Loads one native library by name. */
    public interface Loader {
        void loadLibrary(String name);
    }

    /** Loads through the system loader. */
    public static class DefaultLoader implements Loader {
        @Override
        public void loadLibrary(String name) {
            System.loadLibrary(name);
        }
    }

    /** Loads through the installed loader, or the system one when none is installed. */
    public static class LibraryLoader implements Loader {
        @Override
        public void loadLibrary(String name) {
            Loader installed = loader;
            if (installed != null) {
                installed.loadLibrary(name);
            } else {
                System.loadLibrary(name);
            }
        }
    }
}
