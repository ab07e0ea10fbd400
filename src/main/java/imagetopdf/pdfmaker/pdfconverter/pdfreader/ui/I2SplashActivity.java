/*
 * Shows an animated splash screen, then sends the user on to the main, language-guide or
 * new-user-guide screen. In pick-file mode it instead opens the system document picker, waits for
 * the picked URI to be parsed, shows a full-screen ad and opens the document in the viewer. A
 * main-looper Handler with message codes 0, 1 and 2 drives these steps, and lifecycle callbacks,
 * EventBus events, ad callbacks and a focus runnable post the messages. The flags paused,
 * resumeNeeded, fastPath, pendingFocus, focusHandled and hasWindowFocus are shared between those
 * paths, so a step that arrives while the activity is paused or its window focus is unsettled is
 * deferred and replayed later. onCreate runs two signature checks that halt the process on a
 * mismatch before it registers for events.
 */
package imagetopdf.pdfmaker.pdfconverter.pdfreader.ui;

import app.ads.SplashFullAd;
import app.ads.WelcomeFullAd;
import app.callbacks2.ListCallback;
import app.debug.DebugHelper;
import app.dialog.ErrorInfoDialog;
import app.dialog.LoadingDialogHelper;
import events.ScanFinishedEvent;
import app.events.ShareEvent;
import app.events.UriParseEvent;
import app.fileindex.FileIndexManager;
import app.fileindex.ListLoadTask;
import app.filter.FilterFactory;
import app.fullad.FullAdManager;
import app.history2.PdfHistoryData;
import app.holder.ActivityHolder;
import app.listeners.DialogClickListener;
import app.model.AppFlags;
import app.permission.StoragePermissions;
import app.prefs.AppConfig;
import app.prefs.DebugConfig;
import settings.AppSettings;
import app.state.ActivityConfig;
import app.thumbs.DeviceUtils;
import app.ui.AnimationEndListener;
import app.ui.ContextLabelPair;
import app.ui.StatusBarUtils;
import app.ui.base.ThemedActivity;
import app.ui.callback.ProgressCallback;
import app.util.AppHelper;
import app.util2.AppUtils2;
import app.util2.LocaleHelper;

import imagescan.ImageLoadCallbackForwarder;
import imagescan.ImageLoaderThread;

import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.os.PersistableBundle;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.ScaleAnimation;
import android.view.animation.TranslateAnimation;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;

import com.airbnb.lottie.LottieAnimationView;
import com.google.firebase.crashlytics.FirebaseCrashlytics;

import imagetopdf.pdfmaker.pdfconverter.pdfreader.I2Application;
import imagetopdf.pdfmaker.pdfconverter.pdfreader.R;
import imagetopdf.pdfmaker.pdfconverter.pdfreader.ui.language.I2LanguageGuideActivity;
import imagetopdf.pdfmaker.pdfconverter.pdfreader.ui.pdfreal.ViewerLauncher;

import java.nio.charset.Charset;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.Executors;
import java.util.concurrent.atomic.AtomicBoolean;

import org.greenrobot.eventbus.ThreadMode;

