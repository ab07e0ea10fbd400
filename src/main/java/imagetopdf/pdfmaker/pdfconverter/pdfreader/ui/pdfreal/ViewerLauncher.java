/*
 * Static helpers that open a history record in I2PDFViewerActivity. openDocument remembers the
 * record and the time, then builds an ExportResult from the record's id and path.
 * startViewerActivity checks that the activity is usable and the file exists, then launches the
 * viewer for a result with request code 10001.
 */
package imagetopdf.pdfmaker.pdfconverter.pdfreader.ui.pdfreal;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;

import export.ExportResult;
import app.history2.PdfHistoryData;
import app.util.AppHelper;
import app.util2.ToastHelper;

import java.io.File;
import java.util.Objects;

public final class ViewerLauncher {
    /**
     * The record most recently passed to openDocument; a failed launch can clear it.
     */
    public static PdfHistoryData currentDocument;
    public static long lastSetTime;

    public static void rememberDocument(PdfHistoryData document) {
        lastSetTime = System.currentTimeMillis();
        currentDocument = document;
    }

    public static void openDocument(final Activity activity, final PdfHistoryData document, final String match, final String browser) {
        if (document == null) {
            return;
        }
        rememberDocument(document);
        ExportResult record = ViewerLauncher.buildRecord(document);
        startViewerActivity(activity, record.path, record, 0, match, browser, "");
    }

    public static ExportResult buildRecord(PdfHistoryData pdfData) {
        ExportResult result = new ExportResult();
        // Both id and recordId take the record's recordId.
        result.id = pdfData.recordId;
        result.recordId = pdfData.recordId;
        result.path = pdfData.path;
        return result;
    }

    public static void startViewerActivity(Activity activity, String pdfPath, ExportResult convertResult, int mode, String docType, String extraValue, String flags) {
        // Nothing happens for a null or destroyed activity or an empty path.
        if (activity == null || activity.isDestroyed() || TextUtils.isEmpty(pdfPath)) {
            return;
        }
        File pdfFile = new File(pdfPath);
        // A missing file shows a toast from a string resource instead of launching.
        if (!pdfFile.exists() || pdfFile.length() < 0) {
            ToastHelper.showToast(activity, activity.getResources().getString(2131886238), 1);
            return;
        }
        AppHelper.decodeString("", "");
        AppHelper.decodeString("", "");
        Objects.toString(Uri.fromFile(pdfFile));
        Intent intent = new Intent(activity, I2PDFViewerActivity.class);
        intent.setAction(AppHelper.decodeString("", ""));
        intent.setData(Uri.fromFile(pdfFile));
        intent.putExtra(AppHelper.decodeString("", ""), convertResult);
        intent.putExtra(AppHelper.decodeString("", ""), mode);
        intent.putExtra(AppHelper.decodeString("", ""), docType);
        // The flags extra is added only when non-empty, so openDocument, which passes "", never
        // adds it.
        if (!TextUtils.isEmpty(flags)) {
            intent.putExtra(AppHelper.decodeString("", ""), flags);
        }
        intent.putExtra(AppHelper.decodeString("", ""), extraValue);
        try {
            activity.startActivityForResult(intent, 10001);
        } catch (Exception e) {
            // On a failed launch, the remembered document is dropped when the clock has moved past
            // lastSetTime.
            if (System.currentTimeMillis() - lastSetTime > 0L) {
                currentDocument = null;
            }
            e.printStackTrace();
        }
    }
}
