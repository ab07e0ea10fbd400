/*
 * Dialog that shows a file path message and can present it as a tappable link. onCreate applies
 * two decoded substitutions to the message, then picks a style. On API 26 or later, a path under
 * the SD card root while that root is not external is shown plain with tv_dia_tips hidden;
 * otherwise the text is underlined in the accent colour and underlined is set. Below API 26 it is
 * always plain. ClickActionListener action 0 reads underlined and activity to open the picker.
 */
package app.dialog;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Build;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.UnderlineSpan;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import app.base.BaseDialog;
import app.fileindex.FileIndexManager;
import app.util.AppHelper;
import app.util2.LogUtils;
import app.util2.TreeUriHelper;
import imagetopdf.pdfmaker.pdfconverter.pdfreader.R;

public final class TipsDialog extends BaseDialog {

    public final Context context;
    public final boolean canceledOnTouchOutside;
    public final String message;
    public final boolean cancelable;
    /**
     * Not set by the constructor; callers assign it after creating the dialog, and
     * ClickActionListener ignores taps while it is null.
     */
    public Activity activity;
    /**
     * Becomes true only in onCreate, when the message gets the underline style.
     */
    public boolean underlined = false;

    public TipsDialog(final String message, final FragmentActivity context) {
        super(context);
        this.context = context;
        this.cancelable = true;
        this.canceledOnTouchOutside = true;
        this.message = message;
    }

    @Override
    public final void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setContentView(R.layout.dialog_itp_tips);
        this.setCancelable(this.cancelable);
        this.setCanceledOnTouchOutside(this.canceledOnTouchOutside);
        this.setOnShowListener(new DialogInterface.OnShowListener() {
            @Override
            public final void onShow(DialogInterface dialog) {
                TipsDialog.this.setupWindow(false);
            }
        });
        final TextView message = this.findViewById(R.id.dia_tips_msg);
        final TextView messageLaunch = this.findViewById(R.id.tv_dia_tips);
        String oldMessage = this.message;
        // A null or empty message leaves both text views with their layout content and unstyled.
        if (!TextUtils.isEmpty(oldMessage)) {
            String newMessage;
            if (oldMessage.contains(AppHelper.decodeString("", ""))) {
                newMessage = oldMessage.replace(AppHelper.decodeString("", ""),
                        AppHelper.decodeString("", ""));
            } else {
                newMessage = oldMessage;
            }
            if (newMessage.contains(AppHelper.decodeString("", ""))) {
                newMessage = newMessage.replace(AppHelper.decodeString("", ""),
                        AppHelper.decodeString("", ""));
            }

            SpannableString spannableString = new SpannableString(newMessage);
            if (Build.VERSION.SDK_INT >= 26) {
                // Called before reading the static storageHelper; its return value is unused.
                FileIndexManager.getInstance(this.context);
                TreeUriHelper storageHelper = FileIndexManager.storageHelper;
                final boolean sdCardRootExternal = storageHelper.isSdCardRootExternal();
                // The SD card check uses the unmodified message, not the substituted text.
                final boolean underSdCardRoot = storageHelper.isUnderSdCardRoot(oldMessage);

                if (!sdCardRootExternal && underSdCardRoot) {
                    messageLaunch.setVisibility(View.GONE);
                    message.setTextColor(this.context.getResources().getColor(R.color.dark_color_100_748090));
                    message.setText(spannableString);
                } else {
                    // The underline spans the whole substituted text, from 0 to its length.
                    spannableString.setSpan(new UnderlineSpan(), 0, newMessage.length(), 0);
                    message.setTextColor(this.context.getResources().getColor(R.color.color_4986FD));
                    message.setText(spannableString);
                    this.underlined = true;
                }
            } else {
                messageLaunch.setVisibility(View.GONE);
                message.setTextColor(this.context.getResources().getColor(R.color.dark_color_100_748090));
                message.setText(spannableString);
            }
        }
        LogUtils.logDebug(AppHelper.decodeString("", "") + this.message);

        // The listener is attached whether or not the text was underlined; the underlined check
        // inside it decides whether a tap does anything.
        message.setOnClickListener(new ClickActionListener(this, 0));
        final TextView btnOK = this.findViewById(R.id.dia_tips_ok);
        btnOK.setOnClickListener(new CloseClickListener(this));
    }
}
