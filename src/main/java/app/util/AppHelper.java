/*
 * Static helpers for crash reporting, remote-config feature switches, sharing, rectangle geometry,
 * window and system-bar settings, list building, argument checks and permission checks, plus a
 * class that implements several listener interfaces with empty or forwarding bodies. Most switch
 * methods follow one path: when AppSettings reports debug mode they read DebugConfig or
 * AppSettings, otherwise RemoteConfig, swapping an empty remote value for a default and logging
 * under the "RemoteConfig>>>" tag. The only shared state is static: a lazily created instance, two
 * instances created at class load, the bu flag, and the SharedPreferences and editor that persist
 * it.
 */
package app.util;

import util2.LogUtil;
import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ValueAnimator;
import android.app.Activity;
import android.app.AppOpsManager;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.RectF;
import android.os.Binder;
import android.os.Build;
import android.os.IBinder;
import android.os.Looper;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import androidx.core.view.ViewCompat;
import androidx.core.view.WindowInsetsControllerCompat;
import kotlin.coroutines.Continuation;

import kotlin.jvm.functions.Function2;
import com.google.android.gms.internal.ads.zzbzm;
import com.google.android.gms.internal.ads.zzcav;
import com.google.android.gms.internal.measurement.zzoj;
import com.google.firebase.crashlytics.FirebaseCrashlytics;

import config.RemoteConfig;


import app.prefs.DebugConfig;

import settings.AppSettings;

import dev.rotech.decode.Decoder;

import kotlin.jvm.internal.TypeIntrinsics;
import kotlin.jvm.internal.Intrinsics;
import analytics.AnalyticsLogger;


import kotlinx.coroutines.CompletedExceptionally;

import viewcompat.ViewListener;


import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlinx.coroutines.internal.Symbol;
import errors.ExceptionType;

import kotlin.collections.EmptyList;
import config.RemoteConfigListener;

import appstate.ActivityListener;
import appstate.ApplicationState;

