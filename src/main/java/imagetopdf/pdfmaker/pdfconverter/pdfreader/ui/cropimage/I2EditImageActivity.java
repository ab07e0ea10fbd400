/*
 * Edits one page picture with five tools that share one base bitmap. initData reads the page
 * index, origin, resume flag and edited path from the intent, and finds the page with
 * prepareImage, finishing when there is none. It then starts a SaveDocumentTask with 18 on the
 * executor and selects the filter tool. onImageLoaded makes a bitmap the base of every view, so
 * each tool starts from the last kept result. Switching tools, OK, text done, rename and save
 * first call keepToolResult, which turns the current tool's output into the new base. Save and
 * back both run InitCacheTask.
 */
package imagetopdf.pdfmaker.pdfconverter.pdfreader.ui.cropimage;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.appcompat.imgtopdf.editimage.myview.EditImageView;
import androidx.appcompat.imgtopdf.editimage.myview.GestureCropImageView;
import androidx.appcompat.imgtopdf.editimage.myview.MyRotateView;
import androidx.appcompat.imgtopdf.editimage.myview.OverlayView;
import androidx.appcompat.widget.CropImageView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.LinkedHashMap;

import app.camera.ViewUpdateRunnable;
import app.crop2.ImageItem;
import app.crop2.ImageListHolder;
import app.cropfilter.adapter.RotateFilterImageRVAdapter;
import app.cropfilter.adapter.SetBitmapCoroutineKt;
import app.dialog.AddTextDialog;
import app.dialog.DialogManager;
import app.dialog.HorizontalProgressDialog;
import app.dialog.RenameDialog;
import app.dialog.SecondTipsDialog;
import app.editimage.callbacks.EditActivityCallback;
import app.editimage.callbacks.PlaceholderClickListener;
import app.editimage.callbacks.FontSizeSeekListener;
import app.editimage.callbacks.ImageFitRunnable;
import app.editimage.callbacks.ImageReloadRunnable;
import app.editimage.callbacks.InitCacheTask;
import app.editimage.callbacks.MergeOverlayRunnable;
import app.editimage.callbacks.SaveDocumentTask;
import app.editimage.callbacks.ScrollToCenterRunnable;
import app.editimage.callbacks.TextOverlayListener;
import app.textoverlay.TextStickerView;
import app.ui.base.ThemedActivity;
import app.util.AppHelper;
import app.util2.ExecutorHolder;
import imagetopdf.pdfmaker.pdfconverter.pdfreader.R;
import imagetopdf.pdfmaker.pdfconverter.pdfreader.ui.cropimage.myview.I2AdjustSettingView;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.Dispatchers;
import kotlinx.coroutines.GlobalScope;
import kotlinx.coroutines.CoroutineStart;
import tips.ActivityListener;

/**
 * Edits one page picture with a tool at a time: a filter with its adjustments, a crop frame, a
 * turn of up to 45 degrees either way, text stickers and drawing. Changing the tool or saving keeps
 * what the tool did; save writes the picture and hands it on (ImageLoadCallback, then
 * OpenImageResultTask); back leaves the page as it was.
 */
