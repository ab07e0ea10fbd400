/*
 * Checks how the main screen handles all-files access. With the app op refused it shows
 * PermissionDialog3, whose OK opens the system's all-files access settings and whose cancel
 * records the refusal in AppSettings, so the next start asks nothing. Access is switched through
 * Robolectric's AppOpsManager shadow for the app's own uid and package.
 */
package imagetopdf.pdfmaker.pdfconverter.pdfreader.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.AppOpsManager;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;

import app.dialog.PermissionDialog3;
import imagetopdf.pdfmaker.pdfconverter.pdfreader.R;
import imagetopdf.pdfmaker.pdfconverter.pdfreader.db.AppDataBase;
import nativelib.SoLoaderHolder;
import settings.AppSettings;

/** The main screen asks for access to all files, and takes the answer. */
@RunWith(RobolectricTestRunner.class)
public class StorageAccessTest {

    /**
     * Resets the static native-library flag and the cached database, which otherwise outlive the
     * test in Robolectric's sandbox.
     */
    @After
    public void nextProcess() {
        SoLoaderHolder.initialized.set(false);
        AppDataBase.instance = null;
    }

    private static void noAllFilesAccess() {
        Context context = RuntimeEnvironment.getApplication();
        // Clears any stored refusal so an earlier test cannot suppress the prompt, then refuses
        // the op; the mode is keyed by uid and package, which must be the app's own for the
        // screen's check to see it.
        AppSettings.getInstance(context).storagePromptDeclined = false;
        Shadows.shadowOf(context.getSystemService(AppOpsManager.class)).setMode(AppOpsManager.OPSTR_MANAGE_EXTERNAL_STORAGE,
                context.getApplicationInfo().uid, context.getPackageName(), AppOpsManager.MODE_ERRORED);
    }

    @Test
    public void withoutAccessTheSettingsOpenAndOnceGrantedTheMainScreenStartsAgain() {
        noAllFilesAccess();
        I2MainActivity main = Robolectric.buildActivity(I2MainActivity.class).setup().get();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog instanceof PermissionDialog3 && dialog.isShowing());

        dialog.findViewById(R.id.tv_ok).performClick();
        Intent settings = Shadows.shadowOf(main).getNextStartedActivity();
        assertEquals("android.settings.MANAGE_APP_ALL_FILES_ACCESS_PERMISSION", settings.getAction());

        // the screen waits for the answer, then starts anew
        Shadows.shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        // After one second of looper time with access still refused, nothing has been started: the
        // screen keeps waiting rather than restarting.
        assertEquals(null, Shadows.shadowOf(main).getNextStartedActivity());
        Context context = RuntimeEnvironment.getApplication();
        // Granting the op here, with no further click, must be enough: the screen has to notice
        // the change within the 300 ms of looper time below and start I2MainActivity again.
        Shadows.shadowOf(context.getSystemService(AppOpsManager.class)).setMode(AppOpsManager.OPSTR_MANAGE_EXTERNAL_STORAGE,
                context.getApplicationInfo().uid, context.getPackageName(), AppOpsManager.MODE_ALLOWED);
        Shadows.shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
        assertEquals(I2MainActivity.class.getName(), Shadows.shadowOf(main).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void declinedItIsNotAskedAgainOnTheNextStart() {
        noAllFilesAccess();
        Context context = RuntimeEnvironment.getApplication();
        Robolectric.buildActivity(I2MainActivity.class).setup();
        Dialog dialog = ShadowDialog.getLatestDialog();
        dialog.findViewById(R.id.tv_cancel).performClick();
        // Cancel must both close the dialog and set storagePromptDeclined.
        assertFalse(dialog.isShowing());
        assertTrue(AppSettings.getInstance(context).storagePromptDeclined);

        // Clearing the earlier dialog means the null below can only come from a second start that
        // showed none.
        ShadowDialog.reset();
        Robolectric.buildActivity(I2MainActivity.class).setup();
        assertEquals(null, ShadowDialog.getLatestDialog());
    }
}
