// Stand-in for the app's Flutter bridge (channel APIs generated for the Flutter UI, which cannot be had here): it runs no Dart and delivers no message.
package channel;

import android.app.Activity;

import dart.DartRunner;

/** Keeps the engine's messenger and the activity in front, for the channels to use. */
public class ChannelManager {
    public final DartRunner messenger;
    public Activity currentActivity;

    public ChannelManager(DartRunner messenger) {
        this.messenger = messenger;
    }
}
