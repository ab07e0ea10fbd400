package androidx.appcompat.imgtopdf.pdfeditor;

import editor.textbox.TextBoxView;

/** A text box placed on a page, told by the box of what is done to it: its delete icon takes it off the page. */
public final class TextBoxAdjustListener implements TextBoxView.AdjustListener {
    public final TextBoxView box;
    public final EditablePageView page;

    public TextBoxAdjustListener(TextBoxView box, EditablePageView page) {
        this.box = box;
        this.page = page;
    }

    public void deleteBox() {
        page.removeView(box);
        page.textItems.remove(box);
        if (page.freeTextView == box) {
            page.freeTextView = null;
        }
    }
}
