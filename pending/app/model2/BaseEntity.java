/*
 * Abstract base for entities whose whole state lives in a PdfDictionary that each instance creates
 * for itself and tags with one fixed entry. Equality and hashing follow that dictionary object.
 * Subclasses supply a display name, which toString uses, and a refresh step that may fail with
 * IOException.
 */
package app.model2;

import app.pdf.geometry.PageSized;

import app.pdfobjects.PdfDictionary;

import app.pdfobjects.PdfName;

import app.pdfobjects.PdfObject;

import app.pdfsupport.Counter;

import java.io.IOException;

/**
 * Base entity backed by a {@link PdfDictionary} model.
 */
public abstract class BaseEntity implements PageSized {

    /**
     * Created once per instance and never replaced, so it is both the entity's backing data and
     * the value that getBounds returns.
     */
    public final PdfDictionary model;

    static {
        new Counter(0);
    }

    public BaseEntity() {
        this.model = new PdfDictionary();
        // Every new entity's dictionary starts with the ENTRY_KEY to ENTRY_VALUE item already set.
        model.setItem(PdfName.ENTRY_KEY, PdfName.ENTRY_VALUE);
    }

    /** Abstract method for entity-specific display name. */
    public abstract String getDisplayName();

    @Override
    public final PdfObject getBounds() {
        return model;
    }

    public abstract void refresh() throws IOException;

    @Override
    public final boolean equals(Object obj) {
        // Compares the dictionaries by reference, so two entities are equal only when they share
        // the same dictionary object, even if their contents match.
        return obj instanceof BaseEntity &&
            ((BaseEntity) obj).model == model;
    }

    @Override
    public final int hashCode() {
        return model.hashCode();
    }

    @Override
    public final String toString() {
        return BaseEntity.class.getSimpleName() + " " + getDisplayName();
    }
}
