// Stand-in for the app's Flutter bridge (channel APIs generated for the Flutter UI, which cannot be had here): it runs no Dart and delivers no message.
package reply;

import channel.FlutterBridge;
import messaging.Reader;
import messaging.ResultCallback;

/** Handler of one channel of the Flutter UI; with no Dart here, no message reaches it. */
public class ReplySender implements Reader.Handler2 {
    public final FlutterBridge.MessageReceiver receiver;

    public ReplySender(FlutterBridge.MessageReceiver receiver) {
        this.receiver = receiver;
    }

    @Override
    public void onMessage(Object message, ResultCallback reply) {
        reply.reply(null);
    }
}
