/*
 * Asks whether the user likes the app, with a Lottie animation, the app name highlighted in the
 * title and two buttons. Button clicks go to DialogActionListener and ClickActionListener, each
 * built with this dialog. Dismissal and back presses are reported to RateAskCallback after the
 * superclass has handled them. Touching outside the dialog does not close it.
 */
package app.dialog2

import android.app.Activity
import android.os.Bundle
import android.text.SpannableString
import android.text.Spanned
import android.view.View
import android.widget.TextView
import androidx.core.content.ContextCompat
import app.dialog.ClickActionListener
import app.dialog.DialogActionListener
import app.dialog.TypedShowListener
import app.base.BaseDialog
import com.airbnb.lottie.LottieAnimationView
import imagetopdf.pdfmaker.pdfconverter.pdfreader.R
import span.TwoColorSpan

class RateAskDialog(private val activity: Activity, @JvmField val callback: RateAskCallback) :
    BaseDialog(activity) {
    private var lottieView: LottieAnimationView? = null

    companion object {
        const val initialValue = 0
    }

    override fun dismiss() {
        super.dismiss()
        // Runs after every dismiss call, whatever closed the dialog.
        callback?.onDismiss2()
    }

    override fun onBackPressed() {
        super.onBackPressed()
        callback?.onBack()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.dialog_i2_rate_ask)
        setOnShowListener(TypedShowListener(this, 1))
        setCanceledOnTouchOutside(false)
        //初始化动效
        lottieView = findViewById(R.id.rate_iv_rate)
        lottieView?.apply {
            setImageAssetsFolder("images/rate_default")
            // Cancelling a running animation first makes playAnimation start again from the
            // beginning.
            if (isAnimating) {
                cancelAnimation()
            }
            playAnimation()
        }

        //按钮预设
        findViewById<View>(R.id.tv_ok)?.isSelected = true
        //按钮点击逻辑
        findViewById<View>(R.id.tv_ok)?.setOnClickListener(DialogActionListener(this, 2))
        findViewById<View>(R.id.tv_improve)?.setOnClickListener(ClickActionListener(this, 2))

        //文本内容
        context?.run {
            val appName = getString(R.string.image_to_pdf_app_name)
            val text = getString(R.string.do_you_like_x, appName)
            val spanText = SpannableString(text)
            val startIndex = text.indexOf(appName)
            // If the formatted text does not contain the name, the title is shown without colour.
            // For example, a 5-character name found at index 12 is coloured from 12 to 17.
            // EXCLUSIVE_EXCLUSIVE leaves text inserted at either edge uncoloured.
            if (startIndex != -1) {
                spanText.setSpan(
                    TwoColorSpan(
                        ContextCompat.getColor(this, R.color.color_100_F02639),
                        ContextCompat.getColor(this, R.color.color_100_F02639)
                    ), startIndex, startIndex + appName.length,
                    Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
                )
            }
            findViewById<TextView>(R.id.dia_tip_title)?.text = spanText
        }
    }

    /**
     * 回调
     */
    interface RateAskCallback {
        fun onRate()
        fun onImprove()
        fun onDismiss2()
        fun onBack()
    }

}
