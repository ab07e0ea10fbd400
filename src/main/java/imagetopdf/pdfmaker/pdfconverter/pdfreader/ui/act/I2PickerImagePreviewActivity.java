/*
 * Shows the picked images full screen in a pager, with a horizontal strip of thumbnails for the
 * current selection, and lets the user check or uncheck each image before importing. photoList
 * holds every image in the pager and selectList holds the chosen ones. The checkbox row, the
 * strip's remove callback and the page-change listener keep both lists, the checkbox and the
 * import label in step through showPageAt and updateButtonState. onCreate calls setItems on both
 * adapters, so they must already exist by then. On leaving, finishWithSelection writes the
 * selection into ImageListHolder's recent list and returns result code 22; across state saves both
 * lists go through SelectionHolder's static lists.
 */
package imagetopdf.pdfmaker.pdfconverter.pdfreader.ui.act;

import app.callbacks.BackgroundTask;

import app.dialog.HorizontalProgressDialog;

import app.model.SelectionHolder;

import app.crop2.ImageItem;
import app.crop2.ImageListHolder;

import app.ui.GridSpacingDecoration;

import app.ui.base.ThemedActivity;

import app.util.AppHelper;

import app.util2.AppUtils2;
import app.util2.ToastUtils;

import adapters.PhotoPagerAdapter;
import adapters.SelectedImageAdapter;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatCheckBox;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import androidx.core.content.ContextCompat;
import imagetopdf.pdfmaker.pdfconverter.pdfreader.R;
import imagetopdf.pdfmaker.pdfconverter.pdfreader.ui.myview.I2ViewPager;
import imagetopdf.pdfmaker.pdfconverter.pdfreader.ui.myview.WrapContentLinearLayoutManager;

import kotlin.text.Charsets;
import java.nio.charset.Charset;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.concurrent.atomic.AtomicLong;

import app.util2.ExecutorHolder;


public class I2PickerImagePreviewActivity extends ThemedActivity implements View.OnClickListener, SelectedImageAdapter.OnItemRemovedListener {

    /**
     * Log tag passed to every AppUtils2.log2 call in this activity.
     */
    public static final String TAG3 = AppHelper.decodeString("", "");

    public View root;

    public ImageView backImageView;

    public TextView curNumTextView;

    public AppCompatCheckBox selectCheckBox;

    public TextView importTextView;

    public TextView selectTextView;

    public I2ViewPager mViewPager;

    public RecyclerView selectRecycleView;

    public SelectedImageAdapter selectAdapter;

    public PhotoPagerAdapter mPhotoAdapter;
    /**
     * Images shown by the pager. On a fresh start onCreate replaces this with the holder's
     * selected-files list object itself rather than filling it.
     */
    public ArrayList<ImageItem> photoList = new ArrayList<>();

    /**
     * Currently chosen images, in the order they were picked. On a fresh start this becomes the
     * holder's recent-files list object, so it is shared with ImageListHolder.
     */
    public ArrayList<ImageItem> selectList = new ArrayList<>();

    /**
     * Index of the page on screen. It starts from the intent extra and is then updated by
     * onPageSelected; onItemRemoved and the checkbox row use it to find the current image.
     */
    public int pos = 0;

    /**
     * Read from the intent, -1 when the extra is absent.
     */
    public long itemId = -1;

    /**
     * Set when the user starts dragging the pager and cleared once it settles to idle.
     */
    public boolean isPageScrolling;

    public String folderName;

    public String albumName;

    /**
     * Read from the intent, -1 when the extra is absent.
     */
    public int convertedFid;


    /**
     * Called by the thumbnail strip when a thumbnail is removed. The adapter's list becomes the
     * new selection. The position is passed to updateButtonState, which reads it as a count.
     */
    @Override
    public final void onItemRemoved(int position, ImageItem item, ArrayList<ImageItem> selects) {
        AppHelper.decodeString("", "");
        AppHelper.decodeString("", "");
        // Skips all work when pos is past the end of photoList, so get(pos) below cannot go out of
        // range.
        if (photoList != null && photoList.size() > pos) {
            selectList.clear();
            selectList.addAll(selects);
            updateButtonState(position);
            // Only a removal of the image on the current page changes the checkbox. Because that
            // image was selected, its box was checked, so the toggle unchecks it.
            if (item.equals(photoList.get(pos))) {
                if (selectCheckBox.isChecked()) {
                    selectCheckBox.setChecked(false);
                } else {
                    selectCheckBox.setChecked(true);
                }
            }
        }
    }

