/*
 * Stores a non-negative whole number from a debug text field into the config's xDisplay when its
 * button is clicked, then shows a short toast. DebugConfigFragment supplies the field.
 */
package app.debug;

import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

import app.prefs.DebugConfig;
import app.util.AppHelper;

public final class PageCountClickListener implements View.OnClickListener {
    public final DebugConfigFragment fragment;
    public final EditText input;

    public PageCountClickListener(DebugConfigFragment fragment, EditText input) {
        this.fragment = fragment;
        this.input = input;
    }

    @Override
    public final void onClick(View view) {
        int value;
        DebugConfigFragment fragment = this.fragment;
        String rawInput = this.input.getText().toString().trim();
        try {
            // Blank or negative input returns early with no save and no toast, and unlike the
            // other debug listeners there is no default value. Non-numeric text throws
            // NumberFormatException, which the catch below handles.
            if (TextUtils.isEmpty(rawInput) || (value = Integer.parseInt(rawInput)) < 0) {
                return;
            }
            // requireActivity throws IllegalStateException when the fragment is detached, and the
            // catch below logs that stack trace too.
            DebugConfig config = DebugConfig.getInstance(fragment.requireActivity());
            config.xDisplay = value;
            config.save();
            Toast.makeText(fragment.requireActivity(), AppHelper.decodeString("", ""), 0).show();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
