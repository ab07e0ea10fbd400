package androidx.appcompat.imgtopdf.pdfeditor;

/** String building shared by the app's toString methods. */
public final class a1_2 {
    private a1_2() {
    }

    public static String a(StringBuilder builder, String value, String end) {
        builder.append(value);
        builder.append(end);
        return builder.toString();
    }
}
