/*
 * Holds one event's arguments until a deferred provider delivers its instance, then replays them
 * as a `logEvent` call on that instance. `CrashReporter` creates one per logged event.
 */
package crashreport;

import crashdata.EventPayload;
import deferred.Deferred;
import deferred.InstanceProvider;

public final class DeferredEventWriter implements Deferred.Handler {
    public final String sessionId;
    public final String eventName;
    public final long timestamp;
    public final EventPayload payload;

    public DeferredEventWriter(String sessionId, String eventName, long timestamp, EventPayload payload) {
        this.sessionId = sessionId;
        this.eventName = eventName;
        this.timestamp = timestamp;
        this.payload = payload;
    }

    /**
     * Assumes the delivered instance is a `CrashComponent`; any other type fails the cast with a
     * `ClassCastException`.
     */
    @Override
    public final void deliver(InstanceProvider provider) {
        String sessionId = this.sessionId;
        String eventName = this.eventName;
        ((CrashComponent) provider.get()).logEvent(sessionId, eventName, this.timestamp, this.payload);
    }
}
