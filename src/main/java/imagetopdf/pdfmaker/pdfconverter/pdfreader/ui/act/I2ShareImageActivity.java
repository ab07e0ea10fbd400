/*
 * Receives images shared from other apps and forwards them to I2MainActivity. onCreate runs two
 * signature checks that stop the process on failure, then subscribes to the default EventBus,
 * posts a ShareEvent, sets AppFlags.showHidden and passes the launch intent to handleIntent.
 * onNewIntent sends later intents down the same path. handleIntent gathers image URIs from either
 * a multiple-item or a single-item share, and when any were found it clears showHidden and
 * launches I2MainActivity with them. A FinishShareEvent received on the main thread closes the
 * activity, and onDestroy drops the subscription.
 */
package imagetopdf.pdfmaker.pdfconverter.pdfreader.ui.act;

import app.model.AppFlags;

import app.util.AppHelper;

import app.util2.AppUtils2;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;

import kotlin.jvm.internal.Intrinsics;

import imagetopdf.pdfmaker.pdfconverter.pdfreader.ui.I2MainActivity;

import java.nio.charset.Charset;
import java.util.ArrayList;
import java.util.Arrays;

import app.events.FinishShareEvent;
import app.events.ShareEvent;

import org.greenrobot.eventbus.ThreadMode;

import app.callbacks3.StartupActivity;

import security.SignatureVerifier;

import kotlin.text.Charsets;

public class I2ShareImageActivity extends StartupActivity {

    /**
     * These are the extra keys for the intent sent to I2MainActivity, computed once when the class
     * loads.
     */
    public static final String EXTRA_TIMESTAMP = AppHelper.decodeString("","");
    public static final String EXTRA_IMAGE_URIS = AppHelper.decodeString("","");
    public static final String EXTRA_SOURCE = AppHelper.decodeString("","");
    public static final String TAG;

    static {
        // The result of this call is discarded; only the second call sets TAG.
        AppHelper.decodeString("","");
        TAG = AppHelper.decodeString("","");
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // This runs before the byte comparison below, so both checks must pass before any share is
        // handled.
        SignatureVerifier.INSTANCE.verifySignature(this);
        // Integrity check: a slice of the check string must match the expected bytes, otherwise crash
        try {
            // Indices 1454 to 1484 give 31 characters; a shorter signature makes substring throw,
            // and the catch halts.
            String checkString = security2.SignatureVerifier.INSTANCE.getSignature(this).substring(1454, 1485);
            Intrinsics.checkNotNullExpressionValue(checkString, "this as java.lang.String…ing(startIndex, endIndex)");
            Charset charset = Charsets.UTF_8;
            byte[] actual = checkString.getBytes(charset);
            Intrinsics.checkNotNullExpressionValue(actual, "this as java.lang.String).getBytes(charset)");
            byte[] expected = "".getBytes(charset);
            Intrinsics.checkNotNullExpressionValue(expected, "this as java.lang.String).getBytes(charset)");
            // An even clock time compares only a random-length prefix, 1 to 15 bytes for
            // single-byte text; an odd time compares the whole array.
            if(System.currentTimeMillis() % 2L == 0) {
                int limit = security2.SignatureVerifier.INSTANCE.getStartSeed().nextInt(actual.length / 2);
                int index = 0;
                int mismatch;

                while(true) {
                    if(index > limit) {
                        mismatch = 0;
                        break;
                    }

                    if(actual[index] != expected[index]) {
                        mismatch = 1;
                        break;
                    }

                    ++index;
                }

                if(mismatch != 0) {
                    security2.SignatureVerifier.INSTANCE.haltJvm();
                    throw null;
                }
            }
            else if(!Arrays.equals(expected, actual)) {
                security2.SignatureVerifier.INSTANCE.haltJvm();
                throw null;
            }
        }
        catch(Exception e) {
            e.printStackTrace();
            security2.SignatureVerifier.INSTANCE.haltJvm();
            throw null;
        }

        // Registration comes before handleIntent, so a FinishShareEvent posted while the share is
        // being forwarded still reaches onEventMainThread.
        EventBus.getDefault().register(this);
        EventBus.getDefault().post(new ShareEvent());
        // This is set true on every entry; handleIntent resets it to false only when it forwards
        // at least one URI.
        AppFlags.showHidden = true;
        handleIntent(getIntent());

    }

    @Override
    public final void onDestroy() {
        super.onDestroy();
        AppUtils2.log2(TAG, AppHelper.decodeString("",""));
        // The check means unregister only runs for an instance that reached the register call in
        // onCreate.
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(FinishShareEvent event) {
        AppUtils2.log2(TAG, AppHelper.decodeString("",""));
        // Closes this screen when another component posts FinishShareEvent; ThreadMode.MAIN
        // delivers it on the UI thread, where finish is called.
        finish();
    }

    @Override
    public final void onNewIntent(Intent intent) {
        // A share delivered to an existing instance follows the same path as the first launch.
        super.onNewIntent(intent);
        AppFlags.showHidden = true;
        handleIntent(intent);
    }

    public final void handleIntent(Intent intent) {
        try {
            // With no intent there is nothing to forward, so the screen closes.
            if (intent == null) {
                finish();
                return;
            }

            final String action = intent.getAction();
            final ArrayList<Uri> list = new ArrayList<>();
            // The first branch handles an intent that carries a list of URIs; a null or empty list
            // closes the screen.
            if (AppHelper.decodeString("","").equals(action) && intent.hasExtra(AppHelper.decodeString("",""))) {
                final ArrayList<Uri> parcelablesExtra = intent.getParcelableArrayListExtra(AppHelper.decodeString("",""));
                if (parcelablesExtra == null || parcelablesExtra.isEmpty()) {
                    finish();
                    return;
                }
                list.addAll(parcelablesExtra);
            }
            else if (AppHelper.decodeString("","").equals(action)) {
                // In the single-item branch, nothing is added when there is no MIME type, and a
                // URI is kept only when the type starts with the expected prefix; a null URI
                // closes the screen.
                final String type = intent.getType();
                if (type != null) {
                    final Uri uri = intent.getParcelableExtra(AppHelper.decodeString("",""));
                    if (uri == null) {
                        finish();
                        return;
                    }
                    if (type.startsWith(AppHelper.decodeString("",""))) {
                        list.add(uri);
                    }
                }
            }

            // If neither branch added a URI, no activity is started, and this one stays open with
            // showHidden still true.
            if (list.size() > 0) {
                AppFlags.showHidden = false;
                final Intent simpleIntent1 = new Intent(this, I2MainActivity.class);
                // The timestamp is taken at launch, so two forwarded shares carry the same value
                // only if they start in the same millisecond.
                simpleIntent1.putExtra(EXTRA_TIMESTAMP, System.currentTimeMillis());
                simpleIntent1.putExtra(EXTRA_IMAGE_URIS, list);
                simpleIntent1.putExtra(EXTRA_SOURCE, 1);
                startActivity(simpleIntent1);
            }
        }
        catch (Exception e) {
            // Failures are only logged; the activity is not finished here.
            e.printStackTrace();
        }
        finally {
            if (intent != null) {
                // This runs even after finish or an exception, removing this extra from the intent
                // object so later reads of the same Intent no longer see it.
                intent.removeExtra(AppHelper.decodeString("",""));
            }
        }
    }
}
