package androidx.appcompat.imgtopdf.pdfeditor.scroll;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import androidx.appcompat.widget.AppCompatImageView;

import scrollbar.ScrollIndicator;

/** The handle at the reader's edge: it moves down as the document is read, and can be dragged. */
public class I2ScrollHandle extends AppCompatImageView implements ScrollIndicator {
    private int travel;

    public I2ScrollHandle(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void setScroll(float position) {
        setTranslationY(position * travel);
    }

    @Override
    public void setupLayout(View reader) {
        travel = Math.max(0, reader.getHeight() - getHeight());
    }
}
