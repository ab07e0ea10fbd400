package imagetopdf.pdfmaker.pdfconverter.pdfreader.ui.cropimage;

import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.ViewPager2;

import java.util.ArrayList;
import java.util.concurrent.atomic.AtomicInteger;

import analytics.AnalyticsLogger;
import app.callbacks.ImageUtils;
import app.crop2.ImageItem;
import app.dialog.LoadingDialogHelper;
import app.crop2.ImageListHolder;
import app.cropfilter.adapter.FilterImageAdapter;
import app.cropfilter.adapter.FilterImageAdapter2;
import app.dialog.DialogManager;
import app.history2.PdfHistoryData;
import app.banner.FilterBanner;
import app.editimage.callbacks.AddImagesTask;
import app.editimage.callbacks.DeleteImageCallback;
import app.editimage.callbacks.DialogDismissListener;
import app.editimage.callbacks.PageChangeListener;
import app.editimage.callbacks.SaveFilteredImageTask;
import app.ui.base.ThemedActivity;
import app.util.AppHelper;
import app.util2.ExecutorHolder;
import callbacks.CompletionCallback;
import filtercore.BaseFilter;
import filters.FilterFactory;
import filtermodel.FilterType;
import imagetopdf.pdfmaker.pdfconverter.pdfreader.R;
import imagetopdf.pdfmaker.pdfconverter.pdfreader.ui.act.I2PDFPreviewActivity;
import settings.AppSettings;
import tips.ActivityListener;

/**
 * The pages after cropping, with a filter to choose for all of them: the pages can be paged
 * through, the filters run along the bottom. Done writes each page cropped and filtered and goes
 * on to the PDF preview.
 */
