/*
 * Holds a BottomSheetBehavior and a hideable flag for the o_2.a_2 interface, and declares nothing
 * beyond the constructor that stores them.
 */
package bottomsheet;

import com.google.android.material.bottomsheet.BottomSheetBehavior;

import u9.o_2;

public final class BottomSheetDismissListener implements o_2.a_2 {
    public final BottomSheetBehavior behavior;
    public final boolean hideable;

    public BottomSheetDismissListener(BottomSheetBehavior behavior, boolean hideable) {
        this.behavior = behavior;
        this.hideable = hideable;
    }
}
