package imagetopdf.pdfmaker.pdfconverter.pdfreader.ui.act;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.tom_roush.pdfbox.android.PDFBoxResourceLoader;
import com.tom_roush.pdfbox.pdmodel.PDDocument;
import com.tom_roush.pdfbox.pdmodel.PDPage;
import com.tom_roush.pdfbox.pdmodel.PDPageContentStream;
import com.tom_roush.pdfbox.pdmodel.common.PDRectangle;
import com.tom_roush.pdfbox.pdmodel.graphics.image.JPEGFactory;
import com.tom_roush.pdfbox.pdmodel.graphics.image.PDImageXObject;

import org.greenrobot.eventbus.EventBus;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Locale;

import adapters.PreviewAdapter;
import app.camera.ViewUpdateRunnable;
import app.crop2.AppUtil;
import app.crop2.ImageItem;
import app.crop2.ImageListHolder;
import app.dialog.HorizontalProgressDialog;
import app.filepath.StorageDirs;
import app.history2.PdfHistoryData;
import app.ui.base.ThemedActivity;
import app.util.AppHelper;
import app.util2.ExecutorHolder;
import app.util2.ToastUtils;
import events.FileStateUpdate;
import gartaren.tasks.PreviewTask;
import imagetopdf.pdfmaker.pdfconverter.pdfreader.R;
import query.FileQuery;

/**
 * Shows the pages a PDF will have, laid out as they will be printed, and makes the PDF: each
 * picture becomes one page (A4 unless the document says otherwise), the file goes into the app's
 * PDF folder, its record is stored, and the save result screen opens.
 */
public class I2PDFPreviewActivity extends ThemedActivity implements View.OnClickListener {
    public static final String TAG = AppHelper.decodeString("", "");
    /** The record of a document being made again; absent for a new one. */
    public static final String EXTRA_PDF_ID = "pdf_id";

    /** Page widths and heights in points, by the document's page size setting (1 is A4). */
    private static final float[][] PAGE_SIZES = {
            {PDRectangle.A3.getWidth(), PDRectangle.A3.getHeight()},
            {PDRectangle.A4.getWidth(), PDRectangle.A4.getHeight()},
            {PDRectangle.A5.getWidth(), PDRectangle.A5.getHeight()},
            {708.66144f, 1000.62994f}, {498.89764f, 708.66144f},
            {PDRectangle.LETTER.getWidth(), PDRectangle.LETTER.getHeight()},
            {PDRectangle.LEGAL.getWidth(), PDRectangle.LEGAL.getHeight()},
            {521.5748f, 841.8898f}, {240.94489f, 155.90552f}};

    /** The document and the pictures it is made of. */
    public static final class PdfInfo {
        public PdfHistoryData record;
        public final ArrayList<ImageItem> pages = new ArrayList<>();
    }

    /** Told after each page is written. */
    public static final class ProgressCallback {
        public final I2PDFPreviewActivity this$0;

        public ProgressCallback(I2PDFPreviewActivity activity) {
            this$0 = activity;
        }
    }

    /** Carries the outcome of making the PDF back to the screen. */
    public static final class LoadCallback {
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
    public int convertedCount;
    public TextView fileNameText;
    public HorizontalProgressDialog progressDialog;
    public PreviewAdapter previewAdapter;
    private boolean exporting;

    @Override
    public int getLayoutId() {
        return R.layout.activity_i2_pdf_preview;
    }

    @Override
    public void initViews() {
        fileNameText = findViewById(R.id.tv_pdf_preview_name);
        findViewById(R.id.iv_pdf_preview_back).setOnClickListener(this);
        findViewById(R.id.tv_pdf_preview_save).setOnClickListener(this);
    }

    @Override
    public void initData() {
        long id = getIntent().getLongExtra(EXTRA_PDF_ID, -1L);
        PdfHistoryData record = id > 0 ? AppUtil.findHistory(this, id) : null;
        if (record == null) {
            record = new PdfHistoryData();
            record.pageSize = 1;
            record.pdfName = new SimpleDateFormat("'PDF'_yyyyMMdd_HHmmss", Locale.US).format(new Date());
        }
        pdfInfo.record = record;
        ArrayList<ImageItem> pages = ImageListHolder.getInstance(this).getSelectedFiles();
        if (pages.isEmpty() && !TextUtils.isEmpty(record.importImages)) {
            pages = FileQuery.decodeImages(record.importImages);
        }
        pdfInfo.pages.addAll(pages);
        fileNameText.setText(record.pdfName);
        RecyclerView list = findViewById(R.id.rv_pdf_preview);
        list.setLayoutManager(new LinearLayoutManager(this));
        previewAdapter = new PreviewAdapter(this, pdfInfo.pages, record.isHaveMargin, record.pageOrientation, record.pageSize);
        list.setAdapter(previewAdapter);
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.iv_pdf_preview_back) {
            finish();
        } else if (id == R.id.tv_pdf_preview_save && !exporting && !pdfInfo.pages.isEmpty()) {
            exporting = true;
            convertedCount = 0;
            progressDialog = new HorizontalProgressDialog(this);
            progressDialog.show(this);
            ExecutorHolder.getInstance().executor.execute(new ExportTask(this));
        }
    }

