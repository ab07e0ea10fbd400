// Stand-in for an internal of Google's datatransport library (not served under this name here); the app never sends a report.
package a7;

/** How soon a report is to be sent. */
public enum d_2 {
    DEFAULT, VERY_LOW, HIGHEST
}
