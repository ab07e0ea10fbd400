// Stand-in for the Flutter engine, which cannot be had here: it runs no Dart and delivers no message.
package dart;

import android.content.res.AssetManager;

import io.flutter.embedding.engine.FlutterJNI;

/** The engine's Dart executor. */
public class DartRunner {
    public final AssetManager assets;
    public final FlutterJNI jni;
    public boolean running;

    public DartRunner(AssetManager assets, FlutterJNI jni) {
        this.assets = assets;
        this.jni = jni;
    }

    /** Where the Dart code starts: the bundle path and the function name. */
    public static class Entrypoint {
        public final String bundlePath;
        public final String functionName;

        public Entrypoint(String bundlePath, String functionName) {
            this.bundlePath = bundlePath;
            this.functionName = functionName;
        }

        @Override
        public String toString() {
            return "DartEntrypoint( bundle path: " + bundlePath + ", function: " + functionName + " )";
        }
    }
}
