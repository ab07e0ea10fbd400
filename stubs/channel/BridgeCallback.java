// Stand-in for the app's Flutter bridge (channel APIs generated for the Flutter UI, which cannot be had here): it runs no Dart and delivers no message.
package channel;

/** Told when the Flutter side asks the host for something. */
public interface BridgeCallback {
}
