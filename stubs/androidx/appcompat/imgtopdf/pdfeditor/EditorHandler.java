// Stand-in for the app's Flutter bridge (channel APIs generated for the Flutter UI, which cannot be had here): it runs no Dart and delivers no message.
package androidx.appcompat.imgtopdf.pdfeditor;

import messaging.Reader;
import messaging.ResultCallback;

/** Handler of the editor channel of the Flutter UI; with no Dart here, no message reaches it. */
public class EditorHandler implements Reader.Handler2 {
    @Override
    public void onMessage(Object message, ResultCallback reply) {
        reply.reply(null);
    }
}
