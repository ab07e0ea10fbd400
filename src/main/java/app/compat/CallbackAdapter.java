/*
 * One adapter class that serves as a dismiss callback, a database function, a LiveData observer
 * and a message handler, all over a single untyped target. Each callback casts the target to the
 * type it needs, so only the callback that matches the target's real type can run; any other one
 * throws ClassCastException.
 */
package app.compat;

import android.database.sqlite.SQLiteDatabase;

import androidx.lifecycle.Observer;

import app.dialog.ErrorInfoDialog;
import app.encoding.Encoding;
import eventstore.EventStore;
import kotlin.jvm.functions.Function1;
import messaging.Reader;
import messaging.ResultCallback;
import app.plugin.MessageApi;
import app.util.AppHelper;

import kotlin.jvm.internal.Intrinsics;
import imagetopdf.pdfmaker.pdfconverter.pdfreader.ui.frag.I2ToolsFragment;
import imagetopdf.pdfmaker.pdfconverter.pdfreader.ui.pdfreal.I2PDFViewerActivity;

import java.util.List;

public final class CallbackAdapter implements
      EventStore.Function, Reader.Handler2,
        Observer,
        ErrorInfoDialog.ErrorInfoCallback {
    public final Object target;

    public CallbackAdapter(Object target) {
        this.target = target;
    }

    /**
     * Requires an I2PDFViewerActivity target, which is given result code 20006 and then finished,
     * in that order.
     */
    @Override
    public final void onDismissed() {
        I2PDFViewerActivity i2PDFViewerActivity = (I2PDFViewerActivity) target;
        int modePaint = I2PDFViewerActivity.MODE_PAINT;
        i2PDFViewerActivity.setResult(20006);
        i2PDFViewerActivity.finish();
    }

    /**
     * Receives the SQLiteDatabase as its argument. It clears every row of log_event_dropped, then
     * records the store clock's current time as last_metrics_upload_ms, and returns null.
     */
    @Override
    public final Object apply(Object targetDb) {
        EventStore target = (EventStore) this.target;
        SQLiteDatabase db = (SQLiteDatabase) targetDb;
        Encoding encoding = EventStore.ENCODING;

        // getClass is called only so that a null target throws NullPointerException before any SQL
        // runs.
        target.getClass();

        db.compileStatement("DELETE FROM log_event_dropped")
                .execute();

        // The time value is written straight into the SQL text as a number, not bound as a
        // parameter.
        db.compileStatement("UPDATE global_log_event_state SET last_metrics_upload_ms="
                        + target.clock.getTime())
                .execute();
        return null;
    }

    /**
     * Passes each observed value unchanged to the target, which must be a Kotlin Function1.
     */
    @Override
    public final void onChanged(Object data) {
        Function1 function = (Function1) target;
        String tag = I2ToolsFragment.TAG;
        Intrinsics.checkNotNullParameter(function, AppHelper.decodeString("", ""));
        function.invoke(data);
    }

    @Override
    public final void onMessage(Object message, ResultCallback callback) {
        MessageApi target = (MessageApi) this.target;
        MessageApi.Codec codec = MessageApi.Codec.INSTANCE;
        AppHelper.decodeString("", "");
        Intrinsics.checkNotNull(message,
                AppHelper.decodeString("",
                        ""));
        // The message must be a non-null List whose first element is a non-null String; anything
        // else throws before the query is made.
        Object first = ((List) message).get(0);
        Intrinsics.checkNotNull(first, AppHelper.decodeString("", ""));
        String xcToken = (String) first;
        List result;
        try {
            // Any Throwable from the query becomes an error-details list, so the callback always
            // gets exactly one reply.
            result = AppHelper.singletonListOf(target.query(xcToken));
        } catch (Throwable th) {
            result = AppHelper.toErrorDetails(th);
        }
        callback.reply(result);
    }
}
