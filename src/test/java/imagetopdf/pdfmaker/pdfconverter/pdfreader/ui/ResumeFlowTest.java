/*
 * Checks that work left in the middle of making a PDF is saved through AskInfoStore and offered as
 * a sheet when I2MainActivity next starts. Continuing must reopen the screen where the work
 * stopped, with its pictures, and discarding must remove the saved record. Each test seeds the
 * store, either directly with saveNewPick or by driving the crop, filter and edit screens, then
 * builds the main screen and clicks a button on the latest dialog. Static holders outlive a test
 * inside Robolectric's sandbox, so they are reset after each one.
 */
package imagetopdf.pdfmaker.pdfconverter.pdfreader.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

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

import java.io.File;
import java.util.ArrayList;

import app.askinfo.AskInfo;
import app.askinfo.AskInfoStore;
import app.crop2.ImageItem;
import app.crop2.ImageListHolder;
import app.dialog.AskInfoDialog;
import app.model.SelectionHolder;
import imagetopdf.pdfmaker.pdfconverter.pdfreader.R;
import imagetopdf.pdfmaker.pdfconverter.pdfreader.db.AppDataBase;
import imagetopdf.pdfmaker.pdfconverter.pdfreader.ui.act.I2PickerImageActivity;
import imagetopdf.pdfmaker.pdfconverter.pdfreader.ui.camera.I2EdgeImageActivity;
import imagetopdf.pdfmaker.pdfconverter.pdfreader.ui.cropimage.I2EditImageActivity;
import imagetopdf.pdfmaker.pdfconverter.pdfreader.ui.cropimage.I2FilterImageActivity;
import model.ConversionRecord;
import nativelib.SoLoaderHolder;

/** A PDF whose making was left is offered on the main screen's next start. */
@RunWith(RobolectricTestRunner.class)
public class ResumeFlowTest {

    /**
     * Runs after each test so the next one starts as a new process would: the native-library flag,
     * the cached database, AskInfoDialog.askShown and the pending picture list are all static and
     * would otherwise carry into the next test.
     */
    @After
    public void nextProcess() {
        SoLoaderHolder.initialized.set(false);
        AppDataBase.instance = null;
        AskInfoDialog.askShown = false;
        ImageListHolder.pendingFiles.clear();
    }

    /** The picker's import was left with two pictures chosen, as the picker saves it. */
    private static void leftWithTwoPictures() {
        Context context = RuntimeEnvironment.getApplication();
        ArrayList<ImageItem> chosen = new ArrayList<>();
        // These two files are never written; the tests that use this pick only check the names and
        // paths that come back, not the pictures.
        chosen.add(new ImageItem("a.jpg", new File(context.getCacheDir(), "a.jpg").getPath()));
        chosen.add(new ImageItem("b.jpg", new File(context.getCacheDir(), "b.jpg").getPath()));
        // Stores the pick with the location value 2 and -1L as its last argument; the first test
        // expects this record to lead back to I2PickerImageActivity.
        AskInfoStore.saveNewPick(2, chosen, -1L);
    }

    @Test
    public void continuingGoesBackToThePickerWithItsPictures() {
        leftWithTwoPictures();
        // setup() runs create, start and resume, so the saved record has been found and the sheet
        // shown before the first assertion, and ShadowDialog.getLatestDialog returns that sheet.
        I2MainActivity main = Robolectric.buildActivity(I2MainActivity.class).setup().get();
        Dialog sheet = ShadowDialog.getLatestDialog();
        assertTrue(sheet.isShowing());

        sheet.findViewById(R.id.tv_ask_info_continue).performClick();
        // getNextStartedActivity takes the intent off the shadow's queue, so a second call would
        // see the next start, not this one.
        Intent next = Shadows.shadowOf(main).getNextStartedActivity();
        assertEquals(I2PickerImageActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(next.getBooleanExtra("from_ask_save", false));
        // Continuing must refill ImageListHolder.pendingFiles with the saved items in their saved
        // order, so index 1 holds the second picture.
        assertEquals("b.jpg", ImageListHolder.pendingFiles.get(1).name);
        assertEquals(2, ImageListHolder.pendingFiles.size());
        // what was left stays saved, for the picker to take up
        assertEquals(2, AskInfoStore.loadAskInfo().pickData.size());
    }

    @Test
    public void discardedItIsNotOfferedAgain() {
        leftWithTwoPictures();
        Robolectric.buildActivity(I2MainActivity.class).setup();
        Dialog sheet = ShadowDialog.getLatestDialog();
        sheet.findViewById(R.id.tv_ask_info_discard).performClick();
        // Discard must delete the record: loadAskInfo returns null once nothing is stored.
        assertNull(AskInfoStore.loadAskInfo());

        // Clearing the shadow's record of shown dialogs means the null check below passes only if
        // the second start opened no dialog at all.
        ShadowDialog.reset();
        Robolectric.buildActivity(I2MainActivity.class).setup();
        assertNull(ShadowDialog.getLatestDialog());
    }

    /** Two pictures, as the screens after the picker keep their pages. */
    private static ArrayList<ImageItem> twoPages() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        ArrayList<ImageItem> pages = new ArrayList<>();
        for (String name : new String[] {"left1.jpg", "left2.jpg"}) {
            File file = new File(context.getCacheDir(), name);
            try (java.io.FileOutputStream out = new java.io.FileOutputStream(file)) {
                // Each page is a real 30 by 40 JPEG in the cache folder, unlike the pick above, so
                // the screens built from these pages have files to open.
                android.graphics.Bitmap.createBitmap(30, 40, android.graphics.Bitmap.Config.ARGB_8888).compress(android.graphics.Bitmap.CompressFormat.JPEG, 90, out);
            }
            pages.add(new ImageItem(name, file.getPath()));
        }
        return pages;
    }

