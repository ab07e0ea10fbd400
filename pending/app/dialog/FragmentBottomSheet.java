package app.dialog;

import androidx.fragment.app.r_2;

import app.base.BaseDialog;

public final class FragmentBottomSheet extends BaseDialog {

    public interface SheetHost {

    }

    public FragmentBottomSheet(r_2 context) {
        super(context);
    }
}
