/*
 * Thank-you dialog shown after rating. It plays a five-star Lottie animation, shows the given
 * title and an optional subtitle, and has one OK button handled by ActionClickListener2. Unlike
 * the ask dialog, it closes on outside touches. RateThanksDialogFactory.create only constructs it,
 * for Java callers.
 */
package app.dialog2

import android.app.Activity
import android.os.Bundle
import android.text.TextUtils
import android.util.TypedValue
import android.view.View
import android.widget.TextView
import app.dialog.ActionClickListener2
import app.dialog.TypedShowListener
import app.base.BaseDialog
import com.airbnb.lottie.LottieAnimationView
import imagetopdf.pdfmaker.pdfconverter.pdfreader.R

class RateThanksDialog(
    private val activity: Activity,
    private val title: String,
    private val subTitle: String
) :
    BaseDialog(activity) {
    private var lottieView: LottieAnimationView? = null
    private var titleText: TextView? = null
    private var descriptionText: TextView? = null

    companion object {
        private const val initialValue = 0
    }

    object RateThanksDialogFactory {
        @JvmStatic
        fun create(activity: Activity, title: String, subTitle: String): RateThanksDialog {
            return RateThanksDialog(activity, title, subTitle)
        }

    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.dialog_i2_rate_thanks)
        setOnShowListener(TypedShowListener(this, 1))
        setCanceledOnTouchOutside(true)
        lottieView = findViewById(R.id.rate_iv_rate)
        titleText = findViewById(R.id.tv_description)
        descriptionText = findViewById(R.id.tv_description2)
        lottieView?.apply {
            setImageAssetsFolder("images/rate_five_star")
            // Cancelling a running animation first makes it replay from the start.
            if (isAnimating) {
                cancelAnimation()
            }
            playAnimation()
        }
        titleText?.text = title
        // An empty subtitle hides the second line and enlarges the title to sp_20. getDimension
        // already returns pixels, so the size is set as COMPLEX_UNIT_PX; SP would scale it a
        // second time.
        if (TextUtils.isEmpty(subTitle)) {
            titleText?.setTextSize(
                TypedValue.COMPLEX_UNIT_PX,
                context.resources.getDimension(R.dimen.sp_20)
            )
            descriptionText?.visibility = View.GONE
        } else {
            // Visibility is set in both branches so the result never depends on the layout's
            // default.
            descriptionText?.visibility = View.VISIBLE
            descriptionText?.text = subTitle
        }
        //按钮预设
        findViewById<View>(R.id.tv_ok)?.isSelected = true
        //按钮点击逻辑
        findViewById<View>(R.id.tv_ok)?.setOnClickListener(ActionClickListener2(this, 3))
    }

}
