/*
 * Debug dialog that edits the integer lowMemoryValue setting. The constructor shows the current
 * value and wires the OK button to this dialog. OK parses the text, stores and saves it, and
 * dismisses, while invalid text keeps the dialog open. onStart sizes the window at full width,
 * centred, on the no_color background.
 */
package app.debug.menu;

import android.content.Context;
import android.content.DialogInterface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;

import androidx.core.content.ContextCompat;

import imagetopdf.pdfmaker.pdfconverter.pdfreader.R;

import settings.AppSettings;

public final class ValueInputDialog extends androidx.appcompat.app.AlertDialog implements View.OnClickListener, DialogInterface.OnDismissListener {
    public final Context context;

    public EditText valueInput;

    public Button okButton;

    public ValueInputDialog(Context context) {
        super(context, 0);
        this.context = context;
        View view = LayoutInflater.from(context).inflate(R.layout.dialog_i2_debug_input_value, null);
        valueInput = view.findViewById(R.id.low_memory_value);
        okButton = view.findViewById(R.id.dia_debug_input_value_ok);
        int i = AppSettings.getInstance(context).lowMemoryValue;
        // "" + i turns a value such as 512 into "512".
        valueInput.setText("" + i);
        okButton.setOnClickListener(this);
        setView(view);
        setOnDismissListener(this);
    }

    // android.view.View.OnClickListener
    @Override
    public final void onClick(View v) {
        int i;
        try {
            // Blank, decimal or too-large text throws. Returning there skips both the save and the
            // dismiss, so the stored value stays unchanged.
            i = Integer.parseInt(valueInput.getText().toString());
        } catch (NumberFormatException e) {
            return;
        }
        Context context = this.context;
        AppSettings.getInstance(context).lowMemoryValue = i;
        AppSettings.getInstance(context).save(context);
        // Dismisses only after the new value has been saved.
        dismiss();
    }

    @Override
    public final void onDismiss(DialogInterface dialogInterface) {
        // Drops this dialog as its own dismiss listener after the first dismissal.
        setOnDismissListener(null);
    }

    @Override
    public final void onStart() {
        super.onStart();
        Window window = getWindow();
        if (window != null) {
            // MATCH_PARENT width and WRAP_CONTENT height, and 17 is Gravity.CENTER.
            window.setLayout(-1, -2);
            window.setGravity(17);
            Context context = getContext();
            window.setBackgroundDrawable(ContextCompat.getDrawable(context, R.color.no_color));
        }
    }
}
