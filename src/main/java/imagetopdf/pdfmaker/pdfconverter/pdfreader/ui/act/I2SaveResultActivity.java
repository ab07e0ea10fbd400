package imagetopdf.pdfmaker.pdfconverter.pdfreader.ui.act;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.google.android.material.bottomsheet.BottomSheetBehavior;

import java.io.File;

import app.callbacks3.SaveResultSheetCallback;
import app.crop2.AppUtil;
import app.fileindex.FeedbackSession;
import app.history2.PdfHistoryData;
import app.ui.base.ThemedActivity;
import app.util.AppHelper;
import app.util2.FileActionHelper;
import imagetopdf.pdfmaker.pdfconverter.pdfreader.R;
import imagetopdf.pdfmaker.pdfconverter.pdfreader.ui.I2MainActivity;

/**
 * Shown once a PDF has been saved: its name and size, and buttons to open it, share it or go back
 * to the main screen. The actions sit in a bottom sheet under the top bar.
 */
public class I2SaveResultActivity extends ThemedActivity implements View.OnClickListener {
    public static final String TAG = AppHelper.decodeString("", "");

    /** The views the screen's code reaches by name. */
    public static final class Binding {
        public final View topBar;

        Binding(View topBar) {
            this.topBar = topBar;
        }
    }

    public Binding binding;
    public BottomSheetBehavior<View> sheetBehavior;
    public View spacer;
    public int headerHeight;
    /** The feedback card and its content. */
    public View feedbackView;
    public View feedbackLayout;
    public FeedbackSession feedbackSession;
    private PdfHistoryData record;

    @Override
    public int getLayoutId() {
        return R.layout.activity_i2_save_result;
    }

    @Override
    public void initViews() {
        binding = new Binding(findViewById(R.id.save_result_top_bar));
        spacer = findViewById(R.id.save_result_spacer);
        sheetBehavior = BottomSheetBehavior.from(findViewById(R.id.save_result_sheet));
        findViewById(R.id.save_result_open).setOnClickListener(this);
        findViewById(R.id.save_result_share).setOnClickListener(this);
        findViewById(R.id.save_result_done).setOnClickListener(this);
        feedbackView = findViewById(R.id.save_result_feedback);
        feedbackLayout = findViewById(R.id.save_result_feedback_content);
        feedbackSession = new FeedbackSession(this, feedbackView, feedbackLayout,
                findViewById(R.id.save_result_feedback_close), findViewById(R.id.save_result_feedback_later),
                new SaveResultSheetCallback(this));
    }

    @Override
    public void initData() {
        long id = getIntent().getLongExtra(AppHelper.decodeString("", ""), -1L);
        record = AppUtil.findHistory(this, id);
        TextView name = findViewById(R.id.save_result_name);
        TextView size = findViewById(R.id.save_result_size);
        if (record != null) {
            name.setText(record.pdfName);
            size.setText(FileActionHelper.formatSizeFromPath(record.path));
        }
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.save_result_done) {
            startActivity(new Intent(this, I2MainActivity.class).addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP));
            finish();
        } else if (record != null && id == R.id.save_result_open) {
            FileActionHelper.openFile(this, new File(record.path));
        } else if (record != null && id == R.id.save_result_share) {
            FileActionHelper.handleFile(this, new File(record.path));
        }
    }
}
