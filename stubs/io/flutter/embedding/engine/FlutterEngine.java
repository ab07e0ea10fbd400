// Stand-in for the Flutter engine, which cannot be had here: it runs no Dart and delivers no message.
package io.flutter.embedding.engine;

import android.content.Context;

import dart.DartRunner;

public class FlutterEngine {
    /** The engine's Dart executor, also the messenger its channels are bound to. */
    public final DartRunner a;

    public FlutterEngine(Context context) {
        this.a = new DartRunner(context.getAssets(), new FlutterJNI());
    }
}
