// Stand-in for the Flutter engine, which cannot be had here: it runs no Dart and delivers no message.
package messaging;

import dart.DartRunner;

/** A named channel to the Dart side; with no Dart here, its handler is kept and never called. */
public class MessageChannel<T> {
    public final DartRunner messenger;
    public final String name;
    public final Codec codec;
    public Reader.Handler2 handler;

    public MessageChannel(DartRunner messenger, String name, Codec codec) {
        this.messenger = messenger;
        this.name = name;
        this.codec = codec;
    }

    public void setHandler(Reader.Handler2 handler) {
        this.handler = handler;
    }
}
