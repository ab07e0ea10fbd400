/*
 * Robolectric tests for the main screen's PDF lists and the actions their rows offer. The lists
 * covered are Home and the Files tab's All, Created and Favourites pages, and the actions are the
 * more sheet, favourites, password, sort, search and multi-select delete. Each test first writes
 * real PDFs with pdfbox, either into the app's history (savedPdf) or behind a fake media store
 * provider (devicePdfs), and only then builds the activity. It then polls with waitFor or settle,
 * which sleep real time so background executors can run while also advancing the paused main
 * looper. Static state is reset around every test: the event bus, the file index singleton, the
 * database instance and the thumbnail loader's maps. The @After drains the executors before it
 * drops those singletons.
 */
package imagetopdf.pdfmaker.pdfconverter.pdfreader.ui.frag;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import adapters.PdfHistoryAdapter;
import android.app.AppOpsManager;
import android.app.Dialog;
import android.content.ContentProvider;
import android.os.ParcelFileDescriptor;
import java.io.FileNotFoundException;
import android.content.ContentValues;
import android.graphics.Bitmap;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.tom_roush.pdfbox.android.PDFBoxResourceLoader;
import com.tom_roush.pdfbox.pdmodel.PDDocument;
import com.tom_roush.pdfbox.pdmodel.PDPage;
import com.tom_roush.pdfbox.pdmodel.encryption.AccessPermission;
import com.tom_roush.pdfbox.pdmodel.encryption.InvalidPasswordException;
import com.tom_roush.pdfbox.pdmodel.encryption.StandardProtectionPolicy;

import org.greenrobot.eventbus.EventBus;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.lang.reflect.Field;
import java.time.Duration;
import java.util.ArrayList;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.function.BooleanSupplier;

import app.crop2.AppUtil;
import app.crop2.ImageItem;
import app.dialog.DialogManager;
import app.fileindex.FileIndexManager;
import app.history2.PdfHistoryData;
import app.prefs.AppConfig;
import app.util2.ExecutorHolder;
import app.thumbs.ThumbnailLoader;
import imagetopdf.pdfmaker.pdfconverter.pdfreader.R;
import imagetopdf.pdfmaker.pdfconverter.pdfreader.db.AppDataBase;
import imagetopdf.pdfmaker.pdfconverter.pdfreader.ui.I2MainActivity;
import imagetopdf.pdfmaker.pdfconverter.pdfreader.ui.act.I2PageListActivity;
import imagetopdf.pdfmaker.pdfconverter.pdfreader.ui.pdfreal.I2PDFViewerActivity;
import nativelib.SoLoaderHolder;
import query.FileQuery;
import settings.AppSettings;

/** The PDF lists of the main screen and what their rows offer, on PDFs made with pdfbox. */
@RunWith(RobolectricTestRunner.class)
public class PdfListTest {

    /**
     * Each test's screens and file index hear only its own events, on a bus whose hand-over to the main
     * thread no earlier test left waiting on a message that Robolectric dropped between tests.
     */
    @Before
    public void freshEvents() throws Exception {
        // Nulling greenrobot's default instance makes the next EventBus.getDefault() build a new
        // bus, so no subscriber or pending main-thread post from an earlier test remains.
        clearStatic(EventBus.class, "defaultInstance");
        // The file index singleton goes with the old bus; the @After clears it again, but only
        // once its work has drained.
        clearStatic(FileIndexManager.class, "instance");
    }

    /**
     * getDeclaredField sees only fields declared on that exact class, and a wrong name throws
     * NoSuchFieldException, which fails setup or teardown. setAccessible lifts the private
     * modifier, and set(null, …) writes the static field because a static field has no receiver
     * object.
     */
    private static void clearStatic(Class<?> type, String name) throws Exception {
        Field field = type.getDeclaredField(name);
        field.setAccessible(true);
        field.set(null, null);
    }

