/*
 * Click listener whose onClick only reads the edit activity's TAG and has no other effect.
 */
package app.editimage.callbacks;

import imagetopdf.pdfmaker.pdfconverter.pdfreader.ui.cropimage.I2EditImageActivity;

public final class PlaceholderClickListener implements android.view.View.OnClickListener {

    @Override
    public void onClick(android.view.View view) {
        String str = I2EditImageActivity.TAG;
    }
}
