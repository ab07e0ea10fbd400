package units;

import android.util.TypedValue;

import imagetopdf.pdfmaker.pdfconverter.pdfreader.I2Application;

/** Sizes the user picks in sp, in pixels of this screen. */
public final class SizeUtils {
    private SizeUtils() {
    }

    public static float toPx(float sp) {
        return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, sp,
                I2Application.getAppContext().getResources().getDisplayMetrics());
    }
}
