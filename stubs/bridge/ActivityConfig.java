// Stand-in for the app's Flutter bridge (channel APIs generated for the Flutter UI, which cannot be had here): it runs no Dart and delivers no message.
package bridge;

import java.util.ArrayList;
import java.util.List;

import channel.BridgeCallback;

/** The arguments the Dart entry point starts with, and the host callback. */
public final class ActivityConfig {
    public static List<String> args = new ArrayList<>();
    public static BridgeCallback callback;

    private ActivityConfig() {
    }
}
