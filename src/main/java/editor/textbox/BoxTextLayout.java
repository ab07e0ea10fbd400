package editor.textbox;

import android.text.Layout;
import android.text.StaticLayout;
import android.text.TextPaint;

/** The text of a text box laid out at the box's width, keeping the text and paint it was made with. */
public final class BoxTextLayout extends StaticLayout {
    public final String text;
    public final TextPaint paint;

    public BoxTextLayout(String text, TextPaint paint, int width, Layout.Alignment alignment) {
        super(text, paint, width, alignment, 1.0F, 0.0F, true);
        this.text = text;
        this.paint = paint;
    }
}
