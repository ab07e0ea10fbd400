// Stand-in for a Firebase datatransport internal (not served here): a one-argument function, which
// DebugHelper implements for the event store's open-timeout.
package k7;

public final class y_2 {
    public interface a_2 {
        Object apply(Object obj);
    }
}
