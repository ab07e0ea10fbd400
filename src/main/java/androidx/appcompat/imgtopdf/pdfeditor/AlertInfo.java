package androidx.appcompat.imgtopdf.pdfeditor;

/** A message a document asks to show, and the button the user answered it with. */
public final class AlertInfo {
    public String title;
    public String message;
    public int iconType;
    public int buttonGroupType;
    public int buttonPressed;
}
