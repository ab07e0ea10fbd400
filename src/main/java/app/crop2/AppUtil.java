package app.crop2;

import android.content.Context;

import java.util.ArrayList;
import java.util.Collection;

import app.history.PdfHistoryDao;
import app.history2.PdfHistoryData;
import imagetopdf.pdfmaker.pdfconverter.pdfreader.db.AppDataBase;

/**
 * The app's PDF history, read and written through the pdf_history table.
 */
public final class AppUtil {
    private static final AppUtil instance = new AppUtil();

    /** The current conversion's id: its prefix and the time it began. */
    public String sessionId = "";

    private AppUtil() {
    }

    public static AppUtil getInstance() {
        return instance;
    }

    /** Where the edit screen writes the pictures it makes. */
    public String getWorkDir() {
        return new java.io.File(CacheManager.buildCachePath("edit", "")).getPath();
    }

    public static String getOutputDir() {
        return getInstance().getWorkDir();
    }

    public String getSessionPrefix() {
        return "convert_";
    }

    public void setSessionId(String sessionId) {
        this.sessionId = sessionId;
    }

    private static PdfHistoryDao dao(Context context) {
        return AppDataBase.getInstance(context).pdfHistoryDao();
    }

    /** Stores a new record (its id is then set) or rewrites the stored one with the same id. */
    public static void saveHistory(Context context, PdfHistoryData data) {
        if (data.recordId > 0 && dao(context).getById(data.recordId) != null) {
            dao(context).update(data);
        } else {
            data.recordId = dao(context).insert(data);
        }
    }

    public static void saveRecord(Context context, PdfHistoryData data) {
        saveHistory(context, data);
    }

    /** Rewrites the stored record with the same id; returns the number of rows changed. */
    public static int updateHistory(Context context, PdfHistoryData data) {
        return dao(context).update(data);
    }

    public static int updateRecord(Context context, PdfHistoryData data) {
        return updateHistory(context, data);
    }

    public static int updateDocument(Context context, PdfHistoryData data) {
        return updateHistory(context, data);
    }

    public static PdfHistoryData findHistory(Context context, long id) {
        return dao(context).getById(id);
    }

    public static PdfHistoryData queryPdfById(Context context, long id) {
        return findHistory(context, id);
    }

    /** The finished PDF stored under this path, or null. */
    public static PdfHistoryData findFileByPath(Context context, String path) {
        return dao(context).getFinishedByPath(path);
    }

    /** Adds scanned files; a record whose id is already stored keeps its values. */
    public static void insertFiles(Context context, ArrayList files) {
        dao(context).insertAll(files);
    }

    /** Every record, newest first. */
    public static ArrayList<PdfHistoryData> loadHistory(Context context) {
        return dao(context).getAll();
    }

    public static ArrayList<PdfHistoryData> loadAllFiles(Context context) {
        return dao(context).getAll();
    }

    /** The finished PDFs, newest first. */
    public static ArrayList<PdfHistoryData> loadFiles(Context context) {
        return dao(context).getFinishedHistory();
    }

    /** The records still being made or just made, newest first. */
    public static ArrayList<PdfHistoryData> getFileList(Context context) {
        return dao(context).getPendingHistory();
    }

    public static void deleteRecords(Context context, Collection items) {
        for (Object item : items) {
            dao(context).delete((PdfHistoryData) item);
        }
    }

    /** The part of the path's file name after its last dot; "" when there is none. */
    public static String getFileExtension(String path) {
        if (path == null) {
            return "";
        }
        String name = new java.io.File(path).getName();
        int dot = name.lastIndexOf('.');
        return dot < 0 ? "" : name.substring(dot + 1);
    }

    /** Brings up the keyboard for the text field a dialog focused as it was shown. */
    public static void showKeyboard(android.content.Context context) {
        android.view.inputmethod.InputMethodManager imm = (android.view.inputmethod.InputMethodManager)
                context.getSystemService(android.content.Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            imm.toggleSoftInput(android.view.inputmethod.InputMethodManager.SHOW_FORCED, 0);
        }
    }
}
