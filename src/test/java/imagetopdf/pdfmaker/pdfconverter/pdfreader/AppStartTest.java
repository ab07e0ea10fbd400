/*
 * Starts the app's screens under Robolectric. The launcher must be the splash activity, and
 * starting it must throw from the signature check. The main activity must build and keep its tab
 * bar visible after the files tab is clicked, and the dark theme must colour the status bar. On a
 * fresh install, the home list must show a PDF saved to history. After each test the native
 * loader's flag and the database singleton are cleared, so the next test starts the app anew.
 */
package imagetopdf.pdfmaker.pdfconverter.pdfreader;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.os.Looper;
import android.view.View;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.tom_roush.pdfbox.android.PDFBoxResourceLoader;
import com.tom_roush.pdfbox.pdmodel.PDDocument;
import com.tom_roush.pdfbox.pdmodel.PDPage;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;

import java.io.File;
import java.time.Duration;
import java.util.List;

import app.crop2.AppUtil;
import app.history2.PdfHistoryData;
import app.prefs.AppConfig;
import imagetopdf.pdfmaker.pdfconverter.pdfreader.db.AppDataBase;

import imagetopdf.pdfmaker.pdfconverter.pdfreader.ui.I2MainActivity;
import imagetopdf.pdfmaker.pdfconverter.pdfreader.ui.I2SplashActivity;
import nativelib.SoLoaderHolder;
import settings.AppSettings;

@RunWith(RobolectricTestRunner.class)
public class AppStartTest {

    @After
    public void nextProcess() {
        // each test starts the app anew in the same JVM; the native loader is set up once a process
        SoLoaderHolder.initialized.set(false);
        // The next test runs in a new data folder, so the database opened here must not be reused.
        AppDataBase.instance = null;
    }

    @Test
    public void launcherChecksTheSignatureAndTheMainScreenShowsItsTabs() {
        Intent main = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setPackage(RuntimeEnvironment.getApplication().getPackageName());
        List<ResolveInfo> launchers = RuntimeEnvironment.getApplication().getPackageManager().queryIntentActivities(main, 0);
        assertEquals(I2SplashActivity.class.getName(), launchers.get(0).activityInfo.name);
        // the host's certificate is not the app's: the launcher's check stops the app
        assertThrows(RuntimeException.class, () -> Robolectric.buildActivity(I2SplashActivity.class).setup());

        I2MainActivity activity = Robolectric.buildActivity(I2MainActivity.class).setup().get();
        View files = activity.findViewById(R.id.main_tab_files);
        assertNotNull(activity.findViewById(R.id.main_page_container));
        files.performClick();
        assertEquals(View.VISIBLE, activity.findViewById(R.id.main_tab_bar).getVisibility());
    }

    @Test
    public void theDarkThemeDrawsTheStatusBarDark() {
        Context context = RuntimeEnvironment.getApplication();
        // The finally block sets the flag back whatever the assertion does, so the dark theme does
        // not stay on for what runs after this test.
        AppSettings.getInstance(context).darkTheme = true;
        try {
            I2MainActivity activity = Robolectric.buildActivity(I2MainActivity.class).setup().get();
            assertEquals(ContextCompat.getColor(context, R.color.bar_color_dark), activity.getWindow().getStatusBarColor());
        } finally {
            AppSettings.getInstance(context).darkTheme = false;
        }
    }

    @Test
    public void aFreshInstallSetsUpItsSampleThenTheHomeListShowsThePdfs() throws Exception {
        // Forces the fresh-install path; the assertion after the wait checks that start-up set the
        // flag back to true.
        AppConfig.getInstance().hasInitSamplePDF = false;
        Context context = RuntimeEnvironment.getApplication();
        // PdfBox-Android needs its resource loader initialised before a document is created and
        // saved.
        PDFBoxResourceLoader.init(context);
        File pdf = new File(context.getExternalFilesDir(null), "found.pdf");
        try (PDDocument document = new PDDocument()) {
            document.addPage(new PDPage());
            document.save(pdf);
        }
        PdfHistoryData item = new PdfHistoryData();
        item.path = pdf.getPath();
        item.pdfName = "found";
        item.status = 1;
        // Status 1 marks the record finished, the kind the history store test finds with
        // getFinishedByPath.
        AppUtil.saveHistory(context, item);

        I2MainActivity main = Robolectric.buildActivity(I2MainActivity.class).setup().get();
        RecyclerView list = main.findViewById(R.id.rv_pdf_list);
        // The list fills off the main thread: each round sleeps 10 ms of real time so that work
        // can progress, then runs the main looper's tasks for 20 ms. The loop ends at the first
        // row, or after 300 rounds, about 3 s of real waiting.
        for (int i = 0; i < 300 && list.getChildCount() == 0; i++) {
            Thread.sleep(10);
            Shadows.shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
        }
        // the sample's assets are not in this build: its error path still opens the home list
        assertTrue(AppConfig.getInstance().hasInitSamplePDF);
        // Exactly one row: the PDF saved above.
        assertEquals(1, list.getChildCount());
    }
}
