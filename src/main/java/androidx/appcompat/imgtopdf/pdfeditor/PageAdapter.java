/*
 * Hands the reader one page view per page of the core's document, reusing a recycled
 * EditablePageView when the list passes one back and making a new one otherwise. Each page's size
 * is asked of the core once and kept in cachedPages, so showing that page again does not ask the
 * core.
 */
package androidx.appcompat.imgtopdf.pdfeditor;

import android.content.Context;
import android.graphics.PointF;
import android.util.SparseArray;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

/** The pages of the open document for the reader, each an EditablePageView of its size. */
public class PageAdapter extends BaseAdapter {
    public final Context context;
    public final Object host;
    public final I2PDFCore core;
    /** Page sizes already asked of the core. */
    public final SparseArray<PointF> cachedPages = new SparseArray<>();
    public int currentPage;

    public PageAdapter(Context context, Object host, I2PDFCore core) {
        this.context = context;
        this.host = host;
        this.core = core;
    }

    @Override
    public int getCount() {
        return core.countPages();
    }

    @Override
    public Object getItem(int position) {
        return null;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        EditablePageView page = convertView instanceof EditablePageView
                ? (EditablePageView) convertView : new EditablePageView(context, core);
        PointF size = cachedPages.get(position);
        // The first getView for page 3 stores core.getPageSize(3), and later calls for page 3 read
        // it from the cache.
        if (size == null) {
            size = core.getPageSize(position);
            cachedPages.put(position, size);
        }
        page.setPage(position, size);
        return page;
    }
}
