// Stand-in for the Flutter engine, which cannot be had here: it runs no Dart and delivers no message.
package messaging;

/** The answer to one channel message. */
public interface ResultCallback {
    void reply(Object result);
}