    @After
    public void nextProcess() throws Exception {
        // Resets the shared native-loader flag, so the next test starts with it unset as a fresh
        // process would.
        SoLoaderHolder.initialized.set(false);
        // this test's tasks still running would open this test's store in the next one
        FileIndexManager manager = FileIndexManager.getInstance(RuntimeEnvironment.getApplication());
        // getInstance is called before the static is cleared, so this is the manager this test
        // used, and its event pool is drained along with the app's two shared pools.
        for (ThreadPoolExecutor pool : new ThreadPoolExecutor[]{ExecutorHolder.getInstance().executor,
                ExecutorHolder.getInstance().ioExecutor, manager.eventExecutor}) {
            // Each pool gets at most 1000 rounds of 10 ms, about 10 s, to have no running task and
            // an empty queue. A pool still busy after that is not an error; teardown simply moves
            // on.
            for (int i = 0; i < 1000 && (pool.getActiveCount() > 0 || !pool.getQueue().isEmpty()); i++) {
                Thread.sleep(10);
            }
        }
        // a scan or a parse still running would write this test's finds into the next test's store
        for (int i = 0; i < 1000 && manager.scanning; i++) {
            Thread.sleep(10);
        }
        // shutdown stops new parse tasks from being accepted. The loop then raises the cancel flag
        // on every pass, for up to 10 s, so that parses already running can see it and end.
        manager.getParseExecutor().shutdown();
        for (int i = 0; i < 1000 && !manager.getParseExecutor().isTerminated(); i++) {
            manager.setCancelled(true);
            Thread.sleep(10);
        }
        // The singletons are dropped only after the pools and the scan are idle, so a late task
        // cannot write into the next test's manager or database.
        clearStatic(FileIndexManager.class, "instance");
        // Nulling the database instance makes the next test open its own database rather than keep
        // one bound to this test's files.
        AppDataBase.instance = null;
        // The thumbnail loader is a single shared instance, so callbacks and loads keyed by id
        // would otherwise outlive this test's views.
        ThumbnailLoader.INSTANCE.getCallbacks_by_id().clear();
        ThumbnailLoader.INSTANCE.getLoadsById().clear();
    }

    /** A PDF of pages in the history; protected when a password is given, which the app keeps when kept. */
    private static PdfHistoryData savedPdf(String name, int pages, String password, boolean kept) throws Exception {
        // The file is written under the app's external files directory, and pdfbox's Android
        // resources must be initialised before any document is built.
        Context context = RuntimeEnvironment.getApplication();
        PDFBoxResourceLoader.init(context);
        File pdf = new File(context.getExternalFilesDir(null), name + ".pdf");
        try (PDDocument document = new PDDocument()) {
            for (int i = 0; i < pages; i++) {
                document.addPage(new PDPage());
            }
            if (password != null) {
                // The owner and user passwords are both set to the given value with default
                // permissions, so pdfbox can open the saved file only with that password.
                document.protect(new StandardProtectionPolicy(password, password, new AccessPermission()));
            }
            document.save(pdf);
        }
        PdfHistoryData item = new PdfHistoryData();
        item.path = pdf.getPath();
        item.pdfName = name;
        // The status value is set as the app's list expects; the test does not rely on its
        // meaning.
        item.status = 1;
        item.date = System.currentTimeMillis();
        // havePassword follows whether a password was given, but the password itself is stored
        // only when kept. For example, ("secret", 2, "1234", false) stores havePassword true and
        // password null, so that test must type "1234" to open the file.
        item.havePassword = password != null;
        item.password = kept ? password : null;
        // The same item object is returned, and tests later look it up in the store by its
        // recordId.
        AppUtil.saveHistory(context, item);
        return item;
    }

    private static void waitFor(BooleanSupplier done) throws InterruptedException {
        // This gives at most 600 rounds, about 6 s of real time and 12 s of looper clock. The 10
        // ms sleep lets worker threads progress, and idleFor runs main-thread work posted or
        // delayed within the next 20 ms. On a timeout it returns quietly, and the assertion that
        // follows each call reports the failure.
        for (int i = 0; i < 600 && !done.getAsBoolean(); i++) {
            Thread.sleep(10);
            Shadows.shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
        }
    }

    /** Lets the delayed loads of the shown pages run. */
    private static void settle() throws InterruptedException {
        // A fixed 50 rounds, about 0.5 s real and 1 s of looper clock, for work that no visible
        // state marks as finished.
        for (int i = 0; i < 50; i++) {
            Thread.sleep(10);
            Shadows.shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
        }
    }

    /** The main screen after its first run, its home list loaded with the rows of n PDFs. */
    private static I2MainActivity mainWithRows(int n) throws InterruptedException {
        // The first-run sample step is marked done before the activity is built, so the awaited
        // count n covers only the PDFs the test saved.
        AppConfig.getInstance().hasInitSamplePDF = true;
        // setup() takes the activity through create, start, resume and visible, so its list is
        // laid out and can receive rows.
        I2MainActivity main = Robolectric.buildActivity(I2MainActivity.class).setup().get();
        RecyclerView list = main.findViewById(R.id.rv_pdf_list);
        // getChildCount counts the row views attached to the list, not the adapter's items.
        waitFor(() -> list.getChildCount() == n);
        return main;
    }

