/*
 * Drives the two share-in screens past their onCreate check, calls their handlers directly, and
 * asserts which screen each one starts. Robolectric only records a started intent, so the image
 * test builds the main screen itself from the uri list and waits for it to start the crop screen.
 * The PDF test opens the same file twice, with different free space on the data directory, and the
 * last test sends no uri at all.
 */
package imagetopdf.pdfmaker.pdfconverter.pdfreader.ui.act;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.AppOpsManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowStatFs;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;
import java.util.ArrayList;
import java.util.function.BooleanSupplier;

import com.tom_roush.pdfbox.pdmodel.PDDocument;
import com.tom_roush.pdfbox.pdmodel.PDPage;

import app.crop2.ImageListHolder;
import app.fileindex.FileIndexManager;
import app.model.SelectionHolder;
import imagetopdf.pdfmaker.pdfconverter.pdfreader.db.AppDataBase;
import imagetopdf.pdfmaker.pdfconverter.pdfreader.ui.I2MainActivity;
import imagetopdf.pdfmaker.pdfconverter.pdfreader.ui.I2WelcomeActivity;
import imagetopdf.pdfmaker.pdfconverter.pdfreader.ui.camera.I2EdgeImageActivity;
import imagetopdf.pdfmaker.pdfconverter.pdfreader.ui.frag.PickerImportTest;
import nativelib.SoLoaderHolder;

/**
 * Images and PDFs that another app hands in, behind the share screens' signature checks. Their
 * actions and extra keys are hidden strings that read as "", so the intents are sent as they read.
 */
@RunWith(RobolectricTestRunner.class)
public class ShareInTest {

    /**
     * Static fields outlive a Robolectric test. The native-library flag, the database singleton,
     * the selected pages and the pending PDF uri are cleared here so the next test does not start
     * with this one's pages or uri.
     */
    @After
    public void nextProcess() {
        SoLoaderHolder.initialized.set(false);
        AppDataBase.instance = null;
        SelectionHolder.selectedFolders.clear();
        I2SharePDFActivity.pendingUri = null;
    }

