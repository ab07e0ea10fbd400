/*
 * Dispatches taps on the debug menu's list: the tapped index picks a label from items, the label
 * is turned into a numeric action code, and that code picks one action. Actions open crash or
 * debug pages, show sample toasts and progress, permission, error and low-memory dialogs, flip
 * boolean switches in AppSettings and save them, store zeros through PrefsHolder, open input
 * dialogs, open three six-entry sub-lists handled by other listeners, or store sample update info
 * and run the update check. Whatever runs, the menu dialog is dismissed last.
 */
package app.debug.menu;

import app.util.AppHelper;
import app.util.UpdateHelper;
import app.util2.ToastUtils;
import app.prefs2.PrefsHolder;
import app.dialog.ErrorInfoDialog;
import app.dialog.HorizontalProgressDialog;
import app.dialog.MemoryLowDialog;
import app.dialog.PermissionDialog;
import app.dialog.SecurityQuestionTipDialog;
import config.RemoteConfig;
import settings.AppSettings;
import alert.AppDialogBuilder;
import app.debug.DebugHelper;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Handler;

import androidx.appcompat.app.AlertDialog;

import imagetopdf.pdfmaker.pdfconverter.pdfreader.R;
import imagetopdf.pdfmaker.pdfconverter.pdfreader.crash.I2CrashCatchActivity;
import imagetopdf.pdfmaker.pdfconverter.pdfreader.ui.debug.I2DebugActivity;
import imagetopdf.pdfmaker.pdfconverter.pdfreader.ui.debug.I2DebugPageActivity;

import org.json.JSONException;
import org.json.JSONObject;

public final class DebugMenuClickListener implements DialogInterface.OnClickListener {
    /**
     * Labels in the order the menu shows them, so which indexes straight into this array; an
     * out-of-range index throws before any action runs.
     */
    public final String[] items;
    /**
     * Always the debug activity given to the constructor; the Activity casts below rely on it
     * being an Activity.
     */
    public final Context context;

    /**
     * Takes the activity that shows the menu and the same label array it passed to the list
     * dialog.
     */
    public DebugMenuClickListener(I2DebugActivity I2DebugActivity, String[] strArr) {
        items = strArr;
        this.context = I2DebugActivity;
    }


