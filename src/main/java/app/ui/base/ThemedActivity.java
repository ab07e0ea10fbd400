/*
 * Base activity that picks a theme and system-bar colors before inflating its layout. onCreate
 * sets statusBarColor and lightStatusBar, applies them through AppUtils2.updateSystemBars,
 * inflates getLayoutId and calls initViews then initData. onResume and onWindowFocusChanged
 * advance the shared FilterFactory immersion flags. Losing focus with immersionPending set slides
 * a cover in over the navigation bar, and regaining focus later reapplies the bars and hides that
 * cover.
 */
package app.ui.base;

import androidx.appcompat.app.AppCompatActivity;
import app.ui.StatusBarUtils;
import app.util.AppHelper;
import app.util2.AppUtils2;
import app.util2.DisplayUtils;
import app.util2.LocaleHelper;
import app.util2.LogUtils;
import app.filter.FilterFactory;
import settings.AppSettings;
import androidx.core.content.ContextCompat;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.ColorInt;
import androidx.annotation.NonNull;

import com.google.firebase.crashlytics.FirebaseCrashlytics;

import imagetopdf.pdfmaker.pdfconverter.pdfreader.R;
import imagetopdf.pdfmaker.pdfconverter.pdfreader.crash.I2CrashCatchActivity;
import imagetopdf.pdfmaker.pdfconverter.pdfreader.ui.I2NewUserGuideActivity;

public abstract class ThemedActivity extends AppCompatActivity {
    public static final String TAG = AppHelper.decodeString("", "");
    public ViewGroup titleRoot;
    public boolean focusLost;
    public ImageView coverImage;

    /**
     * Bar color and icon style chosen in onCreate. Every later updateSystemBars call reuses them,
     * and statusBarColor also fills the cover's background.
     */
    public int statusBarColor = Color.WHITE;
    public boolean lightStatusBar = true;

    public final Handler handler = new Handler(Looper.getMainLooper());
    /**
     * Reapplies the same bar settings; it is posted 100 ms after focus returns.
     */
    public final Runnable showCoverRunnable = new Runnable() {
        @Override
        public void run() {
            AppUtils2.updateSystemBars(ThemedActivity.this, isNewUserGuide(), statusBarColor, lightStatusBar, false);
        }
    };
    /**
     * Set when inflating the layout throws; onCreate then opens the crash screen and returns
     * early.
     */
    public boolean crashed;


    @Override
    public void attachBaseContext(Context newBase) {
        // Wraps the base context with the locale from LocaleHelper before any resources are
        // loaded.
        super.attachBaseContext(LocaleHelper.applyLocale(newBase));
    }

    @Override
    public void onConfigurationChanged(@NonNull Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        LocaleHelper.updateResourcesLocale(this);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LogUtils.logError(AppHelper.decodeString("", "").concat("false"));
        // setTheme runs here, before setContentView, so the chosen theme applies to the inflated
        // layout.
        if (AppSettings.getInstance(this).darkTheme) {
            setTheme(R.style.AppDarkTheme);
            StatusBarUtils.applyStatusBarMode(this);
            final Context context = this;
            @ColorInt int statusBarColor = ContextCompat.getColor(context, R.color.bar_color_dark);
            Window window = getWindow();
            window.setNavigationBarColor(statusBarColor);
            this.statusBarColor = statusBarColor;
            lightStatusBar = false;

            if (getWindow() != null) {
                getWindow().setBackgroundDrawableResource(R.color.bar_color_dark);
            }
        } else {
            // An activity whose simple class name matches one of the nine names from
            // AppHelper.decodeString gets the image-editing theme, the dark bar color and
            // lightStatusBar false.
            if (getClass().getSimpleName().equals(AppHelper.decodeString("", "")) ||
                    getClass().getSimpleName().equals(AppHelper.decodeString("", "")) ||
                    getClass().getSimpleName().equals(AppHelper.decodeString("", "")) ||
                    getClass().getSimpleName().equals(AppHelper.decodeString("", "")) ||
                    getClass().getSimpleName().equals(AppHelper.decodeString("", "")) ||
                    getClass().getSimpleName().equals(AppHelper.decodeString("", "")) ||
                    getClass().getSimpleName().equals(AppHelper.decodeString("", "")) ||
                    getClass().getSimpleName().equals(AppHelper.decodeString("", "")) ||
                    getClass().getSimpleName().equals(AppHelper.decodeString("", ""))) {
                final Context context = this;
                setTheme(R.style.AppEditImageTheme);
                @ColorInt int statusBarColor = ContextCompat.getColor(context, R.color.bar_color_dark);
                this.statusBarColor = statusBarColor;
                lightStatusBar = false;
            } else if (getClass().getSimpleName().equals(AppHelper.decodeString("", ""))) {
                StatusBarUtils.resetStatusBarMode(this);
                setTheme(R.style.AppLightTheme);
                final Context context = this;
                @ColorInt int statusBarColor = ContextCompat.getColor(context, R.color.bar_color_light);
                this.statusBarColor = statusBarColor;
                // isLightStatusBar returns the field, which is true from its initializer, unless a
                // subclass overrides it.
                lightStatusBar = isLightStatusBar();
            }else {
                StatusBarUtils.resetStatusBarMode(this);
                setTheme(R.style.AppLightTheme);
                final Context context = this;
                @ColorInt int statusBarColor = ContextCompat.getColor(context, R.color.bar_color_light);
                this.statusBarColor = statusBarColor;
                lightStatusBar = isLightStatusBar();
            }
        }
        // With immersionState 1 and a navigation bar present, the bar update is deferred by
        // setting immersionRecreate, which onWindowFocusChanged consumes. In every other case the
        // bars are applied now.
        if (FilterFactory.immersionState == 1) {
            if (com.gyf.immersionbar.ImmersionBar.hasNavigationBar(this)) {
                FilterFactory.immersionRecreate = true;
            } else {
                AppUtils2.updateSystemBars(this, isNewUserGuide(), statusBarColor, lightStatusBar, false);
            }
        } else {
            AppUtils2.updateSystemBars(this, isNewUserGuide(), statusBarColor, lightStatusBar, false);
        }

        if (getLayoutId() != 0) {
            // A failure here records the throwable with Crashlytics, opens the crash activity and
            // finishes. initViews and initData therefore never run without a layout.
            try {
                setContentView(getLayoutId());
            } catch (Throwable e) {
                crashed = true;
                FirebaseCrashlytics.getInstance().recordException(e);
                startActivity(new Intent(this, I2CrashCatchActivity.class));
                finish();
                return;
            }
            initViews();
            initData();

            try {
                // Only the new-user guide pads its title root by the status bar height. A missing
                // view or any throw is ignored.
                if (isNewUserGuide()) {
                    titleRoot = findViewById(R.id.fly_title_root);
                    if (titleRoot != null) {
                        int height = DisplayUtils.getStatusBarHeight(this);
                        titleRoot.setPadding(0, height, 0, 0);
                    }
                }

            } catch (Throwable throwable) {
                throwable.printStackTrace();
            }
        }
    }

