/*
 * Receives the outcome of the storage permission request used below Android 11. onWriteAllowed
 * shows the legacy prompt dialog, or posts a false animation-end event if the user already
 * declined. onAllGranted records the first launch in AppConfig and posts a true event.
 */
package launcher;

import android.app.Activity;

import app.dialog.PermissionDialog2;
import app.permission.StoragePermissions;
import app.prefs.AppConfig;
import app.util.AppHelper;
import app.util2.AppUtils2;
import events.AnimationEndEvent;
import events.ScanFinishedEvent;
import org.greenrobot.eventbus.EventBus;

public final class StorageDialogCallback implements StoragePermissions.PermissionCallback {

    public final StartupFlow controller;

    public StorageDialogCallback(StartupFlow controller) {
        this.controller = controller;
    }

    @Override
    public final void onWriteAllowed() {
        AppUtils2.log2(AppHelper.decodeString("", ""), AppHelper.decodeString("", ""));
        StartupFlow flow = controller;
        if (flow.consented) {
            EventBus.getDefault().post(new AnimationEndEvent(false));
            return;
        }
        // The dialog is built once with a LegacyPermissionCallback and stored on the flow, and
        // that callback cancels it on confirm.
        if (flow.storageDialog == null) {
            LegacyPermissionCallback callback = new LegacyPermissionCallback(flow);
            Activity activity = flow.activity;
            flow.storageDialog = new PermissionDialog2(activity, callback);
        }

        if (!flow.storageDialog.isShowing()) {
            flow.storageDialog.show();
        }
    }

    @Override
    public final void onAllGranted() {
        // Only a launchTimes of 0 is raised to 1 and saved.
        if (AppConfig.getInstance().launchTimes == 0) {
            AppConfig config = AppConfig.getInstance();
            config.launchTimes = 1;
            config.save(false);
        }

        AppUtils2.log2(AppHelper.decodeString("", ""), AppHelper.decodeString("", ""));
        EventBus.getDefault().post(new AnimationEndEvent(true));
        // For a launch blocked by handleIntent, a sticky ScanFinishedEvent with 3 is also posted
        // so later subscribers receive it.
        if (controller.blocked) {
            EventBus.getDefault().postSticky(new ScanFinishedEvent(3));
        }
    }
}
