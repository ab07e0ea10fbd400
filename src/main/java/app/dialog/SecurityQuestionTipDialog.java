/*
 * Shows a one-time tip about setting a security question, gated by AppSettings.showSecurityTip.
 * That flag is turned off and saved before the dialog appears. The go-to-setting and later buttons
 * use ConfirmClickListener4 and CloseClickListener3. Any dismissal calls callback.onLater unless
 * skipCallback is true.
 */
package app.dialog;

import android.content.Context;
import android.os.Bundle;

import androidx.fragment.app.FragmentActivity;

import app.base.BaseDialog;
import settings.AppSettings;
import app.util.AppHelper;
import imagetopdf.pdfmaker.pdfconverter.pdfreader.R;

public final class SecurityQuestionTipDialog extends BaseDialog {

    public final SecurityQuestionCallback callback;
    public final String question;
    public boolean skipCallback;

    public SecurityQuestionTipDialog(Context context, String question, SecurityQuestionCallback callback) {
        super(context);
        this.callback = callback;
        this.question = question;
    }

    public static boolean showIfNeeded(FragmentActivity context, String question, SecurityQuestionCallback callback) {
        if (AppSettings.getInstance(context).showSecurityTip) {
            // The flag is cleared and saved first, so the tip is not offered again even if showing
            // it fails.
            AppSettings.getInstance(context).showSecurityTip = false;
            AppSettings.getInstance(context).save(context);

            new SecurityQuestionTipDialog(context, question, callback).show();
            // Returns true only when the dialog was shown on this call, and false once the tip has
            // been used.
            return true;
        }
        return false;
    }

    @Override
    public void dismiss() {
        // super.dismiss runs before onLater, so the callback is reached after the dialog has
        // started closing.
        super.dismiss();
        if (!skipCallback) {
            getContext();
            AppHelper.decodeString("", "");
            AppHelper.decodeString("", "");
            if (callback != null) {
                callback.onLater();
            }
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_itp_set_security_question_tips);

        findViewById(R.id.tv_go_to_setting).setOnClickListener(new ConfirmClickListener4(this));

        findViewById(R.id.tv_later).setOnClickListener(new CloseClickListener3(this));
    }

    public interface SecurityQuestionCallback {
        void onGoToSetting();

        void onLater();
    }
}
