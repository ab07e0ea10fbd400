// Stand-in for the Flutter bridge (the engine is not here): the API a channel message would query.
package app.plugin;

public interface MessageApi {
    Object query(String token);

    final class Codec {
        public static final Codec INSTANCE = new Codec();
    }
}
