// Stand-in for an internal of Google's datatransport library (not served under this name here); the app never sends a report.
package d7;

/** Where and how urgently reports go. */
public final class j_2 {
    public final a7.d_2 priority;

    public j_2(a7.d_2 priority) {
        this.priority = priority;
    }

    public j_2 e(a7.d_2 priority) {
        return new j_2(priority);
    }
}