    /**
     * Polls up to 300 times. Each round is a 10 ms real sleep for background threads plus 50 ms of
     * main-looper time, so the wait lasts at most about 3 s of wall time and 15 s of looper time.
     * It returns quietly on timeout, so a failure shows up in the assertions that follow.
     */
    private static void waitFor(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 300 && !done.getAsBoolean(); i++) {
            Thread.sleep(10);
            Shadows.shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
        }
    }

    /** The screen, stopped by its signature check in onCreate. */
    private static <T extends android.app.Activity> T behindTheCheck(Class<T> screen, Intent intent) {
        // buildActivity already holds the activity instance, so get() below returns it even when
        // create() throws. Its handlers are then called by hand, without the rest of the
        // lifecycle.
        ActivityController<T> controller = Robolectric.buildActivity(screen, intent);
        try {
            controller.create();
        } catch (Throwable signatureCheck) {
            // this build is not signed as the app; the test goes on behind the check
        }
        return controller.get();
    }

    private static Uri shared(Context context, String name) {
        return Uri.parse("content://pictures/" + new File(context.getCacheDir(), name).getPath());
    }

    @Test
    public void twoImagesSharedInBecomeTheCropScreensPages() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        Robolectric.setupContentProvider(PickerImportTest.PictureProvider.class, "pictures");
        ArrayList<Uri> uris = new ArrayList<>();
        for (String name : new String[] {"shared1.jpg", "shared2.jpg"}) {
            try (FileOutputStream out = new FileOutputStream(new File(context.getCacheDir(), name))) {
                Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
            }
            uris.add(shared(context, name));
        }
        Intent send = new Intent("").putParcelableArrayListExtra("", uris);
        I2ShareImageActivity share = behindTheCheck(I2ShareImageActivity.class, send);
        // handleIntent is called by hand because create() may have thrown before reaching it; the
        // only check on its work is the main screen it starts.
        share.handleIntent(send);
        Intent toMain = Shadows.shadowOf(share).getNextStartedActivity();
        assertEquals(I2MainActivity.class.getName(), toMain.getComponent().getClassName());

        // the main screen as it is handed the uri list (here the list's key is also the source's)
        Intent withUris = new Intent(context, I2MainActivity.class).putParcelableArrayListExtra(I2ShareImageActivity.EXTRA_IMAGE_URIS, uris);
        // A fresh main screen is built from the same uris because the intent the share screen
        // started was only recorded.
        I2MainActivity main = Robolectric.buildActivity(I2MainActivity.class, withUris).setup().get();
        // peek leaves the started intent queued, so the wait can look at it again each round until
        // the crop screen shows up; getNextStartedActivity below then takes it off the queue.
        waitFor(() -> Shadows.shadowOf(main).peekNextStartedActivity() != null
                && I2EdgeImageActivity.class.getName().equals(Shadows.shadowOf(main).peekNextStartedActivity().getComponent().getClassName()));
        assertEquals(I2EdgeImageActivity.class.getName(), Shadows.shadowOf(main).getNextStartedActivity().getComponent().getClassName());
        // Both shared images become selected pages in the order sent, and the second keeps its
        // file name and points at a file with content.
        assertEquals(2, SelectionHolder.selectedFolders.size());
        assertEquals("shared2.jpg", SelectionHolder.selectedFolders.get(1).name);
        assertTrue(new File(SelectionHolder.selectedFolders.get(1).filePath).length() > 0);
    }

    @Test
    public void aPdfOpenedWithTheAppGoesToTheWelcomeScreenUnlessTheRoomIsShort() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        Robolectric.setupContentProvider(PickerImportTest.PictureProvider.class, "pictures");
        File pdf = new File(context.getCacheDir(), "opened.pdf");
        try (PDDocument document = new PDDocument()) {
            document.addPage(new PDPage());
            document.save(pdf);
        }
        Intent view = new Intent("").setData(shared(context, "opened.pdf"));
        // without access to all files the PDF is copied in: that needs 20 MB and a little more
        // than its size, and 80 MB free (blocks of 4 kB) is room
        Shadows.shadowOf(context.getSystemService(AppOpsManager.class)).setMode(AppOpsManager.OPSTR_MANAGE_EXTERNAL_STORAGE,
                context.getApplicationInfo().uid, context.getPackageName(), AppOpsManager.MODE_ERRORED);
        // The StatFs arguments are total, free and available blocks: 20000 blocks of 4 kB are
        // about 80 MB available.
        ShadowStatFs.registerStats(Environment.getDataDirectory(), 40000, 20000, 20000);
        waitFor(() -> !FileIndexManager.getInstance(context).isLoading());
        I2SharePDFActivity roomy = behindTheCheck(I2SharePDFActivity.class, view);
        // The parsed uri goes into the static pendingUri before handleUri is called; @After clears
        // it again.
        I2SharePDFActivity.pendingUri = I2SharePDFActivity.parseIntentUri(view);
        roomy.handleUri(I2SharePDFActivity.pendingUri);
        // A blank one-page PDF is small enough that, within the 0.01 tolerance, the estimate is
        // the 20 MB base.
        assertEquals(20f, ImageListHolder.getInstance(context).estimatedSizeMb, 0.01f);
        assertEquals(I2WelcomeActivity.class.getName(), Shadows.shadowOf(roomy).getNextStartedActivity().getComponent().getClassName());
        assertTrue(!roomy.isFinishing());
        // the index reads one uri at a time; the next share waits for none
        waitFor(() -> !FileIndexManager.getInstance(context).isLoading());

        // 1000 blocks of 4 kB are about 4 MB, short of the 20 MB needed, so this screen is
        // expected to finish as it starts the welcome screen.
        ShadowStatFs.registerStats(Environment.getDataDirectory(), 40000, 1000, 1000);
        I2SharePDFActivity cramped = behindTheCheck(I2SharePDFActivity.class, view);
        I2SharePDFActivity.pendingUri = I2SharePDFActivity.parseIntentUri(view);
        cramped.handleUri(I2SharePDFActivity.pendingUri);
        assertEquals(I2WelcomeActivity.class.getName(), Shadows.shadowOf(cramped).getNextStartedActivity().getComponent().getClassName());
        assertTrue(cramped.isFinishing());
    }

    @Test
    public void anOpenIntentWithoutAUriEndsTheShareScreen() {
        Intent empty = new Intent("");
        I2SharePDFActivity share = behindTheCheck(I2SharePDFActivity.class, empty);
        // With no data on the intent, whatever parseIntentUri returns goes straight to handleUri,
        // which must end the screen and still lead to the welcome screen.
        share.handleUri(I2SharePDFActivity.parseIntentUri(empty));
        assertTrue(share.isFinishing());
        assertEquals(I2WelcomeActivity.class.getName(), Shadows.shadowOf(share).getNextStartedActivity().getComponent().getClassName());
    }
}
