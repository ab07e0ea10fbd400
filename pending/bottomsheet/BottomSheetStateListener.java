/*
 * Callback that, when a is invoked for a view, passes the stored target state to the behavior's C
 * method and returns true to report the event as handled.
 */
package bottomsheet;

import android.view.View;

import com.google.android.material.bottomsheet.BottomSheetBehavior;

import o2.h_2;

public final class BottomSheetStateListener implements h_2 {
    public final BottomSheetBehavior behavior;
    public final int targetState;

    public BottomSheetStateListener(BottomSheetBehavior behavior, int state) {
        this.behavior = behavior;
        this.targetState = state;
    }

    @Override
    public final boolean a(View view) {
        this.behavior.C(this.targetState);
        return true;
    }
}