    /**
     * Looks up the views. The import label starts with its plain text and no count;
     * updateButtonState replaces it later.
     */
    @SuppressLint({"SetTextI18n", "NonConstantResourceId"})
    @Override
    public final void initViews() {
        root = findViewById(R.id.act_picker_img_pre_rl);
        backImageView = findViewById(R.id.act_picker_img_pre_back);
        curNumTextView = findViewById(R.id.act_picker_img_pre_num);
        selectCheckBox = findViewById(R.id.act_picker_img_pre_cb);
        mViewPager = findViewById(R.id.act_picker_img_pre_vp);
        selectRecycleView = findViewById(R.id.act_picker_img_pre_select);
        importTextView = findViewById(R.id.act_picker_img_pre_import);
        // The checkbox row's container receives the click, not the checkbox itself, so onClick
        // handles the toggle by id.
        importTextView.setText(getString(R.string.import_2));
        ((LinearLayout) findViewById(R.id.act_picker_img_pre_cb_ll)).setOnClickListener(this);

        selectTextView = findViewById(R.id.tv_select_text);
    }

    @Override
    public final int getLayoutId() {
        return R.layout.activity_i2_picker_image_preview;
    }


    /**
     * Wires the click listeners, the pager and the thumbnail strip. The import label is not
     * clickable until updateButtonState sees at least one selected image.
     */
    @Override
    public final void initData() {
        backImageView.setOnClickListener(this);
        importTextView.setOnClickListener(this);
        importTextView.setClickable(false);

        // The pager adapter starts on the current photoList. onCreate later hands it a copy of the
        // final list through setItems.
        mPhotoAdapter = new PhotoPagerAdapter(this, photoList);
        mViewPager.setAdapter(mPhotoAdapter);

        //region set vp
        mViewPager.setEnableScroll(true);
        // Keeps up to five pages on each side of the current one alive.
        mViewPager.setOffscreenPageLimit(2 + 3);
        mViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {

            @Override
            public void onPageSelected(int position) {
                // showPageAt gets the new index directly; pos is only updated after it returns.
                showPageAt(position);
                pos = position;
                if (isPageScrolling) {
                    AppHelper.decodeString("", "");
                    AppHelper.decodeString("", "");
                }
            }

            @Override
            public void onPageScrolled(int arg0, float arg2, int arg1) {
                //do nothing
            }

            @Override
            public void onPageScrollStateChanged(int state) {

                // Only dragging and idle change the flag. Settling leaves it as it was, so it
                // stays true until the page comes to rest.
                switch (state) {
                    case ViewPager.SCROLL_STATE_DRAGGING:
                        isPageScrolling = true;
                        break;


                    case ViewPager.SCROLL_STATE_IDLE:
                        isPageScrolling = false;
                        break;
                    default:
                        break;
                }
            }
        });

        // Runs before onCreate reads the intent, so pos may still be 0 here. onCreate calls
        // setCurrentItem again with the real index.
        mViewPager.setCurrentItem(pos);
        //endregion

        //region update buttons
        updateButtonState(selectList.size());
        //endregion

