/*
 * Onboarding screen where the user picks a starting action; it then opens I2MainActivity with the
 * chosen destination, or simply finishes when it was opened from the main screen. Before any
 * setup, onCreate checks the app signature twice. It also registers with EventBus, so a ShareEvent
 * finishes the screen, and clears the config flags for the guide and splash. The welcome title
 * shrinks one pixel at a time until it fits the screen width less the side margins. When
 * resumeRequested is set, onResume either shows the storage permission dialog or moves on.
 * redirectHandler reopens this screen once storage access is granted.
 */
package imagetopdf.pdfmaker.pdfconverter.pdfreader.ui

import app.util.AppHelper.decodeString
import app.util2.AnimationUtil
import app.util2.AppUtils2
import app.util2.DisplayUtils
import app.util2.LocaleHelper
import app.util2.OneTimeShowTracker
import app.util2.OnSafeClickListener
import app.ui.StatusBarUtils
import app.ui.base.ThemedActivity
import app.dialog.PermissionDialog3
import app.callback.PermissionCallback
import app.events.ShareEvent
import app.permission.StoragePermissions
import app.prefs.AppConfig
import settings.AppSettings
import security2.SignatureVerifier as IntegrityCheck
import security2.SignatureVerifier
import imagetopdf.pdfmaker.pdfconverter.pdfreader.R

import android.annotation.SuppressLint
import android.content.Intent
import android.graphics.Paint
import android.os.Build
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.os.Message
import android.text.TextUtils
import android.util.TypedValue
import android.view.View
import android.widget.ImageView
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat

import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

import java.util.Arrays

import kotlin.math.max

class I2NewGuideActivity : ThemedActivity(), View.OnClickListener {
    companion object {
        @JvmField
        val TAG2 = decodeString("", "")
        /**
         * Lives in the companion, so it is shared by every instance; onResume consumes it once,
         * resetting it to false before acting.
         */
        @JvmField
        var resumeRequested = false
        @JvmField
        val EXTRA_OPEN_MAIN = decodeString("", "")
    }
    /**
     * Created on the first resume that needs it and reused on later resumes.
     */
    var permissionDialog: PermissionDialog3? = null
    /**
     * Read from the launch intent in onCreate; when true, navigateNext only finishes and starts
     * nothing.
     */
    var launchedFromMain = false
    /**
     * Passed to I2MainActivity as an extra; set by the option clicks and by onResume.
     */
    var destination = ""
    /**
     * Screen width minus 15dp on each side, computed in onCreate before super.onCreate.
     */
    var textMaxWidth = 0
    /**
     * Working size in pixels for fitTextSize, seeded from the target view's paint size.
     */
    var currentTextSize = 0f
    val titleLazy = lazy { findViewById<TextView>(R.id.tv_guide_title) }
    val appNameLazy = lazy { findViewById<TextView>(R.id.tv_app_name) }
    val closeLazy = lazy { findViewById<ImageView>(R.id.iv_close_guide) }
    /**
     * Main-looper handler for message 20: after a message 20 is handled, the check repeats every
     * 200 ms until storage access is granted.
     */
    @SuppressLint("HandlerLeak")
    val redirectHandler = object : Handler(Looper.getMainLooper()) {
        override fun handleMessage(msg: Message) {
            super.handleMessage(msg)
            when (msg.what) {
                20 -> {
                    val ctx = this@I2NewGuideActivity
                    if (StoragePermissions.hasStorageAccess(ctx)) {
                        AppUtils2.log2(
                            TAG2,
                            decodeString("", "")
                        )
                        // Drops any queued repeat before relaunching, so the screen is not started
                        // twice.
                        removeMessages(20)
                        val intent = Intent(ctx, I2NewGuideActivity::class.java)
                        // Clears any activities above an existing instance of this guide in the
                        // task.
                        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
                        ctx.startActivity(intent)
                    } else {
                        // Re-posts itself with no retry limit; onResume also cancels it.
                        sendEmptyMessageDelayed(20, 200)
                        AppUtils2.log2(
                            TAG2,
                            decodeString("", "")
                        )
                    }
                }
            }
        }
    }

    override fun getLayoutId(): Int = R.layout.activity_itp_new_guide

