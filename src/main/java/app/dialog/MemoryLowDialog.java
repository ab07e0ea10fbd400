/*
 * Bottom-anchored alert dialog for low storage. It shows the free space on the data partition and
 * the space needed, with each number coloured inside its sentence, plus a confirm button. Both
 * constructors inflate the same layout, bind the views and fill the texts before setView, so
 * message and showSpaceInfo have to be set before fillSpaceText runs. The confirm button tries to
 * launch a likely file manager and falls back to the home screen. When the dialog stops, a
 * MemoryLowEvent is posted on the default EventBus unless suppressReport is set.
 */
package app.dialog;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.content.res.ColorStateList;
import android.os.Environment;
import android.os.StatFs;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.TextAppearanceSpan;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.TextView;

import app.util.AppHelper;
import org.greenrobot.eventbus.EventBus;
import androidx.core.content.ContextCompat;
import imagetopdf.pdfmaker.pdfconverter.pdfreader.R;
import jg.MemoryLowEvent;
import app.crop2.ImageListHolder;

import java.io.File;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;
import java.util.Objects;

public final class MemoryLowDialog extends androidx.appcompat.app.AlertDialog implements View.OnClickListener {
    public TextView confirmButton;
    public TextView remainSpaceView;
    public TextView neededSpaceView;
    /**
     * When true, onStop posts no MemoryLowEvent; both constructors leave it false.
     */
    public boolean suppressReport = false;
    /**
     * When false, both space lines are hidden after their text is filled.
     */
    public boolean showSpaceInfo = true;

    /**
     * Custom needed-space text; when it is non-empty it replaces the value from
     * AppHelper.getLowMemoryValue.
     */
    public String message = "";

    /**
     * Keeps the defaults: an empty message and both space lines shown.
     */
    public MemoryLowDialog(Context context) {
        super(context, R.style.BottomUpDialog);
        suppressReport = false;
        LayoutInflater inflater = LayoutInflater.from(context);
        View rootView = inflater.inflate(R.layout.dialog_itp_memory_low, null);
        bindViews(rootView);
        fillSpaceText(context);
        setView(rootView);
        setCanceledOnTouchOutside(false);
    }

    /**
     * Assigns message and showSpaceInfo before fillSpaceText, which reads both of them.
     */
    public MemoryLowDialog(Context context, String message, boolean showSpaceInfo) {
        super(context, R.style.BottomUpDialog);
        this.showSpaceInfo = showSpaceInfo;
        this.message = message;
        suppressReport = false;
        LayoutInflater inflater = LayoutInflater.from(context);
        View rootView = inflater.inflate(R.layout.dialog_itp_memory_low, null);
        bindViews(rootView);
        fillSpaceText(context);
        setView(rootView);
        setCanceledOnTouchOutside(false);
    }


