// Stand-in for the vendor's native string and stream decoder (a JNI library that is not to be had
// here). It decodes nothing: with enabled and isAvailable false, the app reads its hidden strings
// and streams as they are stored.
package dev.rotech.decode;

public final class Decoder {
    /** The library has been loaded: the stand-in is always there. */
    public static boolean ready = true;
    /** Strings are not decoded. */
    public static boolean enabled = false;
    /** Streams are not decoded. */
    public static boolean isAvailable = false;

    private Decoder() {
    }

    /** Returns the stored bytes of the string as they are. */
    public static byte[] decodeBytesNative(String input, String hostApp) {
        return input.getBytes(java.nio.charset.StandardCharsets.UTF_8);
    }

    /** Leaves the block as it was read. */
    public static void decodeNative(byte[] buffer, int offset, int length, long position) {
    }
}
