/*
 * Static string helpers: concatenation, appending to a caller's builder, a status-code-to-name
 * lookup and checks that throw.
 */
package androidx.appcompat.imgtopdf.pdfeditor;

public final class StringHelper {
    
    public static String concat(String s, String s2) {
        return new StringBuilder(s).append(s2).toString();
    }
    
    /**
     * Appends to the caller's builder in place and returns its whole content, so a builder already
     * holding "x" with "a", "b", "c" returns "xabc".
     */
    public static String appendAll(StringBuilder stringBuilder, String s, String s2, String s3) {
        stringBuilder.append(s);
        stringBuilder.append(s2);
        stringBuilder.append(s3);

        return stringBuilder.toString();
    }

    public static void throwTypeError(int a, int a2, Class cls) {
        throw null;
    }

    /**
     * Treats 0 as the failing value: any nonzero value returns normally and zero throws a
     * NullPointerException built from string.
     */
    public static void checkNotNull(int value, String string) {
        if (value == 0) {
            NullPointerException exception = new NullPointerException(di.f_2.g(string));
            di.f_2.h(di.f_2.class.getName(), exception);
            throw exception;
        }
    }

    /**
     * Codes 1 to 5 map to names; any other code returns the four-letter text "null", not a null
     * reference.
     */
    public static String statusName(int status) {
        if (status == 1) {
            return "ATTEMPT_MIGRATION";
        } else if (status == 2) {
            return "NOT_GENERATED";
        } else if (status == 3) {
            return "UNREGISTERED";
        } else if (status == 4) {
            return "REGISTERED";
        } else {
            return status != 5 ? "null" : "REGISTER_ERROR";
        }
    }
}
