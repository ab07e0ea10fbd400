/*
 * Robolectric tests of the two debug screens. The tabbed config screen writes flags into
 * DebugConfig and AppSettings. The page screen parses ad expiry times from text fields into
 * AppSettings. Assertions read values back through the same singletons the app reads. Setting
 * DebugConfig.instance to null forces the next getInstance to load from storage, which shows that
 * a value was persisted. The @After hook clears the static singletons so that each test starts
 * fresh.
 */
package imagetopdf.pdfmaker.pdfconverter.pdfreader.ui.debug;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.os.Looper;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;

import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import app.prefs.DebugConfig;
import app.util.AppHelper;
import imagetopdf.pdfmaker.pdfconverter.pdfreader.R;
import imagetopdf.pdfmaker.pdfconverter.pdfreader.db.AppDataBase;
import nativelib.SoLoaderHolder;
import settings.AppSettings;

/**
 * The debug screen, started by its name, and its page screen. The debug screen checks the app's
 * signature once its page is set up, and that check stops it: the test goes on from there.
 */
@RunWith(RobolectricTestRunner.class)
public class DebugScreenTest {

    @After
    public void nextProcess() {
        SoLoaderHolder.initialized.set(false);
        AppDataBase.instance = null;
        DebugConfig.instance = null;
    }

    @Test
    public void theDebugScreensConfigTabChangesTheSettingsTheAppReadsAndCloseTurnsDebugOff() {
        Context context = RuntimeEnvironment.getApplication();
        // Debug is switched on first, so the close button can be seen switching it off.
        AppSettings.getInstance(context).debugEnabled = true;
        ActivityController<I2DebugActivity> controller = Robolectric.buildActivity(I2DebugActivity.class);
        try {
            controller.setup();
        } catch (RuntimeException stopped) {
            // the signature check; the page it stopped goes on to show
            controller.start().postCreate(null).resume().visible();
        }
        Shadows.shadowOf(Looper.getMainLooper()).idle();
        I2DebugActivity debug = controller.get();
        // The config screen shows four pages with a matching tab for each.
        assertEquals(4, ((ViewPager) debug.findViewById(R.id.view_pager)).getAdapter().getCount());
        assertEquals(4, ((TabLayout) debug.findViewById(R.id.tabs)).getTabCount());

        debug.findViewById(R.id.switch_show_welcome).performClick();
        assertTrue(DebugConfig.getInstance(context).isShowWelcomeAlways);
        debug.findViewById(R.id.swich_open_crop_zoom_out).performClick();
        assertFalse(AppHelper.isCropZoomOutOpen(context));
        // the back full-screen ad turned off stays off after a new start
        debug.findViewById(R.id.switch_open_back_full).performClick();
        // Dropping the singleton makes the next getInstance read the stored value, not the one
        // held in memory.
        DebugConfig.instance = null;
        assertFalse(DebugConfig.getInstance(context).isOpenBackFull);

        EditText launches = debug.findViewById(R.id.edt_launcher_times_request);
        launches.setText("7");
        debug.findViewById(R.id.btn_launcher_times_request).performClick();
        assertEquals(7, DebugConfig.getInstance(context).launcherTimeRequest);
        // an empty value is refused with a word, and the kept one stays
        launches.setText("");
        debug.findViewById(R.id.btn_launcher_times_request).performClick();
        // Both the accepted "7" and the refused empty value show a toast, so two have been shown
        // in total.
        assertEquals(2, ShadowToast.shownToastCount());
        assertEquals(7, DebugConfig.getInstance(context).launcherTimeRequest);

        debug.findViewById(R.id.tv_close_debug).performClick();
        assertFalse(AppSettings.getInstance(context).debugEnabled);
        assertTrue(debug.isFinishing());
    }

    @Test
    public void thePageScreensFieldsSetTheAdExpiryTimesAndItsButtonsShowTheirErrors() {
        Context context = RuntimeEnvironment.getApplication();
        // The page screen has no check that stops it, so plain setup is enough.
        I2DebugPageActivity page = Robolectric.buildActivity(I2DebugPageActivity.class).setup().get();
        ((EditText) page.findViewById(R.id.et_ad_load_expired_time)).setText("12.5");
        page.findViewById(R.id.btn_ad_load).performClick();
        ((EditText) page.findViewById(R.id.et_ad_request_expired_time)).setText("soon");
        page.findViewById(R.id.btn_ad_request).performClick();
        // The text "12.5" is stored as the double 12.5.
        assertEquals(12.5, AppSettings.getInstance(context).adLoadExpiredTime, 0.001);
        // a value that is no number puts the default back
        assertEquals(30.0, AppSettings.getInstance(context).adRequestExpiredTime, 0.001);
        // A fresh page screen fills its field from the stored setting, so the value persists
        // beyond the screen that set it.
        assertEquals("12.5", ((EditText) Robolectric.buildActivity(I2DebugPageActivity.class).setup().get()
                .findViewById(R.id.et_ad_load_expired_time)).getText().toString());

        // The grandparent of the ad-load button holds the button row. Each Button labelled "File
        // not found" is clicked, and exactly one toast must follow.
        ViewGroup buttons = (ViewGroup) page.findViewById(R.id.btn_ad_load).getParent().getParent();
        for (int i = 0; i < buttons.getChildCount(); i++) {
            if (buttons.getChildAt(i) instanceof Button && ((Button) buttons.getChildAt(i)).getText().toString().equals("File not found")) {
                buttons.getChildAt(i).performClick();
            }
        }
        Shadows.shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, ShadowToast.shownToastCount());
    }
}