import imagetopdf.pdfmaker.pdfconverter.pdfreader.I2Application;
import imagetopdf.pdfmaker.pdfconverter.pdfreader.R;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class AppHelper implements ViewListener, zzcav, RemoteConfigListener, ActivityListener {
    /**
     * Created on the first getInstance call and returned on every later one; it is a different
     * object from primaryInstance and secondaryInstance.
     */
    public static AppHelper sharedInstance;
    /**
     * Opened lazily by saveBuFlagFromUtm from the private "app_sp_bu" file, together with the
     * editor below, and reused on later calls.
     */
    public static SharedPreferences prefs;
    public static SharedPreferences.Editor prefsEditor;

    /**
     * -1 means saveBuFlagFromUtm has not run in this process; after it runs the value is 0 or 1.
     */
    public static int buFlag = -1;

    public static AppHelper getInstance() {
        if (sharedInstance == null) {
            sharedInstance = new AppHelper();
        }
        return sharedInstance;
    }

    /**
     * Does nothing for a null or empty message or when AnalyticsLogger.disabled is set; any
     * exception from Crashlytics is printed, not rethrown.
     */
    public static void logCrashlyticsMessage(String message) {
        try {
            if (!TextUtils.isEmpty(message) && !AnalyticsLogger.disabled) {
                FirebaseCrashlytics.getInstance().log(message);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * The prefixed text is built by kind (Error, Exception, other Throwable) but only passed to a
     * non-null check, so Crashlytics gets the throwable itself. This ignores
     * AnalyticsLogger.disabled, and a null t throws at printStackTrace.
     */
    public static void logError(String message, Throwable t) {
        t.printStackTrace();

        if (t instanceof Error) {
            Intrinsics.checkNotNullParameter("Error : " + message + " " + t, "msg");
        } else if (t instanceof Exception) {
            Intrinsics.checkNotNullParameter("Exception : " + message + " " + t, "msg");
        } else {
            Intrinsics.checkNotNullParameter("Throwable : " + message + " " + t, "msg");
        }

        FirebaseCrashlytics.getInstance().recordException(t);
    }

    /**
     * Unlike logCrashlyticsMessage, this has no empty-message check, no AnalyticsLogger.disabled
     * check and no try/catch.
     */
    public static void logMessage(String message) {
        FirebaseCrashlytics.getInstance().log(message);
    }

    /**
     * Uses the remote "sharePdfFileLink" value; when it is empty, builds the Play Store listing
     * address with this app's package name as the id and logs the failure.
     */
    public static String getSharePdfLink(Context context) {
        String remoteLink = RemoteConfig.getString("sharePdfFileLink", "");
        String link = remoteLink;
        if (TextUtils.isEmpty(remoteLink)) {
            link = "https://play.google.com/store/apps/details?id=" + context.getPackageName();
            LogUtil.log("RemoteConfig>>>", "sharePdfFileLink load fail");
        }
        LogUtil.log("RemoteConfig>>>", "sharePdfFileLink:" + link);
        return link;
    }

    /**
     * A null context gives 50 without reading any settings. In debug mode the value set in
     * AppSettings wins; otherwise it comes from remote "low_memory_value", also defaulting to 50.
     */
    public static int getLowMemoryValue(Context context) {
        if (context == null) {
            return 50;
        } else if (AppSettings.get(context).debugEnabled) {
            return AppSettings.get(context).lowMemoryValue;
        } else {
            return RemoteConfig.getInt(context, null, "low_memory_value", 50);
        }
    }

    /**
     * Returns value + 1 when value is 0, 1 or 2, and 1 for anything else. Examples: 0 gives 1, 2
     * gives 3, and both 5 and -1 give 1.
     */
    public static int findOneBasedIndex(int value) {
        int[] candidates = {1, 2, 3};
        for (int candidate : candidates) {
            if (candidate == 0) {
                throw null;
            }
            if (candidate - 1 == value) {
                return candidate;
            }
        }
        return 1;
    }

    /**
     * The share link is added after a newline, so "Hi" becomes "Hi\n" plus the link; a null text
     * turns into "null" through concatenation. The subject is the chooser title, and failures such
     * as a missing handler are printed and swallowed.
     */
    public static void shareText(Context context, String subject, String text) {
        try {
            Intent shareIntent = new Intent(Intent.ACTION_SEND);
            shareIntent.setType("text/plain");
            text = text + "\n" + getSharePdfLink(context);
            shareIntent.putExtra(Intent.EXTRA_TEXT, text);
            context.startActivity(Intent.createChooser(shareIntent, subject));
        } catch (Exception e) {
            e.printStackTrace();
            e.toString();
        }
    }

    /**
     * Writes the four corners as x,y pairs in the order top-left, top-right, bottom-right,
     * bottom-left, which is the layout rectFromPoints reads back.
     */
    public static float[] rectToPoints(RectF rectF) {
        float[] points = new float[8];
        points[0] = rectF.left;
        points[1] = rectF.top;
        float right = rectF.right;
        points[2] = right;
        float top = rectF.top;
        points[3] = top;
        points[4] = right;
        float bottom = rectF.bottom;
        points[5] = bottom;
        points[6] = rectF.left;
        points[7] = bottom;
        return points;
    }

    /**
     * Builds the bounding box of the x,y pairs, each rounded to one decimal first: 1.26 becomes
     * round(12.6) = 13, then 1.3. Starting from an inverted infinite rectangle lets the first
     * point set all four edges. An unpaired last value in an odd-length array is skipped.
     */
    public static RectF rectFromPoints(float[] points) {
        RectF rectF = new RectF(Float.POSITIVE_INFINITY, Float.POSITIVE_INFINITY, Float.NEGATIVE_INFINITY,
            Float.NEGATIVE_INFINITY);

        int N = points.length;
        for (int i = 1; i < N; i += 2) {
            float f1 = Math.round(points[i - 1] * 10) / 10.f;
            float f2 = Math.round(points[i] * 10) / 10.f;
            rectF.left = f1 < rectF.left ? f1 : rectF.left;
            rectF.top = f2 < rectF.top ? f2 : rectF.top;
            rectF.right = f1 > rectF.right ? f1 : rectF.right;
            rectF.bottom = f2 > rectF.bottom ? f2 : rectF.bottom;
        }

        // With at least one point, left <= right and top <= bottom already hold. With an empty
        // array, sort swaps the infinities, giving a rectangle from negative to positive infinity
        // on both axes.
        rectF.sort();

        return rectF;
    }

    /**
     * False for null, for a finishing activity and for a destroyed one; true only when none of
     * these holds.
     */
    public static boolean isActivityAlive(Activity activity) {
        if (activity == null) {
            return false;
        } else if (activity.isFinishing()) {
            return false;
        } else {
            return !activity.isDestroyed();
        }
    }

    public static final Symbol REMOVED_TASK = new Symbol("REMOVED_TASK");
    public static final Symbol CLOSED_EMPTY = new Symbol("CLOSED_EMPTY");

    /**
     * Only the exact remote string "1" means open, and an empty value counts as "1". Any
     * exception, including one from the debug lookup, leaves the banner open.
     */
    public static boolean isPdfSettingBannerOpen(Context context) {
        boolean open = true;
        try {
            if (AppSettings.get(context).debugEnabled) {
                open = DebugConfig.getInstance(context).isOpenPDFSettingBanner;
            } else {
                String value = RemoteConfig.getString("is_open_pdf_setting_banner", "1");
                String str = value;
                if (TextUtils.isEmpty(value)) {
                    LogUtil.log("RemoteConfig>>>", "is_open_pdf_setting_banner load fail");
                    str = "1";
                }
                open = TextUtils.equals(str, "1");
            }
        } catch (final Exception e) {
            e.printStackTrace();
            open = true;
        }
        LogUtil.logFlag("is_open_pdf_setting_banner:", open, "RemoteConfig>>>");
        return open;
    }

    public static void logAdInfo(String msg) {
        LogUtil.log("IMG2_AdLog>>>", msg);
    }

    public static void logAdMessage(String msg) {
        LogUtil.log("IMG2_AdLog>>>", msg);
    }

    /**
     * The tag goes straight after the shared prefix, so tag "Banner" logs under
     * "IMG2_AdLog>>>Banner".
     */
    public static void logAdTagged(String tag, String msg) {
        LogUtil.log("IMG2_AdLog>>>" + tag, msg);
    }

    /**
     * A negative mode returns before the window is touched. Below API 28 the attributes are
     * written back unchanged, because layoutInDisplayCutoutMode exists only from 28 on.
     */
    public static final void setPreferredDisplayMode(Activity activity, int mode) {
        Intrinsics.checkNotNullParameter(activity, "<this>");
        if (mode < 0) return;

        WindowManager.LayoutParams attributes = activity.getWindow().getAttributes();
        if (Build.VERSION.SDK_INT >= 28) {
            attributes.layoutInDisplayCutoutMode = mode;
        }

        activity.getWindow().setAttributes(attributes);
    }

    /**
     * With Decoder disabled, the input goes through its bytes in the platform default charset,
     * which is UTF-8 on Android, and back. Otherwise the native decoder's bytes are read as UTF-8.
     */
    public static String decodeString(String input, String hostApp) {
        byte[] bytes;
        if (!dev.rotech.decode.Decoder.enabled) {
            bytes = input.getBytes();
        } else {
            bytes = dev.rotech.decode.Decoder.decodeBytesNative(input, hostApp);
        }
        return new String(bytes, StandardCharsets.UTF_8);
    }

    /**
     * Both instances are created when the class loads and are separate objects from the lazily
     * created sharedInstance.
     */
    public static final AppHelper primaryInstance = new AppHelper();
    public static final AppHelper secondaryInstance = new AppHelper();

    /**
     * Codes 0 to 8 and -1 map to localized string resources through the application context; -1
     * gives the A4 resource. Any other code, say 42, returns the literal "A4" rather than a
     * resource.
     */
    public static String getPageSizeName(int pageSize) {
        switch (pageSize) {
            case 0:
                return I2Application.getAppContext().getString(R.string.size_A3);
            case 1:
                return I2Application.getAppContext().getString(R.string.size_A4);
            case 2:
                return I2Application.getAppContext().getString(R.string.size_A5);
            case 3:
                return I2Application.getAppContext().getString(R.string.size_B4);
            case 4:
                return I2Application.getAppContext().getString(R.string.size_B5);
            case 5:
                return I2Application.getAppContext().getString(R.string.size_letter);
            case 6:
                return I2Application.getAppContext().getString(R.string.size_legal);
            case 7:
                return I2Application.getAppContext().getString(R.string.size_B2);
            case 8:
                return I2Application.getAppContext().getString(R.string.size_3R);
            case -1:
                return I2Application.getAppContext().getString(R.string.size_A4);
            default:
                return "A4";
        }
    }

    // 1 for gclid or non-organic referrers, 0 for organic ones
    public static final void saveBuFlagFromUtm(Context context, String utm) {
        String medium = "utm_medium";
        // Examples: "utm_source=google&utm_medium=organic" gives 0, "utm_medium=(not%20set)" gives
        // 0, "utm_medium=cpc" gives 1, and "gclid=..." gives 1 even if it also contains the
        // organic medium. A null utm throws here.
        int buFlag = utm.startsWith("gclid")
            || (!utm.contains(medium + "=organic") && !utm.contains(medium + "=" + "(not%20set)")) ? 1 : 0;
        AppHelper.buFlag = buFlag;
        // The editor is created once and reused; apply writes in the background, so the new value
        // may not be on disk yet when this returns.
        if (prefsEditor == null) {
            if (prefs == null) {
                prefs = context.getSharedPreferences("app_sp_bu", Context.MODE_PRIVATE);
            }
            prefsEditor = prefs.edit();
        }
        prefsEditor.putInt("bu_flag", buFlag).apply();
    }

    /**
     * Shown by default, and only the exact remote "1" keeps it shown. The debug lookup sits
     * outside the try, so an exception there reaches the caller, while a remote failure leaves
     * show true.
     */
    public static boolean shouldShowLanguageGuide(Context context) {
        boolean show = true;
        if (AppSettings.get(context).debugEnabled) {
            show = DebugConfig.getInstance(context).isShowLanguageGuide;
        } else {
            try {
                String value = RemoteConfig.getString("show_language_guide", "1");
                String str = value;
                if (TextUtils.isEmpty(value)) {
                    LogUtil.log("RemoteConfig>>>", "show_language_guide load fail");
                    str = "1";
                }
                if (!TextUtils.equals("1", str)) {
                    show = false;
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        LogUtil.logFlag("show language guide \uff1a", show, "RemoteConfig>>>");
        return show;
    }

    /**
     * A remote value that is not an integer, such as "2m", raises NumberFormatException and falls
     * back to 1800000. The debug value is returned as stored, with no range check.
     */
    public static int getJsonZipLimit(Context context) {
        String defaultLimit = "1800000";
        int limit;
        if (AppSettings.get(context).debugEnabled) {
            limit = DebugConfig.getInstance(context).jsonZipLimit;
        } else {
            try {
                String value = RemoteConfig.getString("json_zip_limit", "1800000");
                limit = Integer.parseInt(!TextUtils.isEmpty(value) ? value : defaultLimit);
            } catch (Exception e) {
                e.printStackTrace();
                limit = 1800000;
            }
        }
        return limit;
    }

    /**
     * Returns JSON text. An empty remote value is replaced by a built-in default with isOpen false
     * and light and dark text and background colors, while an exception leaves "". The debug value
     * is returned as stored.
     */
    public static String getNativeBannerColor(Context context) {
        String json = "";
        if (AppSettings.get(context).debugEnabled) {
            json = DebugConfig.getInstance(context).nbColor;
        } else {
            try {
                String value = RemoteConfig.getString("get_native_banner_color", "");

                if (TextUtils.isEmpty(value)) {
                    LogUtil.log("RemoteConfig>>>", "get_native_banner_color load fail");
                    json = "{\"isOpen\":false,\"colorTextL\":\"#85878F\", \"colorBgL\":\"#E6E7E8\",\"colorTextD\":\"#9FA1AB\", \"colorBgD\":\"#3B3C3D\"}";
                } else {
                    json = value;
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        LogUtil.log("RemoteConfig>>>", "get_native_banner_color \uff1a" + json);
        return json;
    }

    /**
     * True only when the text parses as JSON and isOpen holds; org.json's optBoolean also accepts
     * the string "true". An empty or malformed string fails to parse and gives false.
     */
    public static boolean isNativeBannerOpen(Context context) {
        String color = getNativeBannerColor(context);
        JSONObject jsonObject;
        try {
            jsonObject = new JSONObject(color);
            return jsonObject.has("isOpen") ? jsonObject.optBoolean("isOpen", false) : false;
        } catch (JSONException e) {
            return false;
        }
    }

    /**
     * Unlike the other switch readers, there is no try/catch here, so an exception from
     * RemoteConfig reaches the caller. An empty value is treated as "1", which means open.
     */
    public static boolean isCropZoomOutOpen(Context context) {
        boolean flag = true;
        if (AppSettings.get(context).debugEnabled) {
            flag = DebugConfig.getInstance(context).isOpenCropZoomOut;
        } else {
            String remoteValue = RemoteConfig.getString("open_crop_zoom_out", "1");
            if (TextUtils.isEmpty(remoteValue)) {
                LogUtil.log("RemoteConfig>>>", "load crop zoom out switch fail");
                remoteValue = "1";
            } else {
                LogUtil.log("RemoteConfig>>>", "load crop zoom out switch success");
            }
            flag = TextUtils.equals("1", remoteValue);
        }
        String log = "crop zoom out switch is ";
        LogUtil.log("RemoteConfig>>>", log + (flag ? "open" : "close"));
        return flag;
    }

    /**
     * Debug mode can only force this on: when the debug flag is false, the remote value still
     * decides. A null context gives false, and an empty remote value counts as "1".
     */
    public static boolean isSaveAskInfoEnabled(Context context) {
        if (context == null) {
            return false;
        }

        if (AppSettings.get(context).debugEnabled) {
            if (AppSettings.get(context).saveAskInfoEnabled) {
                return true;
            }
        }

        String remoteValue = RemoteConfig.getString("is_enable_save_ask_info", "1");
        if (TextUtils.isEmpty(remoteValue)) {
            LogUtil.log("RemoteConfig>>>", "is_enable_save_ask_info load fail");
            remoteValue = "1";
        }
        LogUtil.log("RemoteConfig>>>", "is_enable_save_ask_info : " + remoteValue);
        return "1".equals(remoteValue);
    }

    @Override
    public void onViewAttached(View view) {
    }

    @Override
    public void onReset() {
    }

    /**
     * Casts the argument to IBinder and forwards it, so any other type throws ClassCastException.
     */
    @Override
    public Object zza(Object obj) {
        return zzbzm.zzb((IBinder) obj);
    }


    public static final <T> List<T> singletonListOf(T element) {
        return Collections.singletonList(element);
    }

    /**
     * A non-empty input gives a fixed-size list backed by the array, where set works but add and
     * remove throw. No input gives the shared EmptyList. Null elements are kept, which
     * toErrorDetails relies on.
     */
    public static final <T> List<T> listOfVarargs(T... elements) {
        List emptyList;
        if (elements.length > 0) {
            emptyList = Arrays.asList(elements);
            Intrinsics.checkNotNullExpressionValue(emptyList, "asList(this)");
        } else {
            emptyList = EmptyList.INSTANCE;
        }
        return emptyList;
    }

    @Override
    public Object zza() {
        // reading the field makes sure ApplicationState is initialized
        List items = ApplicationState.entries;
        return zzoj.zzJ();
    }

    /**
     * The stack trace is always printed, and Crashlytics is called only when
     * AnalyticsLogger.disabled is false. Anything thrown while reporting is printed and swallowed.
     */
    public static void recordCrash(Throwable throwable) {
        try {
            throwable.printStackTrace();

            if (!AnalyticsLogger.disabled) {
                FirebaseCrashlytics instance = FirebaseCrashlytics.getInstance();
                instance.recordException(throwable);
            }
        } catch (Throwable t) {
            t.printStackTrace();
        }
    }

    /** Runs a suspend block on the caller's continuation, as withContext does when the context stays the same. */
    public static final Object runSuspendBlock(Continuation scope,
                                               Object receiver,
                                               Function2 block) {
        // Passing the caller's continuation straight through means the block may return
        // CoroutineSingletons.COROUTINE_SUSPENDED, which the caller must return unchanged.
        return block.invoke(receiver, scope);
    }

    /**
     * Gives -1 for an empty list.
     */
    public static final int lastIndexOfList(List list) {
        Intrinsics.checkNotNullParameter(list, "<this>");
        return list.size() - 1;
    }

    /**
     * Returns early for a finishing or destroyed activity or a missing window. From API 30 the
     * swipe behavior lets the user reveal hidden bars briefly. On older versions, showing clears
     * only HIDE_NAVIGATION and leaves IMMERSIVE_STICKY set.
     */
    public static final void setNavigationBarShown(Activity activity, boolean shown) {
        Intrinsics.checkNotNullParameter(activity, "<this>");
        if (activity.isFinishing() || activity.isDestroyed()) return;
        if (activity.getWindow() == null) return;

        if (Build.VERSION.SDK_INT >= 30) {
            WindowInsetsControllerCompat controller = ViewCompat.getWindowInsetsController(activity.getWindow().getDecorView());
            if (controller != null) {
                WindowInsetsControllerCompat impl = controller;

                impl.setSystemBarsBehavior(WindowInsetsControllerCompat.BEHAVIOR_SHOW_TRANSIENT_BARS_BY_SWIPE);
                if (shown) {
                    impl.show(2);
                } else {
                    impl.hide(2);
                }
            }
        } else {
            int systemUiVisibility = activity.getWindow().getDecorView().getSystemUiVisibility();
            systemUiVisibility = shown ? systemUiVisibility & ~View.SYSTEM_UI_FLAG_HIDE_NAVIGATION :
                systemUiVisibility | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY;
            activity.getWindow().getDecorView().setSystemUiVisibility(systemUiVisibility);
        }
    }

    /**
     * Same hide path as setNavigationBarShown, but without the lifecycle and null-window checks,
     * so the caller must pass a live window.
     */
    public static final void hideSystemBars(Window window) {
        Intrinsics.checkNotNullParameter(window, "<this>");


        if (Build.VERSION.SDK_INT >= 30) {
            WindowInsetsControllerCompat controller = ViewCompat.getWindowInsetsController(window.getDecorView());
            if (controller != null) {
                WindowInsetsControllerCompat impl = controller;

                impl.setSystemBarsBehavior(WindowInsetsControllerCompat.BEHAVIOR_SHOW_TRANSIENT_BARS_BY_SWIPE);
                impl.hide(2);
            }
        } else {
            int systemUiVisibility = window.getDecorView().getSystemUiVisibility();
            systemUiVisibility = systemUiVisibility | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY;
            window.getDecorView().setSystemUiVisibility(systemUiVisibility);

        }
    }

    /**
     * A thread with no Looper gets null from myLooper, so it reports false.
     */
    public static final boolean isMainThread() {
        if (Looper.myLooper() == Looper.getMainLooper()) {
            return true;
        }
        return false;
    }


    public AppHelper() {
    }

    /**
     * The int argument is ignored; this builds the same empty object as the no-argument
     * constructor.
     */
    public AppHelper(int value) {
    }

    /**
     * Finds the longest start delay plus duration, e.g. (100 delay, 300 ms) and (0, 350 ms) give
     * 400, then plays a no-op animator of that length alongside the others so the set lasts at
     * least that long. The caller's list is changed, and each call adds one more no-op.
     */
    public static void playAnimatorsTogether(AnimatorSet set, ArrayList<Animator> animatorList) {
        int size = animatorList.size();
        long maxDuration = 0;
        for (int i = 0; i < size; i++) {
            Animator animator = animatorList.get(i);
            maxDuration = Math.max(maxDuration, animator.getStartDelay() + animator.getDuration());
        }
        ValueAnimator durationSetter = ValueAnimator.ofInt(0, 0);
        durationSetter.setDuration(maxDuration);
        animatorList.add(0, durationSetter);
        set.playTogether(animatorList);
    }

    /**
     * An ExceptionType yields three entries: null, the message, null. Any other throwable yields
     * its simple class name, its toString, and one string joining the cause and the full stack
     * trace text.
     */
    public static final List<String> toErrorDetails(Throwable throwable) {
        List<String> details;
        if (throwable instanceof ExceptionType) {
            String simpleName = null;
            String message = throwable.getMessage();
            String extra = null;
            details = listOfVarargs(simpleName, message, extra);

            Intrinsics.checkNotNullParameter("null " + throwable.getMessage(), decodeString("", ""));
            decodeString("", "");
        } else {
            details = listOfVarargs(
                throwable.getClass().getSimpleName(),
                throwable.toString(),
                decodeString("", "") + throwable.getCause() + decodeString("", "")
                    + Log.getStackTraceString(throwable)
            );

            Intrinsics.checkNotNullParameter(throwable.getClass().getSimpleName() + " " + throwable, decodeString("", ""));
            decodeString("", "");
        }

        return details;
    }

    /**
     * Returns a new resizable ArrayList copy, so later changes to it do not reach the input array.
     */
    public static final <T> ArrayList<T> newArrayList(T... elements) {
        return elements.length == 0 ? new ArrayList<T>() : new ArrayList<T>(Arrays.asList(elements));
    }

    public static final <T> ArrayList<T> toArrayList(T... elements) {
        return elements.length == 0 ? new ArrayList<T>() : new ArrayList<T>(Arrays.asList(elements));
    }

    /**
     * Size 0 gives the shared EmptyList and size 1 a new immutable one-element list. Larger lists
     * are returned as the same object, not a copy, so changes to the input show through.
     */
    public static final <T> List<T> singletonOrEmptyList(List<? extends T> list) {
        List result;
        int size = list.size();
        if (size == 0) {
            result = EmptyList.INSTANCE;
        } else if (size != 1) {
            result = list;
        } else {
            result = singletonListOf(list.get(0));
        }
        return result;
    }

    /**
     * The message comes first and the condition second, the reverse of many check helpers.
     */
    public static void checkArgument(String message, boolean condition) {
        if (!condition) {
            throw new IllegalArgumentException(message);
        }
    }

    public static void checkNonNegative(int value) {
        if (value < 0) {
            throw new IllegalArgumentException();
        }
    }

    public static void checkNotNull(Object obj, String message) {
        if (obj == null) {
            throw new NullPointerException(message);
        }
    }

    /**
     * Returns 0 when allowed, -1 when the runtime permission check gives
     * PackageManager.PERMISSION_DENIED or no package can be found, and -2 when the app-op mode is
     * anything but allowed.
     */
    public static int checkOpPermission(Context context, String permission) {
        int PID = android.os.Process.myPid();
        int UID = android.os.Process.myUid();
        String packageName = context.getPackageName();

        if (context.checkPermission(permission, PID, UID) == -1) {
            return -1;
        }

        // A permission with no matching app op is decided by the runtime check alone.
        String opName = AppOpsManager.permissionToOp(permission);
        if (opName == null) {
            return 0;
        } else {
            // Falls back to the first package sharing this uid; a uid with no packages is reported
            // as denied.
            if (packageName == null) {
                String[] packageNames = context.getPackageManager().getPackagesForUid(UID);
                if (packageNames == null || packageNames.length <= 0) {
                    return -1;
                }
                packageName = packageNames[0];
            }

            AppOpsManager appOpsManager;
            // UID was read from myUid, so this only tests whether packageName is still the
            // context's own.
            boolean isSameUser = android.os.Process.myUid() == UID
                && java.util.Objects.equals(context.getPackageName(), packageName);

            if (isSameUser) {
                int result;
                int callingResult;
                // From API 29 the op is checked for the Binder calling uid, which is this process
                // outside a binder call, and then for this uid and the op package name. The second
                // check runs only when the first gives 0.
                if (Build.VERSION.SDK_INT >= 29) {
                    appOpsManager = context.getSystemService(AppOpsManager.class);
                    callingResult = appOpsManager.checkOpNoThrow(opName, Binder.getCallingUid(), packageName);
                    if (callingResult == 0) {
                        result = appOpsManager.checkOpNoThrow(opName, UID, context.getOpPackageName());
                    } else {
                        result = callingResult;
                    }
                } else {
                    appOpsManager = context.getSystemService(AppOpsManager.class);
                    // Before API 29 the proxy op is noted, which records it as well as checking
                    // it.
                    result = appOpsManager.noteProxyOpNoThrow(opName, packageName);
                }

                return result != 0 ? -2 : 0;
            }
            // For a package other than this context's, the proxy op is noted for that package, and
            // any nonzero mode is reported as -2.
            appOpsManager = context.getSystemService(AppOpsManager.class);
            int mode = appOpsManager.noteProxyOpNoThrow(opName, packageName);
            return mode != 0 ? -2 : 0;
        }
    }

    // lets a checked Throwable leave a method that declares none
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrowUnchecked(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
