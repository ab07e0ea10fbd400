/*
 * Feeds solid-colour JPEG pages through SelectionHolder into the crop screen, then follows each
 * started intent by building the next screen from it: crop, then filter, then preview, whose save
 * leads to a history record holding the PDF. Crop hands its pages on through the static
 * pendingFiles list, which the tests read directly. Other tests check that a plain crop start
 * keeps every page, that a left turn swaps a page's sides through to the filtered file, and that
 * turning auto-crop off persists in AppSettings.
 */
package imagetopdf.pdfmaker.pdfconverter.pdfreader.ui.camera;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Looper;

import org.junit.After;
import imagetopdf.pdfmaker.pdfconverter.pdfreader.ui.frag.PdfListTest;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;
import java.util.ArrayList;
import java.util.function.BooleanSupplier;

import com.tom_roush.pdfbox.pdmodel.PDDocument;

import app.crop2.AppUtil;
import app.crop2.ImageItem;
import app.crop2.ImageListHolder;
import app.util2.OnSafeClickListener;
import app.history2.PdfHistoryData;
import app.model.SelectionHolder;
import imagetopdf.pdfmaker.pdfconverter.pdfreader.R;
import imagetopdf.pdfmaker.pdfconverter.pdfreader.db.AppDataBase;
import imagetopdf.pdfmaker.pdfconverter.pdfreader.ui.act.I2PDFPreviewActivity;
import imagetopdf.pdfmaker.pdfconverter.pdfreader.ui.cropimage.I2FilterImageActivity;
import model.ConversionRecord;
import nativelib.SoLoaderHolder;

/** Photos the camera took, through the crop, filter and preview screens into a PDF. */
@RunWith(RobolectricTestRunner.class)
public class CameraPagesTest {

    @After
    public void nextProcess() {
        SoLoaderHolder.initialized.set(false);
        AppDataBase.instance = null;
        // The selected-file and pending lists are static and survive between tests, as does the
        // click time; zeroing it keeps an earlier test's click from counting against this test's
        // first.
        ImageListHolder.getInstance(RuntimeEnvironment.getApplication()).getSelectedFiles().clear();
        ImageListHolder.pendingFiles.clear();
        OnSafeClickListener.lastClickTime = 0;
        // The last test turns auto-crop off in the settings singleton, so it is turned back on for
        // later tests.
        settings.AppSettings.getInstance(RuntimeEnvironment.getApplication()).cropEnabled = true;
    }

    private static void waitFor(BooleanSupplier done) throws InterruptedException {
        // Up to 600 rounds of a 10 ms sleep and 20 ms of looper time, which is about 6 s of wall
        // time and 12 s of looper time, after which it gives up silently.
        for (int i = 0; i < 600 && !done.getAsBoolean(); i++) {
            Thread.sleep(10);
            Shadows.shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
        }
    }

    private static ConversionRecord photo(Context context, String name, int color) throws Exception {
        File file = new File(context.getCacheDir(), name);
        // 120 wide by 160 tall, so a quarter turn shows as 160 by 120.
        Bitmap bitmap = Bitmap.createBitmap(120, 160, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(color);
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        // Both path fields of the record point at the same JPEG; the numeric fields are left at 0.
        return new ConversionRecord(0, name, file.getPath(), 0, 0, file.getPath());
    }

    @Test
    public void photosFromTheCameraBecomeAPdfOfOnePagePerPhoto() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        // The save at the end runs with a provider registered under the media authority.
        Robolectric.setupContentProvider(PdfListTest.MediaStoreProvider.class, "media");
        ArrayList<ConversionRecord> pages = new ArrayList<>();
        pages.add(photo(context, "red.jpg", Color.RED));
        pages.add(photo(context, "blue.jpg", Color.BLUE));
        SelectionHolder.setSelectedFolders(pages);
        // the camera hands its pages on with its extras, whose hidden keys all read as one
        Intent fromCamera = new Intent(context, I2EdgeImageActivity.class).putExtra("", true);
        I2EdgeImageActivity crop = Robolectric.buildActivity(I2EdgeImageActivity.class, fromCamera).setup().get();
        assertTrue(!crop.isFinishing());
        crop.findViewById(R.id.act_edge_image_done).performClick();
        // The click's result arrives later, so the wait polls until a started intent is queued.
        waitFor(() -> Shadows.shadowOf(crop).peekNextStartedActivity() != null);
        Intent toFilter = Shadows.shadowOf(crop).getNextStartedActivity();
        assertEquals(I2FilterImageActivity.class.getName(), toFilter.getComponent().getClassName());
        // The pages handed on sit in the static pendingFiles list in the order selected, red
        // first.
        ArrayList<ImageItem> filtered = ImageListHolder.pendingFiles;
        assertEquals(2, filtered.size());
        assertEquals(pages.get(0).filePath, filtered.get(0).path);

        I2FilterImageActivity filter = Robolectric.buildActivity(I2FilterImageActivity.class, toFilter).setup().get();
        filter.findViewById(R.id.tv_filter_image_done).performClick();
        waitFor(() -> Shadows.shadowOf(filter).peekNextStartedActivity() != null);
        // Each next screen is built from the intent the previous one started, because Robolectric
        // only records it.
        I2PDFPreviewActivity preview = Robolectric.buildActivity(I2PDFPreviewActivity.class, Shadows.shadowOf(filter).getNextStartedActivity()).setup().get();
        preview.findViewById(R.id.tv_pdf_preview_save).performClick();
        waitFor(() -> Shadows.shadowOf(preview).peekNextStartedActivity() != null);
        // The preview's started intent carries a long id that findHistory turns into the saved
        // record; -1 is the default if the id is missing.
        PdfHistoryData record = AppUtil.findHistory(context, Shadows.shadowOf(preview).getNextStartedActivity().getLongExtra("", -1L));
        try (PDDocument pdf = PDDocument.load(new File(record.path))) {
            assertEquals(2, pdf.getNumberOfPages());
        }
    }

