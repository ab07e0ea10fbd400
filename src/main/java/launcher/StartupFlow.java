/*
 * Drives the storage-access checks made at launch and opens a file passed in the launching intent.
 * checkStorageAccess shows the all-files-access prompt on Android 11 and later, and hands earlier
 * versions to StoragePermissions.requestStoragePermission. The callback classes write back into
 * this object's public fields, and results reach the rest of the app as EventBus events.
 * handleIntent reads the intent and, once the file index has finished loading, opens the
 * referenced document from the index's URI cache or shows an error. retryHandler keeps polling
 * after the user is sent to settings, and relaunches the main activity once access exists.
 */
package launcher;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Build;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;

import app.debug.DebugHelper;
import app.dialog.ErrorInfoDialog;
import app.dialog.LoadingDialogHelper;
import app.dialog.PermissionDialog2;
import app.dialog.PermissionDialog3;
import app.fileindex.FileIndexManager;
import app.history2.PdfHistoryData;
import app.model.AppFlags;
import app.permission.StoragePermissions;
import app.prefs.AppConfig;
import app.util.AppHelper;
import app.util2.AppUtils2;
import common.ErrorCallback;
import events.AnimationEndEvent;
import imagetopdf.pdfmaker.pdfconverter.pdfreader.ui.I2MainActivity;
import imagetopdf.pdfmaker.pdfconverter.pdfreader.ui.pdfreal.ViewerLauncher;
import org.greenrobot.eventbus.EventBus;
import settings.AppSettings;

public final class StartupFlow {

    /**
     * Set by handleIntent when storage access is missing and fromLink is false. While it is set,
     * the permission callbacks also post sticky results.
     */
    public boolean blocked;
    public boolean retryPending;
    /**
     * Starts from the saved decline flag and is set again whenever a prompt is declined. While it
     * is true, a check that is not forced shows no prompt and posts false.
     */
    public boolean consented;
    public PermissionDialog2 storageDialog;
    public final android.app.Activity activity;
    /**
     * Read from the intent, with true as the default.
     */
    public boolean fromLink;
    /**
     * Set once a loading dialog or a document open has been started from the intent.
     */
    public boolean opened;
    public PermissionDialog3 permissionDialog;

