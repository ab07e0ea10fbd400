/*
 * Builds and shows an error dialog inflated from a layout with a title, a body and a confirm
 * button. show is a shortcut for showDetailed with empty confirm text and cancelable false. The
 * confirm button gets a ClickHandler with mode 2, and a dismiss listener reports to
 * ErrorInfoCallback.
 */
package app.dialog;

import android.content.Context;
import android.content.DialogInterface;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatTextView;

import app.callbacks.ClickHandler;
import app.base.BaseDialog;
import imagetopdf.pdfmaker.pdfconverter.pdfreader.R;

public final class ErrorInfoDialog extends BaseDialog {

    public static final int DEFAULT_MODE = 0;

    public ErrorInfoDialog(Context context) {
        super(context);
    }

    public static void show(Context context, String title, String content, ErrorInfoCallback callback) {
        // Empty confirmText keeps the layout's own button label, and false stops back presses and
        // outside taps from closing the dialog.
        showDetailed(context, title, content, "", false, callback);
    }

    public static void showDetailed(Context context, String title, String content, String confirmText, boolean cancelable, final ErrorInfoCallback callback) {
        final ErrorInfoDialog dialog = new ErrorInfoDialog(context);
        View view = LayoutInflater.from(context).inflate(R.layout.dialog_itp_error_info, null);

        TextView titleView = view.findViewById(R.id.tv_error_title);
        titleView.setText(title);

        TextView bodyView = view.findViewById(R.id.tv_error_content);
        bodyView.setText(content);
        titleView.setText(title);

        dialog.setContentView(view);
        dialog.setCanceledOnTouchOutside(cancelable);
        dialog.setCancelable(cancelable);

        AppCompatTextView confirmButton = view.findViewById(R.id.tv_error_yes);
        // TextUtils.isEmpty treats null and an empty string alike, so either leaves the layout's
        // label in place.
        if (!TextUtils.isEmpty(confirmText)) {
            confirmButton.setText(confirmText);
        }
        confirmButton.setOnClickListener(new ClickHandler(dialog, 2));

        dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialogInterface) {
                // With a null callback, dismissal is not reported to anyone.
                if (callback != null) {
                    callback.onDismissed();
                    dialog.dismiss();
                }
            }
        });

        dialog.setupWindow(false);
        dialog.show();
    }

    public interface ErrorInfoCallback {
        void onDismissed();
    }
}
