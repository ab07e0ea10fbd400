/*
 * Robolectric tests of the PDF viewer and its file sheets, built on small PDFs that PdfBox writes
 * into the app's external files folder. The viewer activity is only built, never created, so each
 * test fills the fields its first load would set (core, record, handler, reader). It then calls
 * the viewer's runnables, listeners and dialogs directly. Background work is awaited with bounded
 * loops that sleep briefly and idle the main looper until a condition holds. The tests cover
 * editing and saving a copy, password prompts and reset, sharing, back-press with unsaved edits,
 * the file sheet, and page jumps.
 */
package imagetopdf.pdfmaker.pdfconverter.pdfreader.ui.pdfreal;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import androidx.appcompat.imgtopdf.pdfeditor.EditablePageView;
import androidx.appcompat.imgtopdf.pdfeditor.GestureDocumentView;
import androidx.appcompat.imgtopdf.pdfeditor.I2PDFCore;
import androidx.appcompat.imgtopdf.pdfeditor.PageAdapter;

import com.tom_roush.pdfbox.android.PDFBoxResourceLoader;
import com.tom_roush.pdfbox.pdmodel.PDDocument;
import com.tom_roush.pdfbox.pdmodel.PDPage;
import com.tom_roush.pdfbox.pdmodel.common.PDRectangle;
import com.tom_roush.pdfbox.pdmodel.encryption.AccessPermission;
import com.tom_roush.pdfbox.pdmodel.encryption.StandardProtectionPolicy;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;

import java.io.File;
import java.util.ArrayList;

import app.crop2.AppUtil;
import editor.textbox.TextBoxView;
import app.dialog.DialogManager;
import app.prefs.AppConfig;
import settings.AppSettings;
import app.thumbs.ThumbnailLoader;
import app.dialog.UnlockPwdDialog;
import app.history2.PdfHistoryData;
import app.thumbs.WeakHandler;
import imagetopdf.pdfmaker.pdfconverter.pdfreader.db.AppDataBase;
import imagetopdf.pdfmaker.pdfconverter.pdfreader.ui.act.I2SaveResultActivity;
import export.ExportResult;
import imagetopdf.pdfmaker.pdfconverter.pdfreader.R;
import imagetopdf.pdfmaker.pdfconverter.pdfreader.ui.I2MainActivity;
import nativelib.SoLoaderHolder;
import pdf.SavePdfTask;

@RunWith(RobolectricTestRunner.class)
public class PdfViewerTest {

    @After
    public void nextProcess() {
        SoLoaderHolder.initialized.set(false);
        AppDataBase.instance = null;
        // The thumbnail loader is a singleton, so its callback and load maps are emptied too;
        // otherwise entries tied to one test's views would carry into the next.
        ThumbnailLoader.INSTANCE.getCallbacks_by_id().clear();
        ThumbnailLoader.INSTANCE.getLoadsById().clear();
    }

