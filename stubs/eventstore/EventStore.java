// Stand-in for an internal of Google's datatransport library (not served under this name here): the SQLite event store, which the app never opens.
package eventstore;

import android.database.Cursor;

public final class EventStore {
    public static final app.encoding.Encoding ENCODING = new app.encoding.Encoding("proto");
    public final Clock clock = System::currentTimeMillis;

    /** One step run against the store's database. */
    public interface Function {
        Object apply(Object db);
    }

    public interface Operation extends Function {
    }

    public interface Clock {
        long getTime();
    }

    /** Runs reader over the cursor and closes it. */
    public static Object readCursor(Cursor cursor, Function reader) {
        try {
            return reader.apply(cursor);
        } finally {
            cursor.close();
        }
    }
}
