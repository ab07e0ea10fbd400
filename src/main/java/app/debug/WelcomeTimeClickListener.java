/*
 * When its button is clicked, parses the trimmed text of the welcome-wait field, stores it as the
 * config's welcomeMaxWaitTime and shows a short toast. DebugFragment builds it with the field it
 * prefilled from that value.
 */
package app.debug;

import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

import app.prefs.DebugConfig;
import app.util.AppHelper;

public final class WelcomeTimeClickListener implements View.OnClickListener {
    public final EditText input;
    public final DebugFragment fragment;

    public WelcomeTimeClickListener(DebugFragment fragment, EditText input) {
        this.fragment = fragment;
        this.input = input;
    }

    @Override
    public final void onClick(View view) {
        int parseInt;
        String rawInput = this.input.getText().toString().trim();
        try {
            if (!TextUtils.isEmpty(rawInput)) {
                parseInt = Integer.parseInt(rawInput);
            } else {
                // A blank field stores 6500 rather than being ignored.
                parseInt = 6500;
            }
        } catch (Exception ex) {
            // Text that does not parse as an int leaves the config untouched and shows no toast.
            ex.printStackTrace();
            return;
        }
        DebugFragment fragment = this.fragment;
        try {
            // A negative value is dropped without saving, but the toast below still shows.
            if (parseInt >= 0) {
                DebugConfig config = DebugConfig.getInstance(fragment.getActivity());
                config.welcomeMaxWaitTime = parseInt;
                config.save();
            }
            Toast.makeText(fragment.getActivity(), AppHelper.decodeString("", ""), 0).show();
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }
}
