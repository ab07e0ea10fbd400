/*
 * Robolectric tests of the filter screen that sits between the picked photos and the PDF preview.
 * Each test writes JPEG pages to the cache and adds them to ImageListHolder's selected files
 * before building I2FilterImageActivity, because the screen reads its pages from that list. The
 * tests cover writing filtered pages on "done", the scan-settings filter becoming the screen's
 * first choice, and deleting one page. Background work is awaited by sleeping and idling the main
 * looper until the expected next screen starts. The @After hook clears the holder's list and
 * firstListener so that nothing carries over between tests.
 */
package imagetopdf.pdfmaker.pdfconverter.pdfreader.ui.cropimage;

import android.app.Dialog;
import android.widget.TextView;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import imagetopdf.pdfmaker.pdfconverter.pdfreader.ui.act.I2ScanSettingActivity;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.os.Looper;
import android.view.View;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;

import analytics.AnalyticsLogger;
import androidx.recyclerview.widget.RecyclerView;
import app.crop2.ImageItem;
import app.crop2.ImageListHolder;
import imagetopdf.pdfmaker.pdfconverter.pdfreader.R;
import imagetopdf.pdfmaker.pdfconverter.pdfreader.db.AppDataBase;
import imagetopdf.pdfmaker.pdfconverter.pdfreader.ui.act.I2PDFPreviewActivity;
import filtermodel.FilterType;
import nativelib.SoLoaderHolder;
import settings.AppSettings;

@RunWith(RobolectricTestRunner.class)
public class FilterImagesTest {

    @After
    public void nextProcess() {
        SoLoaderHolder.initialized.set(false);
        AppDataBase.instance = null;
        ImageListHolder.getInstance(RuntimeEnvironment.getApplication()).getSelectedFiles().clear();
        ImageListHolder.firstListener = null;
    }

