/*
 * Runs the language-selection step of the onboarding flow and hosts a floating ad slot. A picked
 * language arrives from a view model and is kept in memory; tapping the guide button or the done
 * icon saves it only if it changed, turns the language guide off and opens the next screen with
 * the extras this activity received. The back key either closes the guide overlay or resets the
 * onboarding flags, cancels file indexing and closes the screen. An overlay with a pulsing hint is
 * shown on the first resume after AdManager sets its pending flag.
 */
package imagetopdf.pdfmaker.pdfconverter.pdfreader.ui.language

import android.animation.ValueAnimator
import android.content.Intent
import android.graphics.Color
import android.os.Build
import android.os.Bundle
import android.text.TextUtils
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import app.dialog.ActionClickListener2
import app.fileindex.FileIndexManager
import app.prefs.AnalyticsStore
import app.prefs.AppConfig
import app.ui.PdfOperationHelper
import app.ui.base.ThemedActivity
import app.util.AppHelper
import app.util.ExitState
import app.util2.AppUtils2
import app.util2.LocaleHelper
import security2.SignatureVerifier as IntegrityHelper
import imagetopdf.pdfmaker.pdfconverter.pdfreader.R
import imagetopdf.pdfmaker.pdfconverter.pdfreader.ui.I2MainActivity
import imagetopdf.pdfmaker.pdfconverter.pdfreader.ui.I2NewUserGuideActivity
import startup.StartupHelper
import ads.AdManager
import viewmodel.LanguageViewModel
import guide.PulseListener
import adview.AdHelper
import events.EventFormatter
import settings.AppSettings
import callback.AdHost
import org.json.JSONObject

/**
 * Serves as its own click listener for the title icons and the guide button, and as the AdHost
 * that AdManager calls back through AdHost.Holder.
 */
class I2LanguageGuideActivity : ThemedActivity(), View.OnClickListener, AdHost {
    /**
     * The lazy views are looked up on first access, so they must not be read before the layout is
     * set.
     */
    private val lazyGuideContainer by lazy {
        findViewById<View>(R.id.llGuideContainer)
    }

    private val lazyGuideButton by lazy {
        findViewById<View>(R.id.guideButton)
    }

    private val lazyGuideText by lazy {
        findViewById<View>(R.id.guideText)
    }

    private var fromSplash = false
    private var extraSource: String? = null
    private var currentLanguage = ""
    private var pulseAnimator: ValueAnimator? = null
    private var guideType = 0
    /**
     * Set in initViews, so hideAdLayout and loadFlyAd must run after it.
     */
    private lateinit var adContainer: FrameLayout
    private var adHelper: AdHelper? = null

    override fun hideAdLayout() {
        adHelper?.destroy()
        adContainer.visibility = View.GONE
    }

