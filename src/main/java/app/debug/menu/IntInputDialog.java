/*
 * Debug dialog that edits one of two integer settings, chosen by a mode number. The constructor
 * inflates the input layout, fills the field with the current value and wires the OK button to
 * this dialog. A click parses the text, stores and saves it, then dismisses. onStart sizes the
 * window at full width, centred, on the no_color background.
 */
package app.debug.menu;

import android.content.Context;
import android.content.DialogInterface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import app.util.AppHelper;

import androidx.core.content.ContextCompat;

import imagetopdf.pdfmaker.pdfconverter.pdfreader.R;

import settings.AppSettings;

public final class IntInputDialog extends androidx.appcompat.app.AlertDialog implements View.OnClickListener, DialogInterface.OnDismissListener {

    public final Context context;

    public EditText valueInput;

    public Button okButton;

    /**
     * 1 selects primaryIntSetting and 2 selects secondaryIntSetting. Any other value leaves the
     * field unfilled, and OK then only dismisses.
     */
    public final int mode;
    public TextView titleView;

    public IntInputDialog(Context context, int mode ) {
        super(context, 0);
        this.context = context;
        this.mode = mode;
        // Shares its layout and view ids with ValueInputDialog.
        View view = LayoutInflater.from(context).inflate(R.layout.dialog_i2_debug_input_value, null);
        valueInput = view.findViewById(R.id.low_memory_value);
        okButton = view.findViewById(R.id.dia_debug_input_value_ok);
        titleView = view.findViewById(R.id.low_memory_title);
        if (1 == mode) {
            int i = AppSettings.getInstance(context).primaryIntSetting;
            // Concatenating with "" turns the int into text, so 25 becomes "25".
            valueInput.setText("" + i);
            titleView.setText(  AppHelper.decodeString("", ""));
        } else if (2 == mode) {
            int i = AppSettings.getInstance(context).secondaryIntSetting;
            valueInput.setText("" + i);
            titleView.setText(  AppHelper.decodeString("", ""));
        }
        okButton.setOnClickListener(this);
        setView(view);
        setOnDismissListener(this);
    }

    @Override
    public final void onClick(View v) {
        Context context = this.context;
        int mode = this.mode;
        try {
            if (1 == mode) {
                // Text like "40" stores 40. Blank, decimal or out-of-int-range text throws
                // NumberFormatException, which returns early, keeps the old value and leaves the
                // dialog open.
                int i = Integer.parseInt(valueInput.getText().toString());
                AppSettings.getInstance(context).primaryIntSetting = i;
                AppSettings.getInstance(context).save(context);
            } else if (2 == mode) {
                int i = Integer.parseInt(valueInput.getText().toString());
                AppSettings.getInstance(context).secondaryIntSetting = i;
                AppSettings.getInstance(context).save(context);
            }
        } catch (NumberFormatException e) {
            return;
        }
        // Reached only after a successful save, or when mode matches neither branch.
        dismiss();
    }

    @Override
    public final void onDismiss(DialogInterface dialogInterface) {
        // Removes this dialog as its own dismiss listener once it has been dismissed.
        setOnDismissListener(null);
    }

    @Override
    public final void onStart() {
        super.onStart();
        Window window = getWindow();
        if (window != null) {
            // -1 and -2 are MATCH_PARENT and WRAP_CONTENT, giving full width and a height that
            // fits the content. Gravity 17 is CENTER.
            window.setLayout(-1, -2);
            window.setGravity(17);
            Context context = getContext();
            window.setBackgroundDrawable(ContextCompat.getDrawable(context,R.color.no_color));
        }
    }
}
