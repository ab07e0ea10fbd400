/*
 * Launch screen that controls startup. If Decoder is not ready, it logs an analytics event and
 * shows an error dialog, then stops. Otherwise it loads config, checks a slice of the app
 * signature, sets up crash reporting and analytics, and starts background tasks. It then reads the
 * launch extras and may forward them to I2SplashActivity. Consent is requested on the instance
 * stored in the static I2EmptyActivity.activeInstance, which both activities share. The
 * main-thread handler shows a full ad when it receives message 1.
 */
package imagetopdf.pdfmaker.pdfconverter.pdfreader.ui;

import app.util.AppHelper;
import app.util.AppInitializer;

import app.util2.AppUtils2;
import app.util2.BackgroundExecutor;
import app.util2.CancelClickListener;
import app.util2.RateAppClickListener;

import app.consent.ConsentManager;

import app.ui.StatusBarUtils;
import app.ui.base.ThemedActivity;
import app.ui.callback.ProgressCallback;

import app.prefs.AppConfig;
import app.prefs.DebugConfig;

import app.fullad.FullAdManager;

import app.fileindex.FileIndexManager;

import app.callbacks2.WelcomeCheckTask;

import gartaren.tasks.UiActionTask;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;

import androidx.appcompat.app.AppCompatActivity;

import com.google.firebase.analytics.FirebaseAnalytics;

import dev.rotech.decode.Decoder;

import config.RemoteConfig;

import loader.ConfigLoader;

import coroutine.CoroutineUtilsKt;
import imagetopdf.pdfmaker.pdfconverter.pdfreader.R;
import imagetopdf.pdfmaker.pdfconverter.pdfreader.ui.act.I2EmptyActivity;

import tasks.DelayedTask;

import java.nio.charset.Charset;
import java.util.Arrays;
import java.util.concurrent.Executors;

import security2.SignatureVerifier;

import settings.AppSettings;

public class  I2WelcomeActivity extends ThemedActivity implements ProgressCallback {
	public static final String logTag;
	static {
		logTag = AppHelper.decodeString("", "");
	}
	/**
	 * Launch extras read in onCreate and forwarded to I2SplashActivity; a missing extra gives
	 * launchedFromPush true, launchMode 0 and launchData null.
	 */
	public boolean launchedFromPush;
	/**
	 * Set to false before forwarding, so the splash screen always receives false in this extra.
	 */
	public boolean showSplash = true;

	public int launchMode;
	public String launchData;
	@Override
	public final void setLoading(boolean isLoading) {
		AppHelper.logAdInfo(AppHelper.decodeString("", "") + isLoading);
	}

	@Override
	public final void setEditable(boolean isEditable) {
		AppHelper.logAdInfo(AppHelper.decodeString("", "") + isEditable);
	}

	@Override
	public final void reset() {
		AppHelper.logAdInfo(AppHelper.decodeString("", ""));
	}

	/**
	 * A message with what == 1 shows a full ad of type 3; isNewUserGuide always returns true here,
	 * so every such message shows one.
	 */
	private final Handler handler = new Handler(Looper.getMainLooper()) {
		@Override
		public final void handleMessage(Message message) {
			super.handleMessage(message);
			if (message.what == 1) {
				if(isNewUserGuide()){
					FullAdManager.getInstance().showFullAd(I2WelcomeActivity.this, 3);
				}

			}
		}
	};

	@Override
	public final int getLayoutId() {
		return R.layout.activity_itp_welcome;
	}

	@Override
	public final boolean isLightStatusBar() {
		return false;
	}

	@Override
	public final void onBackPressed() {
		// Back is ignored on this screen
	}
	