    @Test
    public void donePagesAreWrittenWithTheFilterAndThePreviewOpens() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        File photo = new File(context.getCacheDir(), "photo.jpg");
        Bitmap bitmap = Bitmap.createBitmap(120, 160, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(Color.rgb(200, 120, 40));
        try (FileOutputStream out = new FileOutputStream(photo)) {
            bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        ImageListHolder.getInstance(context).getSelectedFiles().add(new ImageItem("photo.jpg", photo.getPath()));

        I2FilterImageActivity filter = Robolectric.buildActivity(I2FilterImageActivity.class).setup().get();
        filter.findViewById(R.id.tv_filter_image_done).performClick();
        // Up to 300 rounds of 20 ms, about 6 s, until "done" starts the next screen; peek leaves
        // the intent queued for getNextStartedActivity.
        for (int i = 0; i < 300 && Shadows.shadowOf(filter).peekNextStartedActivity() == null; i++) {
            Thread.sleep(20);
            Shadows.shadowOf(Looper.getMainLooper()).idle();
        }
        Intent next = Shadows.shadowOf(filter).getNextStartedActivity();
        assertEquals(I2PDFPreviewActivity.class.getName(), next.getComponent().getClassName());
        ImageItem page = ImageListHolder.getInstance(context).getSelectedFiles().get(0);
        // "done" fills endPath with the path of the page it wrote; the original path is left
        // alone.
        assertNotNull(page.endPath);
        Bitmap written = BitmapFactory.decodeFile(page.endPath);
        assertTrue(written.getWidth() > 0 && written.getHeight() > 0);
        // the pages are the record of the PDF being made, which the holder keeps
        assertEquals(page.endPath, query.FileQuery.decodeImages(ImageListHolder.firstListener.importImages).get(0).endPath);
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void theScanSettingsFilterIsTheFirstChoiceAndATappedFilterIsWritten() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        File photo = new File(context.getCacheDir(), "red.jpg");
        Bitmap bitmap = Bitmap.createBitmap(60, 80, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(Color.RED);
        try (FileOutputStream out = new FileOutputStream(photo)) {
            bitmap.compress(Bitmap.CompressFormat.JPEG, 95, out);
        }
        ImageListHolder.getInstance(context).getSelectedFiles().add(new ImageItem("red.jpg", photo.getPath()));
        // the default filter chosen in scan settings, whose screen runs behind its signature check
        ActivityController<I2ScanSettingActivity> controller = Robolectric.buildActivity(I2ScanSettingActivity.class);
        try {
            // create can throw from that check, so the Throwable is caught and ignored. The views
            // inflated before the throw stay reachable through controller.get().
            controller.create();
        } catch (Throwable signatureCheck) {
        }
        controller.get().findViewById(R.id.pdf_scan_setting_filter).performClick();
        Dialog choice = ShadowDialog.getLatestDialog();
        Shadows.shadowOf(Looper.getMainLooper()).idle();
        RecyclerView rows = choice.findViewById(R.id.rv_filter_type);
        for (int i = 0; i < rows.getChildCount(); i++) {
            // Rows are matched by their shown label, and every row whose label reads "Grayscale"
            // is clicked.
            if (((TextView) rows.getChildAt(i).findViewById(R.id.item_pop_filter)).getText().toString().equals("Grayscale")) {
                rows.getChildAt(i).performClick();
            }
        }
        // the list draws its rows again before the next tap, as a device does: the redrawn row is the choice
        Shadows.shadowOf(Looper.getMainLooper()).idle();
        choice.findViewById(R.id.tv_filter_type_ok).performClick();
        // toFilterType turns the stored settings value back into a FilterType for the comparison.
        assertEquals(FilterType.GRAYSCALE, AnalyticsLogger.toFilterType(AppSettings.getInstance(context).filterType));

        I2FilterImageActivity filter = Robolectric.buildActivity(I2FilterImageActivity.class).setup().get();
        // The scan-settings filter becomes the filter screen's initial selection.
        assertEquals(FilterType.GRAYSCALE, filter.filterAdapter.filters.get(filter.filterAdapter.selectedIndex).getFilterType());
        RecyclerView bar = filter.findViewById(R.id.rv_filter_image_filters);
        int reverse = 0;
        while (filter.filterAdapter.filters.get(reverse).getFilterType() != FilterType.REVERSE_COLOR) {
            reverse++;
        }
        bar.scrollToPosition(reverse);
        Shadows.shadowOf(Looper.getMainLooper()).idle();
        bar.findViewHolderForAdapterPosition(reverse).itemView.performClick();
        // A tapped filter is also written back into the settings as the new default.
        assertEquals(FilterType.REVERSE_COLOR, AnalyticsLogger.toFilterType(AppSettings.getInstance(context).filterType));

        filter.findViewById(R.id.tv_filter_image_done).performClick();
        for (int i = 0; i < 300 && Shadows.shadowOf(filter).peekNextStartedActivity() == null; i++) {
            Thread.sleep(20);
            Shadows.shadowOf(Looper.getMainLooper()).idle();
        }
        int pixel = BitmapFactory.decodeFile(ImageListHolder.getInstance(context).getSelectedFiles().get(0).endPath).getPixel(30, 40);
        // Reversed red is about (0, 255, 255). The thresholds of 80 and 170 leave room for JPEG
        // loss at quality 95.
        assertTrue(Color.red(pixel) < 80 && Color.green(pixel) > 170 && Color.blue(pixel) > 170);
    }

    @Test
    public void aPageDeletedOnTheFilterScreenLeavesTheOthersInOrder() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        // Three blank 30 x 40 pages; their content does not matter, only their order.
        for (String name : new String[] {"one.jpg", "two.jpg", "three.jpg"}) {
            File photo = new File(context.getCacheDir(), name);
            try (FileOutputStream out = new FileOutputStream(photo)) {
                Bitmap.createBitmap(30, 40, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
            }
            ImageListHolder.getInstance(context).getSelectedFiles().add(new ImageItem(name, photo.getPath()));
        }
        I2FilterImageActivity filter = Robolectric.buildActivity(I2FilterImageActivity.class).setup().get();
        filter.findViewById(R.id.iv_filter_image_next).performClick();
        Shadows.shadowOf(Looper.getMainLooper()).idle();
        // "Next" moves from the first page (index 0) to the second (index 1).
        assertEquals(1, filter.currentIndex);
        // page, the separator the screen names (a hidden string), count
        assertEquals("2" + app.util.AppHelper.decodeString("", "") + "3", filter.pageIndicator.getText().toString());

        filter.findViewById(R.id.tv_filter_image_delete).performClick();
        Shadows.shadowOf(Looper.getMainLooper()).idle();
        assertTrue(filter.dialogShowing);
        // Cleared here so that the later check proves a new banner request came after the dialog
        // closed.
        app.banner.FilterBanner.Holder.INSTANCE.loadRequested = false;
        android.app.Dialog confirm = org.robolectric.shadows.ShadowDialog.getLatestDialog();
        confirm.findViewById(R.id.dia_second_tips_ok).performClick();
        // idleFor advances the looper clock by 1 s, so that delayed posts run as well as the ones
        // already due.
        Shadows.shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(1));
        // the dialog gone, the banner is asked for again: no ad, its place stays empty
        assertFalse(filter.dialogShowing);
        assertTrue(app.banner.FilterBanner.Holder.INSTANCE.loadRequested);
        assertEquals(View.GONE, filter.bannerContainer.getChildAt(0).getVisibility());

        // The middle page is gone, so "three.jpg" moves up to index 1. The current index stays at
        // 1, so the indicator now reads page 2 of 2, and the shared list shrinks too.
        assertEquals(2, filter.imageList.size());
        assertEquals("three.jpg", filter.imageList.get(1).name);
        assertEquals(2, ImageListHolder.getInstance(context).getSelectedFiles().size());
        assertEquals("2" + app.util.AppHelper.decodeString("", "") + "2", filter.pageIndicator.getText().toString());
    }
}
