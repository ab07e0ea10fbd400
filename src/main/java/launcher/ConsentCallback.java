/*
 * Reacts to the all-files-access prompt in the startup flow. Declining marks the flow as
 * consented, saves that the prompt was declined, and posts an animation-end event with false.
 * Confirming opens the system settings for all-files access and starts the flow's retry handler,
 * which keeps checking until access is granted.
 */
package launcher;

import app.permission.StoragePermissions;
import app.util.AppHelper;
import app.util2.AppUtils2;
import app.permission.PermissionCallback;
import events.AnimationEndEvent;
import org.greenrobot.eventbus.EventBus;
import settings.AppSettings;

public final class ConsentCallback implements PermissionCallback {

    public final StartupFlow controller;

    public ConsentCallback(StartupFlow controller) {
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
    }

    @Override
    public final void onConfirm() {
        AppUtils2.log2(
                AppHelper.decodeString("", ""),
                AppHelper.decodeString("", "")
        );

        StartupFlow controller = this.controller;
        StoragePermissions.openAllFilesAccessSettings(controller.activity);
        // Message 100 is the one the retry handler acts on. Its first check comes 500 ms after the
        // settings screen is opened.
        controller.retryHandler.sendEmptyMessageDelayed(100, 500L);
    }

}
