package androidx.appcompat.imgtopdf.pdfeditor;

import android.content.Context;
import android.view.PointerIcon;

public final class PointerIconHelper {

    public static PointerIcon getArrowIcon(Context context) {
        // Returns the system arrow icon; PointerIcon requires API level 24 or later.
        return PointerIcon.getSystemIcon(context, PointerIcon.TYPE_ARROW);
    }
}
