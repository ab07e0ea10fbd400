/*
 * Touch listener for UnlockPwdDialog's password field: when the finger lifts it turns on
 * select-all-on-focus, selects all text and requests focus.
 */
package app.dialog;

import android.view.MotionEvent;
import android.view.View;

public final class SelectAllOnTouchListener implements View.OnTouchListener {
    public final UnlockPwdDialog owner;

    public SelectAllOnTouchListener(UnlockPwdDialog dialog) {
        this.owner = dialog;
    }

    @Override
    public final boolean onTouch(View v, MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_UP) {
            UnlockPwdDialog dialog = owner;
            dialog.passwordInput.setSelectAllOnFocus(true);
            dialog.passwordInput.selectAll();
            dialog.passwordInput.requestFocus();
        }
        // Returning false leaves the event unconsumed, so the field still gets its own touch
        // handling.
        return false;
    }
}
