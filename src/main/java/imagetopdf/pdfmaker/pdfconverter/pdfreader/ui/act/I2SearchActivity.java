/*
 * Hosts a search screen. After its base class sets up, onCreate compares two fixed slices of the
 * value returned by getSignature against stored bytes, and stops the process on any mismatch or
 * exception. initData then places a SearchFragment, configured from the launch intent, into the
 * fly_container view. onActivityResult reacts to three request codes: it records a first rating,
 * opens a returned document URI in another app, or passes a result code back to the caller and
 * closes.
 */
package imagetopdf.pdfmaker.pdfconverter.pdfreader.ui.act;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;

import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import app.prefs.RateConfig;

import app.ui.base.ThemedActivity;

import app.util.AppHelper;


import kotlin.jvm.internal.Intrinsics;
import imagetopdf.pdfmaker.pdfconverter.pdfreader.R;
import imagetopdf.pdfmaker.pdfconverter.pdfreader.ui.frag.I2BasePdfFragment;
import imagetopdf.pdfmaker.pdfconverter.pdfreader.ui.frag.SearchFragment;

import java.nio.charset.Charset;
import java.util.Arrays;


import kotlin.text.Charsets;
public class I2SearchActivity extends ThemedActivity {

    @Override
    public final void onActivityResult(int requestCode, int resultCode, Intent returnIntent) {
        super.onActivityResult(requestCode, resultCode, returnIntent);
        if (requestCode == 10018) {
            RateConfig rateConfig = RateConfig.getInstance(this);
            // rateCount only moves from 0 to 1 here; once it is non-zero, later results for 10018
            // leave it unchanged and nothing is saved.
            if (rateConfig.rateCount == 0) {
                RateConfig rateConfig2 = RateConfig.getInstance(this);
                rateConfig2.rateCount++;
                rateConfig2.save(this);
            }
        } else if (resultCode == -1 && requestCode == 19900) {
            try {
                Uri uri = returnIntent.getData();
                if (uri != null) {
                    // The returned URI is handed to another activity with read access granted; if
                    // no handler exists or the start fails, the catch below only logs it and this
                    // screen stays open.
                    Intent intent = new Intent(AppHelper.decodeString("",""));
                    intent.setDataAndType(uri, AppHelper.decodeString("",""));
                    intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                    startActivity(intent);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else if (requestCode == 10001 && resultCode != 20006) {
            // Reports 20004 to whoever started this activity, then closes it.
            setResult(20004);
            finish();
        }
    }

    @Override
    public final void onBackPressed() {
        // Finishes directly instead of calling the superclass, so a back press always closes this
        // screen.
        finish();
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Integrity check: a slice of the check string must match the expected bytes, otherwise crash
        try {
            // The slice covers indices 1198 to 1228, which is 31 characters; a shorter signature
            // makes substring throw, and the catch turns that into a halt.
            String checkString = security2.SignatureVerifier.INSTANCE.getSignature(this).substring(1198, 1229);
            Intrinsics.checkNotNullExpressionValue(checkString, "this as java.lang.String…ing(startIndex, endIndex)");
            Charset charset = Charsets.UTF_8;
            byte[] actual = checkString.getBytes(charset);
            Intrinsics.checkNotNullExpressionValue(actual, "this as java.lang.String).getBytes(charset)");
            byte[] expected = "".getBytes(charset);
            Intrinsics.checkNotNullExpressionValue(expected, "this as java.lang.String).getBytes(charset)");
            // The parity of the clock picks between a partial prefix check and a full array
            // comparison, so which one runs can differ from launch to launch.
            if(System.currentTimeMillis() % 2L == 0) {
                // For 31 single-byte characters, actual.length / 2 is 15 and nextInt gives 0 to
                // 14; the loop then compares bytes 0 through limit inclusive, so 1 to 15 bytes are
                // checked.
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
                    // throw null raises a NullPointerException if haltJvm returns, and the catch
                    // below handles that by halting again.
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

        try {
            // This second slice, indices 1169 to 1199, overlaps the first by two characters and is
            // checked the same way.
            String checkString = security2.SignatureVerifier.INSTANCE.getSignature(this).substring(1169, 1200);
            Intrinsics.checkNotNullExpressionValue(checkString, "this as java.lang.String…ing(startIndex, endIndex)");
            Charset charset = Charsets.UTF_8;
            byte[] actual = checkString.getBytes(charset);
            Intrinsics.checkNotNullExpressionValue(actual, "this as java.lang.String).getBytes(charset)");
            byte[] expected = "".getBytes(charset);
            Intrinsics.checkNotNullExpressionValue(expected, "this as java.lang.String).getBytes(charset)");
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

                // Returning here skips the full comparison that the odd-clock path runs below.
                return;
            }

            if(!Arrays.equals(expected, actual)) {
                security2.SignatureVerifier.INSTANCE.haltJvm();
                throw null;
            }
        }
        catch(Exception e) {
            e.printStackTrace();
            security2.SignatureVerifier.INSTANCE.haltJvm();
            throw null;
        }
    }

    @Override
    public final void initViews() {
    }

    @Override
    public final int getLayoutId() {
        return R.layout.activity_i2_search;
    }

    @Override
    public final void initData() {
        // A new fragment is created on each call. When the intent lacks the two tool extras they
        // default to false and 0. Their keys come from string resources, so the sender must use
        // the same resources.
        I2BasePdfFragment mFragment = new SearchFragment();
        if (getIntent() != null) {
            boolean isTool = getIntent().getBooleanExtra(getString(R.string.nav_is_tools), false);
            int toolAction = getIntent().getIntExtra(getString(R.string.nav_tools_action), 0);
            mFragment.isTools = isTool;
            mFragment.toolsAction = toolAction;
        }
        FragmentManager fragmentManager = getSupportFragmentManager();
        FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
        fragmentTransaction.add(R.id.fly_container, mFragment);
        // commit() schedules the transaction, so the fragment is attached after this method
        // returns rather than during it.
        fragmentTransaction.commit();
    }

    @Override
    public final void onDestroy() {
        // Only defers to the base class; this activity holds no listeners or state of its own to
        // release.
        super.onDestroy();
    }

}
