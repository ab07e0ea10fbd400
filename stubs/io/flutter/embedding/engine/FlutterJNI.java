// Stand-in for the Flutter engine, which cannot be had here: it runs no Dart and delivers no message.
package io.flutter.embedding.engine;

import android.content.res.AssetManager;
import android.graphics.ImageDecoder;

import java.util.List;

public class FlutterJNI {
    /** Would start the Dart entry point; there is no Dart here. */
    public void runBundleAndSnapshotFromLibrary(String bundlePath, String entrypointFunctionName,
            String libraryUri, AssetManager assets, List<String> args) {
    }

    /** Would hand a decoded image header to the engine; there is no engine here. */
    public static void a(long nativeHandle, ImageDecoder decoder, ImageDecoder.ImageInfo info,
            ImageDecoder.Source source) {
    }
}
