package androidx.appcompat.imgtopdf.pdfeditor;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Looper;
import android.widget.ProgressBar;

/**
 * A page of the reader as its tasks see it: the page image, with a busy indicator while the page
 * is drawn, the page's links and its text.
 */
public abstract class EditorHost extends PageViewBase {
    public final Context context;
    public final Handler handler = new Handler(Looper.getMainLooper());
    public final OpaqueImageView imageView;
    public ProgressBar busyIndicator;
    /** The drawn page, shown in imageView once it is whole. */
    public Bitmap bitmap;
    public LinkInfo[] links;
    public StringBuilder pageText = new StringBuilder();
    public StringBuilder lineText = new StringBuilder();

    public EditorHost(Context context) {
        super(context);
        this.context = context;
        imageView = new OpaqueImageView(context);
        addView(imageView);
    }

    /** Draws the page again; full also draws the page itself again, not only the edits. */
    public abstract void redraw(boolean full);

    /** The links of the page, read in the background. */
    public abstract LinkInfo[] getLinkInfo();

    /** The links were read: they are shown as they should be. */
    public abstract void updateLinks();
}
