package span;

import android.graphics.LinearGradient;
import android.graphics.Shader;
import android.text.TextPaint;
import android.text.style.CharacterStyle;
import android.text.style.UpdateAppearance;

/**
 * Paints the spanned text with a left-to-right gradient between two colours.
 */
public final class TwoColorSpan extends CharacterStyle implements UpdateAppearance {
    private final int fromColor;
    private final int toColor;

    public TwoColorSpan(int fromColor, int toColor) {
        this.fromColor = fromColor;
        this.toColor = toColor;
    }

    @Override
    public void updateDrawState(TextPaint paint) {
        float width = Math.max(paint.measureText("M") * 8, 1f);
        paint.setShader(new LinearGradient(0, 0, width, 0, fromColor, toColor, Shader.TileMode.MIRROR));
    }
}
