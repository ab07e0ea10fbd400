/*
 * Makes a PDF from a list of page pictures and hands it to the save result screen. initData picks
 * the record (the one with the given id, or a new one with page size 1 and a name built from the
 * clock) and the pages (the holder's selection, else the record's stored images), and gives both
 * to the preview list. Save runs ExportTask on the shared executor. ExportTask sends a
 * ConvertRequest to PdfConvertManager, whose ExportListener counts the pages and then moves the
 * file with PdfSaveTask or SaveFileTask. Both end in onPdfSaved, or in onPdfSaveFailed and
 * handleMessage, which clear exporting so save can be pressed again.
 */
package imagetopdf.pdfmaker.pdfconverter.pdfreader.ui.act;

import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.tom_roush.pdfbox.android.PDFBoxResourceLoader;

import org.greenrobot.eventbus.EventBus;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Locale;

import adapters.PreviewAdapter;
import app.bitmap.PdfConvertManager;
import app.camera.ViewUpdateRunnable;
import app.crop2.AppUtil;
import app.crop2.CacheManager;
import app.crop2.ImageItem;
import app.crop2.ImageListHolder;
import app.crop2.PdfSaveTask;
import app.crop2.PreviewCallback;
import app.crop2.SaveFileTask;
import app.dialog.HorizontalProgressDialog;
import app.dialog.MemoryLowDialog;
import app.dialog.PageSizeCallback;
import app.dialog.RenameFileDialog;
import app.history2.PdfHistoryData;
import app.pelnoria.PageSizeAdapter;
import app.ui.base.ThemedActivity;
import app.ui.listeners.BottomSheetDismissListener;
import app.ui.listeners.MultiClickListener;
import app.util.AppHelper;
import app.util2.ExecutorHolder;
import app.util2.ToastUtils;
import events.FileStateUpdate;
import gartaren.tasks.PreviewTask;
import imagetopdf.pdfmaker.pdfconverter.pdfreader.R;
import model.ConvertRequest;
import model.ImageRequest;
import progress.LoadProgressListener;
import query.FileQuery;

/**
 * Shows the pages a PDF will have, laid out as they will be printed, and makes the PDF: each
 * picture becomes one page (A4 unless the document says otherwise), the file is made in the app's
 * folder and moved into Documents/Image to PDF, its record is stored, and the save result screen
 * opens.
 */
public class I2PDFPreviewActivity extends ThemedActivity implements View.OnClickListener {
    public static final String TAG = AppHelper.decodeString("", "");
    /** The record of a document being made again; absent for a new one. */
    public static final String EXTRA_PDF_ID = "pdf_id";

    /** The document and the pictures it is made of. */
    public static final class PdfInfo {
        /**
         * Set once in initData, before any click can read it. It is the object handed to the
         * rename dialog, and ExportTask reads its name, size, orientation, margin and quality at
         * the moment save runs.
         */
        public PdfHistoryData record;
        /**
         * Filled once in initData. The same list is given to PreviewAdapter, so refreshPages only
         * has to notify the adapter. ExportTask makes one ImageRequest per entry, in this order.
         */
        public final ArrayList<ImageItem> pages = new ArrayList<>();
    }

    /** Told after each page is written. */
    public static final class ProgressCallback {
        /**
         * Holds only the activity; ExportListener.onProgress sets convertedCount before this is
         * built.
         */
        public final I2PDFPreviewActivity this$0;

        public ProgressCallback(I2PDFPreviewActivity activity) {
            this$0 = activity;
        }
    }

    /** Carries the outcome of making the PDF back to the screen. */
    public static final class LoadCallback {
        /**
         * Built only by ExportListener.onError. The LoadCallback, ResultCallback and ResultTask
         * chain just carries the activity to the PreviewTask posted on the main thread.
         */
        public final I2PDFPreviewActivity activity;

        public LoadCallback(I2PDFPreviewActivity activity) {
            this.activity = activity;
        }

        public static final class ResultCallback {
            public final LoadCallback loadCallback;

            public ResultCallback(LoadCallback loadCallback) {
                this.loadCallback = loadCallback;
            }

            public static final class ResultTask {
                public final ResultCallback resultCallback;

                public ResultTask(ResultCallback resultCallback) {
                    this.resultCallback = resultCallback;
                }
            }
        }
    }

