/*
 * Reads a page number from the user, checks it against 1..pageCount, keeps the last accepted page
 * in the static index, and reports either the page or a cancel to the listener before closing.
 * onCreate wires the two buttons. onStart empties the field each time the dialog is shown and
 * posts a delayed task 200 ms later.
 */
package pagejump;

import android.app.Activity;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.EditText;
import android.widget.TextView;

import app.base.BaseDialog;
import gartaren.tasks.UiActionTask;
import imagetopdf.pdfmaker.pdfconverter.pdfreader.R;

/** Asks for a page number, 1 to pageCount, and hands it to the listener. */
public final class PageSlideDialog extends BaseDialog {
    /** The page last chosen. */
    public static int index;
    public final int pageCount;
    public Listener listener;
    public EditText pageInput;

    public interface Listener {
        void onPageSelected(int pageNumber);

        void onCancel();
    }

    public PageSlideDialog(Activity activity, int pageCount) {
        super(activity, R.style.CenterDialog);
        this.pageCount = pageCount;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_page_slide);
        setupWindow(true);
        pageInput = findViewById(R.id.et_page_slide_input);
        ((TextView) findViewById(R.id.tv_page_slide_count)).setText("1 - " + pageCount);
        findViewById(R.id.tv_page_slide_cancel).setOnClickListener(v -> {
            if (listener != null) {
                listener.onCancel();
            }
            dismiss();
        });
        findViewById(R.id.tv_page_slide_ok).setOnClickListener(v -> {
            String text = pageInput.getText().toString().trim();
            // Each check guards the parse. isDigitsOnly rejects signs and spaces but returns true
            // for empty text, hence the separate empty check. Fewer than 10 digits keeps parseInt
            // inside int range; for example, "12345678901" becomes 0. Any rejected text becomes 0,
            // which the range check below turns into an error.
            int page = TextUtils.isDigitsOnly(text) && !text.isEmpty() && text.length() < 10 ? Integer.parseInt(text) : 0;
            // Out-of-range input keeps the dialog open and shows the allowed range as the field's
            // error. With a pageCount of 0, every input is rejected.
            if (page < 1 || page > pageCount) {
                pageInput.setError("1 - " + pageCount);
                return;
            }
            // index is static, so the accepted page outlives this dialog and is shared by every
            // instance.
            index = page;
            if (listener != null) {
                listener.onPageSelected(page);
            }
            dismiss();
        });
    }

    @Override
    public void onStart() {
        super.onStart();
        // Clearing the field here means a dialog shown again never starts with the previous entry.
        pageInput.setText("");
        pageInput.postDelayed(new UiActionTask(this, 8), 200L);
    }
}