    // Polls every 200 ms until all-files access is granted, then restarts the main screen
public final Handler retryHandler = new Handler(Looper.getMainLooper()) {
    @Override
    public final void handleMessage(Message msg) {
        super.handleMessage(msg);

        Activity safeActivity = StartupFlow.this.activity;

        // Returning without queueing another message ends the polling once the activity is gone.
        if (!AppHelper.isActivityAlive(safeActivity)) {
            return;
        }

        if (msg.what == 100) {

            if (StoragePermissions.hasStorageAccess(safeActivity)) {

                // Both prompts may be up at once, and each is dismissed only if it is showing.
                Dialog dialog = StartupFlow.this.permissionDialog;
                if (dialog != null && dialog.isShowing()) {
                    permissionDialog.dismiss();
                }

                Dialog storageDialog = StartupFlow.this.storageDialog;
                if (storageDialog != null && storageDialog.isShowing()) {
                    StartupFlow.this.storageDialog.dismiss();
                }

                AppUtils2.log2(AppHelper.decodeString("", ""), AppHelper.decodeString("", ""));
                removeCallbacks(null);

                // Reuses the launching intent, extras included, pointed at the main activity.
                // CLEAR_TOP drops any activities above an existing instance of it.
                Intent launchIntent = activity.getIntent();
                launchIntent.setClass(activity, I2MainActivity.class);
                launchIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);

                int source = activity.getIntent().getIntExtra(
                        AppHelper.decodeString("", ""),
                        0
                );

                AppUtils2.log2(
                        AppHelper.decodeString("", ""),
                        AppHelper.decodeString("", "") + source
                );

                activity.startActivity(launchIntent);

            } else {
                sendEmptyMessageDelayed(100, 200L);
                AppUtils2.log2(
                        AppHelper.decodeString("", ""),
                        AppHelper.decodeString("", "")
                );
            }

        }
    }
};
    public static final String TAG = AppHelper.decodeString("", "");

    public StartupFlow(Activity activity) {
        this.activity = activity;
        // Seeding from the saved decline means a user who declined on an earlier launch is not
        // prompted again unless the check is forced.
        consented = AppSettings.getInstance(activity).storagePromptDeclined;
    }

    public final void checkStorageAccess(boolean force) {
        AppUtils2.log2(TAG, AppHelper.decodeString("", ""));
        int sdk = Build.VERSION.SDK_INT;
        Activity activity = this.activity;
        // API 30 (Android 11) and later need all-files access, while earlier versions go through
        // the read/write permission request.
        if (sdk >= 30) {
            AppUtils2.log2(TAG, AppHelper.decodeString("", ""));
            if (sdk >= 30) {
                if (Environment.isExternalStorageManager()) {
                    // A launchTimes of 0 becomes 1 and is saved the first time access is found.
                    // Higher counts are left alone.
                    if (AppConfig.getInstance().launchTimes == 0) {
                        AppConfig config = AppConfig.getInstance();
                        config.launchTimes = 1;
                        config.save(false);
                    }
                    Dialog dialog = this.permissionDialog;
                    if (dialog != null && dialog.isShowing()) {
                        permissionDialog.dismiss();
                    }

                    AppUtils2.log2(TAG, AppHelper.decodeString("", ""));
                    EventBus.getDefault().post(new AnimationEndEvent(true));
                    return;
                }

                // force overrides an earlier decline. Without it, a user who declined gets the
                // false event and no dialog.
                if (consented && !force) {
                    AppUtils2.log2(TAG, AppHelper.decodeString("", ""));
                    EventBus.getDefault().post(new AnimationEndEvent(false));
                    return;
                }

                // The dialog is created once and reused, and show is skipped while it is already
                // up, so repeated checks do not stack dialogs.
                if (this.permissionDialog == null) {
                    this.permissionDialog = new PermissionDialog3(activity, new ConsentCallback(this));
                }

                if (!permissionDialog.isShowing()) {
                    permissionDialog.show();
                }
            }
        } else {
            AppUtils2.log2(TAG, AppHelper.decodeString("", ""));
            StoragePermissions.requestStoragePermission(activity, new StorageDialogCallback(this));
        }
    }

    public final void handleIntent() {
        Activity activity = this.activity;
        Intent intent = activity.getIntent();

        // Nothing is done for a destroyed activity or a missing intent.
        if (activity.isDestroyed() || intent == null) {
            return;
        }

        // Reset on each call so that only the current intent decides whether the launch is
        // blocked.
        blocked = false;

        int source = intent.getIntExtra(AppHelper.decodeString("", ""), 0);

        // Source values 10, 0 (also the default when the extra is absent) and 1 skip all the file
        // handling below.
        if (source == 10 || source == 0 || source == 1) {
            return;
        }

        fromLink = intent.getBooleanExtra(AppHelper.decodeString("", ""), true);

        boolean storageAllowed = StoragePermissions.hasStorageAccess(activity);

        String permissionMessage = AppHelper.decodeString("", "") + fromLink + AppHelper.decodeString("", "") + storageAllowed;
        AppUtils2.log2(TAG, permissionMessage);

        // The launch is blocked only when storage access is missing and fromLink is false.
        // consented is cleared so a later check shows the prompt again. Example: fromLink false
        // with no access sets blocked to true and returns before any file work.
        if (!storageAllowed && !fromLink) {
            blocked = true;
            consented = false;
        }

        if (blocked) {
            return;
        }

        // While the file index is still loading, no lookup is made. If keepScreenOn is set, only
        // showAds is raised; otherwise a loading dialog is shown and opened is set.
        if (FileIndexManager.getInstance(activity).isLoading()) {
            DebugHelper.logAppend(
                    new StringBuilder().append(AppHelper.decodeString("", "")),
                    AppFlags.keepScreenOn,
                    TAG
            );

            if (AppFlags.keepScreenOn) {
                AppFlags.showAds = true;
            } else {
                LoadingDialogHelper.showDialog(activity);
                opened = true;
            }
            return;
        }

        // With the index ready, a loading dialog left from an earlier call is closed before
        // continuing.
        if (LoadingDialogHelper.isDialogShowing()) {
            LoadingDialogHelper.dismissDialog();
        }

        // showHidden acts as a one-time guard. It is set before handling, so the path is read at
        // most once while the flag stays true.
        if (!AppFlags.showHidden) {
            AppFlags.showHidden = true;

            String filePath = intent.getStringExtra(AppHelper.decodeString("", ""));
            AppUtils2.log2(TAG, AppHelper.decodeString("", "") + filePath);

            if (!TextUtils.isEmpty(filePath)) {

                // Two extras are removed from the intent, which retryHandler can later reuse, so a
                // later pass over it finds no path.
                intent.removeExtra(AppHelper.decodeString("", ""));
                intent.removeExtra(AppHelper.decodeString("", ""));

                FileIndexManager.getInstance(activity);
                // remove takes the entry out of the URI cache, so each path resolves once. null
                // means the cache held nothing for it.
                PdfHistoryData historyData = FileIndexManager.getInstance(activity).getUriCache().remove(filePath);

                AppUtils2.log2(
                        TAG,
                        AppHelper.decodeString("", "") +
                                (historyData == null ? "" : historyData.path)
                );

                opened = true;

                // A cached entry opens in the viewer. Otherwise showAds is set and an error dialog
                // is shown with an ErrorCallback bound to this flow.
                if (historyData != null) {

                    String tag = AppHelper.decodeString("", "");
                    String source2 = AppHelper.decodeString("", "");

                    ViewerLauncher.openDocument(activity, historyData, tag, source2);

                } else {
                    AppFlags.showAds = true;

                    ErrorInfoDialog.show(
                            activity,
                            activity.getString(2131886526),
                            activity.getString(2131886590),
                            new ErrorCallback(this, 6)
                    );
                }
            }
        }

    }

}
