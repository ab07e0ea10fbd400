// Stand-in for an internal of Google's datatransport library (not served under this name here): reads a JSON payload.
package json;

import android.util.JsonReader;

import java.io.IOException;

public final class PayloadParser {
    private PayloadParser() {
    }

    public interface Handler {
        Object readPayload(JsonReader reader);
    }

    /** Reads one JSON value as a string; null when it cannot be read. */
    public static Object parse(JsonReader reader) {
        try {
            return reader.nextString();
        } catch (IOException | IllegalStateException e) {
            return null;
        }
    }
}
