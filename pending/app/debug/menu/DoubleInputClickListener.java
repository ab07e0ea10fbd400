package app.debug.menu;

import android.view.View;
import android.widget.EditText;

import app.util.AppHelper;

import dialogutil.NullChecks;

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
        NullChecks.checkParameter(activity, AppHelper.decodeString("", ""));
        try {
            double doubleValue = Double.parseDouble(input.getText().toString());
            AppSettings.getInstance(activity).secondaryDoubleSetting = doubleValue;
            AppSettings.getInstance(activity).save(activity);
        } catch (Exception e) {
            // Input that is not a number resets the value to 30
            AppSettings.getInstance(activity).secondaryDoubleSetting = 30.0;
            AppSettings.getInstance(activity).save(activity);
        }
    }
}
