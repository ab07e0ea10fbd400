/*
 * Takes a shared or opened document URI, checks that it can be read and that there is probably
 * enough free storage, then hands it to I2WelcomeActivity with a mode extra. onCreate and
 * onNewIntent put the URI in the static pendingUri, either parsed from the intent or reused while
 * FileIndexManager is still loading, and pass it to handleUri, which first calls grantAndVerifyUri
 * to set readable. handleUri sends mode 0 when there is no URI and mode 10 when the estimated
 * output exceeds free space; otherwise it starts FileIndexManager.loadFromUri and sends mode 2.
 * EventBus subscribers, registered in onCreate and removed in onDestroy, let other components
 * close this activity or restart loading after a scan, and the window is shrunk to one pixel.
 */
package imagetopdf.pdfmaker.pdfconverter.pdfreader.ui.act;

import app.util.AppHelper;

import app.util2.AppUtils2;
import app.util2.FileUtil;
import app.util2.ToastUtils;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.StatFs;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.Window;
import android.view.WindowManager;

import androidx.core.view.GravityCompat;

import app.callbacks3.StartupActivity;
import app.fileindex.FileIndexManager;
import app.model.AppFlags;
import app.crop2.ImageListHolder;
import app.permission.StoragePermissions;
import app.prefs.DebugConfig;
import app.integrity.IntegrityCheck;
import app.startup.ActivityInit;

import imagetopdf.pdfmaker.pdfconverter.pdfreader.R;
import imagetopdf.pdfmaker.pdfconverter.pdfreader.ui.I2WelcomeActivity;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.math.BigDecimal;
import java.nio.charset.Charset;
import java.util.Arrays;
import java.util.Objects;

import app.events.FinishShareEvent;
import app.events.ShareEvent;
import app.events.UriParseEvent;
import events.ScanFinishedEvent;

import org.greenrobot.eventbus.ThreadMode;

public class I2SharePDFActivity extends StartupActivity {
    public static final String logTag;
    public static final String uriExtraKey;
    public static final String flagExtraKey;
    public static final String modeExtraKey;
    /**
     * Set by grantAndVerifyUri and sent to the welcome screen under flagExtraKey; it becomes false
     * only when opening the URI's stream throws.
     */
    public boolean readable = true;
    /**
     * Static, so a later instance or onNewIntent can reuse it while indexing is under way;
     * onDestroy clears it. handleUri reads this field, not its parameter, for loadFromUri and the
     * URI extra, so it must be set before handleUri runs.
     */
    public static Uri pendingUri;

