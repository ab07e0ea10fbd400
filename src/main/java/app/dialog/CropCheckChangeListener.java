/*
 * Mirrors a checkbox toggle into a caller-supplied one-element flag array and into the crop
 * setting, which is saved right away on every change.
 */
package app.dialog;

import android.widget.CompoundButton;

import settings.AppSettings;

public final class CropCheckChangeListener implements CompoundButton.OnCheckedChangeListener {
    public final MulCropSettingDialog owner;
    /**
     * One-element array shared with the caller; index 0 always holds the latest checked state
     * after a toggle.
     */
    public final boolean[] flags;

    public CropCheckChangeListener(MulCropSettingDialog popupView, boolean[] checked) {
        owner = popupView;
        flags = checked;
    }

    @Override
    public final void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        flags[0] = isChecked;
        AppSettings.getInstance(owner.activity).cropEnabled = isChecked;
        AppSettings.getInstance(owner.activity).save(owner.activity);
    }
}
