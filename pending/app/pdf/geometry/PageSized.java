package app.pdf.geometry;

import app.pdf.model.PdfObject;

public interface PageSized {

    /** Returns the backing PDF object. */
    PdfObject getBounds();
}
