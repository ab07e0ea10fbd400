/*
 * A check box that can tint its button from the current theme. The constructor wraps the context
 * in a theme overlay, applies any explicit button tint and records whether theme colors were
 * requested. The theme-derived tint is applied later, either on attach or through
 * setUseMaterialThemeColors. It is built lazily once and then cached in materialThemeTintList.
 */
package app.ui.checkbox;

import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.TypedArray;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatCheckBox;

import app.ui.PdfOperationHelper;

import com.google.ads.mediation.pangle.R;

import styling.ThemeAttributes;

public final class MaterialCheckBox extends AppCompatCheckBox {

    /**
     * Order matters because ColorStateList uses the first row whose states all match: enabled and
     * checked is tested first, then enabled and unchecked, then the two disabled rows. A negative
     * id requires that state to be absent.
     */
    public static final int[][] CHECK_STATES = {
        new int[] {android.R.attr.state_enabled, android.R.attr.state_checked},
        new int[] {android.R.attr.state_enabled, -android.R.attr.state_checked},
        new int[] {-android.R.attr.state_enabled, android.R.attr.state_checked},
        new int[] {-android.R.attr.state_enabled, -android.R.attr.state_checked},
    };

    public ColorStateList materialThemeTintList;
    public boolean useMaterialThemeColors;

    public MaterialCheckBox(Context context, AttributeSet attrs) {
        // Wrapping happens before super, so getContext below returns the overlaid context and the
        // attributes and theme colors resolve against it.
        super(theme.ThemeOverlayWrapper.wrap(context, attrs, R.attr.checkboxStyle, imagetopdf.pdfmaker.pdfconverter.pdfreader.R.style.Widget_MaterialComponents_CompoundButton_CheckBox), attrs, R.attr.checkboxStyle);
        Context themedContext = getContext();
        TypedArray attributes = ThemeAttributes.obtainStyledAttributes(themedContext, attrs, PdfOperationHelper.MATERIAL_CHECKBOX_ATTRS, R.attr.checkboxStyle, imagetopdf.pdfmaker.pdfconverter.pdfreader.R.style.Widget_MaterialComponents_CompoundButton_CheckBox);
        // Indexes 0 and 1 are positions in MATERIAL_CHECKBOX_ATTRS: first an explicit button tint,
        // then the theme-colors flag, which defaults to false.
        if (attributes.hasValue(0)) {
            compat.ButtonTintCompat.setButtonTintList(this, resources.ColorResources.getColorStateList(themedContext, attributes, 0));
        }
        this.useMaterialThemeColors = attributes.getBoolean(1, false);
        // Returns the TypedArray to the pool, so it must not be read after this.
        attributes.recycle();
    }

    private ColorStateList getMaterialThemeColorsTintList() {
        // Colors are resolved only on first use, and a later theme change does not rebuild the
        // cached list.
        if (this.materialThemeTintList == null) {
            int colorControlActivated = formatting.EventFormatter.getThemeColor(this, R.attr.colorControlActivated);
            int colorSurface = formatting.EventFormatter.getThemeColor(this, imagetopdf.pdfmaker.pdfconverter.pdfreader.R.attr.colorSurface);
            int colorOnSurface = formatting.EventFormatter.getThemeColor(this, imagetopdf.pdfmaker.pdfconverter.pdfreader.R.attr.colorOnSurface);
            // Each color is layered over colorSurface, matching CHECK_STATES row by row. Checked
            // and enabled uses colorControlActivated at full strength, unchecked and enabled uses
            // colorOnSurface at 54 percent, and both disabled rows use colorOnSurface at 38
            // percent.
            this.materialThemeTintList = new ColorStateList(CHECK_STATES, new int[] {
                formatting.EventFormatter.layerColor(colorSurface, colorControlActivated, 1.0f),
                formatting.EventFormatter.layerColor(colorSurface, colorOnSurface, 0.54f),
                formatting.EventFormatter.layerColor(colorSurface, colorOnSurface, 0.38f),
                formatting.EventFormatter.layerColor(colorSurface, colorOnSurface, 0.38f)
            });
        }
        return this.materialThemeTintList;
    }

    @Override
    public final void onAttachedToWindow() {
        super.onAttachedToWindow();
        // A tint already set, from XML or from code, wins; theme colors are applied only when the
        // button has no tint.
        if (this.useMaterialThemeColors && compat.ButtonTintCompat.getButtonTintList(this) == null) {
            setUseMaterialThemeColors(true);
        }
    }

    public void setUseMaterialThemeColors(boolean useMaterialThemeColors) {
        this.useMaterialThemeColors = useMaterialThemeColors;
        if (useMaterialThemeColors) {
            compat.ButtonTintCompat.setButtonTintList(this, getMaterialThemeColorsTintList());
        } else {
            // Turning the flag off clears the tint, including one that was set explicitly earlier.
            compat.ButtonTintCompat.setButtonTintList(this, null);
        }
    }
}
