package app.dialog;

import androidx.fragment.app.FragmentActivity;

import com.google.android.material.bottomsheet.BottomSheetDialog;

import app.askinfo.ActivityCallbackHolder;
import imagetopdf.pdfmaker.pdfconverter.pdfreader.R;

/**
 * The main screen's sheet that offers to go on with a PDF whose making was left: continue it,
 * discard it, or leave it for later.
 */
public final class AskInfoDialog {
    /** The flow the sheet offers to resume. */
    public interface Callback {
    }

    /** The offer was taken, so closing the sheet keeps what was saved. */
    public static boolean askShown;

    private AskInfoDialog() {
    }

    public static BottomSheetDialog show(FragmentActivity activity, ActivityCallbackHolder callback) {
        BottomSheetDialog sheet = new BottomSheetDialog(activity);
        sheet.setContentView(R.layout.dialog_i2_ask_info);
        sheet.findViewById(R.id.tv_ask_info_continue).setOnClickListener(new AskInfoClickListener(callback, sheet));
        sheet.findViewById(R.id.tv_ask_info_discard).setOnClickListener(new DiscardClickListener(activity, sheet, callback));
        sheet.findViewById(R.id.tv_ask_info_close).setOnClickListener(new DismissDialogClickListener(activity, sheet, callback));
        sheet.setOnDismissListener(new SelectionDismissListener());
        sheet.show();
        return sheet;
    }
}
