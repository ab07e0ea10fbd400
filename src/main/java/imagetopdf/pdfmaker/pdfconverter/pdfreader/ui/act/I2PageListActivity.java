/*
 * Lists a stored PDF's pages so they can be reordered, deleted several at a time, renamed, added
 * to, sorted and made again. initData finds the record by id, or takes the holder's first listener
 * when the id is missing. It sets up a DocumentRecord from the record's importImages with a 595 by
 * 842 page, then starts MainRunnable with 3 in the background. The main-looper handler reacts to
 * message 30 by filling the adapter, 32 by showing a new title, and 35 by reporting the failure
 * and closing. Delete, sort and save all work on allPages.
 */
package imagetopdf.pdfmaker.pdfconverter.pdfreader.ui.act;

import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;

import adapters.PageListAdapter;
import app.callbacks3.DismissFlagListener;
import app.callbacks3.PageListListener;
import app.callbacks3.ResultDispatchTask;
import app.callbacks3.SaveNameCallback;
import app.compat.MainRunnable;
import app.crop2.AppUtil;
import app.crop2.ImageItem;
import app.crop2.ImageListHolder;
import app.dialog.RenameFileDialog2;
import app.history2.PdfHistoryData;
import app.layout.PageSize;
import app.records.DocumentRecord;
import app.ui.base.ThemedActivity;
import app.util.AppHelper;
import app.util2.BackgroundExecutor;
import app.util2.ToastUtils;
import imagetopdf.pdfmaker.pdfconverter.pdfreader.R;
import support.DragCallback;

/**
 * The pages of a PDF made from pictures, to put in another order (drag), select and delete
 * (long press), rename (tap the title), sort on the sort screen, and make into the PDF again.
 */
public class I2PageListActivity extends ThemedActivity implements View.OnClickListener {
    public static final String TAG = AppHelper.decodeString("", "");
    /** The record of the document to edit. */
    public static final String EXTRA_RECORD_ID = "picker_id";

    /**
     * May be null when neither lookup finds a record; sort, rename, add and save are then ignored.
     */
    public PdfHistoryData historyData;
    public DocumentRecord document;
    public final PageSize pageSize = new PageSize();
    /** The pages as loaded, before they are shown. */
    public final ArrayList<ImageItem> pages = new ArrayList<>();
    /** The pages shown. */
    public ArrayList<ImageItem> allPages = new ArrayList<>();
    public boolean multiSelect;
    /**
     * Set just before the rename dialog shows, so another tap on the title opens no second dialog.
     * The dismiss listener is handed this activity.
     */
    public boolean dialogShowing;
    public boolean pendingDragEnd;
    public boolean selectionBarShown;

    public RecyclerView recyclerView;
    public PageListAdapter pageAdapter;
    public DragCallback touchCallback;
    public View normalTitleView;
    public View normalMenuView;
    public View normalBackView;
    public View normalBottomView;
    public View selectTitleView;
    public View selectBottomView;
    public View selectActionView;
    public TextView selectCountText;

