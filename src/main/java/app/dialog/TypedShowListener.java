package app.dialog;

import android.app.Dialog;
import android.content.DialogInterface;
import android.view.View;

/**
 * Fades a dialog's content in when it shows: type 1 slowly (300 ms), any other type quickly
 * (150 ms).
 */
public final class TypedShowListener implements DialogInterface.OnShowListener {
    private final Dialog dialog;
    private final int type;

    public TypedShowListener(Dialog dialog, int type) {
        this.dialog = dialog;
        this.type = type;
    }

    @Override
    public void onShow(DialogInterface d) {
        if (dialog.getWindow() == null) {
            return;
        }
        View content = dialog.getWindow().getDecorView();
        content.setAlpha(0f);
        content.animate().alpha(1f).setDuration(type == 1 ? 300L : 150L).start();
    }
}
