/*
 * Check-change listener for a SettingsFragment switch. On each toggle it reads
 * SettingsFragment.DEFAULT_FLAG and the activity, then passes a string pair chosen by the checked
 * state to AppHelper.decodeString.
 */
package imagetopdf.pdfmaker.pdfconverter.pdfreader.ui.frag;

import android.widget.CompoundButton;

import app.util.AppHelper;

public final class ToggleCheckListener implements CompoundButton.OnCheckedChangeListener {

    public final SettingsFragment fragment;

    public ToggleCheckListener(SettingsFragment settingsFragment) {
        this.fragment = settingsFragment;
    }

    @Override // android.widget.CompoundButton.OnCheckedChangeListener
    public final void onCheckedChanged(CompoundButton compoundButton, boolean z) {
        int unused = SettingsFragment.DEFAULT_FLAG;
        this.fragment.getActivity();
        AppHelper.decodeString("", "");
        String str;
        String str2;
        // The checked state alone decides which pair is decoded.
        if (z) {
            str = "";
            str2 = "";
        } else {
            str = "";
            str2 = "";
        }
        AppHelper.decodeString(str, str2);
    }
}