public class I2SplashActivity extends ThemedActivity implements ActivityHolder {
    /**
     * Read from the launch intent with a default of true and only forwarded as an extra to the
     * next screen.
     */
    public boolean allowAds;
    /**
     * True from a successful picker result until the first error-free UriParseEvent; both EventBus
     * handlers for the picked file ignore events while it is false.
     */
    public boolean awaitingScan;
    /**
     * True only when onCreate gets no saved state; the picker is launched only then, so a
     * recreated activity does not open a second picker.
     */
    public boolean firstCreate;
    /**
     * Marks window focus as settled: set at once on devices that are not special (onCreate,
     * onWindowFocusChanged), or by focusRunnable after a delay on special devices.
     */
    public boolean focusHandled;
    /**
     * Launch-type extra, default 0; only 0 lets goToNextScreen choose a guide screen, and the
     * value is forwarded to that screen.
     */
    public int launchType;
    public LottieAnimationView loadingAnim;
    /**
     * Set in onCreate on special devices and cleared by the first onWindowFocusChanged; while it
     * is set, shouldWaitForFocus returns true.
     */
    public boolean pendingFocus;
    /**
     * Set by message 0 when importPath is non-empty instead of navigating at once; onResume then
     * calls proceed.
     */
    public boolean pendingStart;
    /**
     * Pick-file mode from the launch intent; it switches onCreate to the picker flow and lets
     * onEventShare close the activity.
     */
    public boolean pickFile;
    /** Set when the Flutter side reports that its splash has finished. */
    public boolean splashDone;
    /**
     * Time the picker returned RESULT_OK; onEventFinishUriParse uses it to keep the loading dialog
     * up for at least 500 ms.
     */
    public long pickStartTime;
    /**
     * Set in onCreate and used only for elapsed-time log lines.
     */
    public long startTime;
    public AppCompatImageView splashIcon;
    public AppCompatTextView splashName;
    public AppCompatTextView splashDescription;
    public View splashView;
    /**
     * Result intent from the picker; its data URI is the key for the cache lookup in message 2 and
     * for the reload in onEventFinishScanPdf.
     */
    public Intent pendingIntent = null;
    /**
     * A non-empty value starts a background list load in onCreate and makes message 0 defer
     * navigation to onResume through pendingStart.
     */
    public String importPath = null;
    /**
     * Set just before the next screen starts, so a later message 0 returns at once.
     */
    public boolean launched = false;
    /**
     * True between onPause and onResume; while it is set, goToNextScreen and message 0 record
     * resumeNeeded instead of starting an activity.
     */
    public boolean paused = false;
    /**
     * Records that a navigation step was deferred; onResume, or focusRunnable on special devices,
     * replays it as message 0 or 1.
     */
    public boolean resumeNeeded = false;
    /**
     * Chooses the replayed message: true replays 0 (the full splash-finished checks), false
     * replays 1 (the focus check, then navigation).
     */
    public boolean fastPath = false;
    /**
     * Extra that, when true, makes isSpecialDevice return false and so turns off all focus
     * waiting.
     */
    public boolean skipDeviceCheck = false;
    /**
     * Last focus state on special devices; onPause clears it there, so a fresh focus event is
     * needed after resuming.
     */
    public boolean hasWindowFocus = false;
    public final String logTag = AppHelper.decodeString("", "");
    /**
     * isSpecialDevice lowercases Build.MANUFACTURER before the contains check, so only lowercase
     * entries in this array can ever match.
     */
    public final List<String> manufacturers = Arrays.asList(I2Application.getAppContext().getResources().getStringArray(R.array.special_manufacturers));
    // 0: splash finished, 1: continue to the next screen, 2: open the picked document
    public final Handler handler = new Handler(Looper.getMainLooper()) {
        // Codes other than 0, 1 and 2 go straight to goToNextScreen. Code 2 opens the picked
        // document, code 1 checks focus before navigating, and code 0 handles the end of the
        // splash.
        @Override
        public final void handleMessage(Message message) {
            int what = message.what;
            I2SplashActivity i2SplashActivity = I2SplashActivity.this;
            if (what != 0) {
                if (what != 1) {
                    if (what != 2) {
                        I2SplashActivity.goToNextScreen(i2SplashActivity);
                        return;
                    }
                    // Message 2 can be posted after the activity starts finishing (by an ad
                    // callback or a delayed post), so it is ignored then.
                    if (i2SplashActivity.isFinishing() || i2SplashActivity.isDestroyed()) {
                        return;
                    }
                    Intent intent = i2SplashActivity.pendingIntent;
                    if (intent == null || intent.getData() == null) {
                        return;
                    }
                    FileIndexManager fileIndexManager = FileIndexManager.getInstance(i2SplashActivity);
                    String uri = i2SplashActivity.pendingIntent.getData().toString();
                    fileIndexManager.getClass();
                    // remove, not get, so each cached entry for a picked URI is used at most once;
                    // an empty URI string skips the lookup and counts as not found.
                    PdfHistoryData remove = TextUtils.isEmpty(uri) ? null : fileIndexManager.getUriCache().remove(uri);
                    if (remove != null) {
                        ViewerLauncher.openDocument(i2SplashActivity, remove, AppHelper.decodeString("", ""), AppHelper.decodeString("", ""));
                        i2SplashActivity.finish();
                        return;
                    } else {
                        // No parsed entry was found for the URI, so an error dialog is shown
                        // instead of the viewer, and the activity stays open.
                        AppFlags.showAds = true;
                        ErrorInfoDialog.show(i2SplashActivity, i2SplashActivity.getString(R.string.native_ad_cannot_shown), i2SplashActivity.getString(R.string.failed), new DialogClickListener(this));
                        return;
                    }
                }
                // Message 1 on a special device whose focus is unsettled: navigationStarted is
                // cleared so proceed can run again, and fastPath is false so the replay comes back
                // as message 1.
                if (I2SplashActivity.shouldWaitForFocus(i2SplashActivity)) {
                    i2SplashActivity.resumeNeeded = true;
                    i2SplashActivity.fastPath = false;
                    AppUtils2.logDebug(AppHelper.decodeString("", ""));
                    i2SplashActivity.navigationStarted.set(false);
                    return;
                }
                AppUtils2.log2(AppHelper.decodeString("", ""), AppHelper.decodeString("", ""));
                I2SplashActivity.goToNextScreen(i2SplashActivity);
                return;
            }
            // Message 0: once launched is set, repeats do nothing; while paused, the step is saved
            // for onResume as a fast-path replay.
            if (i2SplashActivity.launched) {
                return;
            }
            if (i2SplashActivity.paused) {
                i2SplashActivity.resumeNeeded = true;
                i2SplashActivity.fastPath = true;
                return;
            }
            if (I2SplashActivity.shouldWaitForFocus(i2SplashActivity)) {
                i2SplashActivity.resumeNeeded = true;
                AppUtils2.logDebug(AppHelper.decodeString("", ""));
                return;
            }
            AppUtils2.logDebug(AppHelper.decodeString("", "") + System.currentTimeMillis() + AppHelper.decodeString("", "") + (System.currentTimeMillis() - i2SplashActivity.startTime) + AppHelper.decodeString("", ""));
            // With no import path, navigation starts now and navigationStarted blocks a later
            // proceed; with one, the start waits for onResume to call proceed.
            if (TextUtils.isEmpty(i2SplashActivity.importPath)) {
                i2SplashActivity.navigationStarted.set(true);
                FilterFactory.startMode = 1;
                I2SplashActivity.goToNextScreen(i2SplashActivity);
            } else {
                i2SplashActivity.pendingStart = true;
            }
            // The ad call runs after goToNextScreen has already started the next screen. The
            // welcome ad is used when the language guide is configured, otherwise the splash ad,
            // and each only if it is loaded.
            if (AppConfig.getInstance().showLanguageGuide) {
                if (WelcomeFullAd.getInstance().isAdAvailable()) {
                    WelcomeFullAd.getInstance().showAd(i2SplashActivity);
                    return;
                }
                return;
            }
            if (SplashFullAd.getInstance().isAdAvailable()) {
                SplashFullAd.getInstance().showAd(i2SplashActivity);
            }
        }
    };
    /**
     * Posted 1000 or 2500 ms after a special device gains focus. It marks focus as settled and
     * replays a deferred step, choosing message 0 or 1 from fastPath.
     */
    public final Runnable focusRunnable = new Runnable() {
        @Override
        public final void run() {
            String decodeString = AppHelper.decodeString("", "");
            StringBuilder sb = new StringBuilder();
            sb.append(AppHelper.decodeString("", ""));
            I2SplashActivity i2SplashActivity = I2SplashActivity.this;
            DebugHelper.appendLocalized(sb, i2SplashActivity.focusHandled, "", "");
            DebugHelper.logAppend(sb, i2SplashActivity.resumeNeeded, decodeString);
            i2SplashActivity.focusHandled = true;
            if (i2SplashActivity.resumeNeeded && i2SplashActivity.handler != null) {
                String decodeString2 = AppHelper.decodeString("", "");
                DebugHelper.logAppend(new StringBuilder().append(AppHelper.decodeString("", "")), i2SplashActivity.fastPath, decodeString2);
                if (i2SplashActivity.fastPath) {
                    i2SplashActivity.handler.sendEmptyMessage(0);
                } else {
                    i2SplashActivity.handler.sendEmptyMessage(1);
                }
            }
        }
    };
    /**
     * Makes proceed start navigation once; message 1 resets it when it must still wait for focus,
     * which lets a later proceed retry.
     */
    public final AtomicBoolean navigationStarted = new AtomicBoolean(false);

