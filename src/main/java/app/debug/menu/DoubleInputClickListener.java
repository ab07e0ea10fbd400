/*
 * Click handler for a debug page that parses the text field as a decimal number and stores it as
 * the ad load expiry time in the app settings, falling back to 30 when the text is not a number.
 */
package app.debug.menu;

import android.view.View;
import android.widget.EditText;

import app.util.AppHelper;

import kotlin.jvm.internal.Intrinsics;

import imagetopdf.pdfmaker.pdfconverter.pdfreader.ui.debug.I2DebugPageActivity;

import settings.AppSettings;

public final class DoubleInputClickListener implements View.OnClickListener {
    public final EditText input;
    public final I2DebugPageActivity activity;
    public DoubleInputClickListener(EditText input, I2DebugPageActivity activity) {
        this.input = input;
        this.activity = activity;
    }
    @Override
    public void onClick(View v) {
        EditText input = this.input;
        I2DebugPageActivity activity = this.activity;
        int i = I2DebugPageActivity.defaultIndex;
        // Throws NullPointerException if the activity is null, before any settings access.
        Intrinsics.checkNotNullParameter(activity, AppHelper.decodeString("", ""));
        try {
            // Text such as "12.5" stores 12.5, while empty or non-numeric text throws and takes
            // the catch branch.
            double doubleValue = Double.parseDouble(input.getText().toString());
            AppSettings.getInstance(activity).adLoadExpiredTime = doubleValue;
            // save is called after the assignment so it sees the new value.
            AppSettings.getInstance(activity).save(activity);
        } catch (Exception e) {
            // Input that is not a number resets the value to 30
            AppSettings.getInstance(activity).adLoadExpiredTime = 30.0;
            AppSettings.getInstance(activity).save(activity);
        }
    }
}
