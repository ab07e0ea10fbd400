/*
 * Combines small string helpers with four callback implementations, each a thin forwarder. They
 * are a database operation listing transport contexts that have events, a JSON payload reader, a
 * component factory and a message handler that stops the current service host. No callback touches
 * instance state, so one instance can serve all four roles.
 */
package androidx.appcompat.imgtopdf.pdfeditor;

import android.database.sqlite.SQLiteDatabase;
import android.util.JsonReader;

import com.google.firebase.installations.FirebaseInstallationsRegistrar;
import components.ExecutionScope;
import components.Provider;
import eventstore.CursorReader;
import eventstore.EventStore;
import json.PayloadParser;
import messaging.Reader;
import messaging.ResultCallback;
import service.ServiceHost;
import app.util.AppHelper;

import java.util.List;

/**
 * Shared implementation of several small callback interfaces, plus string helpers.
 */
public final class TransportBridge implements EventStore.Operation, PayloadParser.Handler, Reader.Handler2, Provider {

    /**
     * For example, formatPair("w", 3, "x", 4) gives "w3x4".
     */
    public static String formatPair(String prefix, int first, String separator, int second) {
        return new StringBuilder(prefix).append(first).append(separator).append(second).toString();
    }

    public static String concat(String left, String right) {
        return left + right;
    }

    public static StringBuilder newBuilder(String seed) {
        return new StringBuilder().append(seed);
    }

    /**
     * Maps 1 to 7 to layer type names; any other value, including 0, gives the string "null".
     */
    public static String typeName(int ordinal) {
        return ordinal == 1 ? "PRE_COMP" : ordinal == 2 ? "SOLID" : ordinal == 3 ? "IMAGE" : ordinal == 4 ? "NULL" : ordinal == 5 ? "SHAPE" : ordinal == 6 ? "TEXT" : ordinal == 7 ? "UNKNOWN" : "null";
    }

    @Override
    public Object apply(Object data) {
        // The data argument must be a SQLiteDatabase. The join keeps only contexts referenced by
        // at least one event, de-duplicated by DISTINCT, and EventStore.readCursor turns the rows
        // into the result.
        return EventStore.readCursor(((SQLiteDatabase) data).rawQuery("SELECT distinct t._id, t.backend_name, t.priority, t.extras FROM transport_contexts AS t, events AS e WHERE e.context_id = t._id", new String[0]), new CursorReader(0));
    }

    @Override
    public Object readPayload(JsonReader r) {
        return PayloadParser.parse(r);
    }

    @Override
    public Object decodeEvent(ExecutionScope scope) {
        return FirebaseInstallationsRegistrar.a(scope);
    }

    @Override
    public void onMessage(Object args, ResultCallback callback) {
        ServiceHost.Holder holder = ServiceHost.Holder.INSTANCE;
        AppHelper.decodeString("", "");
        List result;
        // On success the reply is a one-element list holding null. Any Throwable from stopping
        // becomes error details in the reply instead of propagating, so the callback is answered
        // on failure as well.
        try {
            ServiceHost host = ServiceHost.Holder.current;
            if (host != null) {
                host.stop();
            }
            result = AppHelper.singletonListOf(null);
        } catch (Throwable error) {
            result = AppHelper.toErrorDetails(error);
        }

        callback.reply(result);
    }
}
