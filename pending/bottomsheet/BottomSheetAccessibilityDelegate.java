/*
 * Accessibility delegate for a BottomSheetDialog that adds a dismiss-style action and a
 * dismissable flag to the sheet's node and performs that action by cancelling the dialog. Both
 * methods check the dialog's g flag, so the action is only offered and handled under the same
 * condition.
 */
package bottomsheet;

import android.os.Bundle;
import android.view.View;

import com.google.android.material.bottomsheet.BottomSheetDialog;

public final class BottomSheetAccessibilityDelegate extends n2.a_2 {
    public final BottomSheetDialog dialog;

    public BottomSheetAccessibilityDelegate(BottomSheetDialog bottomSheetDialog) {
        this.dialog = bottomSheetDialog;
    }

    @Override // n2.a_2
    public final void d(View view, o2.d_2 nodeInfo) {
        // Base node initialization runs first, so the steps below only add to the finished node.
        this.a.onInitializeAccessibilityNodeInfo(view, nodeInfo.a);
        if (this.dialog.g) {
            // Action id 1048576 is the same id that g checks below, and it is added only while
            // dialog.g is true.
            nodeInfo.a(1048576);
            nodeInfo.a.setDismissable(true);
            return;
        }
        nodeInfo.a.setDismissable(false);
    }

    @Override // n2.a_2
    public final boolean g(View view, int i, Bundle bundle) {
        // Any other action, or this one while dialog.g is false, falls through to the superclass.
        if (i == 1048576) {
            BottomSheetDialog bottomSheetDialog = this.dialog;
            if (bottomSheetDialog.g) {
                bottomSheetDialog.cancel();
                return true;
            }
        }
        return super.g(view, i, bundle);
    }
}
