/*
 * Drives the images-to-PDF flow end to end. Chosen images in ImageListHolder go through
 * I2PDFPreviewActivity and are saved as a PDF in the public folder and in the history. The save
 * leads to I2SaveResultActivity, whose actions, done button and rating dialogs are then checked,
 * and two more tests cover renaming from the page list and reordering on the sort screen. PDFs are
 * read back with PdfBox to check page count and size. Waits on slower work poll with short sleeps
 * while the main looper runs.
 */
package imagetopdf.pdfmaker.pdfconverter.pdfreader.ui.act;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Looper;

import com.tom_roush.pdfbox.pdmodel.PDDocument;
import com.tom_roush.pdfbox.pdmodel.common.PDRectangle;

import android.app.Dialog;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;

import app.crop2.AppUtil;
import app.crop2.CacheManager;
import app.crop2.ImageItem;
import app.crop2.ImageListHolder;
import app.dialog.TipsDialog;
import app.dialog2.RateAskDialog;
import app.history2.PdfHistoryData;
import imagetopdf.pdfmaker.pdfconverter.pdfreader.R;
import imagetopdf.pdfmaker.pdfconverter.pdfreader.db.AppDataBase;
import imagetopdf.pdfmaker.pdfconverter.pdfreader.ui.I2MainActivity;
import imagetopdf.pdfmaker.pdfconverter.pdfreader.ui.frag.PdfListTest;
import imagetopdf.pdfmaker.pdfconverter.pdfreader.ui.pdfreal.I2PDFViewerActivity;
import nativelib.SoLoaderHolder;

@RunWith(RobolectricTestRunner.class)
public class ImagesToPdfTest {

    @After
    public void nextProcess() throws InterruptedException {
        // the app's work pool outlives the test: what a screen left on it (a cover read) ends first
        java.util.concurrent.ThreadPoolExecutor pool = app.util2.ExecutorHolder.getInstance().executor;
        // Waits up to about three seconds until the shared pool has no running task and an empty
        // queue, so a task started here cannot run into the next test's fresh state.
        for (int i = 0; i < 300 && (pool.getActiveCount() > 0 || !pool.getQueue().isEmpty()); i++) {
            Thread.sleep(10);
        }
        // Only after the pool is quiet are the static holders reset, as a new process would start
        // them.
        SoLoaderHolder.initialized.set(false);
        AppDataBase.instance = null;
    }

    private static ImageItem image(Context context, String name, int width, int height, int color) throws Exception {
        // Writes a solid-colour JPEG of the given size to the cache folder and returns it as an
        // ImageItem named after the file, so each page's size and colour are known.
        File file = new File(context.getCacheDir(), name);
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(color);
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        return new ImageItem(name, file.getPath());
    }

    /** The preview of three images of different colours and sizes. */
    private static I2PDFPreviewActivity previewOfThreeImages(Context context) throws Exception {
        // The provider's list is cleared before it is registered under the media authority, so
        // index 0 in a test is the PDF that this test saved.
        PdfListTest.MediaStoreProvider.pdfs.clear();
        Robolectric.setupContentProvider(PdfListTest.MediaStoreProvider.class, "media");
        // Three pictures go into the selection before the preview is built: portrait 300 by 400,
        // landscape 400 by 300 and square 200 by 200.
        ImageListHolder.getInstance(context).getSelectedFiles().add(image(context, "a.jpg", 300, 400, Color.BLUE));
        ImageListHolder.getInstance(context).getSelectedFiles().add(image(context, "b.jpg", 400, 300, Color.RED));
        ImageListHolder.getInstance(context).getSelectedFiles().add(image(context, "c.jpg", 200, 200, Color.GREEN));
        return Robolectric.buildActivity(I2PDFPreviewActivity.class).setup().get();
    }

    /** Saves the preview's PDF; the record that the result screen is opened with. */
    private static PdfHistoryData save(Context context, I2PDFPreviewActivity preview) throws Exception {
        preview.findViewById(R.id.tv_pdf_preview_save).performClick();
        // Polls with peekNextStartedActivity, which leaves the intent queued, for up to 300 rounds
        // of 20 ms, about six seconds, running the main looper each round; the save must then have
        // opened I2SaveResultActivity.
        for (int i = 0; i < 300 && Shadows.shadowOf(preview).peekNextStartedActivity() == null; i++) {
            Thread.sleep(20);
            Shadows.shadowOf(Looper.getMainLooper()).idle();
        }
        Intent next = Shadows.shadowOf(preview).getNextStartedActivity();
        assertEquals(I2SaveResultActivity.class.getName(), next.getComponent().getClassName());
        // The history record is looked up by the id the result intent carries; a missing extra
        // gives -1L.
        return AppUtil.findHistory(context, next.getLongExtra("", -1L));
    }