    /** 30: the pages are loaded; 32: the document was renamed (obj is the name); 35: it cannot be read. */
    public final Handler handler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            // Messages that arrive after finish() are dropped, so nothing is drawn on a screen
            // that is on its way out.
            if (isFinishing()) {
                return;
            }
            if (msg.what == 30) {
                // allPages is pointed at the adapter's list before that list is refilled, so the
                // two are one object from here on. Clearing first means a second message 30
                // replaces the rows rather than adding to them.
                allPages = pageAdapter.pages;
                allPages.clear();
                allPages.addAll(pages);
                pageAdapter.notifyDataSetChanged();
            } else if (msg.what == 32) {
                ((TextView) normalTitleView).setText((String) msg.obj);
            } else if (msg.what == 35) {
                ToastUtils.showErrorToast(I2PageListActivity.this, getString(R.string.pdf_open_failed), true);
                finish();
            }
        }
    };

    @Override
    public int getLayoutId() {
        return R.layout.activity_i2_page_list;
    }

    @Override
    public void initViews() {
        recyclerView = findViewById(R.id.rv_page_list);
        normalTitleView = findViewById(R.id.tv_page_list_title);
        normalMenuView = findViewById(R.id.tv_page_list_save);
        normalBackView = findViewById(R.id.iv_page_list_back);
        normalBottomView = findViewById(R.id.ll_page_list_bottom);
        selectTitleView = findViewById(R.id.ll_page_list_select_title);
        selectBottomView = findViewById(R.id.ll_page_list_select_bottom);
        selectActionView = findViewById(R.id.tv_page_list_delete);
        selectCountText = findViewById(R.id.tv_page_list_select_count);
        pageAdapter = new PageListAdapter(this);
        // Every change of selection updates the delete button and the count.
        pageAdapter.selectionListener = this::updateSelectionBar;
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setAdapter(pageAdapter);
        // Drags are handled by DragCallback, which reports to a PageListListener holding this
        // activity.
        touchCallback = new DragCallback(new PageListListener(this), 0);
        new ItemTouchHelper(touchCallback).attachToRecyclerView(recyclerView);
        normalBackView.setOnClickListener(this);
        normalTitleView.setOnClickListener(this);
        normalMenuView.setOnClickListener(this);
        findViewById(R.id.tv_page_list_add).setOnClickListener(this);
        findViewById(R.id.tv_page_list_sort).setOnClickListener(this);
        findViewById(R.id.iv_page_list_select_close).setOnClickListener(this);
        selectActionView.setOnClickListener(this);
    }

    @Override
    public void initData() {
        long id = getIntent().getLongExtra(EXTRA_RECORD_ID, -1L);
        // Without an id (-1) the holder's first listener is used instead, and it may also be null.
        // An id that is given but not found gives null, with no fallback.
        historyData = id > 0 ? AppUtil.findHistory(this, id) : ImageListHolder.getInstance(this).getFirstListener();
        if (historyData != null) {
            ((TextView) normalTitleView).setText(historyData.pdfName);
            document = new DocumentRecord();
            document.pageData = historyData.importImages;
            // 595 by 842 points is the A4 page size in PDF units of 72 per inch.
            document.width = 595;
            document.height = 842;
        }
        // Loading is started off the main thread with MainRunnable and code 3, even when
        // historyData is null.
        BackgroundExecutor.execute(new MainRunnable(this, 3));
    }

    /** The document was renamed: its new name shows. */
    public void onFileRenamed() {
        if (historyData != null) {
            ((TextView) normalTitleView).setText(historyData.pdfName);
        }
    }

    private void updateSelectionBar() {
        int count = pageAdapter.countSelected();
        selectActionView.setVisibility(count == 0 ? View.GONE : View.VISIBLE);
        // With 2 of 7 pages selected the text reads 2/7; with none selected, the delete button
        // hides and the text is empty.
        selectCountText.setText(count == 0 ? "" : count + "/" + allPages.size());
    }

    private void leaveSelection() {
        // The adapter's selection is cleared and the selection bars give way to the normal title,
        // menu, back and bottom views.
        pageAdapter.clearSelection();
        selectionBarShown = false;
        normalTitleView.setVisibility(View.VISIBLE);
        normalMenuView.setVisibility(View.VISIBLE);
        normalBackView.setVisibility(View.VISIBLE);
        normalBottomView.setVisibility(View.VISIBLE);
        selectTitleView.setVisibility(View.GONE);
        selectBottomView.setVisibility(View.GONE);
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.iv_page_list_back) {
            finish();
        } else if (id == R.id.tv_page_list_sort && historyData != null && !allPages.isEmpty()) {
            // the sort screen sorts the holder's pages of its current document, and opens this list again
            ImageListHolder.cachedFiles.clear();
            // The holder's static list is cleared first so no pages from an earlier sort remain.
            // It receives the entries of allPages, not allPages itself.
            ImageListHolder.cachedFiles.addAll(allPages);
            ImageListHolder.getInstance(this).setHistoryDetailData(historyData);
            startActivity(new Intent(this, I2PageListSortActivity.class));
            finish();
        } else if (id == R.id.tv_page_list_title && historyData != null && !dialogShowing) {
            RenameFileDialog2 dialog = new RenameFileDialog2(this, historyData, new SaveNameCallback(this));
            dialog.setOnDismissListener(new DismissFlagListener(this));
            // Set before show, so a quick second tap is ignored.
            dialogShowing = true;
            dialog.show();
        } else if (id == R.id.iv_page_list_select_close) {
            leaveSelection();
        } else if (id == R.id.tv_page_list_delete) {
            // removeAll drops each entry equal to a selected page. Since allPages is the adapter's
            // own list, the adapter's data changes at once, and ResultDispatchTask then gets the
            // pages that are left, on the background executor.
            allPages.removeAll(pageAdapter.selectedPages);
            leaveSelection();
            BackgroundExecutor.execute(new ResultDispatchTask(this, allPages));
        } else if (id == R.id.tv_page_list_add && historyData != null) {
            Intent intent = new Intent(this, I2PickerImageActivity.class);
            // The picker is given the record's id so it can add pictures to this document.
            intent.putExtra(AppHelper.decodeString("", ""), historyData.recordId);
            startActivity(intent);
        } else if (id == R.id.tv_page_list_save && historyData != null && !allPages.isEmpty()) {
            // A copy goes to the holder, which I2PDFPreviewActivity reads first in its initData.
            // The preview gets the record's id, so the same record is written again instead of a
            // new one.
            ImageListHolder.getInstance(this).setSelectedFiles(new ArrayList<>(allPages));
            Intent intent = new Intent(this, I2PDFPreviewActivity.class);
            intent.putExtra(I2PDFPreviewActivity.EXTRA_PDF_ID, historyData.recordId);
            startActivity(intent);
            finish();
        }
    }
}