    public final PdfInfo pdfInfo = new PdfInfo();
    /**
     * The pages written so far: reset to 0 on each save, then set to done + 1 by
     * ExportListener.onProgress.
     */
    public int convertedCount;
    /** The page size chosen in the page-size sheet, before "OK". */
    public int selectedPageSize;
    public TextView fileNameText;
    public TextView pageSizeText;
    /**
     * Created anew on each save and dismissed by whichever end path runs; it is null until the
     * first save, hence the null checks.
     */
    public HorizontalProgressDialog progressDialog;
    public PreviewAdapter previewAdapter;
    /**
     * Stops a second export from starting while one runs. It is set in onClick and cleared only on
     * the failure paths, since success finishes the activity.
     */
    private boolean exporting;

    @Override
    public int getLayoutId() {
        return R.layout.activity_i2_pdf_preview;
    }

    @Override
    public void initViews() {
        fileNameText = findViewById(R.id.tv_pdf_preview_name);
        pageSizeText = findViewById(R.id.tv_pdf_preview_page_size);
        pageSizeText.setOnClickListener(this);
        fileNameText.setOnClickListener(this);
        findViewById(R.id.iv_pdf_preview_back).setOnClickListener(this);
        findViewById(R.id.tv_pdf_preview_save).setOnClickListener(this);
    }