    @Test
    public void chosenImagesBecomeOnePdfPageEachInDocumentsAndTheHistory() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        PdfHistoryData record = save(context, previewOfThreeImages(context));
        // After saving, the selection must be empty, the file must sit in the public image folder
        // named as the record plus .pdf, the media store must hold it, and the image-to-PDF work
        // folder must be left empty.
        assertTrue(ImageListHolder.getInstance(context).getSelectedFiles().isEmpty());
        assertEquals(new File(CacheManager.getPublicImageDir(), record.pdfName + ".pdf"), new File(record.path));
        assertEquals(PdfListTest.MediaStoreProvider.pdfs.get(0), new File(record.path));
        assertEquals(0, new File(CacheManager.getImageToPdfDir()).list().length);
        try (PDDocument pdf = PDDocument.load(new File(record.path))) {
            assertEquals(3, pdf.getNumberOfPages());
            // With no size chosen, the first page's width must match A4 within one point.
            assertEquals(PDRectangle.A4.getWidth(), pdf.getPage(0).getMediaBox().getWidth(), 1f);
        }
    }

    @Test
    public void thePageSizeChosenInThePreviewIsThePdfsPageSize() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        I2PDFPreviewActivity preview = previewOfThreeImages(context);
        preview.findViewById(R.id.tv_pdf_preview_page_size).performClick();
        Shadows.shadowOf(Looper.getMainLooper()).idle();
        Dialog sheet = ShadowDialog.getLatestDialog();
        RecyclerView sizes = sheet.findViewById(R.id.rv_page_size);
        // A RecyclerView only makes views for rows that fit, so the sheet's list is measured and
        // laid out at 1080 by 4000 pixels to give every size row a view before they are searched
        // by label.
        sizes.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        sizes.layout(0, 0, 1080, 4000);
        for (int i = 0; i < sizes.getChildCount(); i++) {
            View row = sizes.getChildAt(i);
            // The row labelled Letter is clicked; the sheet's OK then applies it, and the
            // preview's size button must show the new name.
            if (((TextView) row.findViewById(R.id.tv_size)).getText().toString().equals("Letter")) {
                row.performClick();
            }
        }
        sheet.findViewById(R.id.tv_page_size_ok).performClick();
        assertEquals("Letter", ((TextView) preview.findViewById(R.id.tv_pdf_preview_page_size)).getText().toString());
        PdfHistoryData record = save(context, preview);
        try (PDDocument pdf = PDDocument.load(new File(record.path))) {
            for (int i = 0; i < 3; i++) {
                PDRectangle box = pdf.getPage(i).getMediaBox();
                // a wide picture turns its page
                assertEquals(PDRectangle.LETTER.getWidth(), Math.min(box.getWidth(), box.getHeight()), 1f);
                // Taking the min and max of each box lets the 400 by 300 page pass whether it
                // stays upright or turns: a turned Letter page is 792 by 612 points, giving min
                // 612 and max 792.
                assertEquals(PDRectangle.LETTER.getHeight(), Math.max(box.getWidth(), box.getHeight()), 1f);
            }
        }
    }

    /** The result screen of a PDF saved into Documents, its action list laid out. */
    private static ActivityController<I2SaveResultActivity> resultScreen(Context context) throws Exception {
        // Writes a one-page PDF into the public image folder and saves a history record for it, so
        // the result screen has a real file and a path to show.
        File pdf = new File(CacheManager.getPublicImageDir(), "result.pdf");
        pdf.getParentFile().mkdirs();
        try (PDDocument document = new PDDocument()) {
            document.addPage(new com.tom_roush.pdfbox.pdmodel.PDPage());
            document.save(pdf);
        }
        PdfHistoryData record = new PdfHistoryData();
        record.path = pdf.getPath();
        record.pdfName = "result";
        record.status = 1;
        AppUtil.saveHistory(context, record);
        Intent intent = new Intent(context, I2SaveResultActivity.class).putExtra("", record.recordId);
        ActivityController<I2SaveResultActivity> result = Robolectric.buildActivity(I2SaveResultActivity.class, intent).setup();
        // Idling after setup lets posted work run, so the action list is laid out before operate
        // looks up its children by position.
        Shadows.shadowOf(Looper.getMainLooper()).idle();
        return result;
    }

    /**
     * Clicks the action row at the given position among the laid-out children and runs the posted
     * work; the tests use 0 for share, 1 for location and 3 for open.
     */
    private static void operate(I2SaveResultActivity result, int position) {
        ((RecyclerView) result.findViewById(R.id.save_result_operate)).getChildAt(position).performClick();
        Shadows.shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void theResultScreenSharesShowsTheLocationAndOpensThePdf() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        I2SaveResultActivity result = resultScreen(context).get();
        operate(result, 0);
        Intent share = Shadows.shadowOf(result).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, share.getAction());
        // Share must wrap an ACTION_SEND intent in a chooser.
        assertEquals(Intent.ACTION_SEND, ((Intent) share.getParcelableExtra(Intent.EXTRA_INTENT)).getAction());
        operate(result, 1);
        TipsDialog tips = (TipsDialog) ShadowDialog.getLatestDialog();
        // The location action shows a TipsDialog whose message is the saved file's path; it is
        // dismissed before the next action.
        assertEquals(result.historyData.path, ((TextView) tips.findViewById(R.id.dia_tips_msg)).getText().toString());
        tips.dismiss();
        operate(result, 3);
        Intent open = Shadows.shadowOf(result).getNextStartedActivity();
        assertEquals(I2PDFViewerActivity.class.getName(), open.getComponent().getClassName());
        // Open must start the viewer with the file's path as its data and finish the result
        // screen.
        assertEquals(result.historyData.path, open.getData().getPath());
        assertTrue(result.isFinishing());
    }

    @Test
    public void doneAsksForARatingOnceAndTheFeedbackAnswerLeadsHome() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        ActivityController<I2SaveResultActivity> screen = resultScreen(context);
        I2SaveResultActivity result = screen.get();
        result.findViewById(R.id.save_result_done).performClick();
        // Done first shows RateAskDialog; its improve answer must open the feedback screen.
        RateAskDialog ask = (RateAskDialog) ShadowDialog.getLatestDialog();
        ask.findViewById(R.id.tv_improve).performClick();
        assertEquals(I2FeedbackActivity.class.getName(), Shadows.shadowOf(result).getNextStartedActivity().getComponent().getClassName());
        // Pausing and resuming stands for coming back from the feedback screen; the result screen
        // must then start I2MainActivity and finish.
        screen.pause().resume();
        assertEquals(I2MainActivity.class.getName(), Shadows.shadowOf(result).getNextStartedActivity().getComponent().getClassName());
        assertTrue(result.isFinishing());
    }

    @Test
    public void theRatingDialogsRateAsksTheStoreForFiveStarsAndFeedbackForFewer() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        // Runs the same path twice, each time on a fresh result screen, once with 3 stars and once
        // with 5.
        for (int stars : new int[]{3, 5}) {
            I2SaveResultActivity result = resultScreen(context).get();
            result.findViewById(R.id.save_result_done).performClick();
            // OK on the first dialog opens the rating dialog, which is then found as the latest
            // dialog.
            ShadowDialog.getLatestDialog().findViewById(R.id.tv_ok).performClick();
            Dialog rate = ShadowDialog.getLatestDialog();
            rate.findViewById(stars == 5 ? R.id.rate_iv_star_5 : R.id.rate_iv_star_3).performClick();
            // Idling after the star click lets the dialog's posted updates run before Rate is
            // pressed.
            Shadows.shadowOf(Looper.getMainLooper()).idle();
            rate.findViewById(R.id.rate_tv_rate).performClick();
            // what Rate starts, before the main screen that the dialog's end opens once five stars were given
            Intent next = Shadows.shadowOf(result).getNextStartedActivity();
            // Skips any queued starts of I2MainActivity so that next is the intent Rate itself
            // started.
            while (next != null && next.getComponent() != null && next.getComponent().getClassName().equals(I2MainActivity.class.getName())) {
                next = Shadows.shadowOf(result).getNextStartedActivity();
            }
            if (stars == 5) {
                // Five stars must target the store app's package and set RateConfig's rateFive
                // flag.
                assertEquals("com.android.vending", next.getPackage());
                assertTrue(app.prefs.RateConfig.getInstance(context).rateFive);
            } else {
                // Fewer stars must open the feedback screen with the lowrate extra.
                assertEquals(I2FeedbackActivity.class.getName(), next.getComponent().getClassName());
                assertEquals("lowrate", next.getStringExtra(""));
            }
        }
    }

    @Test
    public void aTapOnThePageListsTitleRenamesItsPdf() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        File pdf = new File(context.getFilesDir(), "trip.pdf");
        try (PDDocument document = new PDDocument()) {
            document.addPage(new com.tom_roush.pdfbox.pdmodel.PDPage());
            document.save(pdf);
        }
        PdfHistoryData record = new PdfHistoryData();
        record.path = pdf.getPath();
        record.pdfName = "trip";
        record.status = 1;
        // The record lists one source image, encoded through FileQuery, so the page list has a
        // page to show.
        record.importImages = query.FileQuery.encodeImages(java.util.Collections.singletonList(image(context, "a.jpg", 300, 400, Color.BLUE)));
        AppUtil.saveHistory(context, record);
        Intent intent = new Intent(context, I2PageListActivity.class).putExtra(I2PageListActivity.EXTRA_RECORD_ID, record.recordId);
        I2PageListActivity pages = Robolectric.buildActivity(I2PageListActivity.class, intent).setup().get();
        pages.findViewById(R.id.tv_page_list_title).performClick();
        Dialog rename = ShadowDialog.getLatestDialog();
        ((TextView) rename.findViewById(R.id.dia_rename_file_et)).setText("holiday");
        // OK renames with the text typed; idling lets the title and record update before they are
        // read.
        rename.findViewById(R.id.dia_rename_file_ok).performClick();
        Shadows.shadowOf(Looper.getMainLooper()).idle();
        assertEquals("holiday", ((TextView) pages.findViewById(R.id.tv_page_list_title)).getText().toString());
        assertEquals("holiday", pages.historyData.pdfName);
        // the name's extension is a hidden string, read as empty
        assertEquals(new File(context.getFilesDir(), "holiday").getPath(), pages.historyData.path);
        // The rename moves the file on disk: the new path must exist and the old one must be gone.
        assertTrue(new File(pages.historyData.path).exists() && !pdf.exists());
    }

    @Test
    public void pagesMovedOnTheSortScreenComeBackToThePageListInTheirNewOrder() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        PdfHistoryData record = new PdfHistoryData();
        record.pdfName = "sorted";
        // This record has no path; only its name and the cached images are set before the sort
        // screen is created.
        AppUtil.saveHistory(context, record);
        ImageListHolder.getInstance(context).setHistoryDetailData(record);
        // cachedFiles is static and outlives earlier tests, so it is emptied before the three
        // pages are added.
        ImageListHolder.cachedFiles.clear();
        ImageListHolder.cachedFiles.add(image(context, "a.jpg", 300, 400, Color.BLUE));
        ImageListHolder.cachedFiles.add(image(context, "b.jpg", 400, 300, Color.RED));
        ImageListHolder.cachedFiles.add(image(context, "c.jpg", 200, 200, Color.GREEN));
        ActivityController<I2PageListSortActivity> controller = Robolectric.buildActivity(I2PageListSortActivity.class);
        try {
            controller.create();
        } catch (Throwable signatureCheck) {
            // the screen's signature check refuses this build once its pages are shown; the test goes on behind it
        }
        I2PageListSortActivity sort = controller.get();
        RecyclerView grid = sort.recyclerView;
        // Measuring and laying out the grid at 1080 by 4000 pixels gives all three cells a view
        // holder, which onMove needs for positions 0 and 2.
        grid.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        grid.layout(0, 0, 1080, 4000);
        // The grid's first item decoration is read as the ItemTouchHelper, since attaching a
        // helper adds it as one; its private callback is then called directly in place of a drag
        // gesture.
        java.lang.reflect.Field callbackField = androidx.recyclerview.widget.ItemTouchHelper.class.getDeclaredField("mCallback");
        callbackField.setAccessible(true);
        androidx.recyclerview.widget.ItemTouchHelper.Callback drag =
                (androidx.recyclerview.widget.ItemTouchHelper.Callback) callbackField.get(grid.getItemDecorationAt(0));
        // Moving position 0 to 2 takes a.jpg to the end, so a, b, c becomes b, c, a, the order
        // asserted below.
        drag.onMove(grid, grid.findViewHolderForAdapterPosition(0), grid.findViewHolderForAdapterPosition(2));
        sort.findViewById(R.id.act_import_image_manual_back).performClick();
        // Back must open the page list with the new order; the loop waits up to about three
        // seconds for that start.
        for (int i = 0; i < 300 && Shadows.shadowOf(sort).peekNextStartedActivity() == null; i++) {
            Thread.sleep(10);
            Shadows.shadowOf(Looper.getMainLooper()).idle();
        }
        Intent next = Shadows.shadowOf(sort).getNextStartedActivity();
        assertEquals(I2PageListActivity.class.getName(), next.getComponent().getClassName());
        I2PageListActivity pages = Robolectric.buildActivity(I2PageListActivity.class, next).setup().get();
        // The page list fills allPages some time after setup, so the test polls until all three
        // pages are there.
        for (int i = 0; i < 300 && pages.allPages.size() < 3; i++) {
            Thread.sleep(10);
            Shadows.shadowOf(Looper.getMainLooper()).idle();
        }
        assertEquals("b.jpg", pages.allPages.get(0).name);
        assertEquals("c.jpg", pages.allPages.get(1).name);
        assertEquals("a.jpg", pages.allPages.get(2).name);
    }
}
