// Stand-in for an internal of Google's datatransport library (not served under this name here); the app never sends a report.
package h7;

/** Log tags. */
public final class a_2 {
    private a_2() {
    }

    public static String b(String name) {
        return "TRuntime." + name;
    }
}
