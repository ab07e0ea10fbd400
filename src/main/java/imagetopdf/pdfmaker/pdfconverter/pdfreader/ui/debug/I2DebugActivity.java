/*
 * Debug screen built on ThemedActivity. initViews wires three buttons: one closes the screen, one
 * opens a list dialog of debug actions, and one turns debug mode off. It then attaches a fragment
 * pager to a tab strip. The dialog's labels partly depend on eight boolean flags read from
 * AppSettings, and click handling goes to DebugMenuClickListener, which gets the same item array.
 * Turning debug off changes the AppSettings singleton and saves it before finishing. The layout
 * comes from getLayoutId, and initData is empty.
 */
package imagetopdf.pdfmaker.pdfconverter.pdfreader.ui.debug;

import alert.AppDialogBuilder;
import app.ui.base.ThemedActivity;
import app.debug.DebugPagerAdapter;
import app.debug.menu.DebugMenuClickListener;
import settings.AppSettings;
import setup.ActivitySetup;
import app.ui.StatusBarUtils;
import app.util.AppHelper;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;

import imagetopdf.pdfmaker.pdfconverter.pdfreader.R;
import integrity.SignatureVerifier;

public class I2DebugActivity extends ThemedActivity {


    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ActivitySetup.setUp(this);
        SignatureVerifier.INSTANCE.verifySignature(this);
        StatusBarUtils.applyStatusBarMode(this);

    }


    @Override
    public final int getLayoutId() {
        return R.layout.activity_i2_debug;
    }

    @Override
    public final void initViews() {
        // Close delegates to onBackPressed, so it acts like the system back button.
        findViewById(R.id.tv_close).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                I2DebugActivity.this.onBackPressed();
            }
        });
        findViewById(R.id.tv_old_debug).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                I2DebugActivity activity;
                // The dialog builder is an AppDialogBuilder bound to this activity, which is also
                // the context for every AppSettings read below.
                AlertDialog.Builder builder = new AppDialogBuilder(activity = I2DebugActivity.this);
                String s = AppHelper.decodeString("", "");
                builder.setTitle(s);
                // Each of the eight flags picks one of two decoded labels, so the dialog text
                // follows the current AppSettings state each time it opens.
                String s1 = AppSettings.getInstance(activity).firstFlag ? AppHelper.decodeString("", "") : AppHelper.decodeString("", "");
                String s2 = AppSettings.getInstance(activity).secondFlag ? AppHelper.decodeString("", "") : AppHelper.decodeString("", "");
                String s3 = AppSettings.getInstance(activity).thirdFlag ? AppHelper.decodeString("", "") : AppHelper.decodeString("", "");
                String s4 = AppSettings.getInstance(activity).fourthFlag ? AppHelper.decodeString("", "") : AppHelper.decodeString("", "");
                String s5 = AppSettings.getInstance(activity).fifthFlag ? AppHelper.decodeString("", "") : AppHelper.decodeString("", "");
                String s6 = AppSettings.getInstance(activity).sixthFlag ? AppHelper.decodeString("", "") : AppHelper.decodeString("", "");
                String s7 = AppSettings.getInstance(activity).seventhFlag ? AppHelper.decodeString("", "") : AppHelper.decodeString("", "");
                String s8 = AppSettings.getInstance(activity).eighthFlag ? AppHelper.decodeString("", "") : AppHelper.decodeString("", "");
                String s9 = AppHelper.decodeString("", "");
                String s10 = AppHelper.decodeString("", "");
                String s11 = AppHelper.decodeString("", "");
                String s12 = AppHelper.decodeString("", "");
                String s13 = AppHelper.decodeString("", "");
                AppHelper.decodeString("", "");
                String s15 = AppHelper.decodeString("", "");
                String s16 = AppHelper.decodeString("", "");
                String s17 = AppHelper.decodeString("", "");
                // AlertDialog passes the clicked row's index to the listener, which also holds
                // this array, so the position of each entry here decides which row it maps to.
                String[] items = new String[]{AppHelper.decodeString("", ""), AppHelper.decodeString("", ""), AppHelper.decodeString("", ""), AppHelper.decodeString("", ""), AppHelper.decodeString("", ""), AppHelper.decodeString("", ""), AppHelper.decodeString("", ""), AppHelper.decodeString("", ""), AppHelper.decodeString("", ""), AppHelper.decodeString("", ""), s15, AppHelper.decodeString("", ""), s10, s9, s1, s2, s3, s4, s16, s17, s5, s6, s7, s11, AppHelper.decodeString("", ""), AppHelper.decodeString("", ""), AppHelper.decodeString("", ""), s8, AppHelper.decodeString("", ""), s12, s13, AppHelper.decodeString("", "")};
                DebugMenuClickListener listener = new DebugMenuClickListener(activity, items);

                builder.setItems(items, listener);
                builder.create().show();
            }
        });
        findViewById(R.id.tv_close_debug).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Activity activity = I2DebugActivity.this;
                // The flag is changed on the singleton and then persisted through save before the
                // toast is shown and the activity finishes.
                AppSettings.getInstance(activity).debugEnabled = false;
                AppSettings.getInstance(activity).save(activity);
                Toast.makeText(activity, AppHelper.decodeString("", ""), Toast.LENGTH_SHORT).show();
                activity.finish();
            }
        });
        // Pages come from DebugPagerAdapter through the support fragment manager, and
        // setupWithViewPager builds one tab per page and keeps the selection in step.
        DebugPagerAdapter adapter = new DebugPagerAdapter(getSupportFragmentManager());
        ViewPager viewPager = findViewById(R.id.view_pager);
        viewPager.setAdapter(adapter);

        TabLayout tabLayout = findViewById(R.id.tabs);
        tabLayout.setupWithViewPager(viewPager);

    }

    @Override
    public final void initData() {
    }

}