    private static View row(I2MainActivity main, String name) {
        return row((RecyclerView) main.findViewById(R.id.rv_pdf_list), name);
    }

    private static View row(RecyclerView list, String name) {
        // Only attached rows are searched and the first whose name text matches wins. A miss
        // throws AssertionError naming the missing row, so it fails like an assertion rather than
        // with a null pointer.
        for (int i = 0; i < list.getChildCount(); i++) {
            View row = list.getChildAt(i);
            if (name.equals(((TextView) row.findViewById(R.id.item_main_load_pdf_history_name)).getText().toString())) {
                return row;
            }
        }
        throw new AssertionError("no row " + name);
    }

    /** The names of the PDFs a list holds, in order of name. */
    private static String names(RecyclerView list) {
        ArrayList<String> names = new ArrayList<>();
        // The adapter's own items are read, so rows not yet laid out or scrolled off the screen
        // are counted too.
        for (PdfHistoryData item : ((PdfHistoryAdapter) list.getAdapter()).items) {
            names.add(item.pdfName);
        }
        // A null comparator sorts by natural order, making the result independent of the list's
        // sort setting: items zeta, alpha give "[alpha, zeta]".
        names.sort(null);
        return names.toString();
    }

    private static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    /** The device's media store: the PDFs it lists, as the media scan reads them, and those put in it. */
    public static final class MediaStoreProvider extends ContentProvider {
        /**
         * The list is static and shared by every test that registers the provider; devicePdfs
         * clears it, and a file's index in it serves as its id in the uris handed out.
         */
        public static final ArrayList<File> pdfs = new ArrayList<>();

        @Override
        public boolean onCreate() {
            return true;
        }

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
            // The uri, selection, arguments and order are ignored, so every query returns every
            // listed file.
            MatrixCursor cursor = new MatrixCursor(projection);
            for (File pdf : pdfs) {
                Object[] row = new Object[projection.length];
                for (int i = 0; i < projection.length; i++) {
                    // "_data" gives the path and "_size" the byte length, and any other requested
                    // column gets the last-modified time in whole seconds; a file modified at
                    // 5,500 ms reads as 5.
                    row[i] = projection[i].equals("_data") ? pdf.getPath()
                            : projection[i].equals("_size") ? pdf.length() : pdf.lastModified() / 1000;
                }
                cursor.addRow(row);
            }
            return cursor;
        }

        @Override
        public String getType(Uri uri) {
            return null;
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            // Only the entry is recorded here and no file is created yet. The returned uri ends in
            // the new index, so the third insert returns "…/2".
            File dir = Environment.getExternalStoragePublicDirectory(values.getAsString("relative_path"));
            dir.mkdirs();
            pdfs.add(new File(dir, values.getAsString("_display_name")));
            return Uri.withAppendedPath(uri, String.valueOf(pdfs.size() - 1));
        }

        @Override
        public ParcelFileDescriptor openFile(Uri uri, String mode) throws FileNotFoundException {
            // The last path segment is parsed as the list index. A write mode such as "w" parses
            // to write, create and truncate flags, so the file is made on first open.
            File file = pdfs.get(Integer.parseInt(uri.getLastPathSegment()));
            return ParcelFileDescriptor.open(file, ParcelFileDescriptor.parseMode(mode));
        }

