package app.network;

import java.util.ArrayList;

import app.pdf.geometry.PageSize;
import app.pdf.model.PdfArray;
import app.pdf.model.PdfFloat;
import pdfmodel.PdfObjectable;

import pdfobject.PdfDictionary;
import pdfobject.PdfName;
import pdfobject.PdfObject;

public final class ShapeStyleHolder implements PdfObjectable {

    public ShapeStyleHolder() {
        this(PageSize.LETTER);
    }

    public ShapeStyleHolder(PageSize shape) {
        style.setItem(PdfName.TYPE, PdfName.PAGE);
        (this).style.setObject(PdfName.MEDIA_BOX, shape);
    }

    public PageSize buildShape() {
        // Get the shape out of the definition
        PdfArray shape = (PdfArray) LogUtils.lookup(this.style, PdfName.CROP_BOX);
        // Only use the shape if it was set correctly
        if (shape != null) {
            PageSize def = new PageSize(shape);
            PageSize defaultDef = this.getDefaultShape();

            PageSize pageSized = new PageSize(0.0F, 0.0F, 0);
            // Intersection of both shapes
            ArrayList items = pageSized.box.items;
            items.set(0, new PdfFloat(Math.max(defaultDef.getLeft(), def.getLeft())));
            items.set(1, new PdfFloat(Math.max(defaultDef.getBottom(), def.getBottom())));
            items.set(2, new PdfFloat(Math.min(defaultDef.getRight(), def.getRight())));
            items.set(3, new PdfFloat(Math.min(defaultDef.getTop(), def.getTop())));
            return pageSized;
        } else {
            // use the default shape instead
            return this.getDefaultShape();
        }
    }
    @Override
    public PdfObject getBounds() {
        return this.style;
    }

    public PageSize getDefaultShape() {
        if (this.cachedShape == null) {
            // See if there is a default shape set
            PdfArray shape = (PdfArray) LogUtils.lookup(this.style, PdfName.MEDIA_BOX);
            // if we have a shape, build the page size out of it
            if (shape != null) {
                this.cachedShape = new PageSize(shape);
            }
        }
        // If not, fall back to the default size
        if (this.cachedShape == null) {
            this.cachedShape = PageSize.LETTER;
        }
        return this.cachedShape;
    }

    @Override
    public boolean equals(Object o) {
        return ((o instanceof ShapeStyleHolder) && ((ShapeStyleHolder)o).style == this.style);
    }

    @Override
    public int hashCode() {
        return this.style.hashCode();
    }

    public final PdfDictionary style = new PdfDictionary();
    public PageSize cachedShape;

    public PageResources shapeDelegate;
}
