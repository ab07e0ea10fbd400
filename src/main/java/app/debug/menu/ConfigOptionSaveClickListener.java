/*
 * Handles a pick in a six-entry list dialog like the banner handler, but writes the chosen value
 * to two stores: the index selects one of six decoded values, which goes into AppSettings and is
 * saved, then into DebugConfig and is saved, before a confirmation toast shows and the list
 * closes.
 */
package app.debug.menu;

import android.content.Context;
import android.content.DialogInterface;
import android.widget.Toast;

import app.prefs.DebugConfig;
import app.util.AppHelper;
import settings.AppSettings;

public final class ConfigOptionSaveClickListener implements DialogInterface.OnClickListener {
    public final Context context;

    public ConfigOptionSaveClickListener(Context context) {
        this.context = context;
    }

    @Override // android.content.DialogInterface.OnClickListener
    public final void onClick(DialogInterface dialogInterface, int i) {
        String str = "";
        // Indexes 0 to 5 match the six options of the debug menu's second config list; outside
        // that range the empty initial value is written to both stores.
        switch (i) {
            case 0:
                str = AppHelper.decodeString("", "");
                break;
            case 1:
                str = AppHelper.decodeString("", "");
                break;
            case 2:
                str = AppHelper.decodeString("", "");
                break;
            case 3:
                str = AppHelper.decodeString("", "");
                break;
            case 4:
                str = AppHelper.decodeString("", "");
                break;
            case 5:
                str = AppHelper.decodeString("", "");
                break;
        }
        AppSettings.getInstance(context).configBanner = str;
        AppSettings.getInstance(context).save(context);
        // The same value is copied into DebugConfig after AppSettings is saved, so both stores
        // hold the pick.
        DebugConfig debugConfig = DebugConfig.getInstance(context);
        debugConfig.configBanner = str;
        debugConfig.save();
        Toast.makeText(context, AppHelper.decodeString("", ""), Toast.LENGTH_LONG).show();
        dialogInterface.dismiss();
    }
}
