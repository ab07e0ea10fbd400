/*
 * Shows toasts through the application context, using ToastCompat only on API 25 and a plain Toast
 * elsewhere. Any Exception or Error is printed and passed to AppHelper's recordCrash instead of
 * reaching the caller. showCustomToast keeps the last toast in the static currentToast, so a later
 * call can cancel it, and reads its top and bottom offsets from dimension resources once.
 */
package app.util2;

import android.content.Context;
import android.os.Build;
import android.view.Gravity;
import android.view.View;
import android.widget.Toast;

import app.util.AppHelper;
import me.drakeet.support.toast.ToastCompat;
import imagetopdf.pdfmaker.pdfconverter.pdfreader.R;


public final class ToastHelper {


    /**
     * A null context is ignored without any error.
     */
    public static void showToast(Context context, String msg, int duration) {
        if (context == null) {
            return;
        }

        try {
            // Only on API 25 the toast is shown through ToastCompat, which guards its window token.
            if (Build.VERSION.SDK_INT == 25) {
                Context appContext = context.getApplicationContext();
                ToastCompat compatToast = ToastCompat.makeText(appContext, msg, duration);
                compatToast.show();

            } else {
                Toast.makeText(context.getApplicationContext(), msg, duration).show();
            }
        } catch (Exception e) {
            e.printStackTrace();
            AppHelper.getInstance().recordCrash(e);
        } catch (Error error) {
            error.printStackTrace();
            AppHelper.getInstance().recordCrash(error);
        }

    }

    /**
     * Zero means the offset has not been read yet. If the resource resolves to 0 pixels, it is
     * read again on every call.
     */
    public static int bottomOffset;
    /**
     * Replaced on every showCustomToast call; only this most recent toast can be cancelled.
     */
    public static Toast currentToast;
    public static int topOffset;

    public static void showCustomToast(Context context, View customView, boolean cacelPreToast, boolean showOnTop) {
        if (context == null) {
            return;
        }
        if (bottomOffset == 0) {
            bottomOffset = context.getResources().getDimensionPixelSize(R.dimen.dp_102);
        }

        if (topOffset == 0) {
            topOffset = context.getResources().getDimensionPixelSize(R.dimen.dp_3);
        }

        try {

            // The previous toast is cancelled only when the caller asks; otherwise both may be
            // queued.
            if (cacelPreToast) {
                Toast oldToast = currentToast;
                if (oldToast != null) {
                    oldToast.cancel();
                }
            }
            if (Build.VERSION.SDK_INT == 25) {
                Context appContext = context.getApplicationContext();
                // The empty text is never shown because setView below replaces the content.
                currentToast = ToastCompat.makeText(appContext, "", Toast.LENGTH_SHORT);

            } else {
                currentToast = new Toast(context.getApplicationContext());

            }

            currentToast.setView(customView);
            // The duration is always short here, whatever the caller wants.
            currentToast.setDuration(Toast.LENGTH_SHORT);
            // Top placement uses the small top offset and bottom placement uses the larger bottom
            // offset, both centred horizontally.
            if(showOnTop){
                currentToast.setGravity(Gravity.TOP | Gravity.CENTER_HORIZONTAL, 0,  topOffset);
            }else {
                currentToast.setGravity(Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, bottomOffset);
            }
            currentToast.show();
        } catch (Exception e) {
            e.printStackTrace();
            AppHelper.getInstance().recordCrash(e);
        } catch (Error error) {
            error.printStackTrace();
            AppHelper.getInstance().recordCrash(error);
        }
    }

}
