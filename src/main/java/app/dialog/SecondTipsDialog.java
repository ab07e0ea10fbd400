/*
 * Two-button confirmation dialog whose texts come from an ActivityListener. onCreate loads the
 * layout, calls setupWindow(false), and sets the title, message, cancel and OK texts, each only
 * when it is non-empty. The message goes into a SpannableString so that the app's name, if
 * present, is shown in bold. Cancel goes to DialogCancelClickListener, and OK goes to
 * SecondTipsOkClickListener, which calls onConfirm on the callback held here.
 */
package app.dialog;

import android.content.Context;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.StyleSpan;
import android.widget.TextView;

import tips.ActivityListener;
import app.base.BaseDialog;
import imagetopdf.pdfmaker.pdfconverter.pdfreader.R;

public final class SecondTipsDialog extends BaseDialog {
    public final Context context;
    public final boolean cancelable;
    public final boolean canceledOnTouchOutside;
    public final ActivityListener tips;
    /**
     * Not final, unlike the other fields. SecondTipsOkClickListener reads it at click time, so if
     * it is null, OK does nothing at all.
     */
    public SecondTipsListener callback;

    public final void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        this.setContentView(R.layout.dialog_itp_second_tips);
        this.setCancelable(this.cancelable);
        this.setCanceledOnTouchOutside(this.canceledOnTouchOutside);
        this.setupWindow(false);

        final TextView titleTv = findViewById(R.id.dia_second_tips_title);
        ActivityListener tips = this.tips;
        if (!TextUtils.isEmpty(tips.title)) {
            titleTv.setText(tips.title);
        }

        final TextView messageTv = findViewById(R.id.dia_second_tips_msg);
        if (!TextUtils.isEmpty(tips.message)) {
            SpannableString spannableString = new SpannableString(tips.message);
            String appName = this.getContext().getString(R.string.app_name);
            if (tips.message.contains(appName)) {
                // Style 1 is Typeface.BOLD.
                StyleSpan styleSpan = new StyleSpan(1);
                // Both indices come from indexOf, so only the first occurrence is bolded; for
                // example, a 6-character name found at index 10 spans 10 to 16.
                int startIndex = tips.message.indexOf(appName);
                int endIndex = tips.message.indexOf(appName);
                // 33 is Spanned.SPAN_EXCLUSIVE_EXCLUSIVE, so text inserted at either edge of the
                // name does not pick up the bold style.
                spannableString.setSpan(styleSpan, startIndex, appName.length() + endIndex, 33);
            }

            messageTv.setText(spannableString);
        }

        final TextView cancelBtn = findViewById(R.id.dia_second_tips_cancle);
        if (!TextUtils.isEmpty(tips.cancelText)) {
            cancelBtn.setText(tips.cancelText);
        }

        final TextView okBtn = findViewById(R.id.dia_second_tips_ok);
        if (!TextUtils.isEmpty(tips.confirmText)) {
            okBtn.setText(tips.confirmText);
        }

        cancelBtn.setOnClickListener(new DialogCancelClickListener(this));
        okBtn.setOnClickListener(new SecondTipsOkClickListener(this));
    }

    public SecondTipsDialog(Context context, ActivityListener tips, SecondTipsListener callback) {
        super(context);
        this.context = context;
        this.cancelable = true;
        this.canceledOnTouchOutside = true;
        this.callback = callback;
        this.tips = tips;
    }

    public interface SecondTipsListener {
        void onCancel();

        void onConfirm();
    }
}
