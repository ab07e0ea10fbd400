/*
 * Robolectric tests of the tools' lock and unlock flows, run inside the main activity. A
 * NavHostFragment for the tools' navigation graph is put into the main screen's page container,
 * with the action number in its arguments. Each test writes a two-page PDF, denies all-files
 * access, indexes the folder and waits for one list row. Tapping the row opens a password dialog.
 * The result page is found through the primary navigation fragments, and PdfBox reloads check
 * whether the file is really encrypted.
 */
package imagetopdf.pdfmaker.pdfconverter.pdfreader.ui.tools;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import android.app.AppOpsManager;
import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.navigation.fragment.NavHostFragment;
import androidx.recyclerview.widget.RecyclerView;

import com.tom_roush.pdfbox.android.PDFBoxResourceLoader;
import com.tom_roush.pdfbox.pdmodel.PDDocument;
import com.tom_roush.pdfbox.pdmodel.PDPage;
import com.tom_roush.pdfbox.pdmodel.encryption.AccessPermission;
import com.tom_roush.pdfbox.pdmodel.encryption.InvalidPasswordException;
import com.tom_roush.pdfbox.pdmodel.encryption.StandardProtectionPolicy;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.time.Duration;
import java.util.function.BooleanSupplier;

import app.dialog.SecurityQuestionTipDialog;
import app.fileindex.FileIndexManager;
import app.filepath.StorageDirs;
import app.thumbs.ThumbnailLoader;
import imagetopdf.pdfmaker.pdfconverter.pdfreader.R;
import imagetopdf.pdfmaker.pdfconverter.pdfreader.db.AppDataBase;
import imagetopdf.pdfmaker.pdfconverter.pdfreader.ui.I2MainActivity;
import imagetopdf.pdfmaker.pdfconverter.pdfreader.ui.pdfreal.I2PDFViewerActivity;
import nativelib.SoLoaderHolder;

/**
 * The tools' lock and unlock: their list, the password asked, the result page. The tools screen
 * checks the app's signature as it is created, so its pages run here in the main screen, under the
 * tools' own navigation graph.
 */
@RunWith(RobolectricTestRunner.class)
public class ToolsLockTest {

    @After
    public void nextProcess() {
        SoLoaderHolder.initialized.set(false);
        AppDataBase.instance = null;
        ThumbnailLoader.INSTANCE.getCallbacks_by_id().clear();
        ThumbnailLoader.INSTANCE.getLoadsById().clear();
    }

