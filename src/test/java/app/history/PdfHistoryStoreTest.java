/*
 * Checks the PDF history DAO against the database that AppDataBase opens for the test's
 * application. The first test inserts a record, finds it by path with every field intact, updates
 * it, finds it by id and then deletes it. The second test shows how records with status 0 and
 * status 1 split between the pending and finished lookups. Each test gets a database of its own
 * because the @Before step drops the singleton, and the @After step clears the native loader's
 * once-per-process flag.
 */
package app.history;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;

import app.history2.PdfHistoryData;
import imagetopdf.pdfmaker.pdfconverter.pdfreader.db.AppDataBase;
import nativelib.SoLoaderHolder;

@RunWith(RobolectricTestRunner.class)
public class PdfHistoryStoreTest {

    @Before
    public void freshDatabase() {
        // each test has a new data folder; forget the database opened in the one before
        AppDataBase.instance = null;
    }

    @After
    public void nextProcess() {
        // each test starts the app anew in the same JVM; the native loader is set up once a process
        SoLoaderHolder.initialized.set(false);
    }

    /**
     * Fills every field, including the password and extraFlags, so the round trip in the first
     * test checks that each column survives a save and a read.
     */
    private static PdfHistoryData record(String path, int status) {
        PdfHistoryData data = new PdfHistoryData();
        data.path = path;
        data.pdfName = "scan.pdf";
        data.status = status;
        data.date = 1000L;
        data.havePassword = true;
        data.password = "secret";
        data.extraFlags = 3;
        return data;
    }

    @Test
    public void recordIsSavedFoundUpdatedAndDeleted() {
        PdfHistoryDao dao = AppDataBase.getInstance(RuntimeEnvironment.getApplication()).pdfHistoryDao();
        ArrayList<PdfHistoryData> batch = new ArrayList<>();
        batch.add(record("/sdcard/a.pdf", 1));
        dao.insertAll(batch);

        PdfHistoryData found = dao.getFinishedByPath("/sdcard/a.pdf");
        assertEquals("scan.pdf", found.pdfName);
        assertTrue(found.havePassword);
        assertEquals("secret", found.password);
        assertEquals(3, found.extraFlags);
        // record never sets recordId, so a positive value shows the insert assigned one; the
        // update and delete below depend on it.
        assertTrue(found.recordId > 0);

        found.pdfName = "renamed.pdf";
        found.havePassword = false;
        ArrayList<PdfHistoryData> changed = new ArrayList<>();
        changed.add(found);
        dao.updateAll(changed);
        PdfHistoryData updated = dao.getById(found.recordId);
        assertEquals("renamed.pdf", updated.pdfName);
        assertEquals(false, updated.havePassword);

        // Deleting by the updated object must remove it by id, and the whole table must then be
        // empty, which holds only because this test's database started empty.
        dao.delete(updated);
        assertNull(dao.getById(found.recordId));
        assertEquals(0, dao.getAll().size());
    }

    @Test
    public void pendingAndFinishedAreToldApartByStatus() {
        PdfHistoryDao dao = AppDataBase.getInstance(RuntimeEnvironment.getApplication()).pdfHistoryDao();
        ArrayList<PdfHistoryData> batch = new ArrayList<>();
        batch.add(record("/sdcard/p.pdf", 0));
        batch.add(record("/sdcard/f.pdf", 1));
        dao.insertAll(batch);

        assertEquals("/sdcard/p.pdf", dao.getPendingByPath("/sdcard/p.pdf").path);
        assertNull(dao.getFinishedByPath("/sdcard/p.pdf"));
        assertEquals(1, dao.getFinishedHistory().size());
        assertEquals(2, dao.getPendingHistory().size());
    }
}
