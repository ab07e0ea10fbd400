// Stand-in for the app's Flutter bridge (channel APIs generated for the Flutter UI, which cannot be had here): it runs no Dart and delivers no message.
package channel;

import android.app.Application;

import io.flutter.embedding.engine.FlutterEngine;

/** Holds the engine and what the app hands it at start. */
public final class FlutterBridge {
    public static Application application;
    public static FlutterEngine engine;
    public static BridgeCallback callback;
    public static ChannelManager channelManager;

    private FlutterBridge() {
    }

    /** Receives what the channels' handlers are told. */
    public static final class MessageReceiver {
        public static final MessageReceiver INSTANCE = new MessageReceiver();

        private MessageReceiver() {
        }
    }
}
