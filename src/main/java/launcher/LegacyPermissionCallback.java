/*
 * Handles the storage prompt used below Android 11. Declining marks the flow as consented, saves
 * the decline, and posts an animation-end event with false. It also posts a sticky negative
 * permission result when handleIntent blocked the launch. Confirming requests the read and write
 * storage permissions and cancels the prompt dialog.
 */
package launcher;

import androidx.core.app.ActivityCompat;

import app.util.AppHelper;
import app.util2.AppUtils2;
import app.permission.PermissionCallback;
import events.AnimationEndEvent;
import events.PermissionResultEvent;
import org.greenrobot.eventbus.EventBus;
import settings.AppSettings;

public final class LegacyPermissionCallback implements PermissionCallback {

    public final StartupFlow controller;

    public LegacyPermissionCallback(StartupFlow controller) {
        this.controller = controller;
    }

    @Override
    public final void onCancel() {
        StartupFlow flow = controller;
        flow.consented = true;

        AppSettings.getInstance(flow.activity).storagePromptDeclined = true;
        AppSettings.getInstance(flow.activity).save(flow.activity);

        AppUtils2.log2(
                AppHelper.decodeString("", ""),
                AppHelper.decodeString("", "")
        );

        EventBus.getDefault().post(new AnimationEndEvent(false));
        // Posting sticky lets a subscriber that registers later still receive the refusal.
        if (flow.blocked) {
            EventBus.getDefault().postSticky(new PermissionResultEvent(false));
        }
    }

    @Override
    public final void onConfirm() {
        StartupFlow controller = this.controller;
        // Request code 12 identifies this request in the activity's permission-result callback.
        ActivityCompat.requestPermissions(
                controller.activity,
                new String[]{"android.permission.READ_EXTERNAL_STORAGE", "android.permission.WRITE_EXTERNAL_STORAGE"},
                12
        );
        controller.storageDialog.cancel();
    }
}
