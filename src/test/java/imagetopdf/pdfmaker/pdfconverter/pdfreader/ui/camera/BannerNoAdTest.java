/*
 * Asks for a banner on the crop screen and for a native ad on a bare activity, then lets a second
 * of main-looper time pass. It checks that each load ends with no ad, that its loading flag is
 * down, and that its slot is out of view.
 */
package imagetopdf.pdfmaker.pdfconverter.pdfreader.ui.camera;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.FrameLayout;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;

import java.time.Duration;
import java.util.ArrayList;

import app.banner.EdgeImageBanner;
import app.banner.ResultNativeBanner;
import app.model.SelectionHolder;
import imagetopdf.pdfmaker.pdfconverter.pdfreader.db.AppDataBase;
import model.ConversionRecord;
import nativelib.SoLoaderHolder;

/** A banner and a native ad over the ad stand-ins: it is asked for, no ad comes, and its place stays empty. */
@RunWith(RobolectricTestRunner.class)
public class BannerNoAdTest {

    @After
    public void nextProcess() {
        SoLoaderHolder.initialized.set(false);
        AppDataBase.instance = null;
    }

    @Test
    public void theCropScreensBannerGetsNoAdAndItsPlaceStaysEmpty() {
        // the banner is one for the whole process: another test's crop screen may have left it loading
        EdgeImageBanner.Holder.INSTANCE.destroyAd(RuntimeEnvironment.getApplication());
        // With the flag cleared, the assertTrue below can only pass if this crop screen's setup
        // asked for the banner.
        EdgeImageBanner.Holder.INSTANCE.loadRequested = false;
        SelectionHolder.setSelectedFolders(new ArrayList<ConversionRecord>());
        I2EdgeImageActivity crop = Robolectric.buildActivity(I2EdgeImageActivity.class, new Intent().putExtra("", true)).setup().get();
        EdgeImageBanner banner = EdgeImageBanner.Holder.INSTANCE;
        assertTrue(banner.loadRequested);
        // One second of looper time lets the failed load be posted back and handled.
        Shadows.shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));

        assertFalse(banner.loading);
        assertNull(banner.adView);
        // the loading view that held the banner's place is hidden
        assertEquals(1, crop.adContainer.getChildCount());
        assertEquals(View.GONE, crop.adContainer.getChildAt(0).getVisibility());
        // An ad that never comes must not close the crop screen.
        assertFalse(crop.isFinishing());
    }

    @Test
    public void theResultNativeBannerGetsNoAdAndItsPlaceIsHidden() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        FrameLayout container = new FrameLayout(activity);
        // getInstance returns one shared native banner, so its loading and nativeAd fields are
        // read straight off that instance.
        ResultNativeBanner banner = ResultNativeBanner.getInstance();
        banner.loadAd(activity, container);
        // loadAd sets loading at once, before the looper runs any callback.
        assertTrue(banner.loading);
        Shadows.shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));

        assertFalse(banner.loading);
        assertNull(banner.nativeAd);
        assertEquals(View.GONE, container.getVisibility());
    }
}
