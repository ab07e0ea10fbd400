// Stand-in for an internal of Google's datatransport library (not served under this name here); the app never sends a report.
package d7;

/** The channel the runtime hands out. */
public final class s_2<T> implements a7.e_2<T> {
    public final j_2 a = new j_2(a7.d_2.DEFAULT);
}
