package androidx.appcompat.imgtopdf.pdfeditor;

/** String building shared by the app's toString methods. */
public final class ToStringHelper {
    private ToStringHelper() {
    }

    public static String appendAndBuild(StringBuilder builder, String value, String end) {
        builder.append(value);
        builder.append(end);
        return builder.toString();
    }
}
