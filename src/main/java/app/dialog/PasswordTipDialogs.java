/*
 * Shows a short lock or unlock tip as a bottom-anchored, screen-wide AlertDialog with a
 * transparent background. showLockTip and showUnlockTip inflate the same layout with a different
 * icon and text and pass the view to showTip. showTip replaces any visible tip held in the static
 * field and schedules DismissDialogRunnable one second later on the tip view.
 */
package app.dialog;

import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.FragmentActivity;

import app.dialogbuilder.DialogBuilder;
import app.util2.AnimationUtil;
import imagetopdf.pdfmaker.pdfconverter.pdfreader.R;

public final class PasswordTipDialogs {

    public static AlertDialog dialog;

    public static void showTip(FragmentActivity context, View anchor) {
        try {
            // Closing the previous tip first keeps only one on screen when tips are requested in
            // quick succession.
            if (dialog != null && dialog.isShowing()) {
                dialog.dismiss();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        try {
            (dialog = new DialogBuilder(context).build()).setView(anchor);
            dialog.setCancelable(true);
            dialog.show();
            try {
                Window window = dialog.getWindow();
                WindowManager.LayoutParams params = window.getAttributes();
                params.gravity = Gravity.BOTTOM;
                // Screen size is loaded just before screenWidth is read so the width matches the
                // current screen.
                AnimationUtil.loadScreenSize(context);
                params.width = AnimationUtil.screenWidth;
                window.setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));
                window.setAttributes(params);
                anchor.postDelayed(new DismissDialogRunnable(), 1000);
            } catch (Exception e) {
                e.printStackTrace();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static void showLockTip(FragmentActivity context) {
        View view = LayoutInflater.from(context).inflate(R.layout.dialog_i2_pwd_tip, null);
        ImageView imageView = view.findViewById(R.id.lock_view);
        TextView textView = view.findViewById(R.id.tv_desc);
        imageView.setImageResource(R.drawable.ic_tips_lock);
        textView.setText(2131886327);
        showTip(context, view);
    }

    public static void showUnlockTip(FragmentActivity context) {
        View view = LayoutInflater.from(context).inflate(R.layout.dialog_i2_pwd_tip, null);
        ImageView imageView = view.findViewById(R.id.lock_view);
        TextView textView = view.findViewById(R.id.tv_desc);
        imageView.setImageResource(R.drawable.ic_tips_unlock);
        textView.setText(2131886328);
        showTip(context, view);
    }
}