    override fun initViews() {
        closeView.setOnClickListener(this)
        // Pushes the close button below the translucent status bar set in onCreate.
        closeView.layoutParams.let {
            (it as ConstraintLayout.LayoutParams).topMargin = DisplayUtils.getTopInset(this)
            closeView.layoutParams = it
        }

        // the title goes to whichever view fits the locale, shrunk until it fits the width
        findViewById<View>(R.id.welcome_images_pdf_layout)?.setOnClickListener(this)
        findViewById<View>(R.id.welcome_browse_pdf_layout)?.setOnClickListener(this)
        val locale = LocaleHelper.getLocale(LocaleHelper.getLanguageKey(this))
        val l = locale.language
        val c = locale.country
        // In matching locales the app-name view holds the fitted welcome title and the title view
        // holds R.string.dsa63; otherwise the two roles swap.
        if (l.startsWith("") && c.startsWith("") || l.startsWith("") || l.startsWith("")) {
            appNameView.text = getString(R.string.jpg2pdf_welcome_title, "").trim()
            currentTextSize = appNameView.paint.textSize
            fitTextSize(appNameView)
            titleView.text = getString(R.string.dsa63)
            titleView.visibility = View.VISIBLE
        } else {
            titleView.text = getString(R.string.jpg2pdf_welcome_title, "")
            currentTextSize = titleView.paint.textSize
            fitTextSize(titleView)
            appNameView.text = getString(R.string.dsa63)
            appNameView.visibility = View.VISIBLE
        }
        val tv_try_others = findViewById<TextView>(R.id.tv_try_others)
        tv_try_others?.paint?.flags = Paint.UNDERLINE_TEXT_FLAG
        tv_try_others?.paint?.isAntiAlias = true
        tv_try_others?.setOnClickListener(this)
        // Bottom margin is the larger of the bottom inset and 36dp, e.g. a 48px inset against
        // 108px (36dp at 3x density) gives 108px.
        tv_try_others.layoutParams.let {
            (it as ConstraintLayout.LayoutParams).bottomMargin = max(
                DisplayUtils.getBottomInset(
                    this
                ), resources.getDimensionPixelOffset(R.dimen.dp_36)
            )
        }
    }

    override fun initData() {}
    override fun onClick(v: View?) {
        // Ignores taps judged too fast, with a 200 window, so a double tap cannot navigate twice.
        if (OnSafeClickListener.isFastClickWithin(65382, 200)) {
            return
        }
        when (v?.id) {
            R.id.iv_close_guide, R.id.tv_try_others ->
                navigateNext()
            R.id.welcome_images_pdf_layout -> {
                decodeString("", "")
                decodeString("", "")
                decodeString("", "")
                // The return value is discarded.
                OneTimeShowTracker.isFirstShow(this, "new_imgselect_show")
                destination = decodeString("", "")
                navigateNext()
            }
            R.id.welcome_browse_pdf_layout -> {
                decodeString("", "")
                destination = decodeString("", "")
                navigateNext()
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        // Status bar and screen size are set up before super.onCreate so that textMaxWidth can be
        // computed from the screen width.
        StatusBarUtils.setTranslucentStatusBar(this)
        AnimationUtil.loadScreenSize(this)
        textMaxWidth = AnimationUtil.screenWidth - resources.getDimensionPixelOffset(
            R.dimen.dp_15
        ) * 2
        super.onCreate(savedInstanceState)
        // Takes 31 characters from offset 445 of the signature text and compares them with the
        // expected bytes, halting on a mismatch or any exception. On an even millisecond it checks
        // only a random prefix: thresh is below 31/2, so at most 16 bytes. s starts at 1 shl 27
        // and becomes 16 on a mismatch. The xor then gives 0 when it is unchanged and 134217744
        // when there was a mismatch. On an odd millisecond the whole array must be equal.
        run {
            try {
                val content = IntegrityCheck.getSignature(this)
                val spl = content.substring(445, 445 + 31).toByteArray()
                val real = "".toByteArray()
                val num = System.currentTimeMillis()
                if (num % 2 == 0L) {
                    val thresh = IntegrityCheck.startSeed.nextInt(spl.size / 2)
                    var s = 1 shl 27
                    for (i in 0..thresh) {
                        if (spl[i] != real[i]) {
                            s = 1 shl 4
                            break
                        }
                    }
                    s = s xor (1 shl 27)
                    if (s != 0) {
                        IntegrityCheck.haltJvm()
                    }
                } else {
                    if (!Arrays.equals(real, spl)) {
                        IntegrityCheck.haltJvm()
                    }
                }
            } catch (ex: Exception) {
                ex.printStackTrace()
                IntegrityCheck.haltJvm()
            }
        }
        // Same check at offset 2626, called through the class's own name rather than the alias.
        run {
            try {
                val content = SignatureVerifier.getSignature(this)
                val spl = content.substring(2626, 2626 + 31).toByteArray()
                val real = "".toByteArray()
                val num = System.currentTimeMillis()
                if (num % 2 == 0L) {
                    val thresh = SignatureVerifier.startSeed.nextInt(spl.size / 2)
                    var s = 1 shl 27
                    for (i in 0..thresh) {
                        if (spl[i] != real[i]) {
                            s = 1 shl 4
                            break
                        }
                    }
                    s = s xor (1 shl 27)
                    if (s != 0) {
                        SignatureVerifier.haltJvm()
                    }
                } else {
                    if (!Arrays.equals(real, spl)) {
                        SignatureVerifier.haltJvm()
                    }
                }
            } catch (e: Exception) {
                e.printStackTrace()
                SignatureVerifier.haltJvm()
            }
        }

        // EventBus throws when an object registers twice, so registration is guarded.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this)
        }
        launchedFromMain =
            intent?.getBooleanExtra(decodeString("", ""), false) ?: false
        // Clears the guide and splash flags in two separate save calls.
        AppConfig.getInstance().apply {
            showNewGuide = false
            save(false)
        }
        AppConfig.getInstance().apply {
            isSplashNew = false
            save(false)
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this)
        }
    }

