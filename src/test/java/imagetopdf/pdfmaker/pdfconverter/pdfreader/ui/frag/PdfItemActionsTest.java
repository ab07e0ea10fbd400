/*
 * Robolectric tests of the actions a saved PDF offers in the main list: set password, share,
 * delete and rename. Each test creates a one-page PDF with PdfBox-Android in the app's external
 * files directory and records it with AppUtil.saveHistory. It then builds I2MainActivity and calls
 * the same callback or listener that the item's menu would use. Where the action runs in the
 * background, the test polls the history record by recordId, sleeping and idling the main looper,
 * until the change appears.
 */
package imagetopdf.pdfmaker.pdfconverter.pdfreader.ui.frag;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;

import com.tom_roush.pdfbox.android.PDFBoxResourceLoader;
import com.tom_roush.pdfbox.pdmodel.PDDocument;
import com.tom_roush.pdfbox.pdmodel.PDPage;
import com.tom_roush.pdfbox.pdmodel.encryption.InvalidPasswordException;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;

import java.io.File;
import java.io.InputStream;

import app.crop2.AppUtil;
import app.dialog.FileActionClickListener;
import app.dialog.FragmentBottomSheet;
import app.dialog.RenameClickListener;
import app.history2.PdfHistoryData;
import imagetopdf.pdfmaker.pdfconverter.pdfreader.R;
import imagetopdf.pdfmaker.pdfconverter.pdfreader.db.AppDataBase;
import imagetopdf.pdfmaker.pdfconverter.pdfreader.ui.I2MainActivity;
import nativelib.SoLoaderHolder;

@RunWith(RobolectricTestRunner.class)
public class PdfItemActionsTest {

    @After
    public void nextProcess() {
        SoLoaderHolder.initialized.set(false);
        AppDataBase.instance = null;
    }

    private static PdfHistoryData savedPdf(Context context, String name) throws Exception {
        // PdfBox-Android needs its resource loader set up with a context before it creates or
        // saves a document.
        PDFBoxResourceLoader.init(context);
        File pdf = new File(context.getExternalFilesDir(null), name + ".pdf");
        try (PDDocument document = new PDDocument()) {
            document.addPage(new PDPage());
            document.save(pdf);
        }
        PdfHistoryData item = new PdfHistoryData();
        item.path = pdf.getPath();
        item.pdfName = name;
        item.status = 1;
        // Later lookups use item.recordId, read from this same object after it has been saved.
        AppUtil.saveHistory(context, item);
        return item;
    }

    @Test
    public void aPasswordSetFromTheListLocksTheFileAndIsRecorded() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        PdfHistoryData item = savedPdf(context, "plain");
        File pdf = new File(item.path);

        I2MainActivity main = Robolectric.buildActivity(I2MainActivity.class).setup().get();
        // The PDF list is the fragment held in the main page container.
        I2BasePdfFragment list = (I2BasePdfFragment) main.getSupportFragmentManager().findFragmentById(R.id.main_page_container);
        // what the password dialog that the item's "set password" opens hands on
        new ProtectCallback(list, item).onSubmit("1234");
        // Polls up to 300 × 20 ms until the record shows the password flag.
        for (int i = 0; i < 300 && !AppUtil.findHistory(context, item.recordId).havePassword; i++) {
            Thread.sleep(20);
            Shadows.shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue(AppUtil.findHistory(context, item.recordId).havePassword);
        // Without a password, opening the file throws InvalidPasswordException; with "1234" it
        // opens, so the file is now encrypted with that password.
        assertThrows(InvalidPasswordException.class, () -> PDDocument.load(pdf).close());
        PDDocument.load(pdf, "1234").close();
    }

    @Test
    public void theShareItemOffersThePdfToOtherApps() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        PdfHistoryData item = savedPdf(context, "shared");
        I2MainActivity main = Robolectric.buildActivity(I2MainActivity.class).setup().get();
        FragmentBottomSheet sheet = new FragmentBottomSheet(main);
        // The sheet is shown first so the test can check that the share action closes it.
        sheet.show();
        new FileActionClickListener(item, main, sheet).onClick(null);
        Intent chooser = Shadows.shadowOf(main).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        // The chooser wraps an ACTION_SEND intent. Its EXTRA_STREAM uri must resolve to content of
        // the same byte length as the PDF on disk.
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        Uri stream = send.getParcelableExtra(Intent.EXTRA_STREAM);
        try (InputStream in = context.getContentResolver().openInputStream(stream)) {
            assertEquals(new File(item.path).length(), in.readAllBytes().length);
        }
        assertFalse(sheet.isShowing());
    }

    @Test
    public void deletingFromTheListRemovesTheFileAndItsRecord() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        PdfHistoryData item = savedPdf(context, "old");
        I2MainActivity main = Robolectric.buildActivity(I2MainActivity.class).setup().get();
        I2BasePdfFragment list = (I2BasePdfFragment) main.getSupportFragmentManager().findFragmentById(R.id.main_page_container);
        // what the confirm dialog of the item's "delete" runs when the file needs no storage access
        I2BasePdfFragment.processDocument(list, item);
        // Polls until the record is gone; the file must be deleted along with it.
        for (int i = 0; i < 300 && AppUtil.findHistory(context, item.recordId) != null; i++) {
            Thread.sleep(20);
            Shadows.shadowOf(Looper.getMainLooper()).idle();
        }
        assertEquals(null, AppUtil.findHistory(context, item.recordId));
        assertFalse(new File(item.path).exists());
    }

    @Test
    public void renamingFromTheListMovesTheFileAndRecordsTheNewName() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        PdfHistoryData item = savedPdf(context, "draft");
        File old = new File(item.path);
        I2MainActivity main = Robolectric.buildActivity(I2MainActivity.class).setup().get();
        I2BasePdfFragment list = (I2BasePdfFragment) main.getSupportFragmentManager().findFragmentById(R.id.main_page_container);
        FragmentBottomSheet sheet = new FragmentBottomSheet(main);
        // Opening the rename action with the list as its target gives the list a rename dialog;
        // the test then fills in the name and calls renameFile directly.
        new RenameClickListener(new FragmentRefListener(list, 0), item, sheet).onClick(null);
        list.renameDialog.nameInput.setText("report");
        list.renameDialog.renameFile();
        // "report".equals(...) keeps the loop from failing on a null name while the rename is
        // still pending.
        for (int i = 0; i < 300 && !"report".equals(AppUtil.findHistory(context, item.recordId).pdfName); i++) {
            Thread.sleep(20);
            Shadows.shadowOf(Looper.getMainLooper()).idle();
        }
        PdfHistoryData renamed = AppUtil.findHistory(context, item.recordId);
        assertEquals("report", renamed.pdfName);
        // The rename moves the file: the old path no longer exists, and the record's new path
        // does.
        assertFalse(old.exists());
        assertTrue(new File(renamed.path).exists());
    }
}