    @Override
    public void initData() {
        // A missing extra gives -1. An id of 0 or below is never looked up, so it always starts a
        // new document.
        long id = getIntent().getLongExtra(EXTRA_PDF_ID, -1L);
        // findHistory may also return null for an id with no record, which falls through to a
        // fresh record as well.
        PdfHistoryData record = id > 0 ? AppUtil.findHistory(this, id) : null;
        if (record == null) {
            record = new PdfHistoryData();
            record.pageSize = 1;
            // The pattern quotes PDF literally, so a new name is PDF_ followed by the date and the
            // time to the second. Locale.US keeps the digits the same whatever the device
            // language.
            record.pdfName = new SimpleDateFormat("'PDF'_yyyyMMdd_HHmmss", Locale.US).format(new Date());
        }
        pdfInfo.record = record;
        ArrayList<ImageItem> pages = ImageListHolder.getInstance(this).getSelectedFiles();
        // The holder's selection wins. Only when it is empty are the pages decoded from
        // importImages, the string onPdfSaved writes with FileQuery.encodeImages, so a document
        // reopened with no selection shows the pages it was last made from.
        if (pages.isEmpty() && !TextUtils.isEmpty(record.importImages)) {
            pages = FileQuery.decodeImages(record.importImages);
        }
        // The entries are copied into pdfInfo.pages, so the clear of the holder's list in
        // onPdfSaved does not empty the preview.
        pdfInfo.pages.addAll(pages);
        fileNameText.setText(record.pdfName);
        pageSizeText.setText(AppHelper.getPageSizeName(record.pageSize));
        RecyclerView list = findViewById(R.id.rv_pdf_preview);
        list.setLayoutManager(new LinearLayoutManager(this));
        // The adapter is handed pdfInfo.pages itself, not a copy, together with the record's
        // margin, orientation and size as they are now.
        previewAdapter = new PreviewAdapter(this, pdfInfo.pages, record.isHaveMargin, record.pageOrientation, record.pageSize);
        list.setAdapter(previewAdapter);
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.iv_pdf_preview_back) {
            finish();
        } else if (id == R.id.tv_pdf_preview_name) {
            new RenameFileDialog(this, pdfInfo.record, new PdfPreviewCallback(this)).show();
        } else if (id == R.id.tv_pdf_preview_page_size) {
            showPageSizeSheet();
        } else if (id == R.id.tv_pdf_preview_save && !exporting && !pdfInfo.pages.isEmpty()) {
            exporting = true;
            // The counter restarts, so the progress of a retry begins from 0.
            convertedCount = 0;
            progressDialog = new HorizontalProgressDialog(this);
            progressDialog.show(this);
            // The conversion runs on the shared executor; the view work from its callbacks is
            // posted back with runOnUiThread.
            ExecutorHolder.getInstance().executor.execute(new ExportTask(this));
        }
    }

    /** The page sizes to choose from, the document's own marked. */
    private void showPageSizeSheet() {
        // Reset to the record's size on each opening, so a choice left from an earlier opening
        // does not carry over.
        selectedPageSize = pdfInfo.record.pageSize;
        // One callback is shared by the list, OK (through MultiClickListener with 0) and cancel
        // (through BottomSheetDismissListener), and both listeners are also given the sheet.
        PageSizeCallback callback = new PageSizeCallback(this);
        BottomSheetDialog sheet = new BottomSheetDialog(this);
        sheet.setContentView(R.layout.dialog_pdf_page_size);
        RecyclerView list = sheet.findViewById(R.id.rv_page_size);
        list.setLayoutManager(new LinearLayoutManager(this));
        list.setAdapter(new PageSizeAdapter(this, selectedPageSize, callback));
        sheet.findViewById(R.id.tv_page_size_ok).setOnClickListener(new MultiClickListener(0, callback, sheet));
        sheet.findViewById(R.id.tv_page_size_cancel).setOnClickListener(new BottomSheetDismissListener(callback, sheet));
        sheet.show();
    }

    public final boolean isClosing() {
        // True from the moment finish() is called as well as after destruction, so it also covers
        // a screen that is still alive but on its way out.
        return isFinishing() || isDestroyed();
    }

    /** "done/total" for the progress text. */
    public static String formatProgress(I2PDFPreviewActivity activity, int done, int total) {
        // The activity is not used. With 3 done of 10, the text is 3/10.
        return done + "/" + total;
    }

    /** Redraws the page previews. */
    public static void refreshPages(I2PDFPreviewActivity activity, ArrayList<ImageItem> pages) {
        // pages is not read, because the adapter already holds pdfInfo.pages. Before initData the
        // adapter is null and nothing happens.
        if (activity.previewAdapter != null) {
            activity.previewAdapter.notifyDataSetChanged();
        }
    }

    /** Making the PDF failed: the reason is shown and the screen can try again. */
    public static void handleMessage(I2PDFPreviewActivity activity, String message) {
        // Clearing exporting first lets save be pressed again after the error.
        activity.exporting = false;
        if (activity.progressDialog != null) {
            activity.progressDialog.dismiss();
        }
        // An empty message falls back to the generic failure text. onPdfSaveFailed passes an empty
        // string, so every failure other than code 1 shows that text.
        ToastUtils.showErrorToast(activity, TextUtils.isEmpty(message) ? activity.getString(R.string.pdf_save_failed) : message, true);
    }

    /** Writes the PDF off the main thread, then stores its record and opens the result screen. */
    public static final class ExportTask implements Runnable {
        public final I2PDFPreviewActivity activity;

        public ExportTask(I2PDFPreviewActivity activity) {
            this.activity = activity;
        }

        @Override
        public void run() {
            // PDFBox and the converter are given the application context rather than the activity.
            Context context = activity.getApplicationContext();
            PdfHistoryData record = activity.pdfInfo.record;
            ConvertRequest request = new ConvertRequest();
            for (ImageItem page : activity.pdfInfo.pages) {
                ImageRequest image = new ImageRequest();
                image.name = page.name;
                // An edited copy is used when endPath is set and that file exists. Otherwise the
                // original path is used, so a page whose edit file is gone still converts.
                image.path = !TextUtils.isEmpty(page.endPath) && new File(page.endPath).exists() ? page.endPath : page.path;
                request.images.add(image);
            }
            // The settings are copied from the record as it stands when save runs. The PDF is
            // written into the app's image-to-PDF folder, and onSuccess later moves it to its
            // public place.
            request.type = record.quality;
            request.pageSize = record.pageSize;
            request.layoutType = record.pageOrientation;
            request.fitToPage = record.isHaveMargin;
            request.fileName = record.pdfName;
            request.outputDir = CacheManager.getImageToPdfDir();
            // PDFBox on Android needs its resource loader initialised with a context before it is
            // used.
            PDFBoxResourceLoader.init(context);
            // Progress, success and failure come back to ExportListener, which works with the
            // activity it was given.
            new PdfConvertManager().convert(context, request, new ExportListener(activity));
        }

        /** Moves the finished PDF into Documents through the media store (Android 11 on). */
        public static final class SaveRunner {
            /** Stores the record of the moved PDF and opens the result screen, or says why it failed. */
            public static final class SaveListener implements PreviewCallback {
                /**
                 * Both save paths end in the same two static methods, so the API level changes
                 * only how the file is moved. The exception is not passed on, and only the code
                 * decides what the user sees.
                 */
                public final I2PDFPreviewActivity activity;

                public SaveListener(I2PDFPreviewActivity activity) {
                    this.activity = activity;
                }

                public void onSaved(String path) {
                    onPdfSaved(activity, path);
                }

                public void onSaveFailed(Exception e, int code) {
                    onPdfSaveFailed(activity, code);
                }
            }
        }
    }

    /** Moves the finished PDF straight into the Documents folder (up to Android 10). */
    public static final class SaveHandler {
        public static final class SaveJob {
            /** Stores the record of the moved PDF and opens the result screen, or says why it failed. */
            public static final class SaveCallback implements PreviewCallback {
                public final I2PDFPreviewActivity activity;

                public SaveCallback(I2PDFPreviewActivity activity) {
                    this.activity = activity;
                }

                public void onSaved(String path) {
                    onPdfSaved(activity, path);
                }

                public void onSaveFailed(Exception e, int code) {
                    onPdfSaveFailed(activity, code);
                }
            }
        }
    }

    /** The PDF is in Documents at path: its record is stored and the result screen opens. */
    static void onPdfSaved(I2PDFPreviewActivity activity, String path) {
        // The record and the holder are changed on the thread the save task calls back on; only
        // the view work below is posted to the main thread.
        Context context = activity.getApplicationContext();
        PdfInfo info = activity.pdfInfo;
        PdfHistoryData record = info.record;
        File out = new File(path);
        long now = System.currentTimeMillis();
        record.path = out.getAbsolutePath();
        // The size is read from the moved file. For a path that does not exist, File.length()
        // gives 0.
        record.size = out.length();
        // The pages are encoded back into the record so that initData can rebuild them when the
        // document is reopened without a selection. extraFlags holds the page count, for example 4
        // for four pictures.
        record.importImages = FileQuery.encodeImages(info.pages);
        record.extraFlags = info.pages.size();
        record.status = 1;
        // Both dates take the same instant, so a document made again also gets its creation date
        // moved to now.
        record.date = now;
        record.modifiedDate = now;
        AppUtil.saveHistory(context, record);
        // The selection is emptied so a later preview does not start from these pages.
        // pdfInfo.pages is a separate list and keeps them.
        ImageListHolder.getInstance(context).getSelectedFiles().clear();
        // Subscribers on the default EventBus receive the record with state 3.
        EventBus.getDefault().post(new FileStateUpdate(record, 3));
        activity.runOnUiThread(() -> {
            if (activity.progressDialog != null) {
                activity.progressDialog.dismiss();
            }
            // The result screen gets the record's id. This screen then finishes, so back does not
            // return to an export that is already done.
            Intent intent = new Intent(activity, I2SaveResultActivity.class);
            intent.putExtra(AppHelper.decodeString("", ""), record.recordId);
            activity.startActivity(intent);
            activity.finish();
        });
    }

    /** Moving the PDF failed: code 1, for want of space, says so in its dialog; else the error shows. */
    static void onPdfSaveFailed(I2PDFPreviewActivity activity, int code) {
        activity.runOnUiThread(() -> {
            // Only code 1 gets the low memory dialog. Every other code goes through handleMessage
            // with an empty message.
            if (code == 1) {
                activity.exporting = false;
                if (activity.progressDialog != null) {
                    activity.progressDialog.dismiss();
                }
                new MemoryLowDialog(activity).show();
            } else {
                handleMessage(activity, "");
            }
        });
    }

    /** Counts the pages as they are drawn; then moves the PDF into Documents. */
    public static final class ExportListener implements LoadProgressListener {
        public final I2PDFPreviewActivity activity;

        public ExportListener(I2PDFPreviewActivity activity) {
            this.activity = activity;
        }

        @Override
        public void onStart() {
        }

        @Override
        public void onProgress(int total, int done) {
            // convertedCount is done + 1, so for a first page reported with done 0 it is 1. total
            // is not stored.
            activity.convertedCount = done + 1;
            // Views may be changed only on the main thread, so the update is posted there with
            // code 2.
            activity.runOnUiThread(new ViewUpdateRunnable(new ProgressCallback(activity), 2));
        }

        @Override
        public void onSuccess(File out) {
            // A null file is treated as a failure and goes through onError.
            if (out == null) {
                onError(new IllegalStateException());
                return;
            }
            CacheManager cache = CacheManager.getInstance();
            cache.saved = false;
            // Above API 29 the file goes through PdfSaveTask; up to 29, SaveFileTask moves it into
            // CacheManager.getPublicImageDir(). Both run synchronously inside onSuccess, after the
            // cache's saved flag is cleared.
            if (Build.VERSION.SDK_INT > 29) {
                new PdfSaveTask(cache, activity, out, new ExportTask.SaveRunner.SaveListener(activity)).run();
            } else {
                new SaveFileTask(cache, CacheManager.getPublicImageDir(), out, activity,
                        new SaveHandler.SaveJob.SaveCallback(activity)).run();
            }
        }

        @Override
        public void onError(Throwable th) {
            // The Throwable is not passed on. The PreviewTask posted with code 1 gets only the
            // activity, through the callback chain.
            LoadCallback.ResultCallback result = new LoadCallback.ResultCallback(new LoadCallback(activity));
            activity.runOnUiThread(new PreviewTask(new LoadCallback.ResultCallback.ResultTask(result), 1));
        }
    }
}
