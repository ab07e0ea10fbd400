// Stand-in for an internal of Google's datatransport library (not served under this name here): the SQLite event store, which the app never opens.
package eventstore;

import android.database.Cursor;

import java.util.ArrayList;

/** Reads every row's first column as a string. */
public final class CursorReader implements EventStore.Function {
    public final int kind;

    public CursorReader(int kind) {
        this.kind = kind;
    }

    @Override
    public Object apply(Object cursor) {
        ArrayList<String> rows = new ArrayList<>();
        Cursor c = (Cursor) cursor;
        while (c.moveToNext()) {
            rows.add(c.getString(0));
        }
        return rows;
    }
}
