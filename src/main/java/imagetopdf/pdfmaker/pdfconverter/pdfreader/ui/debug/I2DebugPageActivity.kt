/*
 * A debug screen whose View-taking handlers either write a value into AppSettings.debugValue and
 * then call refresh on that same settings instance, or show one error toast each from a string
 * resource. onCreate applies the status bar mode and inflates the layout. It then fills two text
 * fields with the current ad load and ad request expired times from AppSettings, and hands each
 * field to the click listener of its button.
 */
package imagetopdf.pdfmaker.pdfconverter.pdfreader.ui.debug

import android.os.Bundle
import android.view.View
import android.widget.Button
import android.widget.EditText
import androidx.appcompat.app.AppCompatActivity
import app.debug.menu.DoubleInputClickListener
import app.debug.menu.MultiActionClickListener
import app.util.AppHelper
import app.util2.ToastUtils
import app.ui.StatusBarUtils
import imagetopdf.pdfmaker.pdfconverter.pdfreader.R
import settings.AppSettings

class I2DebugPageActivity : AppCompatActivity() {
    companion object {
        const val defaultIndex = 0
    }

    /**
     * The value is written first and refresh comes second, both on the AppSettings instance for
     * this activity; onApplyRequestTime follows the same two steps.
     */
    fun onApplyLoadTime(view: View) {

        val value = AppHelper.decodeString("","")
        AppSettings.getInstance(this).debugValue = value
        AppSettings.getInstance(this).refresh(this)
    }

    fun onApplyRequestTime(view: View) {
        val value = AppHelper.decodeString("","")
        AppSettings.getInstance(this).debugValue = value
        AppSettings.getInstance(this).refresh(this)
    }

    /**
     * Resets debugValue to an empty string, then refreshes the settings the same way the apply
     * handlers do.
     */
    fun onResetCache(view: View) {
        AppSettings.getInstance(this).debugValue = ""
        AppSettings.getInstance(this).refresh(this)
    }

    /**
     * Each toast handler only looks up its string resource and passes it with this activity to
     * showErrorToastOnUi.
     */
    fun cameraError(view: View) {
        ToastUtils.showErrorToastOnUi(this, getString(R.string.ad_camera_not_access))
    }


    fun fileNotExist(view: View) {
        ToastUtils.showErrorToastOnUi(this, getString(R.string.ad_file_not_exist))
    }

    fun fileNotGood(view: View) {
        ToastUtils.showErrorToastOnUi(this, getString(R.string.ad_file_not_good))
    }

    fun filterFailed(view: View){
        ToastUtils.showErrorToastOnUi(this, resources.getString(R.string.camera_filter_failed))
    }

    fun loadFailed(view: View) {
        ToastUtils.showErrorToastOnUi(this, getString(R.string.ad_load_failed))
    }

    fun notAccess(view: View) {
        ToastUtils.showErrorToastOnUi(this, getString(R.string.ad_not_access))
    }
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        StatusBarUtils.applyStatusBarMode(this)
        // The layout must be set before the findViewById calls below, or they find no views.
        setContentView(R.layout.activity_i2_debug_page)

        val i2TestTimeEditText = findViewById<EditText>(R.id.et_ad_load_expired_time)
        val adLoadButton = findViewById<Button>(R.id.btn_ad_load)
        i2TestTimeEditText.setText(
            AppSettings.getInstance(this).adLoadExpiredTime.toString()
        )

        adLoadButton.setOnClickListener(DoubleInputClickListener(i2TestTimeEditText, this))

        val i2TestInputEditText =
            findViewById<EditText>(R.id.et_ad_request_expired_time)
        val adRequestButton = findViewById<Button>(R.id.btn_ad_request)

        i2TestInputEditText.setText(
            AppSettings.getInstance(this).adRequestExpiredTime.toString()
        )

        // Unlike the load button's listener, this one also receives defaultIndex, which is 0.
        adRequestButton.setOnClickListener(
            MultiActionClickListener(defaultIndex, i2TestInputEditText, this)
        )

    }

}
