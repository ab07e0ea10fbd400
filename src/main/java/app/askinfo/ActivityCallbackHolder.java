/*
 * Pairs an AskInfo with the main activity, for use as an AskInfoDialog callback; the constructor
 * stores both in public final fields.
 */
package app.askinfo;

import android.app.Activity;

import app.dialog.AskInfoDialog;

import imagetopdf.pdfmaker.pdfconverter.pdfreader.ui.I2MainActivity;

public final class ActivityCallbackHolder implements AskInfoDialog.Callback {

    public final Activity activity;
    public final AskInfo askInfo;

    public ActivityCallbackHolder(AskInfo askInfo2, I2MainActivity i2MainActivity) {
        this.askInfo = askInfo2;
        this.activity = i2MainActivity;
    }
}
