/*
 * Show listener shared by two dialog types, chosen by kind. Kind 0 casts the target to
 * ActionDialog and any other kind to MulCropSettingDialog. Both then call setupWindow(true) once
 * the dialog is shown. A target that does not match its kind throws ClassCastException.
 */
package app.dialog;

import android.content.DialogInterface;

import app.base.BaseDialog;
import app.util.AppHelper;
import kotlin.jvm.internal.Intrinsics;

public final class ShowActionListener implements DialogInterface.OnShowListener {
    public final int kind;
    public final BaseDialog target;

    public ShowActionListener(BaseDialog target, int kind) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void onShow(DialogInterface dialogInterface) {
        switch (kind) {
            case 0: {
                BaseDialog dialog = (ActionDialog) target;
                Intrinsics.checkNotNullParameter(dialog, AppHelper.decodeString("", ""));
                dialog.setupWindow(true);
                return;
            }
            default: {
                BaseDialog dialog = (MulCropSettingDialog) target;
                dialog.setupWindow(true);
                return;
            }
        }
    }
}