    public final boolean isClosing() {
        return isFinishing() || isDestroyed();
    }

    /** "done/total" for the progress text. */
    public static String formatProgress(I2PDFPreviewActivity activity, int done, int total) {
        return done + "/" + total;
    }

    /** Redraws the page previews. */
    public static void refreshPages(I2PDFPreviewActivity activity, ArrayList<ImageItem> pages) {
        if (activity.previewAdapter != null) {
            activity.previewAdapter.notifyDataSetChanged();
        }
    }

    /** Making the PDF failed: the reason is shown and the screen can try again. */
    public static void handleMessage(I2PDFPreviewActivity activity, String message) {
        activity.exporting = false;
        if (activity.progressDialog != null) {
            activity.progressDialog.dismiss();
        }
        ToastUtils.showErrorToast(activity, TextUtils.isEmpty(message) ? activity.getString(R.string.pdf_save_failed) : message, true);
    }

    /** The page a picture of width x height pixels goes on, in points: its size, then the picture's box. */
    static float[] layoutPage(PdfHistoryData record, int width, int height) {
        boolean landscape = width > height;
        float pageW;
        float pageH;
        if (record.pageSize < 0 || record.pageSize >= PAGE_SIZES.length) {
            pageW = PDRectangle.A4.getWidth();
            pageH = pageW * height / (float) Math.max(width, 1);
        } else {
            float[] size = PAGE_SIZES[record.pageSize];
            boolean turn = record.pageOrientation == 2 || (record.pageOrientation == 0 && landscape);
            pageW = turn ? size[1] : size[0];
            pageH = turn ? size[0] : size[1];
        }
        float margin = record.isHaveMargin ? 20f : 0f;
        float scale = Math.min((pageW - 2 * margin) / width, (pageH - 2 * margin) / height);
        float w = width * scale;
        float h = height * scale;
        return new float[] {pageW, pageH, (pageW - w) / 2, (pageH - h) / 2, w, h};
    }

    /** Writes the PDF off the main thread, then stores its record and opens the result screen. */
    public static final class ExportTask implements Runnable {
        public final I2PDFPreviewActivity activity;

        public ExportTask(I2PDFPreviewActivity activity) {
            this.activity = activity;
        }

        @Override
        public void run() {
            Context context = activity.getApplicationContext();
            PdfInfo info = activity.pdfInfo;
            PdfHistoryData record = info.record;
            ProgressCallback progress = new ProgressCallback(activity);
            File out = new File(StorageDirs.getDir(context), record.pdfName + ".pdf");
            PDFBoxResourceLoader.init(context);
            try (PDDocument document = new PDDocument()) {
                for (ImageItem page : info.pages) {
                    String source = !TextUtils.isEmpty(page.endPath) && new File(page.endPath).exists() ? page.endPath : page.path;
                    Bitmap bitmap = BitmapFactory.decodeFile(source);
                    if (bitmap == null) {
                        continue;
                    }
                    float[] box = layoutPage(record, bitmap.getWidth(), bitmap.getHeight());
                    PDPage pdfPage = new PDPage(new PDRectangle(box[0], box[1]));
                    document.addPage(pdfPage);
                    PDImageXObject image = JPEGFactory.createFromImage(document, bitmap, 0.9f);
                    try (PDPageContentStream stream = new PDPageContentStream(document, pdfPage)) {
                        stream.drawImage(image, box[2], box[3], box[4], box[5]);
                    }
                    bitmap.recycle();
                    activity.convertedCount++;
                    activity.runOnUiThread(new ViewUpdateRunnable(progress, 2));
                }
                document.save(out);
            } catch (Exception e) {
                e.printStackTrace();
                out.delete();
                LoadCallback.ResultCallback result = new LoadCallback.ResultCallback(new LoadCallback(activity));
                activity.runOnUiThread(new PreviewTask(new LoadCallback.ResultCallback.ResultTask(result), 1));
                return;
            }
            long now = System.currentTimeMillis();
            record.path = out.getAbsolutePath();
            record.size = out.length();
            record.importImages = FileQuery.encodeImages(info.pages);
            record.extraFlags = info.pages.size();
            record.status = 1;
            record.date = now;
            record.modifiedDate = now;
            AppUtil.saveHistory(context, record);
            ImageListHolder.getInstance(context).getSelectedFiles().clear();
            EventBus.getDefault().post(new FileStateUpdate(record, 3));
            activity.runOnUiThread(() -> {
                if (activity.progressDialog != null) {
                    activity.progressDialog.dismiss();
                }
                Intent intent = new Intent(activity, I2SaveResultActivity.class);
                intent.putExtra(AppHelper.decodeString("", ""), record.recordId);
                activity.startActivity(intent);
                activity.finish();
            });
        }
    }
}