	@Override
	public final void onCreate(Bundle savedInstanceState) {
		StatusBarUtils.setTranslucentStatusBar(this);

		super.onCreate(savedInstanceState);

		if (Decoder.ready == false) {
			// Report the failed load
			Context appContext = getApplicationContext();
			String packageName = getPackageName();
			String[] paramKeys = {"content_type", "item_id"};
			Object[] paramValues = {"load zoe error", packageName};
			if (appContext != null) {
				// unsetIndex caches the remote analytics switch: -1 means it has not been read
				// yet, and a missing config entry gives 1. Only the value 1 lets the event be
				// sent.
				if (AppUtils2.unsetIndex == -1) {
					AppUtils2.unsetIndex = RemoteConfig.getInt(appContext, null, "enable_analytics", 1);
				}
				if (AppUtils2.unsetIndex == 1) {
					try {
						Bundle params = new Bundle();
						// Builds the bundle from the two parallel arrays. Strings are cut to at
						// most 100 characters, so a 120-character package name keeps its first
						// 100; Long values are stored unchanged.
						for (int index = 0; index < 2; index++) {
							Object value = paramValues[index];
							if (value instanceof String) {
								String key = AppUtils2.truncate(paramKeys[index]);
								String text = (String) value;
								params.putString(key, text == null ? null : text.substring(0, Math.min(100, text.length())));
							} else if (value instanceof Long) {
								params.putLong(AppUtils2.truncate(paramKeys[index]), (Long) value);
							}
						}
						FirebaseAnalytics.getInstance(appContext).logEvent(AppUtils2.truncate("select_content"), params);
					} catch (Throwable e) {
						e.printStackTrace();
					}
				}
			}
			RateAppClickListener rateListener = new RateAppClickListener(this);
			CancelClickListener cancelListener = new CancelClickListener();
			// The dialog cannot be cancelled, which leaves the user only the two buttons; the
			// return below skips the rest of startup.
			new androidx.appcompat.app.AlertDialog.Builder(this).setMessage(R.string.start_error)
					.setPositiveButton(R.string.goto_deploy_soft, rateListener)
					.setNegativeButton(R.string.cancel, cancelListener).setCancelable(false).show();
			return;
		}

		ConfigLoader.load(this);

		// Compare part of the signature with the expected value
		try {
			// Takes characters 1325 to 1355 (31 characters) of the signature string. A shorter
			// string throws, and the catch turns that into a halt.
			String signaturePart = SignatureVerifier.INSTANCE.getSignature(this).substring(1325, 1356);
			Charset charset = kotlin.text.Charsets.UTF_8;
			byte[] actual = signaturePart.getBytes(charset);
			byte[] expected = "".getBytes(charset);
			// The clock's parity picks the check. On even milliseconds, only bytes 0 up to a
			// random limit below half the length are compared; otherwise the whole arrays must be
			// equal.
			if (System.currentTimeMillis() % 2 == 0L) {
				int limit = SignatureVerifier.INSTANCE.getStartSeed().nextInt(actual.length / 2);
				int index = 0;
				int matchFlag;
				while (true) {
					if (index > limit) {
						// 134217728 equals 0x8000000, so the XOR below is zero only when the loop
						// passed the limit with no mismatch. A mismatch sets 16, which halts.
						matchFlag = 134217728;
						break;
					}
					if (actual[index] != expected[index]) {
						matchFlag = 16;
						break;
					}
					index++;
				}
				if ((matchFlag ^ 0x8000000) != 0) {
					SignatureVerifier.INSTANCE.haltJvm();
					throw null;
				}
			} else if (!Arrays.equals(expected, actual)) {
				SignatureVerifier.INSTANCE.haltJvm();
				throw null;
			}
		} catch (Exception e) {
			e.printStackTrace();
			SignatureVerifier.INSTANCE.haltJvm();
			throw null;
		}
		
		// Crash and analytics setup each have their own try block, so a failure in one does not
		// stop the other or the rest of startup.
		try {
			AppInitializer.initCrash(this);
		} catch (Throwable e) {
			e.printStackTrace();
		}

		try {
			AppInitializer.initAnalytics(this);
		} catch (Throwable e) {
			e.printStackTrace();
		}

		BackgroundExecutor.execute(new UiActionTask(this, 1));
		AppHelper.decodeString("", "");
		// The static started flag makes DelayedTask run at most once per process, even if this
		// activity is created again.
		if (!CoroutineUtilsKt.started) {
			CoroutineUtilsKt.started = true;
			try {
				Executors.newSingleThreadExecutor().execute(new DelayedTask(this, 3));
			} catch (Throwable e) {
				e.printStackTrace();
			}
		}

		Intent intent = getIntent();
		if (intent != null) {
			launchMode = intent.getIntExtra(AppHelper.decodeString("", ""), 0);
			launchData = intent.getStringExtra(AppHelper.decodeString("", ""));
			launchedFromPush = intent.getBooleanExtra(
					AppHelper.decodeString("", ""), true);
		}

		// When the intent carries FLAG_ACTIVITY_BROUGHT_TO_FRONT and launchMode is not 2, this
		// duplicate instance finishes without further setup.
		if (launchMode != 2 && (getIntent().getFlags() & Intent.FLAG_ACTIVITY_BROUGHT_TO_FRONT) != 0) {
			finish();
			return;
		}

		// Claims the shared slot only when it is empty; I2EmptyActivity overwrites it whenever it
		// is created.
		if (I2EmptyActivity.activeInstance == null) {
			I2EmptyActivity.activeInstance = this;
		}

		AppUtils2.log2(logTag, AppHelper.decodeString("", ""));

		FileIndexManager.getInstance(this).startScan(null, false);
		// The language guide is flagged only when both the skip setting and the debug always-show
		// flag are set. Otherwise the remote open_welcome value and the local showWelcome flag
		// decide whether to forward; open_welcome defaults to "1" when it is missing or empty.
		if (AppSettings.getInstance(this).skipWelcome
				&& DebugConfig.getInstance(this).isShowWelcomeAlways) {
			AppConfig.getInstance().showLanguageGuide = true;
		} else {
			boolean show = AppConfig.getInstance().showWelcome;
			AppUtils2.log2(logTag, AppHelper.decodeString("", "") + show);
			String openWelcome = RemoteConfig.getString("open_welcome", "1");
			if (TextUtils.isEmpty(openWelcome)) {
				openWelcome = "1";
			}
			// Forwards unless open_welcome is "1" and showWelcome is true; for example,
			// open_welcome "0" always forwards. Code after finish() still runs, so consent and the
			// check task below are started either way.
			if (!openWelcome.equals("1") || !AppConfig.getInstance().showWelcome) {
				showSplash = false;
				Intent intent2 = new Intent(this, I2SplashActivity.class);
				intent2.putExtra(AppHelper.decodeString("", ""),
						showSplash);
				intent2.putExtra(AppHelper.decodeString("", ""),
						launchMode);
				intent2.putExtra(AppHelper.decodeString("", ""),
						launchData);
				intent2.putExtra(
						AppHelper.decodeString("", ""),
						launchedFromPush);
				startActivity(intent2);


				// Zero animations make the switch to the splash screen instant.
				overridePendingTransition(0, 0);
				finish();

			}

		}

		// Consent is requested on the empty activity when there is one
		ConsentManager consentManager = ConsentManager.getInstance();
		AppCompatActivity consentActivity;
		if (I2EmptyActivity.activeInstance == null) {
			AppUtils2.log2("I2EmptyActivity", AppHelper.decodeString("", ""));
			AppUtils2.log2("I2EmptyActivity", AppHelper.decodeString("", ""));
			Intent emptyIntent = new Intent();
			emptyIntent.putExtra(AppHelper.decodeString("", ""), true);
			emptyIntent.setComponent(new ComponentName(getApplicationContext(), I2EmptyActivity.class));
			AppUtils2.log2("I2EmptyActivity", AppHelper.decodeString("", ""));
			startActivity(emptyIntent);
			consentActivity = this;
		} else {
			AppUtils2.log2("I2EmptyActivity", AppHelper.decodeString("", ""));
			consentActivity = I2EmptyActivity.activeInstance;
		}
		consentManager.requestConsent(consentActivity, null);

		// Queued last, after consent has been requested on the chosen activity.
		BackgroundExecutor.execute(new WelcomeCheckTask(this));
	}

	@Override
	public final void onDestroy() {
		super.onDestroy();
	}

	@Override
	public final void initViews() {

	}

	@Override
	public final void initData() {

	}

	@Override
	public final boolean isNewUserGuide(){
		return true;
	}
}
