/*
 * Handler for a list dialog that maps the chosen row to a debug option string, stores and saves
 * it, then closes the dialog.
 */
package app.debug.menu;

import android.content.Context;
import android.content.DialogInterface;

import app.util.AppHelper;

import settings.AppSettings;

public final class OptionClickListener implements DialogInterface.OnClickListener {
    public final Context context;

    public OptionClickListener(Context context) {
        this.context = context;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        // Rows 0 to 5 each take their own decoded string, and any other index stores "".
        String colors = which != 0 ? which != 1 ? which != 2 ? which != 3 ? which != 4 ? which != 5 ? "" : AppHelper.decodeString("", "") : AppHelper.decodeString("", "") : AppHelper.decodeString("", "") : AppHelper.decodeString("", "") : AppHelper.decodeString("", "") : AppHelper.decodeString("", "");
        Context context = this.context;
        AppSettings.getInstance(context).debugOption = colors;
        AppSettings.getInstance(context).save(context);
        // Dismissal comes after the save, so the dialog closes on every pick.
        dialog.dismiss();
    }
}
