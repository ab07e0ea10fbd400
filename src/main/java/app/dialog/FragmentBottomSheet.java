/*
 * A BaseDialog bound to a FragmentActivity that adds nothing beyond passing the activity up.
 */
package app.dialog;

import androidx.fragment.app.FragmentActivity;

import app.base.BaseDialog;

public final class FragmentBottomSheet extends BaseDialog {

    public interface SheetHost {

    }

    public FragmentBottomSheet(FragmentActivity context) {
        super(context);
    }
}
