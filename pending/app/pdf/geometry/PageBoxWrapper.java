/*
 * Supplies a PdfStream as page bounds, either the given stream or a new one created in the storage
 * of the options' document.
 */
package app.pdf.geometry;

import app.network.RenderOptions;
import app.pdf.model.PdfDocument;
import app.pdf.model.PdfObject;
import app.pdf.model.PdfStream;

/** A PageSized wrapping a PDF stream. */
public final class PageBoxWrapper implements PageSized {

    public final PdfStream bounds;

    public PageBoxWrapper(RenderOptions options) {
        PdfDocument rect = options.document;
        this.bounds = new PdfStream(rect.storage);
    }

    @Override
    public final PdfObject getBounds() {
        return bounds;
    }

    public PageBoxWrapper(PdfStream bounds) {
        this.bounds = bounds;
    }
}
