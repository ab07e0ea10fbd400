/*
 * Turns vertical drags on an AddTextDialog view into keyboard commands. The touch-down Y is kept
 * in the dialog's offsetX, and each move stores the current Y in offsetY. Once the gap passes 50
 * pixels, a downward drag toggles the soft keyboard and an upward drag shows it. The dialog's
 * pendingShow flag blocks any further action until the finger lifts.
 */
package app.dialog;

import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import app.crop2.AppUtil;
import app.util.AppHelper;

public final class KeyboardSwipeListener implements View.OnTouchListener {
    public final AddTextDialog controller;

    public KeyboardSwipeListener(AddTextDialog controller) {
        this.controller = controller;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        AddTextDialog addTextDialog = this.controller;

        float deltaY;
        // Actions 0, 1 and 2 are ACTION_DOWN, ACTION_UP and ACTION_MOVE; lifting the finger clears
        // pendingShow so the next gesture can act again.
        switch (event.getAction()) {
            case 0:
                addTextDialog.offsetX = event.getY();
                break;
            case 1:
                addTextDialog.pendingShow = false;
                break;
            case 2:
                addTextDialog.offsetY = event.getY();
                if (!addTextDialog.pendingShow) {
                    // Example: down at y=100 and a move to y=170 gives deltaY 70, above 50, so
                    // this branch runs; a move to y=20 instead gives -80 and reaches the upward
                    // branch below.
                    deltaY = addTextDialog.offsetY - addTextDialog.offsetX;
                    // swipe down hides the keyboard
                    if (deltaY > 0.0F && Math.abs(deltaY) > 50.0F) {
                        AppHelper.decodeString("", "");
                        AppHelper.decodeString("", "");
                        InputMethodManager imm = (InputMethodManager)addTextDialog.context.getSystemService("input_method");
                        if (imm.isActive()) {
                            imm.toggleSoftInput(0, 2);
                        }
                        addTextDialog.pendingShow = true;
                        // After acting, the event is left unconsumed, while moves that arrive with
                        // pendingShow already set are consumed by returning true.
                        return false;
                    }
                } else {
                    return true;
                }

                if (!addTextDialog.pendingShow) {
                    deltaY = addTextDialog.offsetY - addTextDialog.offsetX;
                    // swipe up shows the keyboard
                    if (deltaY < 0.0F && Math.abs(deltaY) > 50.0F) {
                        AppHelper.decodeString("", "");
                        AppHelper.decodeString("", "");
                        AppUtil.showKeyboard(addTextDialog.context);
                        addTextDialog.pendingShow = true;
                        return false;
                    }
                }
        }

        return true;
    }
}
