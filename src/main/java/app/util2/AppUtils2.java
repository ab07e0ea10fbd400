/*
 * Gathers unrelated static helpers plus several interface callbacks. The pieces cover a shared
 * tips dialog, system-bar setup, Base64-wrapped deflate text, ad overlay launching, coroutine
 * launch wrappers, byte/short array conversion, GF(2) polynomial arithmetic, digest algorithm
 * mapping and RectF transforms. Shared static state is limited to loadingDialog, which showDialog
 * replaces on each call, and the FilterFactory bar fields that updateSystemBars writes. compress
 * and decompress must be used as a pair, and so must getDigestAlgorithmIdentifier and
 * createDigest. gfMultiply is built on polynomialMod, which in turn relies on floorLog2.
 */
package app.util2;

import adactivity.AdActivityLauncher;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.RectF;
import android.os.Build;
import android.os.Bundle;
import android.os.IBinder;
import android.util.Base64;
import android.view.View;
import android.view.ViewParent;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputConnection;

import androidx.appcompat.widget.WithHint;

import app.debug.DebugHelper;
import app.dialog.OneButtonTipsDialog;
import app.prefs.DebugConfig;
import app.util.AppHelper;

import adapters.ViewHolderAdapter;

import org.bouncycastle.asn1.DERNull;
import org.bouncycastle.asn1.ASN1ObjectIdentifier;
import kotlin.jvm.functions.Function2;
import com.google.android.gms.ads.internal.overlay.AdOverlayInfoParcel;
import com.google.android.gms.internal.ads.zzbsq;
import com.google.android.gms.internal.ads.zzcav;
import com.google.android.gms.internal.ads.zzdfd;
import com.google.android.gms.internal.measurement.zzoj;
import com.google.firebase.crashlytics.FirebaseCrashlytics;
import com.gyf.immersionbar.OSUtils;

import kotlin.jvm.internal.Intrinsics;
import imagetopdf.pdfmaker.pdfconverter.pdfreader.R;

import eventkeys.EventKeyBuilder;

import kotlinx.coroutines.Dispatchers;
import kotlinx.coroutines.CompletedExceptionally;
import kotlinx.coroutines.CoroutineScope;
import kotlinx.coroutines.Job;



import serializers.BundleSerializer;

import kotlinx.coroutines.CoroutineDispatcher;
import java.io.ByteArrayOutputStream;
import java.lang.reflect.Array;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.atomic.AtomicIntegerFieldUpdater;
import java.util.zip.DataFormatException;
import java.util.zip.Deflater;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineStart;
import java.util.zip.Inflater;

import org.bouncycastle.asn1.x509.AlgorithmIdentifier;
import org.bouncycastle.asn1.oiw.OIWObjectIdentifiers;
import org.bouncycastle.asn1.nist.NISTObjectIdentifiers;
import org.bouncycastle.crypto.Digest;
import org.bouncycastle.crypto.digests.SHA1Digest;
import org.bouncycastle.crypto.digests.SHA224Digest;
import org.bouncycastle.crypto.digests.SHA256Digest;
import org.bouncycastle.crypto.digests.SHA384Digest;
import org.bouncycastle.crypto.digests.SHA512Digest;
import kotlin.Unit;

import events.EventFormatter;
import app.filter.FilterFactory;
import settings.AppSettings;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.ContinuationInterceptor;
import kotlin.coroutines.CoroutineContext;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import adglobals.AdsGlobals;
import adclick.AdClickListener;
import adlaunch.AdConfigParcel;
import adlaunch.AdLauncher;

import appstate.ActivityListener;
import appstate.ApplicationState;

