/*
 * Entry activity that checks the app signature, runs startup initialization, then hands off to
 * I2MainActivity and finishes itself. It plays an alpha fade during the switch only when the
 * launching intent sets the extraFadeTransition extra to true.
 */
package imagetopdf.pdfmaker.pdfconverter.pdfreader.ui;

import app.util.AppHelper;

import android.content.Intent;
import android.os.Bundle;

import app.ui.base.ThemedActivity;

import imagetopdf.pdfmaker.pdfconverter.pdfreader.R;

import startup.StartupHelper;

import security2.SignatureVerifier;

public class I2RootAppActivity extends ThemedActivity {
    /**
     * Key of the boolean extra that asks for the fade; when the extra is missing, no fade is
     * played.
     */
    public static final String extraFadeTransition;

    static {
        extraFadeTransition = AppHelper.decodeString("", "");
    }

    @Override
    public final int getLayoutId() {
        return R.layout.activity_i2_root_app;
    }

    @Override
    public final void initData() {

    }

    @Override
    public final void initViews() {

    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        SignatureVerifier.INSTANCE.verifySignature(this);
        StartupHelper.init(this);

        // Get from extra
        boolean fade = getIntent().getBooleanExtra(extraFadeTransition, false);

        // Start next activity
        Intent launchIntent = new Intent(I2RootAppActivity.this,
                I2MainActivity.class);
        startActivity(launchIntent);

        // Animation
        if (fade) {
            // Called after startActivity so that the alpha animations apply to this hand-off
            // instead of the default transition.
            overridePendingTransition(R.anim.activity_alpha_enter, R.anim.activity_alpha_exit);
        }

        // Finishing removes this activity from the back stack, so pressing back in I2MainActivity
        // does not return here.
        finish();

    }
}
