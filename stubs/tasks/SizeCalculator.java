// Stand-in for the app's Flutter bridge (channel APIs generated for the Flutter UI, which cannot be had here): it runs no Dart and delivers no message.
package tasks;

import messaging.Reader;
import messaging.ResultCallback;

/** Handler of one channel of the Flutter UI; with no Dart here, no message reaches it. */
public class SizeCalculator implements Reader.Handler2 {
    public final int id;

    public SizeCalculator(int id) {
        this.id = id;
    }

    @Override
    public void onMessage(Object message, ResultCallback reply) {
        reply.reply(null);
    }
}
