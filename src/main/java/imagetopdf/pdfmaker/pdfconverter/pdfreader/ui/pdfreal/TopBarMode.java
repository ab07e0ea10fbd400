package imagetopdf.pdfmaker.pdfconverter.pdfreader.ui.pdfreal;

/** What the viewer's top bar shows: the main bar, the edit bar or the search bar. */
public enum TopBarMode {
    MAIN,
    ANNOT,
    SEARCH
}