public class AppUtils2 implements EventKeyBuilder, BundleSerializer, zzcav, ActivityListener {
    /**
     * Attribute id arrays in the form obtainStyledAttributes takes; the position of each id in its
     * array is its index in the returned TypedArray, so reordering entries changes which value a
     * caller reads.
     */
    public static final int[] orientationAttrs = {android.R.attr.orientation};
    public static final int[] nameAttrs = {android.R.attr.name};
    public static final int[] nameAttrsAlt = {android.R.attr.name};
    public static final int[] navHostAttrs = {R.attr.defaultNavHost};
    public static final int[] cropAttrs = {R.attr.ucrop_aspect_ratio_x, R.attr.ucrop_aspect_ratio_y,
            R.attr.ucrop_circle_dimmed_layer, R.attr.ucrop_dimmed_color, R.attr.ucrop_frame_color,
            R.attr.ucrop_frame_stroke_size, R.attr.ucrop_grid_color, R.attr.ucrop_grid_column_count,
            R.attr.ucrop_grid_row_count, R.attr.ucrop_grid_stroke_size, R.attr.ucrop_show_frame, R.attr.ucrop_show_grid,
            R.attr.ucrop_show_oval_crop_frame};
    public static final AppUtils2 firstInstance = new AppUtils2();
    public static final AppUtils2 secondInstance = new AppUtils2();
    /**
     * Holds the most recently shown tips dialog so that the next showDialog call can dismiss it
     * before creating a new one.
     */
    public static OneButtonTipsDialog loadingDialog;
    public static AppUtils2 instance;
    public static Boolean cachedBoolean;
    public static int unsetIndex = -1;
    public static final String[] analyticsEvents = {"ad_activeview", "ad_click", "ad_exposure", "ad_query", "ad_reward",
            "adunit_exposure", "app_clear_data", "app_exception", "app_remove", "app_store_refund",
            "app_store_subscription_cancel", "app_store_subscription_convert", "app_store_subscription_renew",
            "app_upgrade", "app_update", "ga_campaign", "error", "first_open", "first_visit", "in_app_purchase",
            "notification_dismiss", "notification_foreground", "notification_open", "notification_receive", "os_update",
            "session_start", "session_start_with_rollout", "user_engagement", "ad_impression", "screen_view",
            "ga_extra_parameter", "app_background", "firebase_campaign"};
    public static final String[] adImpressionEvent = {"ad_impression"};
    public static final String[] reservedParamPrefixes = {"_aa", "_ac", "_xa", "_aq", "_ar", "_xu", "_cd", "_ae", "_ui",
            "app_store_refund", "app_store_subscription_cancel", "app_store_subscription_convert",
            "app_store_subscription_renew", "_ug", "_au", "_cmp", "_err", "_f", "_v", "_iap", "_nd", "_nf", "_no", "_nr",
            "_ou", "_s", "_ssr", "_e", "_ai", "_vs", "_ep", "_ab", "_cmp"};
    public static final String[] ecommerceEvents = {"purchase", "refund", "add_payment_info", "add_shipping_info",
            "add_to_cart", "add_to_wishlist", "begin_checkout", "remove_from_cart", "select_item", "select_promotion",
            "view_cart", "view_item", "view_item_list", "view_promotion", "ecommerce_purchase", "purchase_refund",
            "set_checkout_option", "checkout_progress", "select_content", "view_search_results"};

    /**
     * Dismisses any previous dialog, then creates, stores and shows a new one. All failures are
     * printed rather than thrown, so callers never see an exception from this method.
     */
    public static void showDialog(Context context, tips.ActivityListener listener) {
        try {
            if (loadingDialog != null) {
                loadingDialog.dismiss();
            }
        } catch (Exception e) {
            // A failed dismiss is only printed and the method still goes on to show the new
            // dialog; the early return is reached only if printing the trace itself throws.
            try {
                e.printStackTrace();
            } catch (Exception e2) {
                e = e2;
                e.printStackTrace();
                return;
            }
        }
        try {
            OneButtonTipsDialog appDialog = new OneButtonTipsDialog(context, listener);
            // The dialog is stored before show() so that, even if show throws, a later call can
            // still reach it and dismiss it.
            loadingDialog = appDialog;
            appDialog.show();
        } catch (Exception e3) {
            e3.printStackTrace();
        }
    }

    /**
     * Returns at most the first 40 characters and passes null through unchanged. For example, a
     * 50-character string yields its first 40, and "abc" is returned as it is.
     */
    public static String truncate(String str) {
        if (str == null) {
            return null;
        }
        return str.substring(0, Math.min(40, str.length()));
    }

