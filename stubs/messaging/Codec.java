// Stand-in for the Flutter engine, which cannot be had here: it runs no Dart and delivers no message.
package messaging;

/** Turns channel messages into bytes and back. */
public interface Codec {
}