        //region init and update selectRecycleView
        LinearLayoutManager layoutManager = new WrapContentLinearLayoutManager();
        // This activity is both the strip's context and its remove listener, which routes removals
        // to onItemRemoved.
        selectAdapter = new SelectedImageAdapter(this, this);
        selectRecycleView.setLayoutManager(layoutManager);
        selectRecycleView.setAdapter(selectAdapter);
        Resources resources = getResources();
        int padding = resources.getDimensionPixelSize(R.dimen.common_2_padding);
        int itemSpace = resources.getDimensionPixelSize(R.dimen.common_2_padding);
        int defaultColor = ContextCompat.getColor(this, R.color.color_ff_ffffff);
        // The same dimension serves as both outer padding and gap between thumbnails.
        GridSpacingDecoration decoration = new GridSpacingDecoration(
                padding, itemSpace, defaultColor, false);
        selectRecycleView.addItemDecoration(decoration);
        //endregion
    }

    /**
     * show page at assigned position
     *
     * @param position page position
     */
    @SuppressLint("SetTextI18n")
    public final void showPageAt(int position) {
        // An index past the end of photoList leaves the page state unchanged.
        if (photoList != null && position >= photoList.size()) {
            return;
        }
        ImageItem photoItem = photoList.get(position);

        // The check mark follows membership in selectList, which compares by equals.
        if (selectList.contains(photoItem)) {
            selectCheckBox.setChecked(true);
        } else {
            selectCheckBox.setChecked(false);
        }


        // Highlights the matching thumbnail in the strip and scrolls to it if it is off screen.
        selectAdapter.setSelected(photoItem);
        scrollToThumb(photoItem);

        // A usable image gets the normal label color for the current theme. A failed or wrongly
        // sized image gets a muted color and is always shown unchecked.
        if (!photoItem.isLoadFailed && !photoItem.isSizeInvalid()) {
            // Masks uiMode down to its night bits to tell dark theme from light.
            boolean isNight = ((getResources().getConfiguration().uiMode & Configuration.UI_MODE_NIGHT_MASK) == Configuration.UI_MODE_NIGHT_YES);
            if (isNight) {
                selectTextView.setTextColor(getResources().getColor(R.color.color_ff_ffffff));
            } else {
                selectTextView.setTextColor(getResources().getColor(R.color.color_ff_000000));
            }
        } else {
            // process failed
            selectTextView.setTextColor(getResources().getColor(R.color.dark_color_35_748090));
            selectCheckBox.setChecked(false);
        }

        //index page number
        curNumTextView.setText((position + 1) + AppHelper.decodeString("", "") + photoList.size());
    }

    @SuppressLint("NonConstantResourceId")
    @Override
    public void onClick(View v) {
        // Dispatches by view id: back, the checkbox row and the import button.
        switch (v.getId()) {
            case R.id.act_picker_img_pre_back:
                finishWithSelection();
                break;
            case R.id.act_picker_img_pre_cb_ll:
                try {
                    // An out-of-range pos ends the click with no change.
                    if (photoList != null && pos >= photoList.size()) {
                        return;
                    }
                    ImageItem photoItem = photoList.get(pos);
                    // Invalid images cannot be selected; the user gets an error toast instead.
                    if (photoItem.isLoadFailed || photoItem.isSizeInvalid()) {
                        String str = getResources().getString(R.string.widget_invalid_image);
                        ToastUtils.showErrorToastOnUi(this, str);
                        return;
                    }
                    // The box's current state decides the direction. A checked box removes the
                    // image from selectList, an unchecked one appends it, and the strip is
                    // reloaded in both cases.
                    if (selectCheckBox.isChecked()) {
                        AppHelper.decodeString("", "");
                        AppHelper.decodeString("", "");
                        selectCheckBox.setChecked(false);
                        photoItem = photoList.get(pos);
                        // If the image is missing from selectList, indexOf gives -1 and remove
                        // throws; the catch below prints the trace and ends the click.
                        int indexTemp = selectList.indexOf(photoItem);
                        selectList.remove(indexTemp);
                        selectAdapter.setItems(selectList);
                        selectAdapter.setSelected(photoItem);
                    } else {
                        AppHelper.decodeString("", "");
                        AppHelper.decodeString("", "");
                        selectCheckBox.setChecked(true);
                        photoItem = photoList.get(pos);
                        selectList.add(photoItem);
                        selectAdapter.setItems(selectList);
                        selectAdapter.setSelected(photoItem);
                        scrollToThumb(photoItem);
                    }
                    // Refreshes the import label with the new count, for example "3" after a third
                    // image is added.
                    updateButtonState(selectList.size());
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            case R.id.act_picker_img_pre_import: {


                // Shows a horizontal progress dialog first, then runs BackgroundTask on the shared
                // executor. The task receives this activity, the start time, the dialog and the
                // value 1.
                HorizontalProgressDialog progressDialog = new HorizontalProgressDialog(I2PickerImagePreviewActivity.this);
                progressDialog.setDescPrefix(getResources().getString(R.string.gen_progress_loading_image));
                progressDialog.show((I2PickerImagePreviewActivity.this));

                // The task gets the click's start time in milliseconds inside an AtomicLong.
                AtomicLong totalTime = new AtomicLong();
                totalTime.set(System.currentTimeMillis());
                ExecutorHolder.getInstance().executor.execute(new BackgroundTask(I2PickerImagePreviewActivity.this, totalTime, progressDialog, 1));

            }
            break;
            default:
                break;
        }
    }

    /**
     * update button
     *
     * @param cnt selected num
     */
    public final void updateButtonState(int cnt) {
        // A positive count shows the root view and puts the count into the import label, so cnt 2
        // gives the formatted string with "2". Zero or less hides the root view, restores the
        // plain label and disables the button.
        if (cnt > 0) {
            root.setVisibility(View.VISIBLE);

            importTextView.setVisibility(View.VISIBLE);
            importTextView.setText(getString(R.string.import_2_format, String.valueOf(cnt)));
            importTextView.setClickable(true);
            importTextView.setEnabled(true);
        } else {
            root.setVisibility(View.INVISIBLE);
            importTextView.setText(getString(R.string.import_2));
            importTextView.setClickable(false);
            importTextView.setEnabled(false);
        }
    }

    /**
     * scroll to assigned thumbnail
     *
     * @param photo select photo
     */
    public final void scrollToThumb(ImageItem photo) {
        // The index in the strip's list is -1 when the photo is not selected, and then no scroll
        // happens.
        int scrollPos = selectAdapter.items.indexOf(photo);
        int firstVisiblePos = ((LinearLayoutManager) selectRecycleView.getLayoutManager()).findFirstVisibleItemPosition();
        int lastVisiblePos = ((LinearLayoutManager) selectRecycleView.getLayoutManager()).findLastVisibleItemPosition();
        AppHelper.decodeString("", "");
        AppHelper.decodeString("", "");
        AppHelper.decodeString("", "");
        AppHelper.decodeString("", "");
        AppHelper.decodeString("", "");
        AppHelper.decodeString("", "");
        // The strip scrolls when the target sits at or before the first visible item, or after the
        // last. With items 2 to 5 visible, index 2 or 6 scrolls and index 3 does not.
        if (scrollPos > -1 && (scrollPos <= firstVisiblePos || scrollPos > lastVisiblePos)) {
            selectRecycleView.smoothScrollToPosition(scrollPos);
        }
    }

    @Override
    public final void onBackPressed() {
        // Logs, then leaves through the same path as the back icon, so the selection is always
        // handed back.
        String s1 = AppHelper.decodeString("", "");
        AppUtils2.log2(TAG3, s1);
        finishWithSelection();
    }

    /**
     * finish selection activity & notify parent activity
     */
    public final void finishWithSelection() {
        // Publishes the selection to ImageListHolder's recent files and closes with result code
        // 22. The result intent carries no extras, so the caller must read the holder.
        AppHelper.decodeString("", "");
        AppHelper.decodeString("", "");
        Intent data = new Intent();
        // The copy must come first: selectList may be the very list that getRecentFiles returns,
        // and clearing it would otherwise empty the source before addAll.
        ArrayList<ImageItem> images = new ArrayList<>(selectList);
        ImageListHolder.getInstance(this).getRecentFiles().clear();
        ImageListHolder.getInstance(this).getRecentFiles().addAll(images);
        setResult(22, data);
        finish();
    }

    @Override
    public final void onDestroy() {
        super.onDestroy();
        String s1 = AppHelper.decodeString("", "");
        AppUtils2.log2(TAG3, s1);
        // Clears the holder's selected files, which on a fresh start is the same object as
        // photoList.
        ImageListHolder.getInstance(this).getSelectedFiles().clear();
    }

    /**
     * Keeps both lists in SelectionHolder's static fields. onCreate restores from them whenever
     * savedInstanceState is not null, since the Bundle itself carries no list.
     */
    @Override
    public final void onSaveInstanceState(Bundle outState) {
        SelectionHolder.selectedFiles.clear();
        SelectionHolder.selectedFiles.addAll(selectList);
        SelectionHolder.allFiles.clear();
        SelectionHolder.allFiles.addAll(photoList);
        super.onSaveInstanceState(outState);
    }

    @SuppressLint("NonConstantResourceId")
    @Override
    public final void onCreate(final Bundle savedInstanceState) {
        // Two signature checks run before anything else; any mismatch or exception halts the JVM.
        super.onCreate(savedInstanceState);

        // Verify the app signature and abort when it does not match.
        long divisor;
        int result;
        try {
            // Takes a fixed character range of the app signature as UTF-8 bytes. When the current
            // millisecond is even, it compares only a prefix of random length; when it is odd, it
            // compares the whole array with Arrays.equals.
            String signature = security2.SignatureVerifier.INSTANCE.getSignature(this).substring(1334, 1365);
            Charset charset = Charsets.UTF_8;
            byte[] actual = signature.getBytes(charset);
            byte[] expected = "".getBytes(charset);
            long currentTimeMillis = System.currentTimeMillis();
            divisor = 2;
            long remainder = currentTimeMillis % divisor;
            result = 16;
            if (remainder == 0L) {
                // The limit is drawn from zero up to half the byte count. A signature slice
                // shorter than two bytes makes nextInt throw, which the catch below turns into a
                // halt.
                int limit = security2.SignatureVerifier.INSTANCE.getStartSeed().nextInt(actual.length / 2);
                int index = 0;
                int outcome;
                while (true) {
                    if (index > limit) {
                        outcome = 134217728;
                        break;
                    }
                    if (actual[index] != expected[index]) {
                        outcome = 16;
                        break;
                    }
                    index++;
                }
                // outcome equals 0x8000000 (134217728) only when the loop passed the limit with no
                // byte mismatch; any other value halts.
                if ((outcome ^ 0x8000000) != 0) {
                    security2.SignatureVerifier.INSTANCE.haltJvm();
                    throw null;
                }
            } else if (!Arrays.equals(expected, actual)) {
                security2.SignatureVerifier.INSTANCE.haltJvm();
                throw null;
            }
        } catch (Exception e) {
            e.printStackTrace();
            security2.SignatureVerifier.INSTANCE.haltJvm();
            throw null;
        }
        try {
            // Repeats the check on a second range. It reuses divisor, and result still holds 16
            // from the first block, so only a prefix with no mismatch sets it to 0x8000000.
            String signature = security2.SignatureVerifier.INSTANCE.getSignature(this).substring(1561, 1592);
            Charset charset = Charsets.UTF_8;
            byte[] actual = signature.getBytes(charset);
            byte[] expected = "".getBytes(charset);
            if (System.currentTimeMillis() % divisor == 0L) {
                int limit = security2.SignatureVerifier.INSTANCE.getStartSeed().nextInt(actual.length / 2);
                int index = 0;
                while (true) {
                    if (index > limit) {
                        result = 134217728;
                        break;
                    }
                    if (actual[index] != expected[index]) {
                        break;
                    }
                    index++;
                }
                if ((result ^ 0x8000000) != 0) {
                    security2.SignatureVerifier.INSTANCE.haltJvm();
                    throw null;
                }
            } else if (!Arrays.equals(expected, actual)) {
                security2.SignatureVerifier.INSTANCE.haltJvm();
                throw null;
            }
        } catch (Exception e) {
            e.printStackTrace();
            security2.SignatureVerifier.INSTANCE.haltJvm();
            throw null;
        }

        // if crashed, return immediately
        if (crashed) {
            return;
        }


        final Intent data = getIntent();
        // After recreation, both lists are refilled from the static copies written by
        // onSaveInstanceState.
        if (savedInstanceState != null) {
            photoList.clear();
            photoList.addAll(SelectionHolder.allFiles);
            selectList.clear();
            selectList.addAll(SelectionHolder.selectedFiles);
        }
        // On a fresh start, both fields point straight at ImageListHolder's lists, so later edits
        // to selectList also change the holder's recent files.
        if (savedInstanceState == null && data != null) {
            photoList = ImageListHolder.getInstance(this).getSelectedFiles();
            selectList = ImageListHolder.getInstance(this).getRecentFiles();
        }

        if (data != null) {
            pos = data.getIntExtra(AppHelper.decodeString("", ""), 0);
            itemId = data.getLongExtra(AppHelper.decodeString("", ""), -1);
            // The boolean extra is read and its value discarded.
            data.getBooleanExtra(AppHelper.decodeString("", ""), false);
            folderName = data.getStringExtra(AppHelper.decodeString("", ""));
            albumName = data.getStringExtra(AppHelper.decodeString("", ""));
            convertedFid = data.getIntExtra(AppHelper.decodeString("", ""), -1);
        }

        String logStr = AppHelper.decodeString("", "") + folderName;
        AppUtils2.log2(TAG3, logStr);

        // The pager adapter gets a copy of photoList, while the strip adapter gets selectList
        // itself.
        final ArrayList<ImageItem> photos = new ArrayList<>(photoList);
        mPhotoAdapter.setItems(photos);
        selectAdapter.setItems(selectList);

        mViewPager.setCurrentItem(pos);

        updateButtonState(selectList.size());
        // Refreshes the checkbox, counter and strip highlight for the page the pager now shows.
        showPageAt(pos);

        AppHelper.decodeString("", "");
        AppHelper.decodeString("", "");

    }
}
