/*
 * Carries a native handle into ImageDecoder's header callback and passes that handle, together
 * with the decoder, image info and source, straight to FlutterJNI.a.
 */
package app.imagedecode;

import android.graphics.ImageDecoder;

import io.flutter.embedding.engine.FlutterJNI;

public final class HeaderDecodedListener implements ImageDecoder.OnHeaderDecodedListener {
    public final long nativeHandle;

    public HeaderDecodedListener(long nativeHandle) {
        this.nativeHandle = nativeHandle;
    }

    @Override
    public final void onHeaderDecoded(ImageDecoder decoder, ImageDecoder.ImageInfo info, ImageDecoder.Source source) {
        FlutterJNI.a(this.nativeHandle, decoder, info, source);
    }
}
