// Stand-in for the error type of the app's Flutter channels (generated with the Flutter UI, which
// cannot be had here): an error a channel handler reports back to Dart.
package errors;

public class ExceptionType extends RuntimeException {
    public ExceptionType(String message) {
        super(message);
    }
}
