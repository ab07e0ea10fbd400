/*
 * Policy screen built on PolicyActivity. It applies the app's dark or light theme and bar colours
 * before the base onCreate, and always inflates its own ad_policy_activity layout. After creation
 * it recolours the web view, wires the back button and shows a title taken from the launch intent.
 */
package imagetopdf.pdfmaker.pdfconverter.pdfreader.ui.act

import app.callbacks.SwitchClickListener
import app.ui.StatusBarUtils
import app.util.AppHelper
import app.util2.AppVersionHelper
import settings.AppSettings
import androidx.core.content.ContextCompat as ColorCompat
import android.os.Bundle
import android.view.View
import android.widget.TextView

import dev.rotech.common.core.activity.PolicyActivity

import imagetopdf.pdfmaker.pdfconverter.pdfreader.R

class I2PolicyOverloadActivity : PolicyActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {

        val isDark = AppSettings.getInstance(this).isDarkMode
        if (isDark) {
            setTheme(R.style.AppDarkTheme)
            StatusBarUtils.resetStatusBarMode(this@I2PolicyOverloadActivity)
            window.navigationBarColor = ColorCompat.getColor(this, R.color.bar_color_dark)
        } else {
            setTheme(R.style.AppLightTheme)
            StatusBarUtils.applyStatusBarMode(this@I2PolicyOverloadActivity)
            window.navigationBarColor = ColorCompat.getColor(this, R.color.bar_color_light)
            AppVersionHelper.setSystemUiFlag(this)
        }
        // Views exist only after super.onCreate sets the content. The web view lookup tolerates
        // its absence through ?., while iv_back must be present.
        super.onCreate(savedInstanceState)
        findViewById<View>(R.id.ad_consent_webview)?.setBackgroundColor(
            ColorCompat.getColor(
                this@I2PolicyOverloadActivity,
                if (isDark) R.color.color_100_181818 else R.color.colorPrimary
            )
        )
        findViewById<View>(R.id.iv_back).setOnClickListener(SwitchClickListener(this, 2))

        val titleTextView = findViewById<TextView>(R.id.tv_title)

        try {
            // A missing extra gives a null title. Only Error is caught here.
            val titleText = intent.getStringExtra(AppHelper.decodeString("", ""))
            titleTextView.text = titleText
        } catch (e: Error) {
            e.printStackTrace()
        }
    }

    override fun onWindowFocusChanged(hasFocus: Boolean) {
        super.onWindowFocusChanged(hasFocus)
        if (hasFocus) {
            // The navigation bar state is always set with false here.
            AppHelper.setNavigationBarShown(this@I2PolicyOverloadActivity,  false)
        }
    }

    /**
     * The requested id is ignored, so any layout PolicyActivity asks for is replaced by this one.
     */
    override fun setContentView(layoutResID: Int) {
        super.setContentView(R.layout.ad_policy_activity)
    }

    companion object {
        const val initialValue = 0
    }
}