    public boolean isLightStatusBar() {
        return lightStatusBar;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Two-step cycle. The first resume with state 1 moves it to 2 and requests a recreate. The
        // next resume resets it to 0, hides the cover and reapplies the bars.
        if (FilterFactory.immersionState == 1) {
            FilterFactory.immersionState = 2;
            FilterFactory.immersionRecreate = true;
        } else if (FilterFactory.immersionState == 2){
            FilterFactory.immersionState = 0;

            if (coverImage != null) {
                coverImage.setVisibility(View.GONE);
            }

            AppUtils2.updateSystemBars(this, isNewUserGuide(), statusBarColor, lightStatusBar, false);
        }
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        String msg = AppHelper.decodeString("", "") + hasFocus + AppHelper.decodeString("", "") + focusLost
                + AppHelper.decodeString("", "") + FilterFactory.immersionRecreate;
        AppUtils2.log2(TAG, msg);

        if (hasFocus) {
            // immersionRecreate is consumed here and counts as a focus loss, so the delayed bar
            // refresh runs even when focus was never lost.
            if (FilterFactory.immersionRecreate) {
                FilterFactory.immersionRecreate = false;
                focusLost = true;
            }

            // focusLost is never reset in this class, so after any loss each later focus gain
            // posts the refresh and hides the cover.
            if (focusLost) {
                handler.postDelayed(showCoverRunnable, 100);
                if (null != coverImage) {
                    coverImage.setVisibility(View.GONE);
                }
            }
        } else {
            focusLost = true;
            // immersionPending is consumed on the first focus loss that sees it. The cover is only
            // built and animated when a navigation bar is present.
            if (FilterFactory.immersionPending) {
                FilterFactory.immersionPending = false;
                if (com.gyf.immersionbar.ImmersionBar.hasNavigationBar(this)) {
                    // The cover is created once and reused: full width, navigation-bar height,
                    // pinned to the bottom of the content frame, filled with statusBarColor, and
                    // invisible until CoverShowListener shows it.
                    if (coverImage == null) {
                        ViewGroup contentRoot = (FrameLayout) findViewById(android.R.id.content);
                        if (contentRoot != null) {
                            coverImage = new ImageView(this);
                            coverImage.setVisibility(View.INVISIBLE);
                            FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(
                                    FrameLayout.LayoutParams.MATCH_PARENT, DisplayUtils.getNavigationBarHeight(this));
                            params.gravity = Gravity.BOTTOM;
                            coverImage.setBackgroundColor(statusBarColor);
                            contentRoot.addView(coverImage, params);
                        }
                    }

                    String msg1 = AppHelper.decodeString("", "");
                    AppUtils2.log2(TAG, msg1);
                    // Over 350 ms the cover slides from a Y offset equal to its own height up to
                    // 0, while its alpha goes from 0 to 1.
                    final ObjectAnimator showStatusBarAnimator = ObjectAnimator.ofFloat(coverImage,
                            View.TRANSLATION_Y, coverImage.getHeight(), 0f);
                    ObjectAnimator alphaAnimator = ObjectAnimator.ofFloat(coverImage, View.ALPHA, 0f, 1f);
                    AnimatorSet animatorSet = new AnimatorSet();
                    animatorSet.addListener(new CoverShowListener(this, animatorSet));
                    animatorSet.setDuration(350);
                    animatorSet.play(showStatusBarAnimator).with(alphaAnimator);
                    animatorSet.start();
                }
            }
        }
    }

    public abstract int getLayoutId();

    public boolean isNewUserGuide() {
        // True only for the new-user guide activity. The result is passed to every
        // updateSystemBars call and turns on the title padding in onCreate.
        return this instanceof I2NewUserGuideActivity;
    }

    public abstract void initViews();

    public abstract void initData();
}
