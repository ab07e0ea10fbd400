package alert;

import android.content.Context;

import androidx.appcompat.app.AlertDialog;

/** The builder of the app's plain alert dialogs (a title and a list of choices). */
public class AppDialogBuilder extends AlertDialog.Builder {
    public AppDialogBuilder(Context context) {
        super(context);
    }
}