    private static Intent startedBy(android.app.Activity activity) throws InterruptedException {
        Intent next = null;
        // Polls for up to 300 rounds of 10 ms, about three seconds, running the main looper each
        // round so posted work can start the next screen; returns null if nothing was started in
        // that time.
        for (int i = 0; i < 300 && next == null; i++) {
            Thread.sleep(10);
            Shadows.shadowOf(Looper.getMainLooper()).idle();
            next = Shadows.shadowOf(activity).getNextStartedActivity();
        }
        return next;
    }

    /** Continues what the main screen offers; the screen it opens. */
    private static Intent continued() {
        // Builds a fresh main screen over whatever the store holds and presses continue on its
        // sheet; the caller must have saved a record first, or there is no sheet to click.
        I2MainActivity main = Robolectric.buildActivity(I2MainActivity.class).setup().get();
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_ask_info_continue).performClick();
        return Shadows.shadowOf(main).getNextStartedActivity();
    }

    @Test
    public void continuingTheFilterScreenShowsThePagesLeftThere() throws Exception {
        // The record is saved with location 16 and the two written pages; continuing it must open
        // I2FilterImageActivity.
        AskInfoStore.saveNewPick(16, twoPages(), -1L);
        Intent next = continued();
        assertEquals(I2FilterImageActivity.class.getName(), next.getComponent().getClassName());
        // The filter screen is built from the intent that continuing produced, so its imageList
        // must come from the saved record: two pages, the second named left2.jpg.
        I2FilterImageActivity filter = Robolectric.buildActivity(I2FilterImageActivity.class, next).setup().get();
        assertEquals(2, filter.imageList.size());
        assertEquals("left2.jpg", filter.imageList.get(1).name);
    }

    @Test
    public void anEditLeftOnAPageOfTheCropScreensPagesIsContinued() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        ArrayList<ConversionRecord> photos = new ArrayList<>();
        for (ImageItem page : twoPages()) {
            // Each written page is wrapped as a ConversionRecord with the file's path in both path
            // arguments, and the list is set in SelectionHolder before the crop screen starts.
            photos.add(new ConversionRecord(0, page.name, page.path, 0, 0, page.path));
        }
        SelectionHolder.setSelectedFolders(photos);
        I2EdgeImageActivity crop = Robolectric.buildActivity(I2EdgeImageActivity.class, new Intent(context, I2EdgeImageActivity.class).putExtra("", true)).setup().get();
        // Done on the crop screen must lead to the filter screen; startedBy waits for that start
        // because it may be posted rather than made during the click.
        crop.findViewById(R.id.act_edge_image_done).performClick();
        I2FilterImageActivity filter = Robolectric.buildActivity(I2FilterImageActivity.class, startedBy(crop)).setup().get();
        // The second page is made current before edit is pressed, so the draft the edit screen
        // leaves belongs to left2.jpg, which the last assertion checks.
        filter.viewPager.setCurrentItem(1);
        filter.findViewById(R.id.tv_filter_image_edit).performClick();
        // the page edited, then left: the edit screen keeps its own draft
        Robolectric.buildActivity(I2EditImageActivity.class, startedBy(filter)).setup().get().finish();
        // Waits up to about three seconds for the stored record to reach location 18; the loop
        // only sleeps and never runs the main looper, so it gives time to work done on other
        // threads.
        for (int i = 0; i < 300 && (AskInfoStore.loadAskInfo() == null || AskInfoStore.loadAskInfo().locationWhere != 18); i++) {
            Thread.sleep(10);
        }
        // Empties the pending list left by the flow above, so that whatever continuing puts there
        // comes from the saved record alone.
        ImageListHolder.pendingFiles.clear();
        Intent next = continued();
        // Continuing a record at location 18 must open the edit screen on the page that was being
        // edited.
        assertEquals(I2EditImageActivity.class.getName(), next.getComponent().getClassName());
        I2EditImageActivity edit = Robolectric.buildActivity(I2EditImageActivity.class, next).setup().get();
        assertEquals("left2.jpg", edit.imageItem.name);
    }
}