    /** A PDF of pages of 200 x 300 points, protected when a password is given. */
    private static File pdf(String name, int pages, String password) throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        // PdfBox's resources must be set up before a document is written. The same name reuses the
        // same path, so a second call overwrites the file.
        PDFBoxResourceLoader.init(context);
        File pdf = new File(context.getExternalFilesDir(null), name + ".pdf");
        try (PDDocument document = new PDDocument()) {
            for (int i = 0; i < pages; i++) {
                document.addPage(new PDPage(new PDRectangle(200, 300)));
            }
            if (password != null) {
                // The owner and user passwords are the same string with default permissions, so
                // opening the file needs that password.
                document.protect(new StandardProtectionPolicy(password, password, new AccessPermission()));
            }
            document.save(pdf);
        }
        return pdf;
    }

    @Test
    public void aPdfOpensAndTheInkAndTextAddedToItAreSavedAsANewCopy() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        File pdf = pdf("scan", 1, null);
        // the viewer screen checks the app's signature as it is created and stops here, so the
        // test begins behind that check: the viewer's core, reader, page and save task on their own
        I2PDFCore core = new I2PDFCore(context, pdf.getPath());
        assertEquals(1, core.countPages());
        // get() returns the activity without running onCreate, so the check in its creation never
        // runs.
        I2PDFViewerActivity viewer = Robolectric.buildActivity(I2PDFViewerActivity.class).get();
        viewer.core = core;
        I2ReaderView reader = new I2ReaderView(viewer, viewer);
        reader.setAdapter(new PageAdapter(viewer, viewer, core));
        // The reader is given a fixed 400 by 600 pixel size and laid out so it places its
        // displayed page; getDisplayedView is read only afterwards.
        reader.measure(View.MeasureSpec.makeMeasureSpec(400, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(600, View.MeasureSpec.EXACTLY));
        reader.layout(0, 0, 400, 600);
        EditablePageView page = (EditablePageView) reader.getDisplayedView();
        // the page is drawn in the background behind a busy indicator, then shown
        assertTrue(page.busyIndicator != null);
        // There are up to 500 rounds of 10 ms, about five seconds. Sleeping lets the background
        // render progress, and idling runs whatever it has posted back to the main thread.
        for (int i = 0; i < 500 && page.busyIndicator != null; i++) {
            Thread.sleep(10);
            Shadows.shadowOf(Looper.getMainLooper()).idle();
        }
        assertNull(page.busyIndicator);
        assertTrue(((BitmapDrawable) page.imageView.getDrawable()).getBitmap() != null);
        // In drawing mode, one down, move and up sharing a down time make one stroke, here from
        // (20,20) through (80,90) to (120,150).
        reader.setMode(GestureDocumentView.ViewMode.Drawing);
        long now = SystemClock.uptimeMillis();
        reader.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 20, 20, 0));
        reader.dispatchTouchEvent(MotionEvent.obtain(now, now + 10, MotionEvent.ACTION_MOVE, 80, 90, 0));
        reader.dispatchTouchEvent(MotionEvent.obtain(now, now + 20, MotionEvent.ACTION_UP, 120, 150, 0));
        // The stroke stays on the page view and does not count as a document change until saveDraw
        // commits it.
        assertFalse(core.hasChanges());
        assertTrue(page.saveDraw());
        assertTrue(core.hasChanges());
        // a second stroke, saved after the first was
        reader.dispatchTouchEvent(MotionEvent.obtain(now, now + 22, MotionEvent.ACTION_DOWN, 150, 40, 0));
        reader.dispatchTouchEvent(MotionEvent.obtain(now, now + 24, MotionEvent.ACTION_MOVE, 200, 80, 0));
        reader.dispatchTouchEvent(MotionEvent.obtain(now, now + 26, MotionEvent.ACTION_UP, 250, 120, 0));
        assertTrue(page.saveDraw());
        // two text boxes, one taken off again by its delete icon; the other is written on OK
        page.addTextBox("Hello", 0xFF000000, 28, false);
        page.addTextBox("Bye", 0xFF000000, 28, false);
        // A new measure and layout give the added boxes their positions; the delete icon's
        // location is read from them just below.
        reader.measure(View.MeasureSpec.makeMeasureSpec(400, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(600, View.MeasureSpec.EXACTLY));
        reader.layout(0, 0, 400, 600);
        TextBoxView bye = page.textItems.get(1);
        // The icon's centre is turned into reader coordinates by adding the page's offset and the
        // box's offset within the page.
        float x = page.getLeft() + bye.getLeft() + bye.deleteRect.centerX();
        float y = page.getTop() + bye.getTop() + bye.deleteRect.centerY();
        reader.setMode(GestureDocumentView.ViewMode.TextStick);
        reader.dispatchTouchEvent(MotionEvent.obtain(now, now + 30, MotionEvent.ACTION_DOWN, x, y, 0));
        // A single down on the icon is enough: "Bye" leaves both the page's list and its child
        // views.
        assertEquals(1, page.textItems.size());
        assertEquals(-1, page.indexOfChild(bye));
        page.applyTextEdit();
        assertTrue(page.textItems.isEmpty());

        // run() executes the save on the test thread, so its result is in place by the next line.
        new SavePdfTask("scan edited", pdf.getPath(), new ArrayList<>(), "",
                new I2PDFViewerActivity.SaveCallback(viewer, 0, "scan edited", 0, false)).run();
        assertFalse(core.hasChanges());
        Intent next = Shadows.shadowOf(viewer).getNextStartedActivity();
        assertEquals(I2SaveResultActivity.class.getName(), next.getComponent().getClassName());
        // The result screen's intent carries the id of the new history record, which leads to the
        // saved copy's path.
        PdfHistoryData saved = AppUtil.findHistory(context, next.getLongExtra("", -1L));
        assertEquals("scan edited", saved.pdfName);
        try (PDDocument copy = PDDocument.load(new File(saved.path))) {
            assertEquals(1, copy.getNumberOfPages());
            // The page's raw content stream is read as text. " l" is PDF's line-to operator, which
            // appears once stroke paths are written.
            String content = new String(copy.getPage(0).getContents().readAllBytes());
            assertTrue(content.contains(" l"));
            // each stroke is written once
            assertEquals(2, content.split("\nS\n", -1).length - 1);
            // Tj is the show-text operator, so the kept box is in the page as real text, and the
            // deleted one is absent.
            assertTrue(content.contains("(Hello) Tj"));
            assertFalse(content.contains("Bye"));
        }
    }

    @Test
    public void theFileSheetsOpenWithHandsAnUnchangedPdfToAnotherApp() throws Exception {
        File pdf = pdf("shared", 1, null);
        PdfHistoryData file = new PdfHistoryData();
        file.path = pdf.getPath();
        // behind the viewer's signature check: the sheet's listener on a viewer with no edits
        I2PDFViewerActivity viewer = Robolectric.buildActivity(I2PDFViewerActivity.class).get();
        // The open-with listener gets the viewer, a callback holder, the file record and a file
        // sheet; the click itself is fired with no view.
        new dialog.OpenWithClickListener(viewer, new ActivityHolderCallback(viewer), file,
                new app.dialog.FileOptionsDialog(viewer)).onClick(null);
        Intent chooser = null;
        // The chooser may be started only after queued work runs, so it is polled for up to 100
        // rounds of 10 ms.
        for (int i = 0; i < 100 && chooser == null; i++) {
            Thread.sleep(10);
            org.robolectric.Shadows.shadowOf(Looper.getMainLooper()).idle();
            chooser = Shadows.shadowOf(viewer).getNextStartedActivity();
        }
        // The chooser wraps the actual VIEW intent as EXTRA_INTENT; its data must point at the
        // very file made above.
        Intent view = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_VIEW, view.getAction());
        assertTrue(view.getData().toString().endsWith("shared.pdf"));
        // Handing the file to another app leaves the viewer open.
        assertFalse(viewer.isFinishing());
    }

    @Test
    public void aProtectedPdfIsAskedForItsPasswordAndOpensOnlyWithIt() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        File pdf = pdf("locked", 1, "secret");
        PdfHistoryData file = new PdfHistoryData();
        file.path = pdf.getPath();
        // behind the viewer's signature check: the core and handler as its first load leaves them
        I2PDFViewerActivity viewer = Robolectric.buildActivity(I2PDFViewerActivity.class).get();
        viewer.core = new I2PDFCore(context, pdf.getPath());
        viewer.pdfFile = file;
        // The core counts as loaded and the handler exists, as the runnable expects after a first
        // load.
        viewer.isCoreLoaded = true;
        viewer.handler = new WeakHandler<>(viewer);
        assertTrue(viewer.core.needsPassword());
        // With the password still needed, the runnable shows the unlock prompt, kept on the viewer
        // as moreDialog.
        new PasswordRunnable(viewer, 0).run();
        UnlockPwdDialog prompt = viewer.moreDialog;
        assertTrue(prompt.isShowing());

        prompt.passwordInput.setText("wrong");
        prompt.submit();
        assertTrue(prompt.isShowing());
        assertEquals(View.VISIBLE, prompt.pwdErrorLayout.getVisibility());
        // A wrong password keeps the prompt up, shows its error row and queues no message.
        assertFalse(viewer.handler.hasMessages(103));

        prompt.passwordInput.setText("secret");
        prompt.submit();
        assertFalse(prompt.isShowing());
        // The accepted password is kept on the viewer for later use.
        assertEquals("secret", viewer.password);
        // message 103 shows the opened document
        assertTrue(viewer.handler.hasMessages(103));
    }

    @Test
    public void sharingWithEditsFirstAsksToSaveThemAndNoSharesTheStoredPdf() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        File pdf = pdf("to share", 1, null);
        // behind the viewer's signature check: its core and record as the first load leaves them
        I2PDFViewerActivity viewer = Robolectric.buildActivity(I2PDFViewerActivity.class).get();
        viewer.core = new I2PDFCore(context, pdf.getPath());
        viewer.pdfInfo = new ExportResult();
        viewer.pdfInfo.path = pdf.getPath();

        // With no edits, sharing goes straight to the system chooser.
        new ShareRunnable(viewer, 0).run();
        Shadows.shadowOf(Looper.getMainLooper()).idle();
        assertEquals(Intent.ACTION_CHOOSER, Shadows.shadowOf(viewer).getNextStartedActivity().getAction());

        // Free text on page 0 at (30, 40), size 14, black, gives the core a pending change.
        viewer.core.addFreeText(0, "Hello", 30, 40, 14, 0xFF000000);
        new ShareRunnable(viewer, 0).run();
        Shadows.shadowOf(Looper.getMainLooper()).idle();
        // Now a dialog asks first, and nothing is started until it is answered.
        assertTrue(DialogManager.currentDialog.isShowing());
        assertEquals(null, Shadows.shadowOf(viewer).getNextStartedActivity());
        // The dia_second_tips_cancle button shares the stored file as it is, and the edit stays
        // pending.
        DialogManager.currentDialog.findViewById(R.id.dia_second_tips_cancle).performClick();
        assertEquals(Intent.ACTION_CHOOSER, Shadows.shadowOf(viewer).getNextStartedActivity().getAction());
        assertTrue(viewer.core.hasChanges());
    }

    @Test
    public void backWithAKeptEditAsksToSaveItAndWithoutOneLeavesAtOnce() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        File pdf = pdf("drawn", 1, null);
        // There are three rounds: 0 means no edit and no dialog; the other two answer the save
        // dialog with cancel or OK.
        for (int answer : new int[]{0, R.id.dia_second_tips_cancle, R.id.dia_second_tips_ok}) {
            // behind the viewer's signature check: its core and record as the first load leaves them
            I2PDFViewerActivity viewer = Robolectric.buildActivity(I2PDFViewerActivity.class).get();
            viewer.core = new I2PDFCore(context, pdf.getPath());
            viewer.pdfInfo = new ExportResult();
            viewer.pdfInfo.path = pdf.getPath();
            if (answer != 0) {
                // an edit kept with OK and not saved
                viewer.core.addFreeText(0, "Hello", 30, 40, 14, 0xFF000000);
                // currentDialog is static and may still hold an earlier round's dialog. Clearing
                // it lets the loop below notice only the one the back press shows.
                DialogManager.currentDialog = null;
            }
            viewer.onBackPressed();
            // The wait ends when the viewer is finishing or a dialog appears, after at most 300
            // rounds.
            for (int i = 0; i < 300 && !viewer.isFinishing() && DialogManager.currentDialog == null; i++) {
                Thread.sleep(10);
                Shadows.shadowOf(Looper.getMainLooper()).idle();
            }
            // With nothing to save, back leaves at once.
            if (answer == 0) {
                assertTrue(viewer.isFinishing());
                continue;
            }
            assertFalse(viewer.isFinishing());
            DialogManager.currentDialog.findViewById(answer).performClick();
            Intent next = null;
            // The wait ends on a finish or on a started screen, whichever comes first.
            for (int i = 0; i < 300 && !viewer.isFinishing() && next == null; i++) {
                Thread.sleep(10);
                Shadows.shadowOf(Looper.getMainLooper()).idle();
                next = Shadows.shadowOf(viewer).getNextStartedActivity();
            }
            // Cancel drops the edit and leaves. OK saves a copy, opens its result screen and
            // clears the pending changes.
            if (answer == R.id.dia_second_tips_cancle) {
                assertTrue(viewer.isFinishing());
            } else {
                // the copy is made, and its result screen opens
                assertEquals(I2SaveResultActivity.class.getName(), next.getComponent().getClassName());
                assertFalse(viewer.core.hasChanges());
            }
        }
    }

    @Test
    public void theFileSheetShowsWhereThePdfIsKeepsItsFavouriteAndDeletesItsFileRecordAndRow() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        File pdf = pdf("old", 1, null);
        PdfHistoryData file = new PdfHistoryData();
        file.path = pdf.getPath();
        file.pdfName = "old";
        file.status = 1;
        file.date = System.currentTimeMillis();
        // The record is stored before the main screen exists, so the list reads it on its first
        // load.
        AppUtil.saveHistory(context, file);
        AppConfig.getInstance().hasInitSamplePDF = true;
        I2MainActivity main = Robolectric.buildActivity(I2MainActivity.class).setup().get();
        RecyclerView list = main.findViewById(R.id.rv_pdf_list);
        // The list fills in the background; the wait ends once it shows one row.
        for (int i = 0; i < 300 && list.getChildCount() != 1; i++) {
            Thread.sleep(10);
            Shadows.shadowOf(Looper.getMainLooper()).idle();
        }
        assertEquals(1, list.getChildCount());

        // the viewer over the list, behind its signature check: its sheet's location, favourite
        // and delete, confirmed
        I2PDFViewerActivity viewer = Robolectric.buildActivity(I2PDFViewerActivity.class).get();
        ActivityHolderCallback sheet = new ActivityHolderCallback(viewer);
        // The sheet works on the stored copy of the record, found by the id on file after saving.
        PdfHistoryData shown = AppUtil.findHistory(context, file.recordId);
        new dialog.LocationClickListener(sheet, shown, new app.dialog.FileOptionsDialog(viewer)).onClick(null);
        android.app.Dialog where = org.robolectric.shadows.ShadowDialog.getLatestDialog();
        // The location dialog's message is the PDF's full path.
        assertEquals(pdf.getPath(), ((android.widget.TextView) where.findViewById(R.id.dia_tips_msg)).getText().toString());
        new app.dialog.BookmarkClickListener(sheet, shown, new app.dialog.FileOptionsDialog(viewer)).onClick(null);
        // The favourite flag is written in the background, so the stored record is re-read until
        // it is set.
        for (int i = 0; i < 600 && !AppUtil.findHistory(context, file.recordId).isFavorite; i++) {
            Thread.sleep(10);
            Shadows.shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue(AppUtil.findHistory(context, file.recordId).isFavorite);
        new dialog.DeleteClickListener(viewer, sheet, shown, new app.dialog.FileOptionsDialog(viewer)).onClick(null);
        // Delete asks first, and OK finishes the viewer.
        DialogManager.currentDialog.findViewById(R.id.dia_second_tips_ok).performClick();
        assertTrue(viewer.isFinishing());
        // Removing the file and the record happens later, and both are awaited.
        for (int i = 0; i < 300 && (pdf.exists() || AppUtil.findHistory(context, file.recordId) != null); i++) {
            Thread.sleep(10);
            Shadows.shadowOf(Looper.getMainLooper()).idle();
        }
        assertFalse(pdf.exists());
        assertNull(AppUtil.findHistory(context, file.recordId));
        // The main screen's list, made earlier, loses its row too.
        assertEquals(0, list.getAdapter().getItemCount());
    }

    @Test
    public void aPageNumberTypedInTheJumpDialogShowsThatPageAndOneOutOfRangeIsRefused() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        File pdf = pdf("three", 3, null);
        // behind the viewer's signature check: its reader as the first load sets it up
        I2PDFViewerActivity viewer = Robolectric.buildActivity(I2PDFViewerActivity.class).get();
        viewer.core = new I2PDFCore(context, pdf.getPath());
        viewer.readerView = new I2ReaderView(viewer, viewer);
        PageAdapter pages = new PageAdapter(viewer, viewer, viewer.core);
        viewer.readerView.setAdapter(pages);
        viewer.handler = new WeakHandler<>(viewer);
        viewer.pageNumberText = new android.widget.TextView(viewer);
        viewer.scrollHandle = new androidx.appcompat.imgtopdf.pdfeditor.scroll.I2ScrollHandle(viewer, null);
        // The dialog is given the page count, 3, as its upper bound.
        pagejump.PageSlideDialog jump = new pagejump.PageSlideDialog(viewer, viewer.core.countPages());
        jump.listener = new PageJumpCallback(viewer);
        jump.show();

        // Pages are typed from 1, so "4" is past the last of three pages. The dialog stays, and
        // the reader stays on index 0.
        jump.pageInput.setText("4");
        jump.findViewById(R.id.tv_page_slide_ok).performClick();
        assertTrue(jump.isShowing());
        assertEquals(0, viewer.readerView.getDisplayedViewIndex());
        // "3" is the last page, shown at index 2, and the dialog closes.
        jump.pageInput.setText("3");
        jump.findViewById(R.id.tv_page_slide_ok).performClick();
        assertFalse(jump.isShowing());
        assertEquals(2, viewer.readerView.getDisplayedViewIndex());
        // the reader tells its adapter which page is shown
        assertEquals(2, pages.currentPage);
    }

    @Test
    public void aForgottenPasswordIsResetAfterTheSecurityAnswerAndTheNewOneOpensThePdf() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        // The security answer is stored in the app's settings before the flow begins.
        AppSettings.getInstance(context).securityAnswer = "blue";
        File pdf = pdf("kept", 1, "secret");
        // locked in the app, which keeps the password in the PDF's record
        PdfHistoryData file = new PdfHistoryData();
        file.path = pdf.getPath();
        file.status = 1;
        file.havePassword = true;
        file.password = "secret";
        AppUtil.saveHistory(context, file);
        I2PDFViewerActivity viewer = Robolectric.buildActivity(I2PDFViewerActivity.class).get();
        viewer.core = new I2PDFCore(context, pdf.getPath());
        viewer.pdfFile = file;
        viewer.isCoreLoaded = true;
        viewer.handler = new WeakHandler<>(viewer);
        new PasswordRunnable(viewer, 0).run();
        UnlockPwdDialog prompt = viewer.moreDialog;
        // There are three wrong submits before the forget-password link is used.
        for (int i = 0; i < 3; i++) {
            prompt.passwordInput.setText("guess");
            prompt.submit();
        }
        prompt.forgetPwdLayout.performClick();
        // The latest dialog is the security question here, and after OK the reset dialog.
        android.app.Dialog question = org.robolectric.shadows.ShadowDialog.getLatestDialog();
        ((android.widget.EditText) question.findViewById(R.id.et_confirm_answer)).setText("blue");
        question.findViewById(R.id.tv_confirm_ok).performClick();
        android.app.Dialog reset = org.robolectric.shadows.ShadowDialog.getLatestDialog();
        ((android.widget.EditText) reset.findViewById(R.id.dia_reset_pwd_file_et)).setText("fresh");
        reset.findViewById(R.id.dia_reset_pwd_file_ok).performClick();
        // The wait ends when the prompt is showing again and the record holds the new password.
        for (int i = 0; i < 300 && !(prompt.isShowing() && "fresh".equals(AppUtil.findHistory(context, file.recordId).password)); i++) {
            Thread.sleep(10);
            Shadows.shadowOf(Looper.getMainLooper()).idle();
        }
        assertEquals("fresh", AppUtil.findHistory(context, file.recordId).password);
        // PdfBox opens the file with "fresh", so the file itself was saved again under the new
        // password, not only its record.
        PDDocument.load(pdf, "fresh").close();

        prompt.passwordInput.setText("fresh");
        prompt.submit();
        assertFalse(prompt.isShowing());
        // The new password is accepted like any other, closing the prompt and queueing the open
        // message.
        assertTrue(viewer.handler.hasMessages(103));
    }
}
