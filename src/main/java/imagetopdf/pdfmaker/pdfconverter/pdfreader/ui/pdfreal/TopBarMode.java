package imagetopdf.pdfmaker.pdfconverter.pdfreader.ui.pdfreal;

/** What the viewer's top bar shows: the main bar, the search bar, the edit bar, or an edit picked to delete. */
public enum TopBarMode {
    MAIN,
    SEARCH,
    ANNOT,
    ANNOTATION_SELECTED
}
