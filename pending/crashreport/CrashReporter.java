/*
 * Fronts a crash-reporting component that may not be ready yet. The query methods read whatever
 * component `delegate` holds. While it is null they give empty answers: false from the boolean
 * checks, and a file provider whose directories and session data are all null. Logged events are
 * never dropped for lack of a delegate; each one is handed to the deferred provider so it can be
 * written once a component is available.
 */
package crashreport;

import android.util.Log;

import callbacks.DeferredCallback;

import java.io.File;
import java.util.concurrent.atomic.AtomicReference;

import components.DeferredInstance;

import crashdata.CharsetHolder;
import crashdata.EventPayload;

import deferred.Deferred;

public final class CrashReporter implements CrashComponent {
    /**
     * Shared fallback returned by `getReportFiles` while no delegate is held. Every method returns
     * null, so callers must cope with null directories and session data.
     */
    public static final NoOpReportFiles noOpDelegate = new NoOpReportFiles();
    public final Deferred<CrashComponent> delegateProvider;
    /**
     * Starts null. An `AtomicReference` lets the getters read the current component from any
     * thread without locking.
     */
    public final AtomicReference<CrashComponent> delegate = new AtomicReference<>(null);

    public static final class NoOpReportFiles implements ReportFileProvider {
        @Override public final File getReportsDir() { return null; }
        @Override public final File getOpenReportsDir() { return null; }
        @Override public final File getInvalidReportsDir() { return null; }
        @Override public final File getPreparedReportsDir() { return null; }
        @Override public final File getFatalReportsDir() { return null; }
        @Override public final File getNonFatalReportsDir() { return null; }
        @Override public final CharsetHolder.SessionData getSessionData() { return null; }
    }

    /**
     * Registers a `DeferredCallback` on the provider during construction. The provider must
     * therefore be a `DeferredInstance`, or the cast on the next line fails.
     */
    public CrashReporter(Deferred<CrashComponent> delegateProvider) {
        this.delegateProvider = delegateProvider;
        ((DeferredInstance) delegateProvider).whenAvailable(new DeferredCallback(this, 2));
    }

    @Override
    public final ReportFileProvider getReportFiles(final String sessionId) {
        CrashComponent crashlytics = delegate.get();
        if (crashlytics != null) {
            return crashlytics.getReportFiles(sessionId);
        }
        return noOpDelegate;
    }

    @Override public final boolean isEnabled() {
        CrashComponent crashlytics = delegate.get();
        return crashlytics != null && crashlytics.isEnabled();
    }

    @Override public final boolean hasSessionFiles(String sessionId) {
        CrashComponent crashlytics = delegate.get();
        return crashlytics != null && crashlytics.hasSessionFiles(sessionId);
    }

    /**
     * Each call queues a `DeferredEventWriter` that carries its four arguments. This does not
     * depend on `delegate` having been set.
     */
    @Override
    public final void logEvent(String sessionId, String eventName, long timestamp, EventPayload payload) {
        // only the logging check remains; no message is written
        Log.isLoggable("FirebaseCrashlytics", 2);
        ((DeferredInstance) delegateProvider).whenAvailable(new DeferredEventWriter(sessionId, eventName, timestamp, payload));
    }
}
