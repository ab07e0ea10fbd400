// Stand-in for the app's Flutter bridge (channel APIs generated for the Flutter UI, which cannot be had here): it runs no Dart and delivers no message.
package channel;

import kotlin.Lazy;
import kotlin.LazyKt;

import messaging.Codec;

public final class ToolsApi {
    private ToolsApi() {
    }

    public static final class Setup {
        /** The codec of this API's channels. */
        public static final Lazy<Codec> codec = LazyKt.lazy(() -> new Codec() {
        });

        private Setup() {
        }
    }
}