        @Override
        public int delete(Uri uri, String selection, String[] args) {
            return 0;
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] args) {
            return 0;
        }
    }

    /** The media store lists one-page PDFs of these names, kept in Documents. */
    private static void devicePdfs(String... names) throws Exception {
        // Called with no names, it leaves the store empty, so a scan then finds no device PDFs.
        PDFBoxResourceLoader.init(RuntimeEnvironment.getApplication());
        File documents = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOCUMENTS);
        documents.mkdirs();
        MediaStoreProvider.pdfs.clear();
        for (String name : names) {
            File pdf = new File(documents, name + ".pdf");
            try (PDDocument document = new PDDocument()) {
                document.addPage(new PDPage());
                document.save(pdf);
            }
            MediaStoreProvider.pdfs.add(pdf);
        }
        // "media" is the MediaStore authority, so the app's media queries reach this provider; the
        // list is read at each query, so files added later are seen too.
        Robolectric.setupContentProvider(MediaStoreProvider.class, "media");
    }

    /** A new start of the main screen, on the Files tab: its pages All, Created and Favourites. */
    private static ViewPager filesOfANewStart() throws InterruptedException {
        AppConfig.getInstance().hasInitSamplePDF = true;
        return filesTab(Robolectric.buildActivity(I2MainActivity.class).setup().get());
    }

    /** The main screen's Files tab, shown: its pages All, Created and Favourites. */
    private static ViewPager filesTab(I2MainActivity main) throws InterruptedException {
        // The pager is inflated only once the tab is shown, so the wait lets that happen; it
        // returns null if the pager never appears.
        main.findViewById(R.id.main_tab_files).performClick();
        waitFor(() -> main.findViewById(R.id.custom_viewPager) != null);
        return main.findViewById(R.id.custom_viewPager);
    }

    /** The list of the Files page at index, shown. */
    private static RecyclerView page(ViewPager pager, int index) {
        // Selecting the page first makes the pager create it, so the list inside the child at that
        // index can be found.
        pager.setCurrentItem(index);
        return (RecyclerView) pager.getChildAt(index).findViewById(R.id.rv_pdf_list);
    }

    private static RecyclerView allPageOfANewStart() throws InterruptedException {
        return page(filesOfANewStart(), 0);
    }

    private static void toggleFavourite(View row) {
        // The same two clicks mark a PDF and, on a second run, unmark it. The favourite button is
        // taken from the most recently shown dialog, which is the more sheet just opened.
        row.findViewById(R.id.item_main_load_pdf_history_more).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.dia_main_more_favorite).performClick();
    }

    private static void denyStorageAccess(Context context) {
        // With the all-files access op set to errored for this app's uid and package, the app sees
        // no broad storage access and lists its PDFs without a device-wide search.
        Shadows.shadowOf(context.getSystemService(AppOpsManager.class)).setMode(AppOpsManager.OPSTR_MANAGE_EXTERNAL_STORAGE,
                context.getApplicationInfo().uid, context.getPackageName(), AppOpsManager.MODE_ERRORED);
    }

    @Test
    public void withoutStorageAccessAPdfMadeHereAndFavouritedFromAllIsListedOnFavourites() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        denyStorageAccess(context);
        PdfHistoryData beta = savedPdf("beta", 1, null, false);
        RecyclerView all = allPageOfANewStart();
        waitFor(() -> all.getChildCount() == 1);
        toggleFavourite(row(all, "beta"));
        // The mark must reach the store before the second start, because the new screen reads
        // favourites from there.
        waitFor(() -> AppUtil.findHistory(context, beta.recordId).isFavorite);
        // A second activity stands for a new launch; its Favourites page is at index 2.
        RecyclerView favourites = page(filesOfANewStart(), 2);
        waitFor(() -> names(favourites).equals("[beta]"));
        assertEquals("[beta]", names(favourites));
    }

    @Test
    public void aFavouriteMarkedOnHomeIsStarredOnAllAndListedOnFavouritesAtOnce() throws Exception {
        PdfHistoryData alpha = savedPdf("alpha", 1, null, false);
        devicePdfs();
        I2MainActivity main = mainWithRows(1);
        // the Files tab has listed it once, then it is marked on Home
        ViewPager pager = filesTab(main);
        RecyclerView all = page(pager, 0);
        waitFor(() -> all.getChildCount() == 1);
        main.findViewById(R.id.main_tab_home).performClick();
        waitFor(() -> ((RecyclerView) main.findViewById(R.id.rv_pdf_list)).getChildCount() == 1);
        toggleFavourite(row(main, "alpha"));
        // stored, and handed on to the file index before All reloads (a user is slower than this test)
        waitFor(() -> FileIndexManager.getInstance(main).findSameFile(alpha).isFavorite);
        main.findViewById(R.id.main_tab_files).performClick();
        settle();
        waitFor(() -> row(all, "alpha").findViewById(R.id.iv_favorite_flag).isShown());
        assertTrue(row(all, "alpha").findViewById(R.id.iv_favorite_flag).isShown());
        RecyclerView favourites = page(pager, 2);
        settle();
        waitFor(() -> names(favourites).equals("[alpha]"));
        assertEquals("[alpha]", names(favourites));
    }

    @Test
    public void theCreatedPageListsOnlyThePdfsMadeHere() throws Exception {
        // Two PDFs are made by the app and two are only on the device, so All must reach 4 before
        // Created is checked to hold just the app's own two.
        savedPdf("alpha", 2, null, false);
        savedPdf("beta", 1, null, false);
        devicePdfs("minutes", "ticket");
        ViewPager pager = filesOfANewStart();
        RecyclerView all = page(pager, 0);
        waitFor(() -> all.getChildCount() == 4);
        RecyclerView created = page(pager, 1);
        waitFor(() -> names(created).equals("[alpha, beta]"));
        assertEquals("[alpha, beta]", names(created));
    }

    @Test
    public void theFilesTabListsThePdfsTheDeviceHolds() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        devicePdfs("minutes", "invoice");
        RecyclerView all = allPageOfANewStart();
        // At least two rows are awaited, because any history left in the store may add rows of its
        // own.
        waitFor(() -> all.getChildCount() >= 2);
        row(all, "minutes");
        row(all, "invoice");
        // found once, they are kept as the device's files
        ArrayList<String> stored = new ArrayList<>();
        // Each device PDF's path must appear among the stored device files once the scan has
        // listed it.
        for (PdfHistoryData file : AppUtil.loadFiles(context)) {
            stored.add(file.path);
        }
        for (File pdf : MediaStoreProvider.pdfs) {
            assertTrue(stored.contains(pdf.getPath()));
        }
    }

    @Test
    public void eachScanStoresADevicePdfOnceAndAllListsTheAppsOwnPdfsAsWell() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        FileIndexManager manager = FileIndexManager.getInstance(context);
        savedPdf("report", 1, null, false);
        devicePdfs();
        // The first start has an empty media store, so All shows only the app's own PDF, "report".
        RecyclerView empty = allPageOfANewStart();
        waitFor(() -> !manager.scanning && empty.getChildCount() == 1);
        row(empty, "report");
        devicePdfs("minutes", "ticket");
        // Two further starts scan the same two device PDFs. Each must show 1 own + 2 device = 3
        // items, so a second scan adds no duplicate.
        for (int start = 0; start < 2; start++) {
            RecyclerView all = allPageOfANewStart();
            waitFor(() -> !manager.scanning && all.getAdapter().getItemCount() == 3);
            assertEquals(3, all.getAdapter().getItemCount());
        }
        ArrayList<String> stored = new ArrayList<>();
        for (PdfHistoryData file : AppUtil.loadAllFiles(context)) {
            stored.add(file.pdfName);
        }
        stored.sort(null);
        // The store holds each name exactly once, sorted here by natural order.
        assertEquals("[minutes, report, ticket]", stored.toString());
    }

    @Test
    public void aPdfFoundOnTheDeviceKeepsItsMarkInTheStoreAndTheViewerOffersItNoPages() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        PdfHistoryData made = savedPdf("album", 1, null, false);
        devicePdfs("ticket");
        RecyclerView all = allPageOfANewStart();
        waitFor(() -> all.getChildCount() == 2);
        PdfHistoryData found = AppUtil.findFileByPath(context, MediaStoreProvider.pdfs.get(0).getPath());
        // The device PDF's record in the store carries an extraCount of 1.
        assertEquals(1, found.extraCount);
        // the viewer checks the app's signature as it is created, so the test begins behind it
        I2PDFViewerActivity viewer = Robolectric.buildActivity(I2PDFViewerActivity.class).get();
        viewer.pageListLayout = new LinearLayout(context);
        viewer.pdfFile = found;
        viewer.updatePageListVisibility();
        // A device PDF gets no page list, while one made here shows it.
        assertEquals(View.GONE, viewer.pageListLayout.getVisibility());
        viewer.pdfFile = AppUtil.findFileByPath(context, made.path);
        viewer.updatePageListVisibility();
        assertEquals(View.VISIBLE, viewer.pageListLayout.getVisibility());
    }

    @Test
    public void theFilesTabShownAgainComesBackWithItsRows() throws Exception {
        savedPdf("report", 1, null, false);
        I2MainActivity main = mainWithRows(1);
        filesTab(main);
        main.findViewById(R.id.main_tab_home).performClick();
        // idle() runs only the main-thread work already due and does not advance the clock.
        Shadows.shadowOf(Looper.getMainLooper()).idle();
        main.findViewById(R.id.main_tab_files).performClick();
        Shadows.shadowOf(Looper.getMainLooper()).idle();
        ViewPager pager = main.findViewById(R.id.custom_viewPager);
        assertTrue(pager.isShown());
        pager.setCurrentItem(1);
        RecyclerView created = (RecyclerView) pager.getChildAt(1).findViewById(R.id.rv_pdf_list);
        waitFor(() -> created.getChildCount() == 1);
        row(created, "report");
    }

    @Test
    public void theHomeListShowsEachPdfWithDateSizeAndPageCount() throws Exception {
        savedPdf("report", 3, null, false);
        savedPdf("secret", 2, "1234", false);
        I2MainActivity main = mainWithRows(2);
        View report = row(main, "report");
        // The page count is filled in after the row first shows, so the test waits for "3" before
        // asserting.
        waitFor(() -> text(row(main, "report"), R.id.item_main_load_pdf_history_num).equals("3"));
        assertEquals("3", text(row(main, "report"), R.id.item_main_load_pdf_history_num));
        // The date has the shape "yyyy-MM-dd HH:mm", and the size ends in "B", as in a byte or
        // kilobyte unit.
        assertTrue(text(report, R.id.item_main_load_pdf_history_date).matches("\\d{4}-\\d\\d-\\d\\d \\d\\d:\\d\\d"));
        assertTrue(text(report, R.id.item_main_load_pdf_history_size).endsWith("B"));
        // The lock shows for the protected PDF even though its password was not kept.
        assertEquals(View.VISIBLE, row(main, "secret").findViewById(R.id.iv_item_lock).getVisibility());

        // the Files tab's page of the PDFs made here lists them as well
        RecyclerView created = page(filesTab(main), 1);
        waitFor(() -> created.getChildCount() == 2);
        assertEquals(2, created.getChildCount());
    }

    @Test
    public void theMoreSheetOfARowShowsThatPdf() throws Exception {
        savedPdf("report", 3, null, false);
        I2MainActivity main = mainWithRows(1);
        row(main, "report").findViewById(R.id.item_main_load_pdf_history_more).performClick();
        Dialog sheet = ShadowDialog.getLatestDialog();
        assertTrue(sheet.isShowing());
        assertEquals("report", text(sheet.getWindow().getDecorView(), R.id.dia_main_more_name));
    }

    @Test
    public void aProtectedPdfOpensOnlyWithItsPassword() throws Exception {
        savedPdf("secret", 2, "1234", false);
        I2MainActivity main = mainWithRows(1);
        row(main, "secret").findViewById(R.id.item_main_load_pdf_history_root).performClick();
        Dialog ask = ShadowDialog.getLatestDialog();
        View error = ask.findViewById(R.id.lly_pwd_error);
        ((EditText) ask.findViewById(R.id.dia_unlock_pwd_file_et)).setText("0000");
        ask.findViewById(R.id.dia_unlock_pwd_file_ok).performClick();
        waitFor(() -> error.getVisibility() == View.VISIBLE);
        assertEquals(View.VISIBLE, error.getVisibility());
        assertNull(Shadows.shadowOf(main).getNextStartedActivity());
        ((EditText) ask.findViewById(R.id.dia_unlock_pwd_file_et)).setText("1234");
        ask.findViewById(R.id.dia_unlock_pwd_file_ok).performClick();
        // getNextStartedActivity consumes the intent it returns, so the one taken inside the
        // lambda is held in this one-slot array for the assertion.
        Intent[] opened = new Intent[1];
        waitFor(() -> (opened[0] = Shadows.shadowOf(main).getNextStartedActivity()) != null);
        assertEquals(I2PDFViewerActivity.class.getName(), opened[0].getComponent().getClassName());
    }

    @Test
    public void searchFindsPdfsByPartOfTheNameAndShowsTheEmptyPageOtherwise() throws Exception {
        savedPdf("report", 1, null, false);
        savedPdf("invoice", 1, null, false);
        I2MainActivity main = mainWithRows(2);
        // the search screen checks the app's signature as it is created: its page runs behind that check
        SearchFragment search = new SearchFragment();
        // commitNow attaches the fragment synchronously, so its views and lists exist before the
        // waits.
        main.getSupportFragmentManager().beginTransaction().replace(R.id.main_page_container, search).commitNow();
        waitFor(() -> search.historyList.size() == 2);
        // Matching is on part of the name: "port" finds "report" but not "invoice".
        search.searchEditText.setText("port");
        waitFor(() -> search.historyAdapter.getItemCount() == 1);
        assertEquals("report", search.historyAdapter.items.get(0).pdfName);
        assertTrue(search.fileRecycler.isShown());
        // A query that matches nothing hides the list and shows the empty view instead.
        search.searchEditText.setText("zzz");
        waitFor(() -> search.emptyView.isShown());
        assertTrue(search.emptyView.isShown());
        assertFalse(search.fileRecycler.isShown());
    }

    @Test
    public void editPdfOpensThePicturesAPdfWasMadeFromInThePageList() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        PdfHistoryData item = savedPdf("album", 3, null, false);
        ArrayList<ImageItem> pictures = new ArrayList<>();
        // Three real 30×40 JPEGs are written to the cache, encoded into the history item, and
        // saved, so the PDF records the pictures it was made from.
        for (String name : new String[]{"a.jpg", "b.jpg", "c.jpg"}) {
            File file = new File(context.getCacheDir(), name);
            Bitmap bitmap = Bitmap.createBitmap(30, 40, Bitmap.Config.ARGB_8888);
            try (FileOutputStream out = new FileOutputStream(file)) {
                bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
            }
            pictures.add(new ImageItem(name, file.getPath()));
        }
        item.importImages = FileQuery.encodeImages(pictures);
        AppUtil.updateHistory(context, item);
        I2MainActivity main = mainWithRows(1);
        row(main, "album").findViewById(R.id.item_main_load_pdf_history_more).performClick();
        View edit = ShadowDialog.getLatestDialog().findViewById(R.id.dia_main_more_edit_pdf);
        assertEquals(View.VISIBLE, edit.getVisibility());
        edit.performClick();
        Intent opened = Shadows.shadowOf(main).getNextStartedActivity();
        assertEquals(I2PageListActivity.class.getName(), opened.getComponent().getClassName());
        // The page list screen is built from the very intent the edit button started, so it loads
        // the three recorded pictures.
        I2PageListActivity pages = Robolectric.buildActivity(I2PageListActivity.class, opened).setup().get();
        waitFor(() -> pages.allPages.size() == 3);
        assertEquals(3, pages.allPages.size());
    }

    @Test
    public void anotherSortReordersTheHomeRowsAtOnce() throws Exception {
        PdfHistoryData alpha = savedPdf("alpha", 1, null, false);
        // alpha is stored 60 s older than zeta, so zeta leads before any sort is chosen.
        alpha.date -= 60_000;
        AppUtil.updateHistory(RuntimeEnvironment.getApplication(), alpha);
        savedPdf("zeta", 1, null, false);
        I2MainActivity main = mainWithRows(2);
        RecyclerView list = main.findViewById(R.id.rv_pdf_list);
        assertEquals("zeta", text(list.getChildAt(0), R.id.item_main_load_pdf_history_name));
        main.findViewById(R.id.rly_sort).performClick();
        Dialog sort = ShadowDialog.getLatestDialog();
        // Choosing name and then A before OK sorts by name ascending, which puts alpha first.
        sort.findViewById(R.id.dia_main_sort_name).performClick();
        sort.findViewById(R.id.dia_main_sort_A).performClick();
        sort.findViewById(R.id.dia_main_sort_ok).performClick();
        waitFor(() -> text(list.getChildAt(0), R.id.item_main_load_pdf_history_name).equals("alpha"));
        assertEquals("alpha", text(list.getChildAt(0), R.id.item_main_load_pdf_history_name));
        // The span count in the sort settings reads 1 after this sort.
        assertEquals(1, AppSettings.getInstance(main).sortConfig.spanCount);
    }

    @Test
    public void aPdfMarkedFavouriteJoinsAndLeavesTheFavouritesPageAtOnce() throws Exception {
        savedPdf("report", 1, null, false);
        I2MainActivity main = mainWithRows(1);
        ViewPager pager = filesTab(main);
        pager.setCurrentItem(1);
        RecyclerView created = (RecyclerView) pager.getChildAt(1).findViewById(R.id.rv_pdf_list);
        RecyclerView favourites = (RecyclerView) pager.getChildAt(2).findViewById(R.id.rv_pdf_list);
        waitFor(() -> created.getChildCount() == 1);
        // The first pass marks the PDF and expects its flag shown and one favourite. The second
        // pass unmarks it and expects the flag INVISIBLE, not GONE, with no favourites.
        for (int visible : new int[]{View.VISIBLE, View.INVISIBLE}) {
            row(created, "report").findViewById(R.id.item_main_load_pdf_history_more).performClick();
            ShadowDialog.getLatestDialog().findViewById(R.id.dia_main_more_favorite).performClick();
            waitFor(() -> row(created, "report").findViewById(R.id.iv_favorite_flag).getVisibility() == visible);
            assertEquals(visible, row(created, "report").findViewById(R.id.iv_favorite_flag).getVisibility());
            // The Favourites count is checked straight after the flag changes, without a wait, so
            // the update must already have reached that page.
            assertEquals(visible == View.VISIBLE ? 1 : 0, favourites.getAdapter().getItemCount());
        }
    }

    @Test
    public void twoSelectedPdfsAreDeletedTogether() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        PdfHistoryData one = savedPdf("one", 1, null, false);
        PdfHistoryData two = savedPdf("two", 1, null, false);
        savedPdf("kept", 1, null, false);
        I2MainActivity main = mainWithRows(3);
        // A long click starts selection with "one" selected, and the wait lets the check boxes
        // appear before "two" is added with a plain click.
        row(main, "one").findViewById(R.id.item_main_load_pdf_history_root).performLongClick();
        waitFor(() -> row(main, "two").findViewById(R.id.item_main_load_pdf_history_ck).getVisibility() == View.VISIBLE);
        row(main, "two").findViewById(R.id.item_main_load_pdf_history_root).performClick();
        main.findViewById(R.id.main_select_delete).performClick();
        // The confirmation is reached through the dialog manager's current dialog and not through
        // the latest shown one.
        DialogManager.currentDialog.findViewById(R.id.dia_second_tips_ok).performClick();
        waitFor(() -> AppUtil.loadHistory(context).size() == 1);
        assertEquals("kept", AppUtil.loadHistory(context).get(0).pdfName);
        // Both the history records and the PDF files on disk are removed, and "kept" is left.
        assertFalse(new File(one.path).exists());
        assertFalse(new File(two.path).exists());
        assertEquals(1, main.selectMode);
    }

    @Test
    public void thePasswordOfAPdfIsRemovedFromTheList() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        // The password is kept, so the app itself can decrypt the file when the protection is
        // cleared.
        PdfHistoryData item = savedPdf("secret", 2, "1234", true);
        I2MainActivity main = mainWithRows(1);
        row(main, "secret").findViewById(R.id.item_main_load_pdf_history_more).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.dia_main_more_set_pwd).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_clear).performClick();
        Dialog ask = ShadowDialog.getLatestDialog();
        ((EditText) ask.findViewById(R.id.dia_unlock_pwd_file_et)).setText("1234");
        ask.findViewById(R.id.dia_unlock_pwd_file_ok).performClick();
        waitFor(() -> !AppUtil.findHistory(context, item.recordId).havePassword);
        assertFalse(AppUtil.findHistory(context, item.recordId).havePassword);
        // pdfbox loads without a password only an unencrypted file or one with an empty user
        // password, so a successful load shows the protection was removed from the file.
        PDDocument.load(new File(item.path)).close();
    }

    @Test
    public void aForgottenPasswordIsReplacedAfterTheSecurityQuestion() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        // The security answer is set before the screen opens, and the reset below is checked
        // against it.
        AppSettings.getInstance(context).securityAnswer = "Rex";
        PdfHistoryData item = savedPdf("secret", 1, "1234", true);
        I2MainActivity main = mainWithRows(1);
        row(main, "secret").findViewById(R.id.item_main_load_pdf_history_root).performClick();
        Dialog ask = ShadowDialog.getLatestDialog();
        // Three wrong tries are made before the forgotten-password link is used.
        for (int i = 0; i < 3; i++) {
            ((EditText) ask.findViewById(R.id.dia_unlock_pwd_file_et)).setText("0000");
            ask.findViewById(R.id.dia_unlock_pwd_file_ok).performClick();
        }
        ask.findViewById(R.id.lly_forget_pwd).performClick();
        Dialog question = ShadowDialog.getLatestDialog();
        ((EditText) question.findViewById(R.id.et_confirm_answer)).setText("Max");
        question.findViewById(R.id.tv_confirm_ok).performClick();
        // A wrong answer keeps the question dialog open, and only "Rex" moves on to the reset
        // dialog.
        assertTrue(question.isShowing());
        ((EditText) question.findViewById(R.id.et_confirm_answer)).setText("Rex");
        question.findViewById(R.id.tv_confirm_ok).performClick();
        Dialog reset = ShadowDialog.getLatestDialog();
        ((EditText) reset.findViewById(R.id.dia_reset_pwd_file_et)).setText("9999");
        reset.findViewById(R.id.dia_reset_pwd_file_ok).performClick();
        waitFor(() -> "9999".equals(AppUtil.findHistory(context, item.recordId).password));
        // After the reset the old password is rejected by pdfbox and the new one opens the file.
        assertThrows(InvalidPasswordException.class, () -> PDDocument.load(new File(item.path), "1234").close());
        PDDocument.load(new File(item.path), "9999").close();
    }
}
