// Stand-in for an internal of Google's datatransport library (not served under this name here); the app never sends a report.
package d7;

/** The runtime; its uploader has nothing to upload. */
public final class u_2 {
    private static final u_2 INSTANCE = new u_2();
    public final Uploader d = new Uploader();

    public static u_2 a() {
        return INSTANCE;
    }

    public static final class Uploader {
        public void a(j_2 context, int attempt) {
        }
    }
}
