/*
 * Reacts to the image picker's bottom sheet changing state by keeping two flags in the fragment
 * and showing or hiding the fragment's selected-images list to match. A drag sets userDragged.
 * Settling on expanded or collapsed uses that flag to update keepBottomSheetCollapsed and then
 * clears it. Slide offsets are only logged.
 */
package imagetopdf.pdfmaker.pdfconverter.pdfreader.ui.frag;

import android.view.View;

import app.debug.DebugHelper;
import app.util.AppHelper;
import app.util2.AppUtils2;

import com.google.android.material.bottomsheet.BottomSheetBehavior;

public final class BottomSheetStateListener extends BottomSheetBehavior.BottomSheetCallback {
    public final ImagePickerFragment fragment;

    public BottomSheetStateListener(ImagePickerFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onSlide(View view, float slideOffset) {
        AppUtils2.log2(AppHelper.decodeString("", ""), AppHelper.decodeString("", "") + slideOffset);
    }

    @Override
    public final void onStateChanged(View view, int i2) {
        String str;
        AppUtils2.log2(AppHelper.decodeString("", ""), AppHelper.decodeString("", "") + i2);
        ImagePickerFragment fragment = this.fragment;
        // i2 holds a BottomSheetBehavior state code: 1 is dragging, 3 expanded and 4 collapsed, so
        // other codes such as settling (2) change nothing.
        if (i2 == 1) {
            fragment.userDragged = true;
            str = AppHelper.decodeString("", "");
            StringBuilder sb2 = new StringBuilder();
            sb2.append(AppHelper.decodeString("", ""));
            DebugHelper.logAppend(sb2, fragment.userDragged, str);
            // 0 is View.VISIBLE, so the list is made visible only when it is not already shown.
            if (fragment.selectedRecycler.getVisibility() != 0) {
                fragment.selectedRecycler.setVisibility(View.VISIBLE);
            }
        } else if (i2 != 3) {
            if (i2 == 4) {
                // Only a collapse that follows a user drag sets keepBottomSheetCollapsed; a
                // collapse without a drag leaves it as it was.
                if (fragment.userDragged) {
                    fragment.keepBottomSheetCollapsed = true;
                }
                str = AppHelper.decodeString("", "");
                StringBuilder sb = new StringBuilder();
                sb.append(AppHelper.decodeString("", ""));
                DebugHelper.appendLocalized(sb, fragment.userDragged, "", "");
                DebugHelper.logAppend(sb, fragment.keepBottomSheetCollapsed, str);
                // Cleared after logging so the next settle is not credited to this drag.
                fragment.userDragged = false;
                fragment.selectedRecycler.setVisibility(View.INVISIBLE);
            }
        } else {
            // A user drag to the expanded state clears the keep-collapsed preference, the mirror
            // of the collapsed branch.
            if (fragment.userDragged) {
                fragment.keepBottomSheetCollapsed = false;
            }
            str = AppHelper.decodeString("", "");
            StringBuilder sb = new StringBuilder();
            sb.append(AppHelper.decodeString("", ""));
            DebugHelper.appendLocalized(sb, fragment.userDragged, "", "");
            DebugHelper.logAppend(sb, fragment.keepBottomSheetCollapsed, str);
            fragment.userDragged = false;
            if (fragment.selectedRecycler.getVisibility() != 0) {
                fragment.selectedRecycler.setVisibility(View.VISIBLE);
            }
        }
    }
}
