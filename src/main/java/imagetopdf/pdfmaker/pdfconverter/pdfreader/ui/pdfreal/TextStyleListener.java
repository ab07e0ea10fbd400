/*
 * Receives free-text editing callbacks from EditablePageView. applyStyle turns the pixel size into
 * a whole number in scaled-density units and formats the color into a string. It passes both, with
 * the bold flag, to showSizeBar. notifyMode does not touch the activity.
 */
package imagetopdf.pdfmaker.pdfconverter.pdfreader.ui.pdfreal;

import androidx.appcompat.imgtopdf.pdfeditor.EditablePageView;

import imagetopdf.pdfmaker.pdfconverter.pdfreader.I2Application;
import imagetopdf.pdfmaker.pdfconverter.pdfreader.constant.I2IgnoreEncrypt;

import app.util.AppHelper;

public final class TextStyleListener implements EditablePageView.EditFreeTextListener {
    public final I2PDFViewerActivity activity;

    public TextStyleListener(I2PDFViewerActivity activity) {
        this.activity = activity;
    }

    @Override
    public void notifyMode(int type) {
        if (type == 0) {
            String s0 = AppHelper.decodeString("", "");
            String s1 = AppHelper.decodeString("", "");
        } else if (type == 0) {
            String s2 = AppHelper.decodeString("", "");
            String s3 = AppHelper.decodeString("", "");
        }
    }

    @Override
    public void applyStyle(float sizePx, int colorValue, boolean bold) {
        // The format string comes from getColor06x and is applied to the raw color int.
        String colorHex = String.format(I2IgnoreEncrypt.getColor06x(), colorValue);
        if (colorHex.length() == 8) {
            // An 8-character result loses its first two characters and gets getSymbolHash's string
            // as a prefix; shorter or longer results pass through unchanged.
            colorHex = I2IgnoreEncrypt.getSymbolHash() + colorHex.substring(2, colorHex.length());
        }
        // The size is divided by scaledDensity and rounded half up, so 42 px at density 3 gives
        // 14, and 44 px gives 14.67 + 0.5 truncated to 15.
        final int sizePt = (int) (sizePx / I2Application.getAppContext().getResources().getDisplayMetrics().scaledDensity + 0.5f);
        int cmd = I2PDFViewerActivity.MODE_PAINT;
        activity.showSizeBar(sizePt, colorHex, bold);
    }
}