    /**
     * Colours the first occurrence of highlightedText through a span that sets only a colour (no
     * family, style 0, size -1). If the text is absent, the span covers the empty range 0..0 and
     * nothing is coloured. Example: "Free: 12.5MB" with "12.5MB" gives index 6 and the span 6..12.
     */
    public static SpannableString highlightText(int color, String totalText, String highlightedText) {
        SpannableString spannable = new SpannableString(totalText);
        int index = totalText.indexOf(highlightedText);
        int length = highlightedText.length();
        if (index < 0) {
            index = 0;
            length = 0;
        }
        ColorStateList textColor = ColorStateList.valueOf(color);
        TextAppearanceSpan span = new TextAppearanceSpan(null, 0, -1, textColor, null);
        spannable.setSpan(span, index, index + length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        return spannable;
    }

    /**
     * Formats ImageListHolder's thumbnailScale into the message, then shows a new dialog carrying
     * it.
     */
    public static void show2(final Context context, final boolean showSpaceInfo) {
        final String str = String.format(AppHelper.decodeString("", ""),
                (Object[]) new Float[]{Float.valueOf(ImageListHolder.getInstance(context).thumbnailScale)});
        new MemoryLowDialog(context, str, showSpaceInfo).show();
    }

    /**
     * Caches the confirm, remaining and needed views that fillSpaceText and onClick use.
     */
    public final void bindViews(View view) {
        confirmButton = (TextView) view.findViewById(R.id.tv_confirm_button);
        TextView titleView = (TextView) view.findViewById(R.id.tv_title);
        TextView descView = (TextView) view.findViewById(R.id.tv_desc);
        remainSpaceView = (TextView) view.findViewById(R.id.tv_remain_space);
        neededSpaceView = view.<TextView>findViewById(R.id.tv_needed_space);
    }

    /**
     * Must run after bindViews because it uses the cached views; it also wires the confirm button
     * to this dialog.
     */
    public final void fillSpaceText(Context context) {
        confirmButton.setOnClickListener(this);
        float remainSpace;
        try {
            final File dataDir = Environment.getDataDirectory();
            Objects.toString(dataDir);
            final StatFs statFs = new StatFs(dataDir.getPath());
            final long blockSize = statFs.getBlockSizeLong();
            // Megabytes = available blocks × block size / 1024 / 1024. For example, 3,000,000
            // blocks of 4096 bytes give 12,288,000,000 / 1,048,576 = 11718.75.
            remainSpace = statFs.getAvailableBlocksLong() * blockSize / 1024.0f / 1024.0f;
            if (remainSpace < 0.0f) {
                // getFreeBytes also counts blocks the app cannot use, so this fallback can report
                // more free space than the first figure.
                remainSpace = statFs.getFreeBytes() / 1024.0f / 1024.0f;
            }
            // also falls back when the value is NaN
            if (!(remainSpace >= 0.0f)) {
                remainSpace = 100.0f;
            }
        } catch (Exception e) {
            e.toString();
            e.printStackTrace();
            // Any Exception or Error from StatFs leaves 100 MB, so the dialog can still be filled
            // and shown.
            remainSpace = 100.0f;
        } catch (Error error) {
            error.toString();
            error.printStackTrace();
            remainSpace = 100.0f;
        }
        // Locale.ENGLISH keeps a dot as the decimal separator whatever the device locale is, so
        // the formatted value matches what highlightText searches for.
        String strRemain = new StringBuilder(String.format(Locale.ENGLISH, AppHelper.decodeString("", ""), Float.valueOf(remainSpace))).append(AppHelper.decodeString("", "")).toString();
        String strNeeded = AppHelper.getLowMemoryValue(context) + AppHelper.decodeString("", "");
        String customMsg = message;
        // A non-empty custom message replaces the needed value from AppHelper.
        if (!TextUtils.isEmpty(customMsg)) {
            strNeeded = new StringBuilder(customMsg).append(AppHelper.decodeString("", "")).toString();
        }
        // Each value is substituted into its own string resource, and the value is then coloured
        // inside the resulting sentence with one of two colour resources.
        String remainText = context.getString(2131886482, strRemain);
        String neededText = context.getString(2131886386, strNeeded);
        remainSpaceView.setText(highlightText(ContextCompat.getColor(getContext(), R.color.color_FF873D), remainText, strRemain));
        neededSpaceView.setText(highlightText(ContextCompat.getColor(getContext(), R.color.color_4986FD), neededText, strNeeded));
        // The lines are hidden only after filling, so their text is set whether or not they are
        // shown.
        if (!showSpaceInfo) {
            remainSpaceView.setVisibility(View.GONE);
            neededSpaceView.setVisibility(View.GONE);
        }
    }

    @Override
    public final void onClick(View view) {
        final Context context = view.getContext();
        if(view.getId()==R.id.tv_confirm_button){
            try {
                // Lists apps that can pick any openable file, so that a file manager can be found
                // among them.
                Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
                intent.setType("*/*");
                intent.addCategory(Intent.CATEGORY_OPENABLE);
                PackageManager packageManager = context.getPackageManager();
                List<ResolveInfo> activities = packageManager
                        .queryIntentActivities(intent,
                                PackageManager.MATCH_DEFAULT_ONLY);
                // Each package is scored only once, even when it offers several picker activities.
                final HashSet<String> fileManageList = new HashSet();
                String fileManagerPackageName = null;
                for (ResolveInfo resolveInfo : activities) {
                    final ActivityInfo activityInfo = resolveInfo.activityInfo;
                    if (activityInfo == null) {
                        continue;
                    }
                    final String packageName = activityInfo.packageName;
                    if (!TextUtils.isEmpty(packageName) && !fileManageList.contains(packageName)) {
                        fileManageList.add(packageName);
                        // Scoring: +10 if the package name contains "file", +10 if the activity
                        // class name does, +40 for a system app, and -1 for a com.android package;
                        // the first package to reach 50 wins. A system com.android package that
                        // matches only by class name gets 10+40-1 = 49 and is passed over.
                        int score = 0;
                        if (packageName.toLowerCase().contains("file")) {
                            score += 10;
                        }
                        String className = activityInfo.name;
                        if (className != null && className.toLowerCase().contains("file")) {
                            score += 10;
                        }
                        ApplicationInfo appInfo = activityInfo.applicationInfo;
                        if (appInfo != null && 0 != (appInfo.flags & android.content.pm.ApplicationInfo.FLAG_SYSTEM)) {
                            score += 40;
                        }
                        if (packageName.startsWith("com.android")) {
                            score -= 1;
                        }
                        if (score >= 50) {
                            fileManagerPackageName = packageName;
                            break;
                        }
                    }
                }
                // The chosen package's first launcher activity is started in a new task; if
                // anything fails, tryStartFileManager stays false.
                boolean tryStartFileManager = false;
                if (!TextUtils.isEmpty(fileManagerPackageName)) {
                    Intent launchIntent = new Intent(Intent.ACTION_MAIN);
                    launchIntent.addCategory(Intent.CATEGORY_LAUNCHER);
                    launchIntent.setPackage(fileManagerPackageName);
                    try {
                        List<ResolveInfo> launchActivities = packageManager.queryIntentActivities(launchIntent, 0);
                        if (launchActivities.size() > 0) {
                            ResolveInfo resolveInfo = launchActivities.get(0);
                            ActivityInfo activityInfo = resolveInfo.activityInfo;
                            if (activityInfo != null) {
                                launchIntent.setClassName(activityInfo.packageName, activityInfo.name);
                                launchIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                context.startActivity(launchIntent);
                                tryStartFileManager = true;
                            }
                        }
                    } catch (Exception e1) {
                    }
                }
                if (!tryStartFileManager) {
                    // Fallback to the home screen. NEW_TASK is added when the context is not an
                    // Activity, as starting an activity from a non-Activity context requires it,
                    // and a failure is recorded through recordCrash.
                    Intent homeIntent = new Intent(Intent.ACTION_MAIN);
                    homeIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    homeIntent.addCategory(Intent.CATEGORY_HOME);
                    if (!(context instanceof Activity)) {
                        homeIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    }
                    try {
                        context.startActivity(homeIntent);
                    } catch (Throwable e) {
                        AppHelper.getInstance().getClass();
                        AppHelper.recordCrash(e);
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            AppHelper.decodeString("", "");
            AppHelper.decodeString("", "");
            AppHelper.decodeString("", "");
        }
        // This runs for any click, so the dialog closes whether or not an app was launched.
        dismiss();
    }

    @Override
    public final void onStart() {
        // Window settings are applied here, once the dialog window exists: full width (-1),
        // wrap-content height (-2), anchored bottom centre, with the no_color resource as the
        // background.
        super.onStart();
        final Context context = getContext();
        AppHelper.decodeString("", "");
        final Window window = getWindow();
        if (window != null) {
            window.setLayout(-1, -2);
            window.setGravity(Gravity.BOTTOM | Gravity.CENTER);
            window.setBackgroundDrawable(ContextCompat.getDrawable(getContext(), R.color.no_color));
        }
    }

    @Override
    public final void onStop() {
        super.onStop();
        // Posted on every stop, including the stop that follows the confirm button's dismiss,
        // unless suppressReport is true.
        if (!suppressReport) {
            EventBus.getDefault().post(new MemoryLowEvent());
        }
    }
}