    /**
     * Reverses compress by Base64-decoding the text, inflating it in 256-byte chunks and decoding
     * the bytes with the platform default charset. It returns null when the data is malformed or
     * stops early.
     */
    public static String decompress(String str) {
        // Flag 1 is Base64.NO_PADDING, the same flag compress encodes with. Text that is not valid
        // Base64 makes decode throw IllegalArgumentException, which this method does not catch.
        byte[] input = Base64.decode(str, 1);
        Inflater inflater = new Inflater();
        inflater.setInput(input);
        byte[] buffer = new byte[256];
        ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream(256);
        try {
            while (!inflater.finished()) {
                int count = inflater.inflate(buffer);
                // A zero-byte inflate while the inflater wants more input or a preset dictionary
                // means the stream is truncated or needs a dictionary, so the loop gives up with
                // null instead of spinning forever.
                if (count == 0 && (inflater.needsInput() || inflater.needsDictionary())) {
                    return null;
                }
                byteArrayOutputStream.write(buffer, 0, count);
            }
        } catch (DataFormatException e) {
            e.printStackTrace();
            return null;
        } finally {
            // end() releases the inflater's native memory on every exit path, including the early
            // null returns.
            inflater.end();
        }
        return byteArrayOutputStream.toString();
    }

    /**
     * Records the requested status-bar settings in FilterFactory, then applies them through
     * ImmersionBar. Only the final init() call pushes the configured state to the window.
     */
    public static final void updateSystemBars(Activity activity, boolean transparentStatusBar, int statusBarColor, boolean darkFont, boolean showNavigationBar) {
        Intrinsics.checkNotNullParameter(activity, "<this>");
        // A destroyed or finishing activity returns before anything is written, so the
        // FilterFactory fields keep their previous values in that case.
        if (activity.isDestroyed() || activity.isFinishing()) {
            return;
        }
        FilterFactory.transparentStatusBar = transparentStatusBar;
        FilterFactory.statusBarColor = statusBarColor;
        FilterFactory.darkFont = darkFont;
        logDebug("SystemBarUtils>>>updateWindowBar: transparentStatusBar=" + transparentStatusBar + ", statusBarColor=" + statusBarColor + ", darkFont=" + darkFont + ", showNavigationBar=" + showNavigationBar);
        com.gyf.immersionbar.ImmersionBar immersionBar = com.gyf.immersionbar.ImmersionBar.with(activity);
        if (transparentStatusBar) {
            immersionBar.transparentStatusBar();
        } else {
            immersionBar.fitsSystemWindows(true).statusBarColorInt(statusBarColor);
        }
        immersionBar.hideBar(showNavigationBar ? com.gyf.immersionbar.BarHide.FLAG_SHOW_BAR : com.gyf.immersionbar.BarHide.FLAG_HIDE_NAVIGATION_BAR);
        // The second argument is 0.2 only when dark font is requested and the device is neither
        // MIUI 6+ nor API 26+. In every other case it is 0.
        immersionBar.statusBarDarkFont(darkFont, darkFont && !(OSUtils.isMIUI6Later() || Build.VERSION.SDK_INT >= 26) ? 0.2f : 0.0f);
        immersionBar.init();
    }

    /**
     * Runs block under the caller's context combined with suspendFunction. There are three paths:
     * direct when the combined context is the same object as the caller's, dispatched when the
     * ContinuationInterceptor entry differs, and undispatched with the thread context swapped in
     * otherwise.
     */
    public static final Object runWithContext(CoroutineContext context, Function2 block, Continuation continuation) {
        // Uses the Kotlin suspend calling convention: a Java caller passes the continuation and
        // may receive COROUTINE_SUSPENDED instead of the block's result.
        return BuildersKt.withContext(context, block, continuation);
    }

    /**
     * Deflates the string's platform-default-charset bytes at level 9 (best compression) and
     * Base64-encodes the result with NO_PADDING. A null input throws NullPointerException.
     */
    public static String compress(String str) {
        Deflater deflater = new Deflater(9);
        deflater.setInput(str.getBytes());
        deflater.finish();
        byte[] buffer = new byte[256];
        ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream(256);
        // finish() has already been called, so the loop drains output until the deflater reports
        // that it is finished; a call that produces 0 bytes simply writes nothing.
        while (!deflater.finished()) {
            byteArrayOutputStream.write(buffer, 0, deflater.deflate(buffer));
        }
        deflater.end();
        return Base64.encodeToString(byteArrayOutputStream.toByteArray(), 1);
    }

