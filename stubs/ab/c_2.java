// Stand-in for a Firebase Crashlytics internal (not served here): the report JSON reader, with a
// one-object parser interface that DebugHelper implements for build ids.
package ab;

import android.util.JsonReader;

import java.io.IOException;

public final class c_2 {
    public static final kb.d_2 a = new kb.d_2();

    public interface a_2 {
        Object b(JsonReader jsonReader) throws IOException;
    }
}
