// Stand-in for an internal of Google's datatransport library (not served under this name here); the app never sends a report.
package a7;

/** A channel reports of type T are sent over. */
public interface e_2<T> {
}
