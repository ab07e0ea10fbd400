/*
 * Lets the user reorder pages by dragging them in a two-column grid, then saves the order and
 * moves on to the page list screen. The page list is the shared ImageListHolder.cachedFiles list.
 * The id of the first history listener replaces the launch id when it is nonzero. Each drag move
 * shifts entries in the adapter's list and clears the saved flag. Leaving then either finishes at
 * once or starts a SortPagesTask on a new thread. resultHandler opens I2PageListActivity when it
 * receives a message with what 70.
 */
package imagetopdf.pdfmaker.pdfconverter.pdfreader.ui.act;

import app.util.AppHelper;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.HapticFeedbackConstants;
import android.view.View;
import android.widget.ImageView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.RecyclerView;

import adapters.PageSortAdapter;
import app.callbacks3.SortPagesTask;
import app.camera2.DelayedRunnable;
import app.crop2.ImageItem;
import app.crop2.ImageListHolder;
import app.fileindex.ProgressCallback;
import app.history2.PdfHistoryData;
import app.ui.base.ThemedActivity;
import org.greenrobot.eventbus.EventBus;
import events.RefreshEvent;
import imagetopdf.pdfmaker.pdfconverter.pdfreader.R;
import support.DragCallback;

import java.nio.charset.Charset;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;

public class I2PageListSortActivity extends ThemedActivity implements View.OnClickListener {

    public ImageView backButton;
    public RecyclerView recyclerView;

    public PageSortAdapter adapter;

    /**
     * Starts empty, but initData points it at ImageListHolder.cachedFiles, which is the same list
     * object and not a copy.
     */
    public ArrayList<ImageItem> pageList = new ArrayList<>();
    /**
     * Stays true until a drag moves a page. Back and the back button read it to choose between
     * finishing directly and running SortPagesTask first.
     */
    public boolean saved = true;
    /**
     * -1 means no id. It is first set from the launch intent, then replaced by a nonzero history
     * record id.
     */
    public long sourceId = -1L;
    public String sourceName;
    public String sourcePath;
    public int sourceType;
    /**
     * Set when a drag starts while the grid is still scrolling. The adapter refresh then waits
     * until scrolling goes idle.
     */
    public boolean pendingRefresh = false;

    // Opens the page list once the sorted pages have been saved
    public final Handler resultHandler = new Handler() {
        @Override
        public final void handleMessage(Message message) {
            // Messages with any other what value are ignored.
            if (message.what == 70) {
                // The record id travels in the int arg1 field and is widened to long for the
                // extra.
                long recordId = message.arg1;
                I2PageListSortActivity activity = I2PageListSortActivity.this;
                Intent intent = new Intent(activity, I2PageListActivity.class);
                intent.putExtra(AppHelper.decodeString("", ""), recordId);
                intent.putExtra(AppHelper.decodeString("", ""), activity.sourceName);
                // Forwards an int extra from this activity's own launch intent, or -1 if that
                // extra is absent.
                intent.putExtra(AppHelper.decodeString("", ""),
                        activity.getIntent().getIntExtra(AppHelper.decodeString("", ""), -1));
                intent.putExtra(AppHelper.decodeString("", ""), activity.sourcePath);
                intent.putExtra(AppHelper.decodeString("", ""), activity.sourceType);
                activity.startActivity(intent);
                // Notifies EventBus subscribers with a RefreshEvent(1) before this screen closes.
                EventBus.getDefault().post(new RefreshEvent(1));
                activity.finish();
            }
        }
    };