    @Override // android.content.DialogInterface.OnClickListener
    public final void onClick(DialogInterface dialog, int which) {
        char c;
        String str = items[which];
        // A hash case assigns its code only when equals also matches, so a label that merely
        // shares a hash gets the 65535 code instead.
        switch (str.hashCode()) {
            case -2053471900:
                if (str.equals(AppHelper.decodeString("", ""))) {
                    c = 17;
                    break;
                }
                // 65535 is the largest char value and matches no action case, so it falls to
                // default and only the final dismiss runs.
                c = 65535;
                break;
            case -1995970733:
                if (str.equals(AppHelper.decodeString("", ""))) {
                    c = 21;
                    break;
                }
                c = 65535;
                break;
            case -1923838447:
                if (str.equals(AppHelper.decodeString("", ""))) {
                    c = 36;
                    break;
                }
                c = 65535;
                break;
            case -1815597543:
                if (str.equals(AppHelper.decodeString("", ""))) {
                    c = 28;
                    break;
                }
                c = 65535;
                break;
            case -1786044901:
                if (str.equals(AppHelper.decodeString("", ""))) {
                    c = 1;
                    break;
                }
                c = 65535;
                break;
            case -1653975994:
                if (str.equals(AppHelper.decodeString("", ""))) {
                    c = 2;
                    break;
                }
                c = 65535;
                break;
            case -1570877620:
                if (str.equals(AppHelper.decodeString("", ""))) {
                    c = 19;
                    break;
                }
                c = 65535;
                break;
            case -1447712579:
                if (str.equals(AppHelper.decodeString("", ""))) {
                    c = 7;
                    break;
                }
                c = 65535;
                break;
            case -1422516623:
                if (str.equals(AppHelper.decodeString("", ""))) {
                    c = 31;
                    break;
                }
                c = 65535;
                break;
            case -1387552939:
                if (str.equals(AppHelper.decodeString("", ""))) {
                    // Char literals are plain codes: ' ' is 32, '!' 33, '"' 34, '#' 35, '$' 36,
                    // '%' 37, '&' 38 and '\'' 39, while '\b' is 8, '\t' 9, '\n' 10, '\f' 12 and
                    // '\r' 13. For example, a label hashing to -1387552939 that passes equals gets
                    // 32 and opens the second config list.
                    c = ' ';
                    break;
                }
                c = 65535;
                break;
            case -1385788666:
                if (str.equals(AppHelper.decodeString("", ""))) {
                    c = '\n';
                    break;
                }
                c = 65535;
                break;
            case -776940312:
                if (str.equals(AppHelper.decodeString("", ""))) {
                    c = '\f';
                    break;
                }
                c = 65535;
                break;
            case -519295585:
                if (str.equals(AppHelper.decodeString("", ""))) {
                    c = 4;
                    break;
                }
                c = 65535;
                break;
            case -488489316:
                if (str.equals(AppHelper.decodeString("", ""))) {
                    c = '\r';
                    break;
                }
                c = 65535;
                break;
            case -450158636:
                if (str.equals(AppHelper.decodeString("", ""))) {
                    c = 24;
                    break;
                }
                c = 65535;
                break;
            case -97809955:
                if (str.equals(AppHelper.decodeString("", ""))) {
                    c = '\"';
                    break;
                }
                c = 65535;
                break;
            case -53625344:
                if (str.equals(AppHelper.decodeString("", ""))) {
                    c = 22;
                    break;
                }
                c = 65535;
                break;
            case -17682918:
                if (str.equals(AppHelper.decodeString("", ""))) {
                    c = 14;
                    break;
                }
                c = 65535;
                break;
            case 73748934:
                if (str.equals(AppHelper.decodeString("", ""))) {
                    c = '!';
                    break;
                }
                c = 65535;
                break;
            case 252236064:
                if (str.equals(AppHelper.decodeString("", ""))) {
                    c = 30;
                    break;
                }
                c = 65535;
                break;
            case 860398404:
                if (str.equals(AppHelper.decodeString("", ""))) {
                    c = 27;
                    break;
                }
                c = 65535;
                break;
            case 870135706:
                if (str.equals(AppHelper.decodeString("", ""))) {
                    c = 5;
                    break;
                }
                c = 65535;
                break;
            case 883258608:
                if (str.equals(AppHelper.decodeString("", ""))) {
                    c = 6;
                    break;
                }
                c = 65535;
                break;
            case 995981676:
                if (str.equals(AppHelper.decodeString("", ""))) {
                    c = 3;
                    break;
                }
                c = 65535;
                break;
            case 1078116337:
                if (str.equals(AppHelper.decodeString("", ""))) {
                    c = '#';
                    break;
                }
                c = 65535;
                break;
            case 1181628497:
                if (str.equals(AppHelper.decodeString("", ""))) {
                    c = 11;
                    break;
                }
                c = 65535;
                break;
            case 1190019199:
                if (str.equals(AppHelper.decodeString("", ""))) {
                    c = 20;
                    break;
                }
                c = 65535;
                break;
            case 1264649239:
                if (str.equals(AppHelper.decodeString("", ""))) {
                    c = 18;
                    break;
                }
                c = 65535;
                break;
            case 1374087030:
                if (str.equals(AppHelper.decodeString("", ""))) {
                    c = '&';
                    break;
                }
                c = 65535;
                break;
            case 1500204774:
                if (str.equals(AppHelper.decodeString("", ""))) {
                    c = 25;
                    break;
                }
                c = 65535;
                break;
            case 1603731797:
                if (str.equals(AppHelper.decodeString("", ""))) {
                    c = 29;
                    break;
                }
                c = 65535;
                break;
            case 1643146371:
                if (str.equals(AppHelper.decodeString("", ""))) {
                    c = '\t';
                    break;
                }
                c = 65535;
                break;
            case 1669683425:
                if (str.equals(AppHelper.decodeString("", ""))) {
                    c = '%';
                    break;
                }
                c = 65535;
                break;
            case 1777447657:
                if (str.equals(AppHelper.decodeString("", ""))) {
                    c = '\b';
                    break;
                }
                c = 65535;
                break;
            case 1811749305:
                if (str.equals(AppHelper.decodeString("", ""))) {
                    c = 26;
                    break;
                }
                c = 65535;
                break;
            case 1825320816:
                if (str.equals(AppHelper.decodeString("", ""))) {
                    c = 15;
                    break;
                }
                c = 65535;
                break;
            case 1845203538:
                if (str.equals(AppHelper.decodeString("", ""))) {
                    c = '\'';
                    break;
                }
                c = 65535;
                break;
            case 1900684370:
                if (str.equals(AppHelper.decodeString("", ""))) {
                    c = 16;
                    break;
                }
                c = 65535;
                break;
            case 1996127713:
                if (str.equals(AppHelper.decodeString("", ""))) {
                    c = 23;
                    break;
                }
                c = 65535;
                break;
            case 2021956934:
                if (str.equals(AppHelper.decodeString("", ""))) {
                    c = 0;
                    break;
                }
                c = 65535;
                break;
            // A label whose hash fits no case at all also ends with 65535.
            default:
                c = 65535;
                break;
        }
        // The first pass hands out each code from 0 to 39 to exactly one label, so every action
        // case below is reachable.
        switch (c) {
            case 0:
                // Opens the crash catch page; NEW_TASK is added only for a non-Activity context,
                // since Android refuses to start an activity from one without it.
                Intent crashIntent = new Intent(this.context, I2CrashCatchActivity.class);
                if (!(this.context instanceof Activity)) {
                    crashIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                }
                this.context.startActivity(crashIntent);
                break;
            case 1:
                // Security-question tip dialog with a decoded text and null for its last argument.
                new SecurityQuestionTipDialog(this.context, AppHelper.decodeString("", ""), null).show();
                break;
            case 2:
                // Demo progress dialog whose second description uses the share string and whose
                // main description is decoded.
                HorizontalProgressDialog dialog1 = new HorizontalProgressDialog(this.context);
                dialog1.setSecondDesc(this.context.getString(R.string.share), true);
                dialog1.setDesc(AppHelper.decodeString("", ""));
                dialog1.show(this.context);
                // new Handler() binds to the calling thread's looper, and dialog clicks arrive on
                // the main thread, so the dismisser closes the dialog there after 2000 ms.
                new Handler().postDelayed(new DelayedProgressDismisser(dialog1), 2000);
                break;
            case 3:
                // Codes 3 and 4 show sample success and error toasts from existing string
                // resources; the error variant passes true as its extra argument.
                ToastUtils.showSuccessToast(this.context, this.context.getString(R.string.save_file));
                break;
            case 4:
                ToastUtils.showErrorToast(this.context, this.context.getString(R.string.save_to_pdf), true);
                break;
            case 5:
                HorizontalProgressDialog progressDialog = new HorizontalProgressDialog(this.context);
                // Prefix and description both come from set_validity, the description formatted
                // with one decoded argument.
                progressDialog.setDescPrefix(this.context.getString(R.string.set_validity));
                progressDialog.setDesc(this.context.getString(R.string.set_validity, AppHelper.decodeString("", "")));
                progressDialog.show(this.context);
                break;
            case 6:
                // Codes 6, 7 and 8 each call putInt2 with 0 and a different decoded string.
                PrefsHolder.getInstance(this.context).putInt2(0, AppHelper.decodeString("", ""));
                break;
            case 7:
                PrefsHolder.getInstance(this.context).putInt2(0, AppHelper.decodeString("", ""));
                break;
            case '\b':
                PrefsHolder.getInstance(this.context).putInt2(0, AppHelper.decodeString("", ""));
                break;
            case '\t':
                // Codes 9 and 39 open the same debug page; unlike code 0 no NEW_TASK flag is
                // added, which relies on the context being an Activity.
                this.context.startActivity(new Intent(this.context, I2DebugPageActivity.class));
                break;
            case '\n':
                // Codes 10 and 35 open the integer input dialog with 2 and 1 as its second
                // argument; any exception from building or showing a dialog in these try blocks is
                // printed and the menu still closes.
                try {
                    new IntInputDialog(this.context, 2).show();
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            case 11:
                try {
                    // Error-info dialog with the ad_start and api_fail strings and a new
                    // DebugHelper as its last argument.
                    ErrorInfoDialog.show(this.context, this.context.getString(R.string.ad_start), this.context.getString(R.string.api_fail), new DebugHelper());
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            case '\f':
                try {
                    new MemoryLowDialog(this.context).show();
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            case '\r':
                try {
                    // Codes 13, 14 and 15 show the permission dialog with do-nothing listeners,
                    // passing 1, no extra argument, and 2; a ClassCastException from the Activity
                    // cast would be caught and printed like any other failure.
                    new PermissionDialog((Activity) this.context, new NoOpDialogCallbackB(), 1).show();
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            case 14:
                try {
                    new PermissionDialog((Activity) this.context, new NoOpDialogCallbackC()).show();
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            case 15:
                try {
                    new PermissionDialog((Activity) this.context, new NoOpDialogCallbackD(), 2).show();
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            case 16:
                // Codes 16 to 30, 37 and 38 each set one AppSettings boolean and then save, so the
                // save sees the new value. Most flags have one off code and one on code; alpha has
                // only an off code (16), and zeta's order is flipped, with 25 turning it on and 26
                // off.
                AppSettings.getInstance(this.context).alphaSwitch = false;
                AppSettings.getInstance(this.context).save(this.context);
                break;
            case 17:
                AppSettings.getInstance(this.context).betaSwitch = false;
                AppSettings.getInstance(this.context).save(this.context);
                break;
            case 18:
                AppSettings.getInstance(this.context).betaSwitch = true;
                AppSettings.getInstance(this.context).save(this.context);
                break;
            case 19:
                AppSettings.getInstance(this.context).gammaSwitch = false;
                AppSettings.getInstance(this.context).save(this.context);
                break;
            case 20:
                AppSettings.getInstance(this.context).gammaSwitch = true;
                AppSettings.getInstance(this.context).save(this.context);
                break;
            case 21:
                AppSettings.getInstance(this.context).deltaSwitch = false;
                AppSettings.getInstance(this.context).save(this.context);
                break;
            case 22:
                AppSettings.getInstance(this.context).deltaSwitch = true;
                AppSettings.getInstance(this.context).save(this.context);
                break;
            case 23:
                AppSettings.getInstance(this.context).epsilonSwitch = false;
                AppSettings.getInstance(this.context).save(this.context);
                break;
            case 24:
                AppSettings.getInstance(this.context).epsilonSwitch = true;
                AppSettings.getInstance(this.context).save(this.context);
                break;
            case 25:
                AppSettings.getInstance(this.context).zetaSwitch = true;
                AppSettings.getInstance(this.context).save(this.context);
                break;
            case 26:
                AppSettings.getInstance(this.context).zetaSwitch = false;
                AppSettings.getInstance(this.context).save(this.context);
                break;
            case 27:
                AppSettings.getInstance(this.context).etaSwitch = false;
                AppSettings.getInstance(this.context).save(this.context);
                break;
            case 28:
                AppSettings.getInstance(this.context).etaSwitch = true;
                AppSettings.getInstance(this.context).save(this.context);
                break;
            case 29:
                AppSettings.getInstance(this.context).thetaSwitch = false;
                AppSettings.getInstance(this.context).save(this.context);
                break;
            case 30:
                AppSettings.getInstance(this.context).thetaSwitch = true;
                AppSettings.getInstance(this.context).save(this.context);
                break;
            case 31:
                // Codes 31, 32 and 33 each open a titled list of six decoded options; picks go to
                // ConfigOptionClickListener, ConfigOptionSaveClickListener and OptionClickListener
                // in that order, and the two config listeners' cases 0 to 5 line up with these six
                // entries.
                AlertDialog.Builder configOptionDialog = new AppDialogBuilder(this.context);
                // The sub-list is a separate dialog, so it stays up after this menu is dismissed
                // below.
                String str2 = AppHelper.decodeString("", "");
                configOptionDialog.setTitle(str2);
                String[] options = new String[]{AppHelper.decodeString("", ""), AppHelper.decodeString("", ""), AppHelper.decodeString("", ""), AppHelper.decodeString("", ""), AppHelper.decodeString("", ""), AppHelper.decodeString("", "")};
                ConfigOptionClickListener listener = new ConfigOptionClickListener(this.context);
                configOptionDialog.setItems(options, listener);
                configOptionDialog.create().show();
                break;
            case ' ':
                // Same layout as code 31, but the picked value ends up in both AppSettings and
                // DebugConfig.
                AlertDialog.Builder configOptionSaveDialogBuilder = new AppDialogBuilder(this.context);
                String str3 = AppHelper.decodeString("", "");
                configOptionSaveDialogBuilder.setTitle(str3);
                String[] configOptionsB = new String[]{AppHelper.decodeString("", ""), AppHelper.decodeString("", ""), AppHelper.decodeString("", ""), AppHelper.decodeString("", ""), AppHelper.decodeString("", ""), AppHelper.decodeString("", "")};
                ConfigOptionSaveClickListener clickListenerB = new ConfigOptionSaveClickListener(this.context);
                configOptionSaveDialogBuilder.setItems(configOptionsB, clickListenerB);
                configOptionSaveDialogBuilder.create().show();
                break;
            case '!':
                // Third six-option list, with picks handled by OptionClickListener.
                AlertDialog.Builder builder3 = new AppDialogBuilder(this.context);
                String str4 = AppHelper.decodeString("", "");
                builder3.setTitle(str4);
                String[] configList = new String[]{AppHelper.decodeString("", ""), AppHelper.decodeString("", ""), AppHelper.decodeString("", ""), AppHelper.decodeString("", ""), AppHelper.decodeString("", ""), AppHelper.decodeString("", "")};
                OptionClickListener optionClickListener = new OptionClickListener(this.context);
                builder3.setItems(configList, optionClickListener);
                builder3.create().show();
                break;
            case '\"':
                try {
                    // Value input dialog, built from the context alone and guarded like the other
                    // dialogs.
                    new ValueInputDialog(this.context).show();
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            case '#':
                try {
                    new IntInputDialog(this.context, 1).show();
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            case '$':
                // Stores sample update info, then runs the update check with it
                JSONObject jSONObject = new JSONObject();
                try {
                    // A JSONException on any put skips the remaining puts, but the partial object
                    // is still stored and used below.
                    jSONObject.put(AppHelper.decodeString("", ""), AppHelper.decodeString("", ""));
                    // Two of the five entries are the integers 3 and 2; the rest are decoded
                    // strings.
                    jSONObject.put(AppHelper.decodeString("", ""), 3);
                    jSONObject.put(AppHelper.decodeString("", ""), AppHelper.decodeString("", ""));
                    jSONObject.put(AppHelper.decodeString("", ""), AppHelper.decodeString("", ""));
                    jSONObject.put(AppHelper.decodeString("", ""), 2);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                String decoratorForUpdateInfo = jSONObject.toString();
                if (!decoratorForUpdateInfo.equals("")) {
                    // apply updates the in-memory preferences at once and writes to disk in the
                    // background, so a later read of updateinfoCode through the same preferences
                    // already sees the new text.
                    RemoteConfig.getPreferences(this.context).edit().putString("updateinfoCode", decoratorForUpdateInfo).apply();
                }
                // The cast needs the context to be an Activity.
                UpdateHelper.checkUpdate((Activity) this.context);
                break;
            case '%':
                // Codes 37 and 38 turn the iota switch off and on.
                AppSettings.getInstance(this.context).iotaSwitch = false;
                AppSettings.getInstance(this.context).save(this.context);
                break;
            case '&':
                AppSettings.getInstance(this.context).iotaSwitch = true;
                AppSettings.getInstance(this.context).save(this.context);
                break;
            case '\'':
                // Second label for the page code 9 opens.
                this.context.startActivity(new Intent(this.context, I2DebugPageActivity.class));
                break;
            // Only the 65535 code reaches here, so an unmatched label just closes the menu.
            default:
                break;
        }
        // Runs after every branch that returns normally, including those whose dialog errors were
        // caught, so the menu closes once the action has started.
        dialog.dismiss();
    }
}
