/*
 * Shows or hides the camera's spirit level from a row in the camera options sheet: a click flips
 * the switch, updates the activity's flag, hides the level view when turned off, and stores the
 * choice in the app settings.
 */
package app.dialog;

import android.view.View;

import androidx.appcompat.widget.SwitchCompat;

import com.google.android.material.bottomsheet.BottomSheetDialog;

import dialog.CameraSwitchOwner;
import imagetopdf.pdfmaker.pdfconverter.pdfreader.ui.camera.I2CameraActivity;
import settings.AppSettings;

/** The camera options' level row: shows or hides the spirit level and keeps the choice. */
public final class CameraSwitchClickListener2 implements View.OnClickListener {
    public final CameraSwitchOwner owner;
    public final SwitchCompat levelSwitch;
    public final I2CameraActivity activity;
    public final BottomSheetDialog dialog;

    public CameraSwitchClickListener2(CameraSwitchOwner owner, SwitchCompat levelSwitch, I2CameraActivity activity,
                                      BottomSheetDialog dialog) {
        this.owner = owner;
        this.levelSwitch = levelSwitch;
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        // The new state is the opposite of the switch's current one, so a tap anywhere on the row
        // toggles it.
        boolean on = !levelSwitch.isChecked();
        levelSwitch.setChecked(on);
        activity.levelEnabled = on;
        // Only the off case touches the view here: it hides at once. Turning on only sets the flag
        // and does not make the view visible in this listener.
        if (!on) {
            activity.levelView.setVisibility(View.GONE);
        }
        // Settings are fetched and saved on each click, so every toggle is stored straight away.
        AppSettings settings = AppSettings.getInstance(activity);
        settings.levelEnabled = on;
        settings.save(activity);
    }
}
