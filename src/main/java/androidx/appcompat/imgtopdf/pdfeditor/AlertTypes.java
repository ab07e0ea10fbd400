package androidx.appcompat.imgtopdf.pdfeditor;

/** The kinds of a document message's icon and buttons, by number. */
public final class AlertTypes {
    private AlertTypes() {
    }

    /** The kind's number: 0 OK, 1 OK and cancel, 2 yes and no, 3 yes, no and cancel. */
    public static int ordinal(int type) {
        return type;
    }
}
