// Stand-in for the Flutter engine, which cannot be had here: it runs no Dart and delivers no message.
package messaging;

public final class Reader {
    private Reader() {
    }

    /** Handles the messages that arrive on one channel. */
    public interface Handler2 {
        void onMessage(Object message, ResultCallback reply);
    }
}
