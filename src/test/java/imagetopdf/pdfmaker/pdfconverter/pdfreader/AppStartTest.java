package imagetopdf.pdfmaker.pdfconverter.pdfreader;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertThrows;

import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.view.View;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

import imagetopdf.pdfmaker.pdfconverter.pdfreader.ui.I2MainActivity;
import imagetopdf.pdfmaker.pdfconverter.pdfreader.ui.I2SplashActivity;
import nativelib.SoLoaderHolder;

@RunWith(RobolectricTestRunner.class)
public class AppStartTest {

    @After
    public void nextProcess() {
        // each test starts the app anew in the same JVM; the native loader is set up once a process
        SoLoaderHolder.initialized.set(false);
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
}