    public final void handleUri(Uri uri) {
        try {
            // No URI was found: return to the welcome screen in mode 0 and close.
            if (uri == null) {
                Intent intent = new Intent(this, I2WelcomeActivity.class);
                intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                intent.putExtra(modeExtraKey, 0);
                startActivity(intent);
                finish();
                return;
            }
            grantAndVerifyUri(uri);
            boolean b = readable;
            // When the URI is unreadable, indexing is already running, or storage access is held,
            // the space check is skipped and mode 2 is sent at once. This path does not call
            // finish(); the activity stays until an event handler below closes it.
            if (b == false || FileIndexManager.getInstance(this).isLoading() || StoragePermissions.hasStorageAccess(this)) {
                AppFlags.showHidden = false;
                DebugConfig.getInstance(this).isFinishMediaScan = false;
                FileIndexManager.getInstance(this).loadFromUri(pendingUri, getIntent());
                Intent welcomeIntent = new Intent(this, I2WelcomeActivity.class);
                welcomeIntent.putExtra(modeExtraKey, 2);
                welcomeIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                welcomeIntent.putExtra(uriExtraKey, pendingUri.toString());
                welcomeIntent.putExtra(flagExtraKey, readable);
                startActivity(welcomeIntent);
                return;
            }
            // Despite its name, this holds free megabytes on the data partition.
            float thumbnailScale = 0.0F;
            InputStream open = null;
            try {
                // Free space on the data partition in MB, 100 if it can't be read
                try {
                    File dataDirectory = Environment.getDataDirectory();
                    Objects.toString(dataDirectory);
                    StatFs statFs = new StatFs(dataDirectory.getPath());
                    // The product is a long, so large partitions do not overflow; for example
                    // 4096-byte blocks × 262144 free blocks gives 1024.0 MB.
                    thumbnailScale = statFs.getBlockSizeLong() * statFs.getAvailableBlocksLong() / 1024.0f / 1024.0f;
                    if (thumbnailScale < 0.0f) {
                        thumbnailScale = (float) statFs.getFreeBytes() / 1024.0f / 1024.0f;
                    }
                } catch (Exception | Error spaceError) {
                    spaceError.toString();
                    spaceError.printStackTrace();
                    thumbnailScale = 100.0f;
                }
                // The negated test also catches NaN, not just negative values.
                if (!(thumbnailScale >= 0.0f)) {
                    thumbnailScale = 100.0f;
                }
                open = getContentResolver().openInputStream(uri);
                // available() is only an estimate of what can be read without blocking, so the
                // size is approximate.
                int rateProgressview2 = open.available();
                // Integer division runs before the float cast, so whole megabytes only: 5,500,000
                // bytes gives 5, and anything under 1 MB gives 0.
                float rateProgressview = (float) (rateProgressview2 / 1024 / 1024);
                // Estimated output size is a fixed base plus 85% of the input, so a 5 MB input
                // adds 4.25 MB to FileUtil.baseSizeMb.
                float mode = FileUtil.baseSizeMb + rateProgressview * 0.85f;
                BigDecimal rounding = new BigDecimal(mode);
                // Rounding mode 4 is half-up, so the estimate keeps two decimals.
                float tag = rounding.setScale(2, 4).floatValue();
                AppUtils2.log2(logTag, AppHelper.decodeString("", "") + rateProgressview2 + AppHelper.decodeString("", "") + tag + AppHelper.decodeString("", "") + thumbnailScale);
                // The estimate is kept on the shared ImageListHolder whichever way the size check
                // goes.
                ImageListHolder.getInstance(this).estimatedSizeMb = tag;
                // Not enough room: open the welcome screen in mode 10 with the URI and readable
                // flag, and close.
                if (tag > thumbnailScale) {
                    Intent intent1 = new Intent(this, I2WelcomeActivity.class);
                    intent1.putExtra(modeExtraKey, 10);
                    intent1.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    intent1.putExtra(uriExtraKey, pendingUri.toString());
                    intent1.putExtra(flagExtraKey, readable);
                    startActivity(intent1);
                    finish();
                    return;
                }
            } catch (Exception streamError) {
                streamError.printStackTrace();
                AppUtils2.log2(logTag, AppHelper.decodeString("", "") + streamError.getMessage());
            } finally {
                if (open != null) {
                    try {
                        open.close();
                    } catch (Exception closeError) {
                    }
                }

            }
            // Same hand-off as the early branch above: reset the flags, start loading from
            // pendingUri, then open mode 2.
            AppFlags.showHidden = false;
            DebugConfig.getInstance(this).isFinishMediaScan = false;
            FileIndexManager.getInstance(this).loadFromUri(pendingUri, getIntent());
            Intent intent = new Intent(this, I2WelcomeActivity.class);
            intent.putExtra(modeExtraKey, 2);
            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            intent.putExtra(uriExtraKey, pendingUri.toString());
            intent.putExtra(flagExtraKey, readable);
            startActivity(intent);

        } catch (Exception e) {
            // Any other failure is shown as a toast; the activity is left open.
            ToastUtils.showErrorToastOnUi(this, e.toString());
        }
    }

