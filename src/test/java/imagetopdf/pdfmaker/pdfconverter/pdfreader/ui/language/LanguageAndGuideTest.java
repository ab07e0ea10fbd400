/*
 * Robolectric tests that drive the language list and the two guides the way a user would. Each
 * screen comes up through a shared helper that lets setup fail and then runs the rest of the
 * lifecycle by hand. The language test clicks a row by its visible name, confirms with the done
 * icon, and checks both the stored key and the locale applied to a context. The guide tests tap
 * their controls, waiting out each guide's tap spacing, and expect the main screen to be started
 * and the guide to finish.
 */
package imagetopdf.pdfmaker.pdfconverter.pdfreader.ui.language;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import java.time.Duration;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.android.controller.ActivityController;

import app.prefs.AppConfig;
import app.util2.LocaleHelper;
import imagetopdf.pdfmaker.pdfconverter.pdfreader.R;
import imagetopdf.pdfmaker.pdfconverter.pdfreader.db.AppDataBase;
import imagetopdf.pdfmaker.pdfconverter.pdfreader.ui.I2MainActivity;
import imagetopdf.pdfmaker.pdfconverter.pdfreader.ui.I2NewUserGuideActivity;
import imagetopdf.pdfmaker.pdfconverter.pdfreader.ui.I2NewGuideActivity;
import nativelib.SoLoaderHolder;

/**
 * The language screen and the two guides. Each checks the app's signature once its page is set up,
 * and that check stops them: the tests go on from there, on the page as it stands.
 */
@RunWith(RobolectricTestRunner.class)
public class LanguageAndGuideTest {

    @After
    public void nextProcess() {
        // Static state survives between Robolectric tests, so the loader flag is cleared and the
        // database instance dropped; the next test then builds them again against its own
        // application.
        SoLoaderHolder.initialized.set(false);
        AppDataBase.instance = null;
    }

    /**
     * Only a RuntimeException is caught. In that case the catch carries the controller on from
     * start to visible, so the caller always gets an activity driven through the whole lifecycle.
     */
    private static <T extends android.app.Activity> T stoppedAtItsCheck(Class<T> screen) {
        ActivityController<T> controller = Robolectric.buildActivity(screen);
        try {
            controller.setup();
        } catch (RuntimeException stopped) {
            // the signature check; the page it stopped goes on to show
            controller.start().postCreate(null).resume().visible();
        }
        // a moment passes before the user taps
        Shadows.shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        return controller.get();
    }

    @Test
    public void aLanguageChosenInTheListIsStoredOnDoneAndTakesEffect() {
        Context context = RuntimeEnvironment.getApplication();
        I2LanguageActivity screen = stoppedAtItsCheck(I2LanguageActivity.class);
        RecyclerView list = screen.findViewById(R.id.rv_language);
        // The adapter must hold exactly one row per supported language.
        assertEquals(LocaleHelper.getSupportedLanguages().size(), list.getAdapter().getItemCount());
        // Only rows laid out as children are searched, matched by their name text; if "Français"
        // is not among them, nothing is clicked and the "fr" checks fail.
        for (int i = 0; i < list.getChildCount(); i++) {
            View row = list.getChildAt(i);
            if ("Français".equals(((TextView) row.findViewById(R.id.tv_language_name)).getText().toString())) {
                row.performClick();
            }
        }
        screen.findViewById(R.id.iv_title_done).performClick();
        assertEquals("fr", AppConfig.getInstance().languageKey);
        // The applied locale is read back through the context returned by applyLocale, which shows
        // the stored key is what the helper uses.
        assertEquals("fr", LocaleHelper.applyLocale(context).getResources().getConfiguration().getLocales().get(0).getLanguage());
    }

    @Test
    public void theNewUserGuideGoesThroughItsPagesToTheMainScreen() throws InterruptedException {
        I2NewUserGuideActivity guide = stoppedAtItsCheck(I2NewUserGuideActivity.class);
        // Three taps on the next control lead from the first page out to the main screen.
        for (int page = 0; page < 3; page++) {
            // The gap is real elapsed time from Thread.sleep, not looper time.
            Thread.sleep(350); // the guide takes taps 300 ms apart
            guide.findViewById(R.id.next_layout).performClick();
            Shadows.shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        }
        assertEquals(I2MainActivity.class.getName(), Shadows.shadowOf(guide).getNextStartedActivity().getComponent().getClassName());
        assertTrue(guide.isFinishing());
    }

    @Test
    public void eachChoiceOfTheNewGuideOpensTheMainScreen() throws InterruptedException {
        // A fresh guide is built for each choice, because a click finishes the guide it was made
        // on.
        for (int choice : new int[]{R.id.welcome_images_pdf_layout, R.id.welcome_browse_pdf_layout}) {
            I2NewGuideActivity guide = stoppedAtItsCheck(I2NewGuideActivity.class);
            Thread.sleep(250); // the guide takes taps 200 ms apart
            guide.findViewById(choice).performClick();
            assertEquals(I2MainActivity.class.getName(), Shadows.shadowOf(guide).getNextStartedActivity().getComponent().getClassName());
            assertTrue(guide.isFinishing());
        }
    }
}
