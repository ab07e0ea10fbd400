package androidx.appcompat.imgtopdf.pdfeditor;

import android.content.Context;
import android.view.ViewGroup;

import editor.textbox.TextBoxView;

/** A page in the reader, with the text box being placed on it, if any. */
public abstract class PageViewBase extends ViewGroup {
    public TextBoxView freeTextView;

    public PageViewBase(Context context) {
        super(context);
    }
}