    /**
     * Resets readable to true on every call. With storage access it stops there; otherwise it asks
     * for read access for a named package (flag 1 is read permission), ignoring failure. It then
     * opens the stream as a probe, and only an exception marks the URI unreadable; a null stream
     * leaves readable true.
     */
    public final void grantAndVerifyUri(Uri uri) {
        readable = true;
        if (StoragePermissions.hasStorageAccess(this)) {
            return;
        }
        try {
            grantUriPermission(AppHelper.decodeString("", ""), uri, 1);
        } catch (Throwable t) {
            t.printStackTrace();
        }
        InputStream open = null;
        try {
            open = getContentResolver().openInputStream(uri);
            if (open == null) {
                return;
            }
        } catch (Exception e) {
            readable = false;
            AppUtils2.logDebug(AppHelper.decodeString("", "") + e.getMessage());
            e.printStackTrace();
            return;
        } finally {
            // The probe stream is only opened to test access, so it is closed straight away.
            if (open != null) {
                try {
                    open.close();
                } catch (IOException closeError) {
                    closeError.printStackTrace();
                }
            }
        }
    }



    @Override
    public final void finish() {
        super.finish();
        AppUtils2.log2(logTag, AppHelper.decodeString("", ""));
    }

    @Override
    public final void onDestroy() {
        super.onDestroy();
        AppUtils2.log2(logTag, AppHelper.decodeString("", ""));
        AppFlags.keepScreenOn = true;
        pendingUri = null;
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }

    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A launch less than 500 ms after StartupActivity.launchTime closes at once, before
        // registering for events or reading any URI; the strict greater-than test skips this when
        // launchTime is not in the past.
        if (System.currentTimeMillis() > StartupActivity.launchTime && System.currentTimeMillis() - StartupActivity.launchTime < 500L) {
            AppHelper.decodeString("", "");
            AppHelper.decodeString("", "");
            this.finish();
        } else {
            ActivityInit.init(this);
            // Compare the app signature with the expected one and abort on mismatch
            try {
                // A signature shorter than the substring range throws, and the catch below halts
                // the process just as a mismatch does.
                String signature = IntegrityCheck.getAppSignature(this).substring(2359, 2390);
                Charset charset = kotlin.text.Charsets.UTF_8;
                byte[] actual = signature.getBytes(charset);
                byte[] expected = "".getBytes(charset);
                if (System.currentTimeMillis() % 2 == 0L) {
                    int limit = IntegrityCheck.buildTime.nextInt(actual.length / 2);
                    int index = 0;
                    int result;
                    while (true) {
                        if (index > limit) {
                            result = 134217728;
                            break;
                        }
                        if (actual[index] != expected[index]) {
                            result = 16;
                            break;
                        }
                        index++;
                    }
                    if ((result ^ 0x8000000) != 0) {
                        IntegrityCheck.haltProcess();
                        throw null;
                    }
                } else if (!Arrays.equals(expected, actual)) {
                    IntegrityCheck.haltProcess();
                    throw null;
                }
            } catch (Exception e) {
                e.printStackTrace();
                IntegrityCheck.haltProcess();
                throw null;
            }
            setContentView(R.layout.activity_share);
            // Registration comes before the ShareEvent post, so events delivered on the main
            // thread while that post is handled can already reach this activity.
            if (!EventBus.getDefault().isRegistered(this)) {
                EventBus.getDefault().register(this);
            }

            EventBus.getDefault().post(new ShareEvent());
            // Shrink the window to a single pixel in the top-left corner
            Window win = this.getWindow();
            win.setGravity(GravityCompat.START | Gravity.TOP);
            WindowManager.LayoutParams params = win.getAttributes();
            params.x = 0;
            params.y = 0;
            params.width = 1;
            params.height = 1;
            win.setAttributes(params);
            // Ads are turned off for as long as this pass-through activity is in front.
            AppFlags.showAds = false;
            // While an earlier load is still running, the stored URI is handled again instead of
            // parsing the intent.
            if (FileIndexManager.getInstance(this).isLoading() && pendingUri != null) {
                AppUtils2.log2(logTag, AppHelper.decodeString("", "") + this.getTaskId() + AppHelper.decodeString("", "") + pendingUri);
                this.handleUri(pendingUri);
            } else {
                // Fresh start: set the shared flags, then parse this intent's URI into pendingUri.
                AppFlags.showHidden = true;
                AppFlags.keepScreenOn = false;
                pendingUri = parseIntentUri(this.getIntent());
                AppUtils2.log2(logTag, AppHelper.decodeString("", "") + this.getTaskId() + AppHelper.decodeString("", "") + pendingUri);
                this.handleUri(pendingUri);
            }

        }
    }

    @Subscribe(
            threadMode = ThreadMode.MAIN
    )
    public void onEventFinishUriParse(UriParseEvent f) {
        if (f == null) return;
        AppUtils2.log2(logTag, AppHelper.decodeString("", "") + f.hasError);
        if (f.hasError) {
            this.finish();
        }

    }

    @Subscribe(
            threadMode = ThreadMode.MAIN
    )
    public void onEventMainThread(FinishShareEvent f) {
        AppUtils2.log2(logTag, AppHelper.decodeString("", ""));
        this.finish();
    }

    @Subscribe(
            threadMode = ThreadMode.MAIN
    )
    public void onEventFinishScanPdf(ScanFinishedEvent e) {
        if (e == null) return;
        boolean b = FileIndexManager.getInstance(this).isLoading();
        AppUtils2.log2(logTag, AppHelper.decodeString("", "") + e.count + AppHelper.decodeString("", "") + b);
        if (e.count == 3) {
            DebugConfig.getInstance(this).isFinishMediaScan = false;
            FileIndexManager.getInstance(this).loadFromUri(pendingUri, getIntent());
            FileIndexManager.getInstance(this).notifyResult(null, false);
        } else if (b) {
            FileIndexManager.getInstance(this).loadFromUri(pendingUri, getIntent());
        }

    }

    @Override
    public final void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        AppUtils2.log2(logTag, AppHelper.decodeString("", "") + this.getTaskId() + AppHelper.decodeString("", "") + pendingUri);
        AppFlags.showAds = false;
        if (!FileIndexManager.getInstance(this).isLoading() || pendingUri == null) {
            AppFlags.showHidden = true;
            AppFlags.keepScreenOn = false;
            pendingUri = parseIntentUri(this.getIntent());
            this.handleUri(pendingUri);
        } else {
            this.handleUri(pendingUri);
        }

    }

    /**
     * Returns null for a null intent. Two actions are checked: one takes the intent's data, the
     * other a parcelable extra. If neither yields a URI, a parcelable extra is tried, then the
     * data. Exceptions are printed and whatever was found so far is returned.
     */
    public static Uri parseIntentUri(Intent intent) {
        Uri uri = null;
        if (intent != null) {
            try {
                try {
                    String action = intent.getAction();
                    String type = intent.getType();
                    AppUtils2.log2(logTag, AppHelper.decodeString("", "") + action + AppHelper.decodeString("", "") + type);
                    if (AppHelper.decodeString("", "").equals(action)) {
                        uri = intent.getData();
                    } else if (TextUtils.equals(action, AppHelper.decodeString("", ""))) {
                        uri = intent.getParcelableExtra(AppHelper.decodeString("", ""));
                    }

                    if (uri == null) {
                        uri = intent.getParcelableExtra(AppHelper.decodeString("", ""));
                        if (uri == null) {
                            uri = intent.getData();
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            } finally {
                // Runs even after an exception, removing that extra, so parsing the same intent
                // again cannot find it there.
                intent.removeExtra(AppHelper.decodeString("", ""));
            }
        }

        return uri;
    }

    static {
        // The keys and log tag are filled when the class loads; these first two calls discard
        // their results.
        AppHelper.decodeString("", "");
        AppHelper.decodeString("", "");
        modeExtraKey = AppHelper.decodeString("", "");
        uriExtraKey = AppHelper.decodeString("", "");
        flagExtraKey = AppHelper.decodeString("", "");
        logTag = AppHelper.decodeString("", "");
    }
}