    /**
     * Picks ad type 1 when EventFormatter is enabled and 3 otherwise, and shows an ad only if
     * AdManager already holds a loaded one. The background colour is applied only when show
     * succeeds and the native banner is open; a bad JSON or colour string is caught and logged,
     * leaving the default background.
     */
    override fun loadFlyAd() {
        val showFb = EventFormatter.isEnabled()
        AppHelper.logAdInfo(AppHelper.decodeString("", "") + if (showFb) AppHelper.decodeString("", "") else AppHelper.decodeString("", ""))
        AdManager.getInstance().adType = if (showFb) 1 else 3
        if (AdManager.getInstance().loadedAd != null) {
            adContainer.visibility = View.VISIBLE
            if (AdManager.getInstance().show(this, adContainer)) {
                try {
                    val rootBg = adContainer.findViewById<FrameLayout>(R.id.fly_ad_layout_root)
                    if (AppHelper.isNativeBannerOpen(this)) {
                        val color: String = AppHelper.getNativeBannerColor(this)
                        val hex =
                            JSONObject(color).optString(AppHelper.decodeString("", ""), AppHelper.decodeString("", ""))
                        rootBg?.setBackgroundColor(Color.parseColor(hex))
                    }
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }
        }
    }

    /**
     * While the guide overlay is visible, back acts as a tap on it, which hands off to
     * ActionClickListener2. Otherwise it leaves onboarding unfinished: guide and language flags
     * are cleared and not marked pending, and file indexing is stopped before finishing.
     */
    override fun onBackPressed() {
        if (getGuideContainer().visibility == View.VISIBLE) {
            getGuideContainer().performClick()
        } else {
            AppUtils2.log2(LOG_TAG, AppHelper.decodeString("", ""))

            AppSettings.getInstance(this).guideShown = false
            AppSettings.getInstance(this).languageSet = false

            AppConfig.getInstance().save(false)
            AppConfig.getInstance().pending = false
            AnalyticsStore.getInstance().pending = false

            val fileIndexManager = FileIndexManager.getInstance(this)
            AppUtils2.log2("RouteHelper>>>", "cancelParse enter")
            // The cancelled flag is set before the queued parse task is removed from the executor.
            fileIndexManager.cancelled = true
            fileIndexManager.parseExecutor.remove(fileIndexManager.parseTask)

            ExitState.flag = false
            finish()
        }
    }

    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.iv_title_back -> onBackPressed()
            // Both the guide button and the done icon share this path: save the language, close
            // the guide, then go to the next screen.
            R.id.guideButton, R.id.iv_title_done -> run {
                val oldKey = LocaleHelper.getLanguageKey(this)
                val removed = AppHelper.decodeString("", "") + currentLanguage +
                        AppHelper.decodeString("", "") +
                        oldKey

                AppUtils2.log2(LOG_TAG, removed)

                // TextUtils.equals also treats two nulls as equal, so an unchanged choice skips
                // the save.
                val same = TextUtils.equals(oldKey, currentLanguage)
                if (!same) {
                    val languageKeyString = currentLanguage
                    try {
                        AppConfig.getInstance().apply {
                            languageKey = languageKeyString
                            save(true)
                            // From API 24 on, the resources locale is not updated here; below it,
                            // it is refreshed by hand right after the key is saved.
                            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.N) {
                                LocaleHelper.updateResourcesLocale(this@I2LanguageGuideActivity)
                            }
                        }
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }
                }

                // LanguageGuide finished normally
                AppConfig.getInstance().showLanguageGuide = false

                AppConfig.getInstance().apply {
                    showWelcome = false
                    save(false)
                }

                // The target defaults to I2MainActivity; a guideType of 0 sends the user to
                // I2NewUserGuideActivity instead, while any other value, for example 2, keeps the
                // main screen.
                val intent = Intent(this, I2MainActivity::class.java)
                if (guideType == 0) {
                    intent.setClass(this, I2NewUserGuideActivity::class.java)
                }

                // Passes guideType, extraSource and fromSplash on unchanged, so the next screen
                // sees the same values this one read.
                intent.putExtra(AppHelper.decodeString("", ""), guideType)
                intent.putExtra(AppHelper.decodeString("", ""), extraSource)
                intent.putExtra(AppHelper.decodeString("", ""), fromSplash)
                startActivity(intent)
                finish()
            }