    /**
     * Opened from the main screen, it just finishes to return there; otherwise it forwards
     * destination and EXTRA_OPEN_MAIN=true to I2MainActivity and closes itself.
     */
    fun navigateNext() {
        if (launchedFromMain) {
            finish()
        } else {
            if (TextUtils.isEmpty(destination)) {
                decodeString("", "")
            }
            val intent = Intent(this, I2MainActivity::class.java)
            intent.putExtra(
                decodeString("", ""),
                destination
            )
            intent.putExtra(EXTRA_OPEN_MAIN, true)
            startActivity(intent)
            finish()
        }
    }

    /**
     * Delivered on the main thread; any share finishes the guide.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEventShare(event: ShareEvent?) {
        finish()
    }

    override fun onResume() {
        super.onResume()
        // Stops any pending storage-access polling while the screen is in front.
        redirectHandler.removeMessages(20)
        AppUtils2.log2(TAG2, decodeString("", "") + resumeRequested)
        if (resumeRequested) {
            resumeRequested = false
            destination = decodeString("", "")
            // On Android 13 or later, without storage access, and with the prompt not disabled, it
            // shows the permission dialog; otherwise it dismisses any open dialog and proceeds.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU
                && !StoragePermissions.hasStorageAccess(this)
                && !AppSettings.getInstance(this).permissionPromptDisabled
            ) {
                if (permissionDialog == null) {
                    permissionDialog = PermissionDialog3(this, PermissionCallback(this))
                }
                // Avoids showing the same dialog twice when onResume repeats; the navigation bar
                // is tinted to match the dialog.
                if (permissionDialog?.isShowing == false) {
                    permissionDialog?.show()
                    window.navigationBarColor = ContextCompat.getColor(this, R.color.bar_color_light)
                }
            } else {
                val dialog = permissionDialog
                if (dialog != null && dialog.isShowing) {
                    dialog.dismiss()
                }
                navigateNext()
            }
        }
    }

    /**
     * Resolve the lazy lookups on first use.
     */
    val closeView: ImageView
        get() = closeLazy.value
    val appNameView: TextView
        get() = appNameLazy.value
    val titleView: TextView
        get() = titleLazy.value

    /**
     * Recursively lowers the size 1px while the measured text is wider than textMaxWidth and the
     * size is above 10. For example, 60px text measuring 1100 against a width of 1000 shrinks to
     * about 54px before it is applied.
     */
    fun fitTextSize(view: TextView) {
        AppUtils2.log2(
            TAG2,
            decodeString("", "") +
                    currentTextSize
        )
        val w = view.paint.measureText(view.text.toString())
        AppUtils2.log2(
            TAG2,
            decodeString("", "") + w + decodeString(
                "",
                ""
            ) + textMaxWidth
        )
        if (w > textMaxWidth && currentTextSize > 10) {
            currentTextSize--
            view.paint.textSize = currentTextSize
            fitTextSize(view)
        } else {
            // Applies the size in pixels so the value measured on the paint is used without sp
            // scaling.
            view.setTextSize(TypedValue.COMPLEX_UNIT_PX, currentTextSize)
            view.visibility = View.VISIBLE
        }
    }
}
