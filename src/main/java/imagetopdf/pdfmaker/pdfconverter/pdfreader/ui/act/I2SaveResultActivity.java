/*
 * Shows a just-saved PDF and what can be done with it. initData finds the record by the id extra,
 * shows its name and the size of the file at its path, and fills OperateAdapter with five actions
 * numbered 1 to 5. The adapter reports back to this activity as its OperateHost. initViews wires
 * the feedback card into a FeedbackSession and posts two layout tasks, one on the top bar and one
 * on the sheet content. Done may show RateAskDialog once; otherwise, or on the first resume after
 * feedbackOpened is set, continueAfterRate returns to the main screen.
 */
package imagetopdf.pdfmaker.pdfconverter.pdfreader.ui.act;

import android.content.Intent;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.imgtopdf.pdfeditor.DispatchRunnable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.bottomsheet.BottomSheetBehavior;

import adapters.OperateAdapter;
import app.callbacks3.BottomSheetLayoutTask;
import app.callbacks3.SaveResultSheetCallback;
import app.crop2.AppUtil;
import app.dialog2.RateAskDialog;
import app.fileindex.FeedbackSession;
import app.history2.PdfHistoryData;
import app.prefs.RateConfig;
import app.ui.base.ThemedActivity;
import app.util.AppHelper;
import app.util2.FileActionHelper;
import imagetopdf.pdfmaker.pdfconverter.pdfreader.R;
import imagetopdf.pdfmaker.pdfconverter.pdfreader.ui.I2MainActivity;
import models.OperateItem;

/**
 * Shown once a PDF has been saved: its name and size, the list of what can be done with it (share,
 * its location, send, open, edit), and "Done", which first asks once whether the user likes the
 * app. The "how was it" card sits in a bottom sheet under the top bar.
 */
public class I2SaveResultActivity extends ThemedActivity implements View.OnClickListener, OperateAdapter.OperateHost {
    public static final String TAG = AppHelper.decodeString("", "");

    /** The views the screen's code reaches by name. */
    public static final class Binding {
        public final View topBar;

        Binding(View topBar) {
            this.topBar = topBar;
        }
    }

    /** The bottom sheet. */
    public static final class BottomSheet {
        public final View sheetView;

        BottomSheet(View sheetView) {
            this.sheetView = sheetView;
        }
    }

    public Binding binding;
    public BottomSheet bottomSheet;
    public BottomSheetBehavior<View> sheetBehavior;
    public View sheetContent;
    public View expandHintView;
    public View spacer;
    public int headerHeight;
    public int feedbackHeight;
    /** The feedback card and its content. */
    public View feedbackView;
    public View feedbackLayout;
    public FeedbackSession feedbackSession;
    public PdfHistoryData historyData;
    public String launchTag = "";
    public String launchSource = "";
    /** 0: the rate question was not asked yet; 1: it shows; 2: it was answered. */
    public int rateState;
    /**
     * While set, the next onResume clears it and leaves for the main screen, so the first resume
     * after it is set closes this screen.
     */
    public boolean feedbackOpened;

    @Override
    public int getLayoutId() {
        return R.layout.activity_i2_save_result;
    }

    @Override
    public void initViews() {
        binding = new Binding(findViewById(R.id.save_result_top_bar));
        bottomSheet = new BottomSheet(findViewById(R.id.save_result_sheet));
        spacer = findViewById(R.id.save_result_spacer);
        // from() throws unless the view's layout params carry a BottomSheetBehavior inside a
        // CoordinatorLayout.
        sheetBehavior = BottomSheetBehavior.from(bottomSheet.sheetView);
        sheetContent = findViewById(R.id.save_result_sheet_content);
        expandHintView = findViewById(R.id.save_result_expand_hint);
        findViewById(R.id.save_result_done).setOnClickListener(this);
        feedbackView = findViewById(R.id.save_result_feedback);
        feedbackLayout = findViewById(R.id.tv_feedback_tip);
        feedbackSession = new FeedbackSession(this, feedbackView, feedbackLayout, findViewById(R.id.iv_close),
                findViewById(R.id.save_result_feedback_later), findViewById(R.id.save_result_feedback_good),
                new SaveResultSheetCallback(this));
        // Both tasks are posted rather than run now, so they see the views once they are attached.
        // The sheet task gets the content's layout params cast to RelativeLayout's, so the content
        // must sit in a RelativeLayout or the cast throws.
        binding.topBar.post(new DispatchRunnable(this, 5));
        sheetContent.post(new BottomSheetLayoutTask(this, (RelativeLayout.LayoutParams) sheetContent.getLayoutParams()));
    }

    @Override
    public void initData() {
        // A missing extra gives -1, and findHistory may then return null. In that case the name
        // and size keep what the layout shows.
        long id = getIntent().getLongExtra(AppHelper.decodeString("", ""), -1L);
        historyData = AppUtil.findHistory(this, id);
        TextView name = findViewById(R.id.save_result_name);
        TextView size = findViewById(R.id.save_result_size);
        if (historyData != null) {
            name.setText(historyData.pdfName);
            size.setText(FileActionHelper.formatSizeFromPath(historyData.path));
        }
        OperateAdapter adapter = new OperateAdapter(this);
        adapter.listener = this;
        // The numbers 1 to 5 identify each action to the host, and the list shows them in this
        // order.
        adapter.items.add(new OperateItem(1, getString(R.string.save_result_share), R.drawable.ic_share));
        adapter.items.add(new OperateItem(2, getString(R.string.save_result_location), R.drawable.bg_image_floder));
        adapter.items.add(new OperateItem(3, getString(R.string.save_result_send), R.drawable.ic_page_next));
        adapter.items.add(new OperateItem(4, getString(R.string.save_result_open), R.drawable.img_file_default));
        adapter.items.add(new OperateItem(5, getString(R.string.save_result_edit), R.drawable.ic_tools_addtext));
        RecyclerView list = findViewById(R.id.save_result_operate);
        list.setLayoutManager(new LinearLayoutManager(this));
        list.setAdapter(adapter);
    }

    @Override
    public void onResume() {
        super.onResume();
        if (feedbackOpened) {
            // Cleared before leaving, so the flag does not fire on a later resume.
            feedbackOpened = false;
            continueAfterRate();
        }
    }

    /** Back to the main screen. */
    public void continueAfterRate() {
        // CLEAR_TOP brings back an existing main screen and closes everything above it, this
        // screen included.
        startActivity(new Intent(this, I2MainActivity.class).addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP));
        finish();
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.save_result_done) {
            RateConfig rate = RateConfig.getInstance(this);
            // The question is asked only while rateState is 0 and the user has not both rated and
            // given five stars. Setting rateState to 1 makes a second Done tap go straight on.
            if (rateState == 0 && !(rate.rateUs && rate.rateFive)) {
                rateState = 1;
                // The dialog reports to a SaveResultCallback that holds this activity.
                new RateAskDialog(this, new SaveResultCallback(this)).show();
            } else {
                continueAfterRate();
            }
        }
    }
}