    /**
     * Returns true only on special devices whose focus is unsettled. Example: after the window
     * gains focus but before focusRunnable runs, focusHandled is still false, so the answer is
     * true.
     */
    public static boolean shouldWaitForFocus(I2SplashActivity i2SplashActivity) {
        i2SplashActivity.getClass();
        StringBuilder sb = new StringBuilder();
        sb.append(AppHelper.decodeString("", ""));
        DebugHelper.appendLocalized(sb, i2SplashActivity.pendingFocus, "", "");
        DebugHelper.appendLocalized(sb, i2SplashActivity.focusHandled, "", "");
        sb.append(i2SplashActivity.hasWindowFocus);
        AppUtils2.log2(i2SplashActivity.logTag, sb.toString());
        return i2SplashActivity.isSpecialDevice() && (i2SplashActivity.pendingFocus || !i2SplashActivity.focusHandled || !i2SplashActivity.hasWindowFocus);
    }

    /**
     * Stops the loading animation, then starts the next screen and finishes, unless paused, in
     * which case it only sets resumeNeeded so onResume replays the step.
     */
    public static void goToNextScreen(I2SplashActivity i2SplashActivity) {
        LottieAnimationView lottieAnimationView = i2SplashActivity.loadingAnim;
        if (lottieAnimationView != null) {
            lottieAnimationView.cancelAnimation();
            i2SplashActivity.loadingAnim.setVisibility(View.INVISIBLE);
        }
        if (i2SplashActivity.paused) {
            i2SplashActivity.resumeNeeded = true;
            return;
        }
        AppUtils2.log2(i2SplashActivity.logTag, AppHelper.decodeString("", "") + (System.currentTimeMillis() - i2SplashActivity.startTime) + AppHelper.decodeString("", ""));
        // Set before startActivity, so a message 0 handled afterwards cannot start a second
        // screen.
        i2SplashActivity.launched = true;
        Intent intent = new Intent(i2SplashActivity, I2MainActivity.class);
        // The language guide comes first when both the remote flag and AppHelper agree; otherwise
        // the guide choice below applies, and only for launchType 0.
        if (AppConfig.getInstance().showLanguageGuide && AppHelper.shouldShowLanguageGuide(i2SplashActivity)) {
            intent.setClass(i2SplashActivity, I2LanguageGuideActivity.class);
        } else {
            boolean showGuide = false;
            if (i2SplashActivity.launchType == 0) {
                // Example: first launch with the debug option to always show the guide, or
                // showNewUserGuide on, picks the new-user guide. Otherwise, with guides enabled,
                // userEnterStatus 2 picks it, while 0 or 4 leaves the choice to
                // showNewUserGuideForUpdate.
                if ((AppSettings.getInstance(I2Application.getAppContext()).isFirstLaunch && DebugConfig.getInstance(i2SplashActivity).isAlwaysOpenNewUserGuide) || AppConfig.getInstance().showNewUserGuide) {
                    showGuide = true;
                } else {
                    if (AppSettings.getInstance(i2SplashActivity).isGuideEnabled) {
                        boolean forUpdate = AppConfig.getInstance().showNewUserGuideForUpdate;
                        if (AppConfig.getInstance().userEnterStatus != 0 && AppConfig.getInstance().userEnterStatus != 4) {
                            showGuide = true;
                        } else {
                            showGuide = forUpdate;
                        }
                    }
                }
            }
            if (showGuide) {
                intent.setClass(i2SplashActivity, I2NewUserGuideActivity.class);
            } else if (i2SplashActivity.launchType == 0 && AppConfig.getInstance().showNewGuide) {
                intent.setClass(i2SplashActivity, I2NewGuideActivity.class);
            }
        }
        // The launch type, import path and ad flag are passed on unchanged to whichever screen was
        // chosen.
        intent.putExtra(AppHelper.decodeString("", ""), i2SplashActivity.launchType);
        intent.putExtra(AppHelper.decodeString("", ""), i2SplashActivity.importPath);
        intent.putExtra(AppHelper.decodeString("", ""), i2SplashActivity.allowAds);
        i2SplashActivity.startActivity(intent);
        i2SplashActivity.finish();
    }

