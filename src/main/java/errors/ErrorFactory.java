package errors;

/**
 * Builds the errors and the number texts that the app's checks and progress messages use.
 */
public final class ErrorFactory {
    private ErrorFactory() {
    }

    /** The error thrown when halting the process returned, which it must not. */
    public static RuntimeException create(int status, String message) {
        return new RuntimeException(message);
    }

    public static RuntimeException createError(int status, String message) {
        return create(status, message);
    }

    /** A builder that starts with the number, for a text such as "42%". */
    public static StringBuilder formatCode(int value) {
        return new StringBuilder().append(value);
    }

    public static StringBuilder newBuilder(int value) {
        return formatCode(value);
    }
}