    public void unsupportedPlaceholder(float f, float f2, ViewHolderAdapter viewHolderAdapter) {
        throw null;
    }

    /**
     * Takes one of two launch paths. One path goes through AdLauncher directly, after notifying
     * the parcel's click listener and its zzdfd callback. The other starts AdActivity by class
     * name with the parcel attached.
     */
    public static final void openAdOverlay(Context context, AdOverlayInfoParcel adOverlayInfoParcel, boolean shouldCallOnOverlayOpened) {
        // The direct path is taken only when field k equals 4 and c is null. Any other combination
        // falls through to the AdActivity intent.
        if (adOverlayInfoParcel.k == 4 && adOverlayInfoParcel.c == null) {
            AdClickListener adClickListener = adOverlayInfoParcel.b;
            if (adClickListener != null) {
                adClickListener.onAdClicked();
            }
            zzdfd callback = adOverlayInfoParcel.u;
            if (callback != null) {
                callback.zzbK();
            }
            Activity activity = adOverlayInfoParcel.d.zzi();
            AdConfigParcel adConfigParcel = adOverlayInfoParcel.a;
            // The activity from d is used only when a config parcel exists, asks for an activity
            // context and an activity is available; otherwise the caller's context is passed on.
            Context applicationContext = (adConfigParcel == null || !adConfigParcel.preferActivityContext || activity == null) ? context : activity;
            AdLauncher adLauncher = AdsGlobals.instance.adLauncher;
            AdLauncher.launch(applicationContext, adOverlayInfoParcel.a, adOverlayInfoParcel.i, adOverlayInfoParcel.a != null ? adOverlayInfoParcel.a.adSize : null);
            return;
        }
        Intent intent = new Intent();
        intent.setClassName(context, "com.google.android.gms.ads.AdActivity");
        intent.putExtra("com.google.android.gms.ads.internal.overlay.useClientJar", adOverlayInfoParcel.m.zzd);
        intent.putExtra("shouldCallOnOverlayOpened", shouldCallOnOverlayOpened);
        // The parcel is wrapped in a one-entry Bundle placed under the same key as the extra, so
        // the receiving side must unwrap the Bundle before reading the parcel.
        Bundle bundle = new Bundle(1);
        bundle.putParcelable("com.google.android.gms.ads.inernal.overlay.AdOverlayInfo", adOverlayInfoParcel);
        intent.putExtra("com.google.android.gms.ads.inernal.overlay.AdOverlayInfo", bundle);
        // Android requires FLAG_ACTIVITY_NEW_TASK when an activity is started from a non-Activity
        // context such as the application context; without it startActivity throws.
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        AdActivityLauncher activityLauncher = AdsGlobals.instance.activityLauncher;
        AdActivityLauncher.startActivity(context, intent);
    }

    /**
     * Launches with an empty added context and the DEFAULT start, so the block runs on the scope's
     * own dispatcher and is scheduled immediately.
     */
    public static Job startCoroutine(CoroutineScope scope, Function2 block) {
        return BuildersKt.launch(scope, EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, block);
    }

    /**
     * Keeps only the low 8 bits of each value. For example, 255 becomes -1 and 300 becomes 44, so
     * the round trip is exact only for values in 0..255.
     */
    public static byte[] shortsToBytes(short[] shorts) {
        byte[] bytes = new byte[shorts.length];
        for (int i = 0; i < shorts.length; i++) {
            bytes[i] = (byte) shorts[i];
        }
        return bytes;
    }

    /**
     * Masking with 255 reads each byte as unsigned, giving 0..255. For example, -1 becomes 255,
     * which undoes shortsToBytes for that range.
     */
    public static short[] bytesToShorts(byte[] bytes) {
        short[] shorts = new short[bytes.length];
        for (int i = 0; i < bytes.length; i++) {
            shorts[i] = (short) (bytes[i] & 255);
        }
        return shorts;
    }