public class I2EditImageActivity extends ThemedActivity implements View.OnClickListener,
        RotateFilterImageRVAdapter.FilterListener {
    public static final String TAG = AppHelper.decodeString("", "");

    /** The rotate wheel's listener; the wheel drives the screen through its activity. */
    public static final class EditImageScrollListener implements MyRotateView.ScrollingListener {
        public final I2EditImageActivity activity;

        public EditImageScrollListener(I2EditImageActivity activity) {
            this.activity = activity;
        }
    }

    // the page
    public ImageItem imageItem;
    /**
     * The index into the page list, read once; currentIndex starts from it.
     */
    public int editPosition;
    /** 0: a page of the pictures being made into a PDF; 1: a page of a PDF's history. */
    public int editFrom;
    public int currentIndex;
    /** Opened from the resume sheet: the flow goes on to the next screen instead of returning. */
    public boolean continueFlow;
    /**
     * Passed to SaveDocumentTask in initData; null when the extra is absent.
     */
    public String editedImagePath;
    /**
     * Set by onImageLoaded and never cleared here. Save and rename wait for it.
     */
    public boolean imageLoaded;
    public boolean mergeSucceeded;

    // views
    public TextView titleView;
    public View actionButton;
    public boolean programmaticClick;
    public FrameLayout imageContainer;
    public CropImageView cropView;
    public GestureCropImageView cropImageView;
    public OverlayView overlayView;
    public EditImageView editView;
    public HorizontalScrollView toolScrollView;
    public View selectedToolView;
    public HorizontalProgressDialog progressDialog;

    // filter
    public ImageView filterPreviewView;
    public RotateFilterImageRVAdapter filterAdapter;
    public I2AdjustSettingView adjustSettingView;
    public View filterToolbar;
    public View adjustCancelView;
    public View adjustConfirmView;
    /**
     * The filter tool's current output. It equals the base until a filter is picked, and that is
     * how keepToolResult tells whether there is anything to keep.
     */
    public Bitmap filteredBitmap;
    public boolean filterChanged;
    public boolean adjustChanged;
    public boolean adjustLocked;

    // rotate
    public MyRotateView rotateView;
    public TextView angleTextView;
    /**
     * Reset to 0 once a turn is kept, since the kept picture is already turned.
     */
    public float currentAngle;
    public boolean angleChanged;

    // text
    public FrameLayout stickerContainer;
    public ImageView stickerImageView;
    /**
     * Kept in insertion order and emptied by exitTextMode. When it is not empty, keepToolResult
     * merges the text.
     */
    public final LinkedHashMap<Long, TextStickerView> stickers = new LinkedHashMap<>();
    public TextStickerView currentSticker;
    public int previousTextViewCount;
    public AddTextDialog addTextManyDialog;
    public View textToolbar;
    public View textDoneButton;
    public SeekBar seekBarTextSize;
    public TextView fontSizeText;
    public View fontSizeIndicator;
    /**
     * Starts at 16; updateTextStyle keeps it at 1 or more.
     */
    public int fontSize = 16;
    public String textColor;
    public int textEditState;
    public boolean firstTextAdded;
    public boolean hasPendingText;

    /**
     * The tool shown now. keepToolResult reads it before selectTool replaces it, so the result
     * that gets kept is the old tool's.
     */
    private int toolId = R.id.act_single_image_filter;

    @Override
    public int getLayoutId() {
        return R.layout.activity_i2_edit_image;
    }

    @Override
    public void initViews() {
        titleView = findViewById(R.id.tv_edit_image_title);
        actionButton = findViewById(R.id.tv_edit_image_save);
        imageContainer = findViewById(R.id.fl_edit_image_container);
        cropView = findViewById(R.id.civ_edit_image);
        cropImageView = findViewById(R.id.gciv_edit_image);
        overlayView = findViewById(R.id.ov_edit_image);
        editView = findViewById(R.id.eiv_edit_image);
        toolScrollView = findViewById(R.id.hsv_edit_image_tools);
        filterPreviewView = findViewById(R.id.iv_edit_image_filter);
        adjustSettingView = findViewById(R.id.asv_edit_image);
        filterToolbar = findViewById(R.id.ll_edit_image_filter);
        adjustCancelView = findViewById(R.id.iv_edit_filter_cancel);
        adjustConfirmView = findViewById(R.id.tv_edit_filter_ok);
        rotateView = findViewById(R.id.rv_edit_image_rotate);
        angleTextView = findViewById(R.id.tv_edit_image_angle);
        stickerContainer = findViewById(R.id.fl_edit_image_text);
        stickerImageView = findViewById(R.id.iv_edit_image_text);
        textToolbar = findViewById(R.id.ll_edit_image_text);
        textDoneButton = findViewById(R.id.tv_edit_text_done);
        seekBarTextSize = findViewById(R.id.sb_edit_text_size);
        fontSizeText = findViewById(R.id.tv_edit_text_size);
        fontSizeIndicator = findViewById(R.id.tv_edit_text_size_label);

        rotateView.setScrollingListener(new EditImageScrollListener(this));
        adjustSettingView.setOnClickListener(new PlaceholderClickListener());
        seekBarTextSize.setOnSeekBarChangeListener(new FontSizeSeekListener(this));
        addTextManyDialog = new AddTextDialog(this, new TextOverlayListener(this));
        filterAdapter = new RotateFilterImageRVAdapter(this, this);
        RecyclerView filterList = findViewById(R.id.rv_edit_image_filters);
        filterList.setLayoutManager(new LinearLayoutManager(this, RecyclerView.HORIZONTAL, false));
        filterList.setAdapter(filterAdapter);
        for (int id : new int[]{R.id.iv_edit_image_back, R.id.tv_edit_image_save, R.id.tv_edit_image_title,
                R.id.iv_edit_filter_cancel, R.id.tv_edit_filter_ok, R.id.tv_edit_text_add, R.id.tv_edit_text_done,
                R.id.act_single_image_filter, R.id.act_single_image_crop, R.id.act_single_image_rotate,
                R.id.act_single_image_text, R.id.act_single_image_draw}) {
            findViewById(id).setOnClickListener(this);
        }
    }

    @Override
    public void initData() {
        // Missing extras give position 0, origin 0, no resume flow and a null path.
        editPosition = getIntent().getIntExtra("edit_position", 0);
        editFrom = getIntent().getIntExtra("edit_from", 0);
        continueFlow = getIntent().getBooleanExtra("from_ask_save", false);
        editedImagePath = getIntent().getStringExtra("editing_image_path");
        currentIndex = editPosition;
        // prepareImage only fills imageItem, so a missing page ends the screen before any view
        // shows it.
        prepareImage(currentIndex);
        if (imageItem == null) {
            finish();
            return;
        }
        titleView.setText(imageItem.name);
        fontSizeText.setText("" + fontSize);
        seekBarTextSize.setProgress(fontSize);
        // Runs on the shared executor with code 18 and the edited path, alongside the view setup
        // below.
        ExecutorHolder.getInstance().executor.execute(new SaveDocumentTask(this, 18, editedImagePath));
        // keepToolResult returns at once while cropImageView has no bitmap, so at that point this
        // only sets up the filter tool's views.
        selectTool(toolId);
        // The reload is run in place here, not posted.
        new ImageReloadRunnable(this).run();
    }

    /** The page at index: the one handed over, or the pages being made into a PDF. */
    public final void prepareImage(int index) {
        // A page already found is kept, so calling again never switches pages, whatever the index.
        if (imageItem != null) {
            return;
        }
        Object handed = getIntent().getSerializableExtra("edit_rotate");
        // A page passed in the intent takes precedence over both holder lists.
        if (handed instanceof ImageItem) {
            imageItem = (ImageItem) handed;
            return;
        }
        // continued from the resume sheet, which hands the pages left
        ArrayList<ImageItem> pages = continueFlow && !ImageListHolder.pendingFiles.isEmpty()
                ? ImageListHolder.pendingFiles : ImageListHolder.getInstance(this).getSelectedFiles();
        // An index outside the list leaves imageItem null, which initData treats as having no
        // page.
        if (index >= 0 && index < pages.size()) {
            imageItem = pages.get(index);
        }
    }

    /** The page's picture is now bitmap: every tool starts from it. */
    public final void onImageLoaded(Bitmap bitmap) {
        imageLoaded = true;
        // The rotate view keeps its bitmap when it is already this one. Every other view is reset
        // to the new bitmap, so the filter, crop, draw and text tools all begin from the same
        // picture.
        if (cropImageView.getImageBitmap() != bitmap) {
            cropImageView.setImageBitmap(bitmap);
        }
        filteredBitmap = bitmap;
        filterPreviewView.setImageBitmap(bitmap);
        editView.setImageBitmap(bitmap);
        // z is set to null before the new bitmap goes in, and keepToolResult keeps a crop only
        // while z is not null.
        cropView.z = null;
        cropView.setImageBitmap(bitmap);
        // Fitting is posted to the container's queue instead of being done here.
        imageContainer.post(new ImageFitRunnable(this, bitmap));
        adjustSettingView.canAdjust = true;
        // The filter strip returns to its first entry, and its thumbnails are rebuilt from the new
        // bitmap in a coroutine on the main dispatcher.
        filterAdapter.selectedPosition = 0;
        BuildersKt.launch(GlobalScope.INSTANCE, Dispatchers.getMain(), CoroutineStart.DEFAULT,
                (scope, continuation) -> SetBitmapCoroutineKt.setBmp(filterAdapter, bitmap, continuation));
        // Any open progress dialog is closed once the bitmap is in place.
        hideProgress();
    }

    /** The text stickers were drawn into the picture. */
    public final void onTextMerged(Bitmap merged) {
        // The merged picture becomes the new base, like any other tool's result.
        onImageLoaded(merged);
    }

    public final void onRotationChanged() {
        refreshEditState();
    }

    public final void onAdjustReset() {
        adjustChanged = false;
    }

    /** The filter strip's adjustments are about to be shown over the picture. */
    public final void prepareAdjustSetting() {
        filterPreviewView.setImageBitmap(filteredBitmap);
    }

    public final void refreshView() {
        titleView.setText(imageItem.name);
    }

    /** Save can be pressed once the picture is there. */
    public final void refreshEditState() {
        // Enabled only once a picture has loaded.
        actionButton.setEnabled(imageLoaded);
    }

    /** The sticker being edited shows its size and colour again. */
    public final void refreshTextPreview() {
        if (currentSticker != null) {
            currentSticker.invalidate();
        }
    }

    public final void hideProgress() {
        if (progressDialog != null) {
            progressDialog.dismiss();
        }
    }

    /** The size bar and colour follow the sticker chosen or just written. */
    public static void updateTextStyle(I2EditImageActivity activity, int fontSpSize, String color) {
        // Sizes below 1 become 1, so with 0 the bar and the text both show 1. An empty colour
        // leaves the text colour unchanged; a string that Color.parseColor cannot read throws.
        activity.fontSize = Math.max(fontSpSize, 1);
        activity.textColor = color;
        activity.seekBarTextSize.setProgress(activity.fontSize);
        activity.fontSizeText.setText("" + activity.fontSize);
        if (!TextUtils.isEmpty(color)) {
            activity.fontSizeText.setTextColor(Color.parseColor(color));
        }
    }

    /** Cancel with changed adjustments asks first; yes puts the picture back as it was. */
    public static void confirmDiscardAdjust(I2EditImageActivity activity) {
        ActivityListener config = new ActivityListener();
        config.title = activity.getString(R.string.edit_discard_title);
        config.confirmText = activity.getString(R.string.edge_guide_ok);
        DialogManager.showDialog(activity, config, new SecondTipsDialog.SecondTipsListener() {
            @Override
            public void onCancel() {
            }

            @Override
            public void onConfirm() {
                // The flags are cleared, then the cancel button is clicked in code, which shows
                // the base picture in the preview again and resets the strip to its first entry.
                activity.adjustChanged = false;
                activity.filterChanged = false;
                activity.adjustCancelView.performClick();
            }
        });
    }

    /** Leaves text mode: the stickers not yet drawn in go. */
    public final void exitTextMode() {
        // Stickers that were never merged are removed from the container and forgotten, so a later
        // keepToolResult finds nothing to merge.
        for (TextStickerView sticker : stickers.values()) {
            stickerContainer.removeView(sticker);
        }
        stickers.clear();
        currentSticker = null;
        textEditState = 0;
    }

    /** Shows the chosen tool; what the tool before it did is kept first. */
    public final void selectTool(int id) {
        // The old tool's result is kept before toolId changes; after that, the views below follow
        // the new id.
        keepToolResult();
        toolId = id;
        // Each tool shows only its own views: filter its preview and toolbar, crop the crop view,
        // rotate the gesture view with its overlay and wheel, text its stickers and toolbar, and
        // draw the edit view.
        filterPreviewView.setVisibility(id == R.id.act_single_image_filter ? View.VISIBLE : View.GONE);
        filterToolbar.setVisibility(id == R.id.act_single_image_filter ? View.VISIBLE : View.GONE);
        cropView.setVisibility(id == R.id.act_single_image_crop ? View.VISIBLE : View.GONE);
        cropImageView.setVisibility(id == R.id.act_single_image_rotate ? View.VISIBLE : View.GONE);
        overlayView.setVisibility(id == R.id.act_single_image_rotate ? View.VISIBLE : View.GONE);
        rotateView.setVisibility(id == R.id.act_single_image_rotate ? View.VISIBLE : View.GONE);
        stickerContainer.setVisibility(id == R.id.act_single_image_text ? View.VISIBLE : View.GONE);
        textToolbar.setVisibility(id == R.id.act_single_image_text ? View.VISIBLE : View.GONE);
        editView.setVisibility(id == R.id.act_single_image_draw ? View.VISIBLE : View.GONE);
        if (selectedToolView != null) {
            selectedToolView.setSelected(false);
        }
        // The tool's own button is marked as selected, and the tool strip is scrolled by a posted
        // task.
        selectedToolView = findViewById(id);
        selectedToolView.setSelected(true);
        toolScrollView.post(new ScrollToCenterRunnable(this));
    }

    /** What the current tool did becomes the page's picture. */
    private void keepToolResult() {
        Bitmap base = cropImageView.getImageBitmap();
        // Nothing is kept before a picture has loaded.
        if (base == null) {
            return;
        }
        // Filter: kept only when a filter produced a bitmap different from the base.
        if (toolId == R.id.act_single_image_filter && filteredBitmap != null && filteredBitmap != base) {
            onImageLoaded(filteredBitmap);
        } else if (toolId == R.id.act_single_image_crop && cropView.z != null) {
            // Crop: saved as PNG through a callback, so the new base arrives when saveBitmap calls
            // back, which may be after this method returns.
            cropView.saveBitmap(Bitmap.CompressFormat.PNG, (bitmap, format) -> onImageLoaded(bitmap));
        } else if (toolId == R.id.act_single_image_rotate && angleChanged) {
            // Rotate: the turn is cleared and the wheel set back to 0 before the result of
            // cropToBounds() becomes the base, so the picture is not turned twice.
            angleChanged = false;
            currentAngle = 0;
            rotateView.setCurrentValue(0);
            onImageLoaded(cropImageView.cropToBounds());
        } else if (toolId == R.id.act_single_image_text && !stickers.isEmpty()) {
            // Text: the stickers are merged by a MergeOverlayRunnable run in place with false.
            new MergeOverlayRunnable(this, false).run();
        } else if (toolId == R.id.act_single_image_draw && editView.hasStrokes()) {
            // Draw: kept only when there are strokes.
            onImageLoaded(editView.getImageBitmap());
        }
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.iv_edit_image_back) {
            // Back drops the draft without keeping the tool's result, so the page stays as it was.
            ExecutorHolder.getInstance().executor.execute(new InitCacheTask());
            finish();
        } else if (id == R.id.tv_edit_image_save) {
            // Taps before the picture has loaded do nothing.
            if (!imageLoaded) {
                return;
            }
            keepToolResult();
            // the edit is done: the draft kept for the resume sheet goes, as on back
            ExecutorHolder.getInstance().executor.execute(new InitCacheTask());
            progressDialog = new HorizontalProgressDialog(this);
            progressDialog.show(this);
            // cropView is reset to the kept base, and the hand-on is posted with code 3, so it
            // runs after this click returns and the progress dialog is up.
            cropView.z = null;
            cropView.setImageBitmap(cropImageView.getImageBitmap());
            handler.post(new ViewUpdateRunnable(this, 3));
        } else if (id == R.id.tv_edit_image_title && imageLoaded) {
            keepToolResult();
            // The draw view gets the kept picture before the rename, so drawing continues from it.
            editView.setImageBitmap(cropImageView.getImageBitmap());
            new RenameDialog(this, imageItem.name, new EditActivityCallback(this)).show();
        } else if (id == R.id.iv_edit_filter_cancel) {
            // Cancel drops a filter that was not kept: the preview shows the base again and the
            // strip returns to its first entry.
            filteredBitmap = cropImageView.getImageBitmap();
            filterPreviewView.setImageBitmap(filteredBitmap);
            filterAdapter.selectedPosition = 0;
            filterAdapter.refresh();
        } else if (id == R.id.tv_edit_filter_ok) {
            // OK and text done keep the tool's result without leaving the tool.
            keepToolResult();
        } else if (id == R.id.tv_edit_text_add) {
            // The add-text dialog opens empty, in the current colour.
            addTextManyDialog.showWithText("", textColor, false);
        } else if (id == R.id.tv_edit_text_done) {
            keepToolResult();
        } else {
            // Every other wired id is one of the five tool buttons.
            selectTool(id);
        }
    }
}
