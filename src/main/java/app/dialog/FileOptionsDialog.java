package app.dialog;

import android.content.Context;

import app.base.BaseDialog;

/** The sheet of actions on the PDF that the viewer shows (favourite, password, place, open with, delete). */
public final class FileOptionsDialog extends BaseDialog {
    /** The screen the sheet acts for. */
    public interface FileOptionsHost {
    }

    public FileOptionsDialog(Context context) {
        super(context);
    }

    /** Lays the sheet along the bottom of the screen when expanded, in the middle otherwise. */
    public void setExpanded(boolean expanded) {
        setupWindow(expanded);
    }
}
