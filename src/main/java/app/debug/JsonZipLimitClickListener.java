/*
 * Stores a typed non-negative JSON zip limit in the debug config when its button is tapped, and
 * confirms with a toast.
 */
package app.debug;

import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

import app.prefs.DebugConfig;
import app.util.AppHelper;

public final class JsonZipLimitClickListener implements View.OnClickListener {
    public final DebugConfigFragment fragment;
    public final EditText editText;

    public JsonZipLimitClickListener(DebugConfigFragment fragment, EditText editText) {
        this.fragment = fragment;
        this.editText = editText;
    }

    @Override
    public final void onClick(View view) {
        // Empty input gets a toast and returns before parsing.
        if (TextUtils.isEmpty(this.editText.getText())) {
            Toast.makeText(this.fragment.requireActivity(), AppHelper.decodeString("", ""), Toast.LENGTH_SHORT).show();
            return;
        }
        int intValue = Integer.parseInt(this.editText.getText().toString());
        // Only zero or more is kept: 0 is stored and saved like any other value, while -1 leaves
        // jsonZipLimit unchanged and shows no toast.
        if (intValue >= 0) {
            DebugConfig debugConfig = DebugConfig.getInstance(this.fragment.requireActivity());
            debugConfig.jsonZipLimit = intValue;
            debugConfig.save();
            Toast.makeText(this.fragment.requireActivity(), AppHelper.decodeString("", ""), Toast.LENGTH_SHORT).show();
        }
    }
}