    @Test
    public void everyPageIsKeptWhenNoAddPageSlotWasAppended() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        ArrayList<ConversionRecord> pages = new ArrayList<>();
        pages.add(photo(context, "first.jpg", Color.RED));
        pages.add(photo(context, "last.jpg", Color.BLUE));
        SelectionHolder.setSelectedFolders(pages);
        Intent plain = new Intent(context, I2EdgeImageActivity.class);
        I2EdgeImageActivity crop = Robolectric.buildActivity(I2EdgeImageActivity.class, plain).setup().get();
        crop.findViewById(R.id.act_edge_image_done).performClick();
        // The wait also ends if the screen finishes instead of starting the next one, so the
        // checks below run either way.
        waitFor(() -> Shadows.shadowOf(crop).peekNextStartedActivity() != null || crop.isFinishing());
        assertEquals(2, ImageListHolder.pendingFiles.size());
        // The last photo must still be there, as the second entry.
        assertEquals(pages.get(1).filePath, ImageListHolder.pendingFiles.get(1).path);
    }

    @Test
    public void aPageTurnedLeftOnTheCropScreenIsSavedTurned() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        ArrayList<ConversionRecord> pages = new ArrayList<>();
        pages.add(photo(context, "tall.jpg", Color.GREEN));
        SelectionHolder.setSelectedFolders(pages);
        Intent fromCamera = new Intent(context, I2EdgeImageActivity.class).putExtra("", true);
        I2EdgeImageActivity crop = Robolectric.buildActivity(I2EdgeImageActivity.class, fromCamera).setup().get();
        // The turn button acts on the loaded bitmap, so the test first waits until position 0 has
        // one.
        waitFor(() -> crop.adapter.getCropViewMap().get(0) != null && crop.adapter.getCropViewMap().get(0).getBitmap() != null);
        crop.findViewById(R.id.ll_turnleft_wrapper).performClick();
        // Turning left swaps the sides: the 120 by 160 page becomes 160 wide and 120 tall.
        waitFor(() -> crop.adapter.getCropViewMap().get(0).getBitmap().getWidth() == 160);
        assertEquals(120, crop.adapter.getCropViewMap().get(0).getBitmap().getHeight());

        crop.findViewById(R.id.act_edge_image_done).performClick();
        waitFor(() -> Shadows.shadowOf(crop).peekNextStartedActivity() != null);
        I2FilterImageActivity filter = Robolectric.buildActivity(I2FilterImageActivity.class, Shadows.shadowOf(crop).getNextStartedActivity()).setup().get();
        filter.findViewById(R.id.tv_filter_image_done).performClick();
        waitFor(() -> Shadows.shadowOf(filter).peekNextStartedActivity() != null);
        // endPath is where the filter screen wrote the page, so decoding it shows that the turn
        // survived the filter step.
        Bitmap saved = android.graphics.BitmapFactory.decodeFile(filter.imageList.get(0).endPath);
        assertEquals(160, saved.getWidth());
        assertEquals(120, saved.getHeight());
    }

    @Test
    public void autoCropTurnedOffInTheCropScreensSettingIsKeptForTheNextPages() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        ArrayList<ConversionRecord> pages = new ArrayList<>();
        pages.add(photo(context, "page.jpg", Color.YELLOW));
        SelectionHolder.setSelectedFolders(pages);
        Intent fromCamera = new Intent(context, I2EdgeImageActivity.class).putExtra("", true);
        I2EdgeImageActivity crop = Robolectric.buildActivity(I2EdgeImageActivity.class, fromCamera).setup().get();
        // Auto-crop starts on because @After restored cropEnabled to true.
        assertTrue(crop.adapter.getAutoCrop());

        crop.findViewById(R.id.act_edge_image_crop_setting).performClick();
        // Idling runs the posted work so the settings dialog is showing before ShadowDialog is
        // asked for it.
        Shadows.shadowOf(Looper.getMainLooper()).idle();
        android.app.Dialog setting = org.robolectric.shadows.ShadowDialog.getLatestDialog();
        android.widget.CheckBox autoCrop = setting.findViewById(R.id.dia_mul_crop_check);
        assertTrue(autoCrop.isChecked());
        autoCrop.setChecked(false);
        setting.findViewById(R.id.dia_mul_crop_setting_ok).performClick();
        assertTrue(!setting.isShowing());
        // OK both closes the dialog and writes the unchecked box into the settings singleton.
        assertTrue(!settings.AppSettings.getInstance(context).cropEnabled);

        // The same pages are selected again so the second crop screen opens on the same input as
        // the first.
        SelectionHolder.setSelectedFolders(pages);
        I2EdgeImageActivity next = Robolectric.buildActivity(I2EdgeImageActivity.class, fromCamera).setup().get();
        // The new screen reads the stored setting, so auto-crop is off from the start.
        assertTrue(!next.adapter.getAutoCrop());
    }
}
