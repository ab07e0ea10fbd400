package imagetopdf.pdfmaker.pdfconverter.pdfreader.ui.pdfreal;

/** What the viewer's accept button keeps: drawn ink, a text box, or other edits. */
public enum AcceptMode {
    INK,
    TEXT,
    OTHER
}