    /**
     * Output dimensions come from the first row, so the input must be rectangular: a shorter row
     * throws ArrayIndexOutOfBoundsException and an empty outer array throws at shorts[0].
     */
    public static byte[][] shorts2DToBytes(short[][] shorts) {
        byte[][] bytes = (byte[][]) Array.newInstance(Byte.TYPE, shorts.length, shorts[0].length);
        for (int i = 0; i < shorts.length; i++) {
            for (int j = 0; j < shorts[0].length; j++) {
                bytes[i][j] = (byte) shorts[i][j];
            }
        }
        return bytes;
    }

    public static short[][] bytes2DToShorts(byte[][] bytes) {
        short[][] shorts = (short[][]) Array.newInstance(Short.TYPE, bytes.length, bytes[0].length);
        for (int i = 0; i < bytes.length; i++) {
            for (int j = 0; j < bytes[0].length; j++) {
                shorts[i][j] = (short) (bytes[i][j] & 255);
            }
        }
        return shorts;
    }

    /**
     * Sizes are taken from element [0] and [0][0], with the same rectangular requirement and the
     * same low-8-bit narrowing as the 2D version.
     */
    public static byte[][][] shorts3DToBytes(short[][][] shorts) {
        byte[][][] bytes = (byte[][][]) Array.newInstance(Byte.TYPE, shorts.length, shorts[0].length, shorts[0][0].length);
        for (int i = 0; i < shorts.length; i++) {
            for (int j = 0; j < shorts[0].length; j++) {
                for (int k = 0; k < shorts[0][0].length; k++) {
                    bytes[i][j][k] = (byte) shorts[i][j][k];
                }
            }
        }
        return bytes;
    }

    /**
     * Same shape rule as shorts3DToShorts' inverse: sizes come from element [0][0], and each byte
     * is masked to 0..255.
     */
    public static short[][][] bytes3DToShorts(byte[][][] bytes) {
        short[][][] shorts = (short[][][]) Array.newInstance(Short.TYPE, bytes.length, bytes[0].length, bytes[0][0].length);
        for (int i = 0; i < bytes.length; i++) {
            for (int j = 0; j < bytes[0].length; j++) {
                for (int k = 0; k < bytes[0][0].length; k++) {
                    shorts[i][j][k] = (short) (bytes[i][j][k] & 255);
                }
            }
        }
        return shorts;
    }

    /**
     * Despite the name, everything ends up in LogUtils.logError, with an empty prefix.
     */
    public static void logDebug(String str) {
        log2("", str);
    }

    public static void log2(String str, String str2) {
        LogUtils.logError(str + str2);
    }

    // Index of the highest set bit, or -1 for zero.
    public static int floorLog2(int i) {
        // Trace for 12 (binary 1100): it shifts four times, so result goes -1, 0, 1, 2, 3 and
        // returns 3. The unsigned shift makes any negative input return 31.
        int result = -1;
        while (true) {
            int next = result + 1;
            if (i == 0) {
                return result;
            }
            i >>>= 1;
            result = next;
        }
    }

    /**
     * Multiplies the build_time integer resource by 10000 and compares it with the current epoch
     * millis. It returns true only when that product is later than now; a missing resource gives 0
     * and therefore false.
     */
    public static boolean isBuildExpired(Context context) {
        long currentTimeMillis;
        try {
            currentTimeMillis = ((long) context.getResources().getInteger(R.integer.build_time)) * 10000;
        } catch (Exception e) {
            e.printStackTrace();
            currentTimeMillis = 0;
        }
        return currentTimeMillis > System.currentTimeMillis();
    }

    /**
     * Walks from the last index down without stopping early, so every element is compared. Arrays
     * of different lengths return false, and a null array throws.
     */
    public static boolean shortArraysEqual(short[] first, short[] second) {
        if (first.length != second.length) {
            return false;
        }
        boolean equal = true;
        for (int length = first.length - 1; length >= 0; length--) {
            equal &= first[length] == second[length];
        }
        return equal;
    }

    /**
     * Outer lengths must match; each row pair is then compared with shortArraysEqual, so rows may
     * have different lengths as long as the pairs agree.
     */
    public static boolean shortMatricesEqual(short[][] first, short[][] second) {
        if (first.length != second.length) {
            return false;
        }
        boolean equal = true;
        for (int length = first.length - 1; length >= 0; length--) {
            equal &= shortArraysEqual(first[length], second[length]);
        }
        return equal;
    }