            else -> {}
        }
    }


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        try {
            val signature = IntegrityHelper.getSignature(this).substring(2579, 2610)
            val bytes = signature.toByteArray()
            val expected = "".toByteArray()
            if (System.currentTimeMillis() % 2 == 0L) {
                // Compare only a prefix of random length
                val checkLength = IntegrityHelper.startSeed.nextInt(bytes.size / 2)
                var matched = true
                var i = 0
                while (i <= checkLength) {
                    if (bytes[i] != expected[i]) {
                        matched = false
                        break
                    }
                    i++
                }
                if (!matched) {
                    IntegrityHelper.haltJvm()
                }
            } else if (!expected.contentEquals(bytes)) {
                IntegrityHelper.haltJvm()
            }
        } catch (e: Exception) {
            e.printStackTrace()
            IntegrityHelper.haltJvm()
        }
        StartupHelper.init(this)
        // Registers this activity as the current AdHost; onDestroy sets the holder back to null.
        AdHost.Holder.setListener(this)
        AppUtils2.log2(LOG_TAG, AppHelper.decodeString("", ""))
        // Fills guideType, extraSource and fromSplash from the launch intent before any click can
        // use them.
        readIntentExtras(intent)
        AppHelper.logAdTagged(LOG_TAG, AppHelper.decodeString("", ""))
        if (AppUtils2.isAdsEnabled(this)) {
            AppHelper.logAdInfo(AppHelper.decodeString("", ""))
        } else {
            adHelper = AdManager.getInstance().createHelper(this)
            PdfOperationHelper.attach(adHelper, adContainer)
        }
    }

    /**
     * Clears the AdHost holder and releases AdManager state tied to this activity.
     */
    override fun onDestroy() {
        super.onDestroy()
        AppUtils2.log2(LOG_TAG, AppHelper.decodeString("", ""))
        AdHost.Holder.setListener(null)
        AdManager.getInstance().release(this)
    }

    /**
     * A null intent is ignored, so the extras read earlier stay in force.
     */
    override fun onNewIntent(intent: Intent?) {
        super.onNewIntent(intent)
        AppUtils2.log2(LOG_TAG, AppHelper.decodeString("", ""))
        if (intent != null) {
            readIntentExtras(intent)
        }
    }

    /**
     * pendingShow is reset at once, so the overlay and animation start only on the first resume
     * after the flag is set. The animator runs from -1 to 1 and back every 1500 ms with no end,
     * and PulseListener gets a 5dp pixel offset to scale that value.
     */
    override fun onResume() {
        super.onResume()
        if (AdManager.getInstance().pendingShow) {
            AdManager.getInstance().pendingShow = false
            getGuideContainer().visibility = View.VISIBLE
            getGuideContainer().setOnClickListener(ActionClickListener2(this, 1))
            lazyGuideButton.setOnClickListener(this)
            // Resets the text offset so the pulse starts from its resting position.
            lazyGuideText.translationY = 0f
            val pulseOffset = resources.getDimensionPixelSize(R.dimen.dp_5)
            pulseAnimator = ValueAnimator.ofFloat(-1f, 1f).also {
                it.addUpdateListener(PulseListener(this, pulseOffset))
            }
            pulseAnimator?.setDuration(1500)
            pulseAnimator?.repeatMode = ValueAnimator.REVERSE
            pulseAnimator?.repeatCount = ValueAnimator.INFINITE
            pulseAnimator?.start()
            AppUtils2.logDebug(AppHelper.decodeString("", ""))
        }
    }

    override fun initViews() {
        findViewById<ImageView>(R.id.iv_title_done).setOnClickListener(this)
        adContainer = findViewById(R.id.fly_ad_root)
    }

    override fun getLayoutId(): Int {
        return R.layout.activity_i2_language_guide
    }

    /**
     * Starts from the saved language key; each value emitted by the view model replaces it, and
     * observation follows this activity's lifecycle.
     */
    override fun initData() {
        currentLanguage = LocaleHelper.getLanguageKey(this)

        val languageVModel = ViewModelProvider(this).get(LanguageViewModel::class.java)
        val languageLiveData = languageVModel.selectedLanguage
        languageLiveData.observe(this, Observer<String> { str ->
            AppUtils2.log2(LOG_TAG, AppHelper.decodeString("", "") + str)
            AppHelper.decodeString("", "")

            currentLanguage = str
        })
    }

    override fun isNewUserGuide(): Boolean {
        return true
    }

    /**
     * Public so that code outside this class can reach the overlay view.
     */
    fun getGuideContainer(): View {
        return lazyGuideContainer
    }

    /** Reads intent args */
    private fun readIntentExtras(intent: Intent) {
        guideType = intent.getIntExtra(AppHelper.decodeString("", ""), 0)
        extraSource = intent.getStringExtra(AppHelper.decodeString("", ""))
        fromSplash = intent.getBooleanExtra(AppHelper.decodeString("", ""), true)
    }

    companion object {
        /**
         * Tag used by every log call in this activity.
         */
        val LOG_TAG: String = AppHelper.decodeString("", "")
    }
}