    /** A PDF of two pages in the app's own folder, which the tools list of a device without all-files access shows. */
    private static File savedPdf(String name, String password) throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        PDFBoxResourceLoader.init(context);
        File pdf = new File(StorageDirs.getDir(context), name + ".pdf");
        try (PDDocument document = new PDDocument()) {
            // PdfBox's PDPage() has the US Letter default size.
            document.addPage(new PDPage());
            document.addPage(new PDPage());
            if (password != null) {
                // The same string is owner and user password, so loading without it fails.
                document.protect(new StandardProtectionPolicy(password, password, new AccessPermission()));
            }
            document.save(pdf);
        }
        return pdf;
    }

    /**
     * There are up to 600 rounds, each sleeping 10 ms of real time and moving the main looper 20
     * ms. A timeout returns silently, so callers assert afterwards.
     */
    private static void waitFor(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 600 && !done.getAsBoolean(); i++) {
            Thread.sleep(10);
            Shadows.shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
        }
    }

    /** The tools' pages for action (3 lock, 4 unlock), its list loaded with one row. */
    private static I2MainActivity tools(int action) throws InterruptedException {
        Context context = RuntimeEnvironment.getApplication();
        // All-files access is refused for this app's uid, which makes the tools list read the
        // app's own folder.
        Shadows.shadowOf(context.getSystemService(AppOpsManager.class)).setMode(AppOpsManager.OPSTR_MANAGE_EXTERNAL_STORAGE,
                context.getApplicationInfo().uid, context.getPackageName(), AppOpsManager.MODE_ERRORED);
        I2MainActivity main = Robolectric.buildActivity(I2MainActivity.class).setup().get();
        // the device's PDFs as an earlier scan left them, read and indexed
        FileIndexManager index = FileIndexManager.getInstance(context);
        // The wait ends once the index has files and its first entry is selected.
        index.startScan(null, false);
        waitFor(() -> !index.getAllFiles().isEmpty() && index.getAllFiles().get(0).isSelected);
        Bundle args = new Bundle();
        // The argument's key is read from a string resource, under which the graph reads the
        // action.
        args.putInt(main.getString(R.string.nav_tools_action), action);
        NavHostFragment host = NavHostFragment.create(R.xml.nav_tools, args);
        // commitNow attaches the host at once. Marking it primary is what lets page() find it.
        main.getSupportFragmentManager().beginTransaction().replace(R.id.main_page_container, host).setPrimaryNavigationFragment(host).commitNow();
        // The list is null until the start page's view exists, so both are checked.
        waitFor(() -> list(main) != null && list(main).getChildCount() == 1);
        return main;
    }

    private static RecyclerView list(I2MainActivity main) {
        return main.findViewById(R.id.rv_pdf_list);
    }

    /**
     * This goes two levels down: the host is the activity's primary fragment, and the page is the
     * host's own primary child. The cast throws if the primary fragment is anything else.
     */
    private static Fragment page(I2MainActivity main) {
        NavHostFragment host = (NavHostFragment) main.getSupportFragmentManager().getPrimaryNavigationFragment();
        return host.getChildFragmentManager().getPrimaryNavigationFragment();
    }

    private static String text(I2MainActivity main, int id) {
        return ((TextView) main.findViewById(id)).getText().toString();
    }

    @Test
    public void aPdfLockedWithTheToolNeedsItsPasswordAndTheResultPageOpensIt() throws Exception {
        File pdf = savedPdf("report", null);
        I2MainActivity main = tools(3);
        // Tapping the row in lock mode opens the dialog for setting a password.
        list(main).getChildAt(0).findViewById(R.id.item_main_load_pdf_history_root).performClick();
        Dialog ask = ShadowDialog.getLatestDialog();
        ((EditText) ask.findViewById(R.id.dia_reset_pwd_file_et)).setText("1234");
        ask.findViewById(R.id.dia_reset_pwd_file_ok).performClick();
        // the first password set suggests a security question; "later" goes on to the result
        waitFor(() -> ShadowDialog.getLatestDialog() instanceof SecurityQuestionTipDialog);
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_later).performClick();
        // The wait ends on the result page with its page count filled in, which shows the file has
        // been re-read.
        waitFor(() -> page(main) instanceof I2ToolsResultFragment && text(main, R.id.tv_pdf_page_num).equals("2"));
        assertTrue(page(main) instanceof I2ToolsResultFragment);
        assertEquals("report", text(main, R.id.tv_pdf_name));
        assertEquals("2", text(main, R.id.tv_pdf_page_num));
        // Loading without a password throws, while "1234" opens the file, so it was really
        // encrypted.
        assertThrows(InvalidPasswordException.class, () -> PDDocument.load(pdf).close());
        PDDocument.load(pdf, "1234").close();

        // The open button hands the locked file to the viewer.
        main.findViewById(R.id.tv_open_pdf).performClick();
        assertEquals(I2PDFViewerActivity.class.getName(), Shadows.shadowOf(main).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void aPdfIsUnlockedOnlyWithItsPasswordAndTheResultPageLeadsBack() throws Exception {
        File pdf = savedPdf("secret", "1234");
        I2MainActivity main = tools(4);
        list(main).getChildAt(0).findViewById(R.id.item_main_load_pdf_history_root).performClick();
        Dialog ask = ShadowDialog.getLatestDialog();
        ((EditText) ask.findViewById(R.id.dia_unlock_pwd_file_et)).setText("0000");
        ask.findViewById(R.id.dia_unlock_pwd_file_ok).performClick();
        View error = ask.findViewById(R.id.lly_pwd_error);
        // A wrong password shows the error row while the dialog stays open.
        waitFor(() -> error.getVisibility() == View.VISIBLE);
        assertEquals(View.VISIBLE, error.getVisibility());
        ((EditText) ask.findViewById(R.id.dia_unlock_pwd_file_et)).setText("1234");
        ask.findViewById(R.id.dia_unlock_pwd_file_ok).performClick();
        waitFor(() -> page(main) instanceof I2ToolsResultFragment);
        assertTrue(page(main) instanceof I2ToolsResultFragment);
        // The file now loads with no password, so the encryption is gone.
        PDDocument.load(pdf).close();

        main.findViewById(R.id.iv_back).performClick();
        // The result page's back button finishes the main activity.
        assertTrue(main.isFinishing());
    }
}