public class I2FilterImageActivity extends ThemedActivity implements View.OnClickListener,
        FilterImageAdapter.OnFilterSelectedListener, FilterImageAdapter2.FilterImageListener {
    public static final String TAG = AppHelper.decodeString("", "");
    private static final int EDIT_REQUEST = 20006;

    /**
     * Counts the pages written; when all are, next runs (by default the filter goes onto them and
     * the preview opens).
     */
    public static final class SaveCallback implements CompletionCallback {
        public final I2FilterImageActivity activity;
        private final AtomicInteger left;
        private final Runnable next;

        public SaveCallback(I2FilterImageActivity activity, int count) {
            this(activity, count, activity::applyFilterAndContinue);
        }

        public SaveCallback(I2FilterImageActivity activity, int count, Runnable next) {
            this.activity = activity;
            this.left = new AtomicInteger(count);
            this.next = next;
        }

        @Override
        public void onComplete() {
            if (left.decrementAndGet() == 0) {
                next.run();
            }
        }
    }

    public final ArrayList<ImageItem> imageList = new ArrayList<>();
    public FilterImageAdapter2 filterPreviewAdapter;
    public FilterImageAdapter filterAdapter;
    public ViewPager2 viewPager;
    public TextView pageIndicator;
    public ImageView prevButton;
    public ImageView nextButton;
    public android.view.ViewGroup bannerContainer;
    /** A dialog is over the screen; its dismissal asks for the banner again. */
    public boolean dialogShowing;
    /** The PDF's record the pages are added to, made when done is pressed. */
    public PdfHistoryData historyData;
    /** Some page came from the camera. */
    public boolean hasImageFromCamera;
    public View doneButton;
    /** The pages are not being dragged. */
    public boolean pageIdle = true;
    public int currentIndex;
    public long pdfId = -1L;
    private boolean saving;

    @Override
    public int getLayoutId() {
        return R.layout.activity_i2_filter_image;
    }

    @Override
    public void initViews() {
        viewPager = findViewById(R.id.vp_filter_image);
        pageIndicator = findViewById(R.id.tv_filter_image_num);
        prevButton = findViewById(R.id.iv_filter_image_previous);
        bannerContainer = findViewById(R.id.fl_filter_image_ad);
        doneButton = findViewById(R.id.tv_filter_image_done);
        nextButton = findViewById(R.id.iv_filter_image_next);
        prevButton.setOnClickListener(this);
        nextButton.setOnClickListener(this);
        findViewById(R.id.tv_filter_image_delete).setOnClickListener(this);
        findViewById(R.id.tv_filter_image_edit).setOnClickListener(this);
        findViewById(R.id.iv_filter_image_back).setOnClickListener(this);
        findViewById(R.id.tv_filter_image_done).setOnClickListener(this);
    }

    @Override
    public void initData() {
        pdfId = getIntent().getLongExtra(I2PDFPreviewActivity.EXTRA_PDF_ID, -1L);
        if (!ImageListHolder.pendingFiles.isEmpty()) {
            // the pages of the PDF being made, as the picker's import, the camera, the crop screen and the resume sheet hand them
            ImageListHolder.getInstance(this).setSelectedFiles(new ArrayList<>(ImageListHolder.pendingFiles));
        }
        imageList.addAll(ImageListHolder.getInstance(this).getSelectedFiles());
        FilterType type = AnalyticsLogger.toFilterType(AppSettings.getInstance(this).filterType);
        filterPreviewAdapter = new FilterImageAdapter2(this, new ArrayList<>(), this);
        filterPreviewAdapter.setItems(imageList, type);
        viewPager.setAdapter(filterPreviewAdapter);
        filterAdapter = new FilterImageAdapter(this, this);
        for (int i = 0; i < filterAdapter.filters.size(); i++) {
            if (filterAdapter.filters.get(i).getFilterType() == type) {
                filterAdapter.selectedIndex = i;
            }
        }
        RecyclerView filterList = findViewById(R.id.rv_filter_image_filters);
        filterList.setLayoutManager(new LinearLayoutManager(this, RecyclerView.HORIZONTAL, false));
        filterList.setAdapter(filterAdapter);
        viewPager.registerOnPageChangeCallback(new PageChangeListener(this));
        FilterBanner.Holder.INSTANCE.loadAd(this, bannerContainer);
    }

    /** The pages left after one was deleted are the ones the preview gets. */
    public final void refreshImages(ArrayList<ImageItem> images) {
        ImageListHolder.getInstance(this).setSelectedFiles(new ArrayList<>(images));
    }

    /** The filter already chosen was tapped again: the pages are drawn with it again. */
    public void onCurrentFilterClicked() {
        filterPreviewAdapter.notifyDataSetChanged();
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.iv_filter_image_back) {
            finish();
        } else if (id == R.id.iv_filter_image_previous && currentIndex > 0) {
            viewPager.setCurrentItem(currentIndex - 1);
        } else if (id == R.id.iv_filter_image_next && currentIndex < imageList.size() - 1) {
            viewPager.setCurrentItem(currentIndex + 1);
        } else if (id == R.id.tv_filter_image_edit && !saving && currentIndex < imageList.size()) {
            // the page is cut as cropped first: the edit screen starts from that picture
            int index = currentIndex;
            ExecutorHolder.getInstance().executor.execute(new SaveFilteredImageTask(this, imageList.get(index), new SaveCallback(this, 1, () -> runOnUiThread(() -> {
                Intent intent = new Intent(this, I2EditImageActivity.class);
                intent.putExtra("edit_position", index);
                intent.putExtra("edit_from", 0);
                startActivityForResult(intent, EDIT_REQUEST);
            }))));
        } else if (id == R.id.tv_filter_image_delete && !saving) {
            ActivityListener config = new ActivityListener();
            config.title = getString(2131886668);
            config.message = getString(2131886203);
            config.confirmText = getString(2131886202);
            DialogManager.showDialog(this, config, new DeleteImageCallback(this));
            if (DialogManager.currentDialog != null) {
                dialogShowing = true;
                DialogManager.currentDialog.setOnDismissListener(new DialogDismissListener(this));
            }
        } else if (id == R.id.tv_filter_image_done && !saving && !imageList.isEmpty()) {
            saving = true;
            doneButton.setClickable(false);
            LoadingDialogHelper.showDialog(this);
            SaveCallback callback = new SaveCallback(this, imageList.size());
            for (ImageItem item : imageList) {
                ExecutorHolder.getInstance().executor.execute(new SaveFilteredImageTask(this, item, callback));
            }
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == EDIT_REQUEST && resultCode == 20007 && currentIndex < imageList.size()) {
            // the edit screen made its picture the page's own: the page is drawn again from it
            filterPreviewAdapter.getPreviewBitmapHashMap().remove(String.valueOf(imageList.get(currentIndex).imageId));
            filterPreviewAdapter.notifyItemChanged(currentIndex);
        }
    }

    /** Every page is written cropped: the chosen filter goes onto it, then the preview opens. */
    public final void applyFilterAndContinue() {
        FilterType type = filterAdapter.filters.get(filterAdapter.selectedIndex).getFilterType();
        for (ImageItem item : imageList) {
            if (item.endPath == null || type == FilterType.RAW) {
                continue;
            }
            Bitmap cropped = BitmapFactory.decodeFile(item.endPath);
            if (cropped == null) {
                continue;
            }
            BaseFilter filter = FilterFactory.createFilter(this, type);
            filter.applyTo(cropped);
            ImageUtils.saveJpeg(filter.getBitmap(), item.endPath, 95);
            item.isFilter = true;
        }
        ImageListHolder.getInstance(this).setSelectedFiles(new ArrayList<>(imageList));
        // the pages become the PDF's record (kept as the holder's history), then message 30 goes on
        String cacheDir = imageList.get(0).endPath == null ? null : new java.io.File(imageList.get(0).endPath).getParent();
        new AddImagesTask(this, cacheDir, new ArrayList<>(imageList)).run();
    }

    /** 30: the record is made, the preview opens; 32: there was none to add the pages to. */
    public final Handler handler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            if (msg.what == 30) {
                runOnUiThread(() -> {
                    LoadingDialogHelper.dismissDialog();
                    Intent intent = new Intent(I2FilterImageActivity.this, I2PDFPreviewActivity.class);
                    intent.putExtra(I2PDFPreviewActivity.EXTRA_PDF_ID, pdfId);
                    startActivity(intent);
                    finish();
                });
            } else if (msg.what == 32) {
                LoadingDialogHelper.dismissDialog();
                saving = false;
                doneButton.setClickable(true);
            }
        }
    };
}
