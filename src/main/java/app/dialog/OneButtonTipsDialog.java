/*
 * Shows a tip dialog with a single OK button, built on the platform Dialog with the CenterDialog
 * style. onCreate loads the layout, pins the window to the bottom at full width and content
 * height, and copies the title, message and button text from the ActivityListener. The OK button
 * only dismisses the dialog.
 */
package app.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import tips.ActivityListener;
import imagetopdf.pdfmaker.pdfconverter.pdfreader.R;

public final class OneButtonTipsDialog extends Dialog {
    public final Context context;
    public final boolean cancelable;
    public final boolean canceledOnTouchOutside;
    public final ActivityListener tips;

    public final void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        this.setContentView(R.layout.dialog_i2_one_btn_tips);
        this.setCancelable(this.cancelable);
        this.setCanceledOnTouchOutside(this.canceledOnTouchOutside);

        Window window = getWindow();
        // 80 is the value of Gravity.BOTTOM, so the dialog sits against the bottom edge of the
        // screen.
        window.setGravity(80);
        WindowManager.LayoutParams params = window.getAttributes();
        params.width = ViewGroup.LayoutParams.MATCH_PARENT;
        params.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        window.setAttributes(params);

        final TextView titleTv = findViewById(R.id.dia_one_tips_title);
        ActivityListener tips = this.tips;
        // An empty or null string keeps the layout's default text, and the message and button text
        // below follow the same rule.
        if (!TextUtils.isEmpty(tips.title)) {
            titleTv.setText(tips.title);
        }

        final TextView messageTv = findViewById(R.id.dia_one_tips_msg);
        if (!TextUtils.isEmpty(tips.message)) {
            messageTv.setText(tips.message);
        }

        final TextView okBtn = findViewById(R.id.dia_one_tips_ok);
        if (!TextUtils.isEmpty(tips.confirmText)) {
            okBtn.setText(tips.confirmText);
        }

        okBtn.setOnClickListener(new DismissClickListener3(this));
    }

    /**
     * The dialog can always be cancelled, including by touching outside it; both flags are fixed
     * here and applied in onCreate.
     */
    public OneButtonTipsDialog(Context context, ActivityListener tips) {
        super(context, R.style.CenterDialog);
        this.context = context;
        this.cancelable = true;
        this.canceledOnTouchOutside = true;
        this.tips = tips;
    }
}
