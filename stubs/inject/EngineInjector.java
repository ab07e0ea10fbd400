// Stand-in for the Flutter engine, which cannot be had here: it runs no Dart and delivers no message.
package inject;

/** Hands out the engine's loader, which knows where the Dart bundle lies. */
public class EngineInjector {
    private static final EngineInjector INSTANCE = new EngineInjector();

    public final Loader loader = new Loader();

    public static EngineInjector getInstance() {
        return INSTANCE;
    }

    public static class Loader {
        public final AppInfo appInfo = new AppInfo();
    }

    public static class AppInfo {
        public final String bundlePath = "flutter_assets";
    }
}