    /**
     * Zero is treated as no time and yields "". A new formatter is created on every call because
     * SimpleDateFormat instances are not thread-safe, and Locale.ENGLISH keeps month and day names
     * independent of the device language.
     */
    public static String formatTime(long time, String pattern) {
        if (time == 0) {
            return "";
        }
        return new SimpleDateFormat(pattern, Locale.ENGLISH).format(new Date(time));
    }

    /**
     * Matching is exact and case-sensitive, so "SHA256" or "sha-256" throws. The absent-parameters
     * field is encoded as DER NULL.
     */
    public static AlgorithmIdentifier getDigestAlgorithmIdentifier(String str) {
        if (str.equals("SHA-1")) {
            return new AlgorithmIdentifier(OIWObjectIdentifiers.idSHA1, DERNull.INSTANCE);
        }
        if (str.equals("SHA-224")) {
            return new AlgorithmIdentifier(NISTObjectIdentifiers.id_sha224, DERNull.INSTANCE);
        }
        if (str.equals("SHA-256")) {
            return new AlgorithmIdentifier(NISTObjectIdentifiers.id_sha256, DERNull.INSTANCE);
        }
        if (str.equals("SHA-384")) {
            return new AlgorithmIdentifier(NISTObjectIdentifiers.id_sha384, DERNull.INSTANCE);
        }
        if (str.equals("SHA-512")) {
            return new AlgorithmIdentifier(NISTObjectIdentifiers.id_sha512, DERNull.INSTANCE);
        }
        throw new IllegalArgumentException("unrecognised digest algorithm: " + str);
    }

    /**
     * Inverse of getDigestAlgorithmIdentifier. Only the OID is checked and the parameters field is
     * ignored.
     */
    public static Digest createDigest(AlgorithmIdentifier digestAlgorithmIdentifier) {
        ASN1ObjectIdentifier objectIdentifier = digestAlgorithmIdentifier.getAlgorithm();
        if (objectIdentifier.equals(OIWObjectIdentifiers.idSHA1)) {
            return new SHA1Digest();
        }
        if (objectIdentifier.equals(NISTObjectIdentifiers.id_sha224)) {
            return new SHA224Digest();
        }
        if (objectIdentifier.equals(NISTObjectIdentifiers.id_sha256)) {
            return new SHA256Digest();
        }
        if (objectIdentifier.equals(NISTObjectIdentifiers.id_sha384)) {
            return new SHA384Digest();
        }
        if (objectIdentifier.equals(NISTObjectIdentifiers.id_sha512)) {
            return new SHA512Digest();
        }
        throw new IllegalArgumentException("unrecognised OID in digest algorithm identifier: " + objectIdentifier);
    }

    /**
     * With debug mode on, the DebugConfig interrupt-ad switch decides the result; otherwise it is
     * whatever isBuildExpired returns.
     */
    public static boolean isAdsEnabled(Context context) {
        if (AppSettings.get(context).debugEnabled) {
            return DebugConfig.getInstance(context).isInterruptAd;
        }
        return isBuildExpired(context);
    }

    public static Job launchCoroutineWithContext(CoroutineScope coroutineScope, CoroutineContext context, Function2 block, int i) {
        // A null context is replaced by the empty context, because launch does not accept null for
        // this argument.
        return BuildersKt.launch(coroutineScope, context == null ? EmptyCoroutineContext.INSTANCE : context, CoroutineStart.DEFAULT, block);
    }

    public static void logCrashlytics(String str) {
        FirebaseCrashlytics.getInstance().log(str);
    }

    // Product of two GF(2) polynomials, reduced by the modulus polynomial.
    public static int gfMultiply(int first, int second, int modulus) {
        int polynomialMod = polynomialMod(first, modulus);
        int multiplier = polynomialMod(second, modulus);
        int product = 0;
        // A multiplier that reduces to zero, including when the modulus is 0, skips the loop and
        // returns 0.
        if (multiplier != 0) {
            // Both operands are already below the degree of the modulus, so after each left shift
            // one XOR with the modulus is enough to bring the multiplier back into range.
            int overflow = 1 << floorLog2(modulus);
            for (int remaining = polynomialMod; remaining != 0; remaining >>>= 1) {
                if ((remaining & 1 & 255) == 1) {
                    product ^= multiplier;
                }
                multiplier <<= 1;
                if (multiplier >= overflow) {
                    multiplier ^= modulus;
                }
            }
        }
        return product;
    }

