package androidx.appcompat.imgtopdf.pdfeditor;

import android.content.Context;
import android.view.PointerIcon;

public final class PointerIconHelper {

    public static PointerIcon getArrowIcon(Context context) {
        // Returns the system hand icon; PointerIcon requires API level 24 or later.
        return PointerIcon.getSystemIcon(context, PointerIcon.TYPE_HAND);
    }
}
