// Stand-in for a Firebase datatransport internal (not served here): the error when its event store
// cannot be opened.
package l7;

public final class a_2 extends RuntimeException {
    public a_2(String message, Throwable cause) {
        super(message, cause);
    }
}
