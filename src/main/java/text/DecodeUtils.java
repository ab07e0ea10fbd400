package text;

import android.content.SharedPreferences;

import java.nio.charset.StandardCharsets;

import dev.rotech.decode.Decoder;

/**
 * Reads the app's hidden strings through the vendor decoder, and keeps the start-up preferences.
 */
public final class DecodeUtils {
    public static SharedPreferences prefs;
    /** The install-source flag kept in prefs; -1 until the install referrer has answered. */
    public static int buFlag = -1;

    private DecodeUtils() {
    }

    public static String decode(String input, String hostApp) {
        byte[] bytes = Decoder.enabled ? Decoder.decodeBytesNative(input, hostApp) : input.getBytes(StandardCharsets.UTF_8);
        return new String(bytes, StandardCharsets.UTF_8);
    }
}
