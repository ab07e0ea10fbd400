/*
 * Turns the camera shutter sound on or off from a row in the camera options sheet: a click flips
 * the switch, then copies the new value into the camera activity's flag and into the app settings,
 * which are saved straight away.
 */
package app.dialog;

import android.view.View;

import androidx.appcompat.widget.SwitchCompat;

import com.google.android.material.bottomsheet.BottomSheetDialog;

import dialog.CameraSwitchOwner;
import imagetopdf.pdfmaker.pdfconverter.pdfreader.ui.camera.I2CameraActivity;
import settings.AppSettings;

/** The camera options' sound row: turns the shutter sound on or off and keeps the choice. */
public final class CameraSwitchClickListener implements View.OnClickListener {
    public final CameraSwitchOwner owner;
    public final SwitchCompat soundSwitch;
    public final I2CameraActivity activity;
    public final BottomSheetDialog dialog;

    public CameraSwitchClickListener(CameraSwitchOwner owner, SwitchCompat soundSwitch, I2CameraActivity activity,
                                     BottomSheetDialog dialog) {
        this.owner = owner;
        this.soundSwitch = soundSwitch;
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        // The new value comes from the switch's own state, so a tap on the row flips it.
        boolean on = !soundSwitch.isChecked();
        soundSwitch.setChecked(on);
        // The running camera reads the activity flag, and the settings hold the stored choice;
        // both get the same value so they agree.
        activity.soundEnabled = on;
        AppSettings settings = AppSettings.getInstance(activity);
        settings.soundEnabled = on;
        // Saved on every click, so each toggle is stored as it happens.
        settings.save(activity);
    }
}