    @Override
    public final void onBackPressed() {
        if (saved) {
            finish();
        } else {
            new Thread(new SortPagesTask(this)).start();
        }
        super.onBackPressed();
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        long divisor;
        int index;
        // Compares part of the signing data with the expected value; a mismatch ends the app
        try {
            String signature = security2.SignatureVerifier.INSTANCE.getSignature(this).substring(255, 286);
            Charset charset = StandardCharsets.UTF_8;
            byte[] actual = signature.getBytes(charset);
            byte[] expected = "".getBytes(charset);
            long currentTimeMillis = System.currentTimeMillis();
            divisor = 2;
            long remainder = currentTimeMillis % divisor;
            index = 0;
            if (remainder == 0L) {
                int limit = security2.SignatureVerifier.INSTANCE.getStartSeed().nextInt(actual.length / 2);
                int position = 0;
                int result;
                while (true) {
                    if (position > limit) {
                        // 134217728 equals 0x8000000, so the XOR below yields zero only when the
                        // loop passed limit without a mismatch. A mismatch leaves 16, which is
                        // nonzero and halts.
                        result = 134217728;
                        break;
                    }
                    if (actual[position] != expected[position]) {
                        result = 16;
                        break;
                    }
                    position++;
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
        // The second check follows the same pattern, using the other verifier and characters 1908
        // to 1938. It reuses divisor and index from above, and index is still 0 because the first
        // loop used its own counter.
        try {
            String signature = integrity.SignatureVerifier.INSTANCE.readSignature(this).substring(1908, 1939);
            Charset charset = StandardCharsets.UTF_8;
            byte[] actual = signature.getBytes(charset);
            byte[] expected = "".getBytes(charset);
            if (System.currentTimeMillis() % divisor == 0L) {
                int limit = integrity.SignatureVerifier.INSTANCE.getSeed().nextInt(actual.length / 2);
                int result;
                while (true) {
                    if (index > limit) {
                        result = 134217728;
                        break;
                    }
                    if (actual[index] != expected[index]) {
                        result = 16;
                        break;
                    }
                    index++;
                }
                if ((result ^ 0x8000000) != 0) {
                    integrity.SignatureVerifier.INSTANCE.haltJvm();
                    throw null;
                }
                // Both successful paths return, so onCreate does nothing more after the two
                // checks.
                return;
            }
            if (!Arrays.equals(expected, actual)) {
                integrity.SignatureVerifier.INSTANCE.haltJvm();
                throw null;
            }
            return;
        } catch (Exception e) {
            e.printStackTrace();
            integrity.SignatureVerifier.INSTANCE.haltJvm();
            throw null;
        }
    }

    @Override
    public final void onDestroy() {
        super.onDestroy();
    }

    @Override
    public final void initViews() {
        backButton = findViewById(R.id.act_import_image_manual_back);
        recyclerView = findViewById(R.id.act_import_image_manual_show);
    }

    @Override
    public final int getLayoutId() {
        return R.layout.activity_i2_page_list_sort;
    }

    @Override
    public final void initData() {

        Intent sourceIntent = this.getIntent();
        if (sourceIntent != null) {
            pageList = ImageListHolder.cachedFiles;
            sourceId = sourceIntent.getLongExtra(AppHelper.decodeString("", "")
                    , -1L);
            sourceName = sourceIntent.getStringExtra(AppHelper.decodeString("", ""));
            sourcePath = sourceIntent.getStringExtra(AppHelper.decodeString("", ""));
            sourceType = sourceIntent.getIntExtra(AppHelper.decodeString("", ""), -1);
        }
        // A nonzero record id from the first history listener wins over the id from the intent.
        PdfHistoryData history = ImageListHolder.getInstance(this).getFirstListener();
        if (history != null && history.recordId != 0)
            sourceId = history.recordId;

        backButton.setOnClickListener(this);
        adapter = new PageSortAdapter(this);
        GridLayoutManager gridLayoutManager = new GridLayoutManager(this, 2);
        recyclerView.setLayoutManager(gridLayoutManager);
        recyclerView.setAdapter(adapter);

        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {

            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                // A refresh deferred by onStart runs once scrolling stops, and the flag is then
                // cleared so it runs only once.
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    if (I2PageListSortActivity.this.pendingRefresh) {
                        I2PageListSortActivity.this.adapter.refresh();
                        I2PageListSortActivity.this.pendingRefresh = false;
                    }
                }
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {

            }
        });


        adapter.swapData(pageList);
        DragCallback callback = new DragCallback(new ProgressCallback() {

            @Override
            public void onStage(int from) {
                recyclerView.performHapticFeedback(HapticFeedbackConstants.VIRTUAL_KEY
                        , HapticFeedbackConstants.FLAG_IGNORE_GLOBAL_SETTING
                );
            }

            @Override
            public void onProgress(int from, int to) {
                ArrayList<ImageItem> pages = adapter.pages;
                // Moves the item with adjacent swaps so the items in between keep their order. For
                // example, from 1 to 3 swaps (1,2) then (2,3): the item ends at index 3 and the
                // old items at 2 and 3 shift to 1 and 2.
                if (from < to) {
                    for (int i = from; i < to; i++) {
                        Collections.swap(pages, i, i + 1);
                    }
                } else {
                    for (int i = from; i > to; i--) {
                        Collections.swap(pages, i, i - 1);
                    }
                }
                adapter.notifyItemMoved(from, to);
                // Any move marks the order as unsaved.
                saved = false;
            }

            @Override
            public void onStart() {
                // While the grid scrolls, the refresh is only flagged. Otherwise a
                // DelayedRunnable(this, 1) is queued on the grid's message queue.
                if (recyclerView.getScrollState() != RecyclerView.SCROLL_STATE_IDLE) {
                    I2PageListSortActivity.this.pendingRefresh = true;
                    return;
                }
                recyclerView.post(new DelayedRunnable(I2PageListSortActivity.this, 1));
            }
        }, 0);

        new ItemTouchHelper(callback).attachToRecyclerView(recyclerView);

    }

    @Override
    public void onClick(View v) {
        // Uses the same saved check as onBackPressed: finish at once, or start SortPagesTask on a
        // new thread.
        if (v.getId() == R.id.act_import_image_manual_back) {
            if (saved) {
                finish();
            } else {
                new Thread(new SortPagesTask(this)).start();
            }
        }
    }
}