    /**
     * Fills in a missing editor hint from the nearest ancestor that implements WithHint. It does
     * nothing when there is no input connection or a hint is already set.
     */
    public static void setHintFromParent(View view, EditorInfo editorInfo, InputConnection inputConnection) {
        if (inputConnection != null && editorInfo.hintText == null) {
            ViewParent parent = view.getParent();
            while (true) {
                // The walk stops at the first parent that is not a View, which is the top of the
                // view hierarchy.
                if (!(parent instanceof View)) {
                    return;
                }
                if (parent instanceof WithHint) {
                    editorInfo.hintText = ((WithHint) parent).getHint();
                    return;
                }
                parent = parent.getParent();
            }
        }
    }

    // Remainder of GF(2) polynomial division.
    public static int polynomialMod(int i, int divisor) {
        if (divisor == 0) {
            System.err.println("Error: to be divided by 0");
            return 0;
        }
        // Each XOR clears the top set bit, so the loop ends. For example, 13 (1101) mod 7 (111)
        // XORs with 14 to give 3, which is below the divisor's degree, so the result is 3. An
        // input of 0 returns 0 at once.
        while (floorLog2(i) >= floorLog2(divisor)) {
            i ^= divisor << (floorLog2(i) - floorLog2(divisor));
        }
        return i;
    }

    /**
     * Rotates only the rectangle's center about the pivot and moves the rectangle there; width and
     * height are unchanged. For example, center (2,0), pivot (0,0) and 90° give an offset of
     * (-2,2).
     */
    public static void rotateRect(RectF rectF, float pivotX, float pivotY, float degrees) {
        float centerX = rectF.centerX();
        float centerY = rectF.centerY();
        double d = (double) degrees;
        float sin = (float) Math.sin(Math.toRadians(d));
        float cos = (float) Math.cos(Math.toRadians(d));
        float offsetX = centerX - pivotX;
        float offsetY = centerY - pivotY;
        rectF.offset(((offsetX * cos) + pivotX) - (offsetY * sin) - centerX, (offsetX * sin) + ((offsetY * cos) + pivotY) - centerY);
    }

    /**
     * Moves each left and top edge toward or away from the pivot by the scale factor. For example,
     * pivot 10, left 4 and scale 2 give 10-6*2 = -2. The right and bottom edges are computed by
     * DebugHelper.scaleRange.
     */
    public static void scaleRect(RectF rectF, float scale, float pivotX, float pivotY) {
        float width = rectF.width();
        float height = rectF.height();
        float left = pivotX - ((pivotX - rectF.left) * scale);
        float top = pivotY - ((pivotY - rectF.top) * scale);
        rectF.left = left;
        rectF.top = top;
        rectF.right = DebugHelper.scaleRange(rectF.right, pivotX, scale, pivotX);
        rectF.bottom = DebugHelper.scaleRange(rectF.bottom, pivotY, scale, pivotY);
    }

    /**
     * Joins the four parts with "|" in the order j, the name EventFormatter.nameOf gives for i,
     * str, str2. For example, 5, "a" and "b" give "5|name|a|b".
     */
    @Override
    public String buildKey(long j, String str, String str2, int i) {
        return Long.toString(j) + "|" + EventFormatter.nameOf(i) + "|" + str + "|" + str2;
    }

    /**
     * The argument must be an IBinder; anything else throws ClassCastException before zzbsq.zzb is
     * reached.
     */
    @Override
    public Object zza(Object obj) {
        return zzbsq.zzb((IBinder) obj);
    }

    /**
     * Returns the result of zzoj.zzH() narrowed to int and boxed as an Integer.
     */
    @Override
    public Object zza() {
        List entries = ApplicationState.entries;
        return Integer.valueOf((int) zzoj.zzH());
    }

    /**
     * The unchecked cast lets a checked Throwable be thrown without a throws clause, because
     * generics erase T at runtime.
     */
    private static <T extends Throwable> RuntimeException rethrow(final Throwable th) throws T {
        throw (T) th;
    }
}
