/*
 * Touch handler for a ResetPasswordDialog that, on finger lift, turns on select-all-on-focus for
 * the password field and selects all of its text. It returns false so the field still handles the
 * touch.
 */
package app.dialog;

import android.view.MotionEvent;
import android.view.View;

public final class SelectAllFocusListener implements View.OnTouchListener {
    public final ResetPasswordDialog holder;

    public SelectAllFocusListener(ResetPasswordDialog context) {
        this.holder = context;
    }

    @Override
    public final boolean onTouch(View v, MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_UP) {
            ResetPasswordDialog viewHolder = this.holder;
            viewHolder.passwordInput.setSelectAllOnFocus(true);
            viewHolder.passwordInput.selectAll();
        }

        return false;
    }
}