    @Override
    public final void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
        if (requestCode == 10015) {
            if (resultCode == -1) {
                FullAdManager.getInstance().loadPdfFullAd(this);
                this.awaitingScan = true;
                this.pickStartTime = System.currentTimeMillis();
                if (intent != null) {
                    this.pendingIntent = intent;
                    Uri data = intent.getData();
                    if (data == null || isFinishing() || isDestroyed()) {
                        return;
                    }
                    LoadingDialogHelper.showDialog(this);
                    FileIndexManager.getInstance(this).loadFromUri(data, intent);
                    return;
                }
                return;
            }
            this.awaitingScan = false;
            finish();
        }
    }

    // Back is ignored while the splash screen is showing.
    @Override
    public final void onBackPressed() {
    }

    @Override
    public final void onCreate(Bundle bundle) {
        StatusBarUtils.setTranslucentStatusBar(this);
        Intent intent = getIntent();
        // Reused as the loop position in the first signature check below.
        int index = 0;
        if (intent != null) {
            this.pickFile = intent.getBooleanExtra(AppHelper.decodeString("", ""), false);
            this.skipDeviceCheck = intent.getBooleanExtra(AppHelper.decodeString("", ""), false);
            // Pick-file mode locks orientation through shared config; onDestroy releases it.
            ActivityConfig.isOrientationLocked = this.pickFile;
            this.launchType = intent.getIntExtra(AppHelper.decodeString("", ""), 0);
            this.importPath = intent.getStringExtra(AppHelper.decodeString("", ""));
            this.allowAds = intent.getBooleanExtra(AppHelper.decodeString("", ""), true);
            if (!TextUtils.isEmpty(this.importPath)) {
                String str = this.importPath;
                FileIndexManager fileIndexManager = FileIndexManager.getInstance(this);
                ContextLabelPair contextLabelPair = new ContextLabelPair(this, str);
                fileIndexManager.getClass();
                // Each call creates a new single-thread executor to run the list load for the
                // import path off the main thread.
                Executors.newSingleThreadExecutor().execute(new ListLoadTask(fileIndexManager, contextLabelPair));
            }
        }
        if (bundle == null) {
            this.firstCreate = true;
        }
        super.onCreate(bundle);
        // Integrity checks; a mismatch aborts startup.
        long divisor;
        // Compares a 31-character slice of the signature string (indices 935 to 965) with the
        // expected bytes. When the current millisecond is even, only a random-length prefix of up
        // to half the slice is compared; otherwise the whole arrays must be equal. A mismatch or
        // any exception halts the process.
        try {
            String substring = security2.SignatureVerifier.INSTANCE.getSignature(this).substring(935, 966);
            kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(substring, "this as java.lang.String\u2026ing(startIndex, endIndex)");
            Charset charset = kotlin.text.Charsets.UTF_8;
            byte[] bytes = substring.getBytes(charset);
            kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(bytes, "this as java.lang.String).getBytes(charset)");
            byte[] expected = "".getBytes(charset);
            kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(expected, "this as java.lang.String).getBytes(charset)");
            long currentTimeMillis = System.currentTimeMillis();
            divisor = 2;
            if (currentTimeMillis % divisor == 0L) {
                int limit = security2.SignatureVerifier.INSTANCE.getStartSeed().nextInt(bytes.length / 2);
                int result;
                while (true) {
                    if (index > limit) {
                        result = 134217728;
                        break;
                    }
                    if (bytes[index] != expected[index]) {
                        result = 16;
                        break;
                    }
                    index++;
                }
                // 134217728 equals 0x8000000, so the XOR is zero only when the loop passed limit
                // without a mismatch; result 16 gives a non-zero value and halts.
                if ((result ^ 0x8000000) != 0) {
                    security2.SignatureVerifier.INSTANCE.haltJvm();
                    throw null;
                }
            } else if (!Arrays.equals(expected, bytes)) {
                security2.SignatureVerifier.INSTANCE.haltJvm();
                throw null;
            }
        } catch (Exception e) {
            e.printStackTrace();
            security2.SignatureVerifier.INSTANCE.haltJvm();
            throw null;
        }
        // Same scheme on a second signature source and slice (indices 624 to 654), reusing divisor
        // from the first check.
        try {
            String substring = integrity.SignatureVerifier.INSTANCE.readSignature(this).substring(624, 655);
            kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(substring, "this as java.lang.String\u2026ing(startIndex, endIndex)");
            Charset charset = kotlin.text.Charsets.UTF_8;
            byte[] bytes = substring.getBytes(charset);
            kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(bytes, "this as java.lang.String).getBytes(charset)");
            byte[] expected = "".getBytes(charset);
            kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(expected, "this as java.lang.String).getBytes(charset)");
            if (System.currentTimeMillis() % divisor == 0L) {
                int limit = integrity.SignatureVerifier.INSTANCE.getSeed().nextInt(bytes.length / 2);
                int position = 0;
                int result;
                while (true) {
                    if (position > limit) {
                        result = 134217728;
                        break;
                    }
                    if (bytes[position] != expected[position]) {
                        result = 16;
                        break;
                    }
                    position++;
                }
                if ((result ^ 0x8000000) != 0) {
                    integrity.SignatureVerifier.INSTANCE.haltJvm();
                    throw null;
                }
            } else if (!Arrays.equals(expected, bytes)) {
                integrity.SignatureVerifier.INSTANCE.haltJvm();
                throw null;
            }
        } catch (Exception e) {
            e.printStackTrace();
            integrity.SignatureVerifier.INSTANCE.haltJvm();
            throw null;
        }
        // Registration happens only after both checks pass and is skipped if this instance is
        // already registered.
        if (!org.greenrobot.eventbus.EventBus.getDefault().isRegistered(this)) {
            org.greenrobot.eventbus.EventBus.getDefault().register(this);
        }
        this.startTime = System.currentTimeMillis();
        // Special devices start with focus pending; other devices treat focus as settled from the
        // start.
        if (isSpecialDevice()) {
            this.pendingFocus = true;
        } else {
            this.focusHandled = true;
        }
        StringBuilder sb = new StringBuilder();
        sb.append(AppHelper.decodeString("", ""));
        DebugHelper.appendLocalized(sb, this.pendingFocus, "", "");
        sb.append(this.focusHandled);
        AppUtils2.log2(this.logTag, sb.toString());
        // Pick-file mode starts a media scan unless the debug config says it has finished, and
        // opens the picker only on first create. It returns early, so the image loader and
        // ActivityHolder setup below are skipped.
        if (this.pickFile) {
            if (!DebugConfig.getInstance(this).isFinishMediaScan) {
                FileIndexManager.getInstance(this).startScan(null, false);
            }
            if (this.firstCreate) {
                try {
                    AppUtils2.log2(this.logTag, AppHelper.decodeString("", ""));
                    Intent intent2 = new Intent(AppHelper.decodeString("", ""));
                    intent2.addCategory(AppHelper.decodeString("", ""));
                    intent2.putExtra(AppHelper.decodeString("", ""), new String[]{AppHelper.decodeString("", "")});
                    intent2.setType(AppHelper.decodeString("", ""));
                    startActivityForResult(intent2, 10015);
                    return;
                } catch (Exception e) {
                    e.printStackTrace();
                    FirebaseCrashlytics.getInstance().recordException(e);
                    AppUtils2.log2(this.logTag, AppHelper.decodeString("", "") + e);
                    return;
                }
            }
            return;
        }
        // The loader is skipped when there is no storage access and, on API 33 and later, always;
        // below API 33 it is skipped only when read/write permissions are also missing.
        if (!StoragePermissions.hasStorageAccess(this) && (Build.VERSION.SDK_INT >= 33 || !StoragePermissions.hasReadWritePermissions(this))) {
            AppUtils2.log2(this.logTag, AppHelper.decodeString("", ""));
        } else {
            // Lazily creates the shared forwarder and installs a ListCallback on it; the loader
            // thread starts only when the path is non-empty and no loader exists yet.
            if (ImageLoadCallbackForwarder.instance == null) {
                ImageLoadCallbackForwarder.instance = new ImageLoadCallbackForwarder();
            }
            ImageLoadCallbackForwarder imageLoadCallbackForwarder = ImageLoadCallbackForwarder.instance;
            ListCallback listCallback = new ListCallback(imageLoadCallbackForwarder);
            imageLoadCallbackForwarder.getClass();
            ImageLoadCallbackForwarder.listener = listCallback;
            if (ImageLoadCallbackForwarder.instance == null) {
                ImageLoadCallbackForwarder.instance = new ImageLoadCallbackForwarder();
            }
            ImageLoadCallbackForwarder imageLoadCallbackForwarder2 = ImageLoadCallbackForwarder.instance;
            String decodeString = AppHelper.decodeString("", "");
            imageLoadCallbackForwarder2.getClass();
            if (!TextUtils.isEmpty(decodeString) && imageLoadCallbackForwarder2.loader == null) {
                ImageLoaderThread imageLoaderThread = new ImageLoaderThread(I2Application.getAppContext(), decodeString, imageLoadCallbackForwarder2);
                imageLoadCallbackForwarder2.loader = imageLoaderThread;
                imageLoaderThread.start();
            }
        }
        ActivityHolder.INSTANCE.getClass();
        AppHelper.decodeString("", "");
        // Registered here, then cleared by proceed and onDestroy.
        ActivityHolder.Instance.current = this;
    }

    @Override
    public final void onDestroy() {
        super.onDestroy();
        AppUtils2.log2(this.logTag, AppHelper.decodeString("", ""));
        Handler handler = this.handler;
        if (handler != null) {
            handler.removeCallbacksAndMessages(null);
        }
        ActivityHolder.INSTANCE.getClass();
        ActivityHolder.Instance.current = null;
        if (org.greenrobot.eventbus.EventBus.getDefault().isRegistered(this)) {
            org.greenrobot.eventbus.EventBus.getDefault().unregister(this);
        }
        FullAdManager.getInstance().release(this.logTag);
        if (this.pickFile) {
            ActivityConfig.isOrientationLocked = false;
        }
    }

    @org.greenrobot.eventbus.Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventFinishScanPdf(ScanFinishedEvent scanFinishedEvent) {
        if (scanFinishedEvent == null || isFinishing() || isDestroyed() || !this.awaitingScan) {
            return;
        }
        boolean isLoading = FileIndexManager.getInstance(this).isLoading();
        AppUtils2.log2(this.logTag, AppHelper.decodeString("", "") + scanFinishedEvent.count + AppHelper.decodeString("", "") + isLoading);
        if (isLoading) {
            Intent intent = this.pendingIntent;
            if (intent == null || intent.getData() == null) {
                return;
            }
            FileIndexManager.getInstance(this).loadFromUri(this.pendingIntent.getData(), this.pendingIntent);
        }
    }

    @org.greenrobot.eventbus.Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventFinishUriParse(UriParseEvent uriParseEvent) {
        if (uriParseEvent == null) {
            return;
        }
        StringBuilder sb = new StringBuilder();
        sb.append(AppHelper.decodeString("", ""));
        DebugHelper.appendLocalized(sb, uriParseEvent.hasError, "", "");
        sb.append(this.awaitingScan);
        AppUtils2.log2(this.logTag, sb.toString());
        if (uriParseEvent.hasError || !this.awaitingScan) {
            return;
        }
        this.awaitingScan = false;
        long elapsed = System.currentTimeMillis() - this.pickStartTime;
        long delay = elapsed < 500 ? 500 - elapsed : 0L;
        LoadingDialogHelper.dismissDialog();
        // Plays the loading animation and shows ad type 2. Ad completion posts message 2 either
        // immediately (setLoading(false)) or after 500 ms (reset).
        final Runnable runnable = new Runnable() {
            @Override
            public final void run() {
                I2SplashActivity i2SplashActivity = I2SplashActivity.this;
                i2SplashActivity.loadingAnim.playAnimation();
                FullAdManager fullAdManager = FullAdManager.getInstance();
                ProgressCallback progressCallback = new ProgressCallback() {
                    @Override
                    public final void reset() {
                        I2SplashActivity.this.handler.sendEmptyMessageDelayed(2, 500L);
                    }

                    @Override
                    public final void setEditable(boolean editable) {
                    }

                    @Override
                    public final void setLoading(boolean loading) {
                        if (loading) {
                            return;
                        }
                        I2SplashActivity.this.handler.sendEmptyMessage(2);
                    }
                };
                String decodeString = AppHelper.decodeString("", "");
                fullAdManager.callback = progressCallback;
                fullAdManager.listenerKey = decodeString;
                FullAdManager.getInstance().showFullAd(i2SplashActivity, 2);
            }
        };
        this.handler.postDelayed(runnable, delay);
    }

    @org.greenrobot.eventbus.Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventShare(ShareEvent shareEvent) {
        if (this.pickFile) {
            finish();
        }
    }

    @Override
    public final void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        if (intent != null) {
            this.skipDeviceCheck = intent.getBooleanExtra(AppHelper.decodeString("", ""), false);
            this.launchType = intent.getIntExtra(AppHelper.decodeString("", ""), 0);
            this.importPath = intent.getStringExtra(AppHelper.decodeString("", ""));
            this.allowAds = intent.getBooleanExtra(AppHelper.decodeString("", ""), true);
        }
        AppUtils2.log2(this.logTag, AppHelper.decodeString("", "") + this.skipDeviceCheck + " " + this.launchType + " " + this.importPath);
    }

    @Override
    public final void onPause() {
        super.onPause();
        this.paused = true;
        if (isSpecialDevice()) {
            this.hasWindowFocus = false;
        } else {
            this.hasWindowFocus = true;
        }
        AppUtils2.log2(this.logTag, AppHelper.decodeString("", ""));
    }

    @Override
    public final void onPostCreate(Bundle bundle, PersistableBundle persistableBundle) {
        super.onPostCreate(bundle, persistableBundle);
    }

    @Override
    public final void onRestoreInstanceState(Bundle bundle) {
        super.onRestoreInstanceState(bundle);
    }

    @Override
    public final void onResume() {
        super.onResume();
        if (this.paused) {
            AppUtils2.log2(this.logTag, AppHelper.decodeString("", ""));
        }
        this.paused = false;
        if (this.pendingStart) {
            proceed();
            return;
        }
        if (!this.resumeNeeded || this.handler == null) {
            return;
        }
        if (this.fastPath) {
            AppUtils2.log2(this.logTag, AppHelper.decodeString("", ""));
            this.handler.sendEmptyMessageDelayed(0, 500L);
        } else {
            AppUtils2.log2(this.logTag, AppHelper.decodeString("", ""));
            this.handler.sendEmptyMessageDelayed(1, 500L);
        }
    }

    @Override
    public final void onSaveInstanceState(Bundle bundle) {
        super.onSaveInstanceState(bundle);
    }

    @Override
    public final void onWindowFocusChanged(boolean hasFocus) {
        this.pendingFocus = false;
        boolean isSpecialDevice = isSpecialDevice();
        StringBuilder sb = new StringBuilder();
        sb.append(AppHelper.decodeString("", ""));
        sb.append(hasFocus);
        sb.append(AppHelper.decodeString("", ""));
        sb.append(isSpecialDevice);
        sb.append(AppHelper.decodeString("", ""));
        DebugHelper.appendLocalized(sb, this.pendingFocus, "", "");
        sb.append(this.focusHandled);
        AppUtils2.log2(this.logTag, sb.toString());
        if (!isSpecialDevice()) {
            this.focusHandled = true;
            this.hasWindowFocus = true;
            return;
        }
        super.onWindowFocusChanged(hasFocus);
        this.hasWindowFocus = hasFocus;
        Runnable runnable = this.focusRunnable;
        Handler handler = this.handler;
        if (hasFocus) {
            handler.removeCallbacks(runnable);
            if (Build.MANUFACTURER.equalsIgnoreCase(AppHelper.decodeString("", ""))) {
                handler.postDelayed(runnable, 2500L);
                return;
            } else {
                handler.postDelayed(runnable, 1000L);
                return;
            }
        }
        handler.removeCallbacks(runnable);
    }

    @Override
    public final void initViews() {
        this.splashIcon = (AppCompatImageView) findViewById(R.id.iv_splash);
        this.splashName = (AppCompatTextView) findViewById(R.id.tv_splash_name);
        this.splashDescription = (AppCompatTextView) findViewById(R.id.tv_splash_des);
        this.splashView = findViewById(R.id.view_splash);
        this.loadingAnim = (LottieAnimationView) findViewById(R.id.lav_anim);
        if (DeviceUtils.isRtl(this)) {
            this.loadingAnim.setRotation(180.0f);
        }
        // Icon scales up and fades in
        View iconView = this.splashIcon;
        AnimationSet iconSet = new AnimationSet(true);
        Animation scaleAnimation = new ScaleAnimation(0.5f, 1.0f, 0.5f, 1.0f, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        scaleAnimation.setDuration(1000L);
        iconSet.addAnimation(scaleAnimation);
        Animation iconFade = new AlphaAnimation(0.0f, 1.0f);
        iconFade.setDuration(1000L);
        iconSet.addAnimation(iconFade);
        if (iconView != null) {
            iconView.startAnimation(iconSet);
        }
        View nameView = this.splashName;
        AnimationSet nameSet = new AnimationSet(true);
        Animation nameFade = new AlphaAnimation(0.0f, 1.0f);
        nameFade.setDuration(2000L);
        nameSet.addAnimation(nameFade);
        if (nameView != null) {
            nameView.startAnimation(nameSet);
        }
        View descriptionView = this.splashDescription;
        AnimationSet descriptionSet = new AnimationSet(true);
        Animation descriptionFade = new AlphaAnimation(0.0f, 1.0f);
        descriptionFade.setDuration(2000L);
        descriptionSet.addAnimation(descriptionFade);
        if (descriptionView != null) {
            descriptionView.startAnimation(descriptionSet);
        }
        // Slides the splash view by the screen width, to the left when LocaleHelper.isRtl
        View slideView = this.splashView;
        LottieAnimationView animView = this.loadingAnim;
        AnimationSet slideSet = new AnimationSet(true);
        DisplayMetrics metrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(metrics);
        // Example: on a 1080-pixel-wide screen, an LTR layout gets a 1080 px shift to the right
        // over 2000 ms, and an RTL layout gets -1080.
        float width = metrics.widthPixels;
        Animation slideAnimation;
        if (LocaleHelper.isRtlLayout(this)) {
            if (slideView != null) {
                slideAnimation = new TranslateAnimation(slideView.getX(), -width, slideView.getY(), slideView.getY());
            } else {
                slideAnimation = null;
            }
        } else if (slideView != null) {
            slideAnimation = new TranslateAnimation(slideView.getX(), width, slideView.getY(), slideView.getY());
        } else {
            slideAnimation = null;
        }
        if (slideAnimation != null) {
            slideAnimation.setDuration(2000L);
            slideSet.addAnimation(slideAnimation);
            // The end listener receives the loading animation view when the slide finishes.
            slideSet.setAnimationListener(new AnimationEndListener(animView));
            if (slideView != null) {
                slideView.startAnimation(slideSet);
            }
        }
    }

    @Override
    public final int getLayoutId() {
        return R.layout.activity_itp_splash;
    }

    @Override
    public final void initData() {
    }

    /**
     * Starts navigation at most once through navigationStarted by posting message 1, which may
     * still defer it until focus settles, and clears the ActivityHolder registration.
     */
    public final void proceed() {
        AppHelper.logAdInfo(AppHelper.decodeString("", ""));
        if (this.navigationStarted.get()) {
            return;
        }
        this.navigationStarted.set(true);
        this.handler.sendEmptyMessage(1);
        ActivityHolder.INSTANCE.getClass();
        ActivityHolder.Instance.current = null;
    }

    /**
     * Example: API 31 with a listed manufacturer and no skip extra gives true; API 29 or API 33
     * gives false whatever the manufacturer.
     */
    public final boolean isSpecialDevice() {
        int i = Build.VERSION.SDK_INT;
        return i >= 30 && i <= 32 && this.manufacturers.contains(Build.MANUFACTURER.toLowerCase()) && !this.skipDeviceCheck;
    }
}
