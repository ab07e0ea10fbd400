package dialog;

import android.content.Context;

import app.base.BaseDialog;

/** The viewer's dialog on leaving while editing; the viewer closes when back is pressed while it shows. */
public final class ExitEditDialog extends BaseDialog {
    public ExitEditDialog(Context context) {
        super(context);
    }
}
