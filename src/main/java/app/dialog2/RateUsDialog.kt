/*
 * Runs a five-star rating dialog. onCreate binds the layout's views, gives each star and the rate
 * button a click listener, plays the default Lottie animation and builds two alpha animators. A
 * chosen count flows into setRating, which fills the stars, swaps the animation through
 * playLottieAnimation, rewrites the title and tips, hides the animated stars and enables the rate
 * button for any nonzero count. Cancel and dismiss are both forwarded to the optional presenter,
 * and the companion holds two values shared by every instance.
 */
package app.dialog2

import android.animation.ObjectAnimator
import android.animation.ValueAnimator
import android.app.Activity
import android.content.DialogInterface
import android.os.Bundle
import android.os.Handler
import android.text.Spannable
import android.text.SpannableString
import android.view.View
import android.view.animation.LinearInterpolator
import android.widget.ImageView
import androidx.appcompat.imgtopdf.pdfeditor.DispatchRunnable
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.constraintlayout.widget.ConstraintLayout
import app.callbacks.ClickHandler
import app.callbacks.ClickHandler2
import app.callbacks.SwitchClickListener
import app.dialog.DialogActionClickListener
import app.dialog.MultiActionClickListener
import app.ui.listeners.BottomSheetActionListener
import androidx.core.content.ContextCompat as ColorCompat
import com.airbnb.lottie.LottieAnimationView
import app.base.BaseDialog
import imagetopdf.pdfmaker.pdfconverter.pdfreader.R
import span.TwoColorSpan
import app.dialog.TypedShowListener
import lib.androidx.rate.I2StarRippleView

/**
 * activity is handed to BaseDialog as its context. listener may be null, in which case cancel and
 * dismiss notify no one.
 */
class RateUsDialog(
    val activity: Activity,
    source: String?,
    val listener: RateDialogPresenter?
) : BaseDialog(activity),
    DialogInterface.OnCancelListener {

    var tvTitle: AppCompatTextView? = null
    var tvTips: AppCompatTextView? = null
    var ivRateAnimation: LottieAnimationView? = null
    var ivStar1: AppCompatImageView? = null
    var ivStar2: AppCompatImageView? = null
    var ivStar3: AppCompatImageView? = null
    var ivStar4: AppCompatImageView? = null
    var ivStar5: AppCompatImageView? = null
    var tvRate: AppCompatTextView? = null
    var ivAnimStar1: AppCompatImageView? = null
    var ivAnimStar2: AppCompatImageView? = null
    var ivAnimStar3: AppCompatImageView? = null
    var ivAnimStar4: AppCompatImageView? = null
    var ivAnimStar5: AppCompatImageView? = null
    var starRipple: I2StarRippleView? = null
    var clBubbleArrow: ConstraintLayout? = null
    /**
     * Filled in onCreate with whichever of the five animated star views were found, in order 1 to
     * 5. Null views are skipped, so it can hold fewer than five.
     */
    val ivAnimStarList = ArrayList<AppCompatImageView>()
    /**
     * Last value passed to setRating. 0 means no star is chosen, and the rate button is enabled
     * only when this is nonzero.
     */
    var currentStarCount = 0

    /**
     * Created in onCreate only when the Lottie view exists. They fade its alpha from 1 to 0.4 and
     * back, taking 100 ms each.
     */
    var dimAnim: ObjectAnimator? = null
    var brightenAnim: ObjectAnimator? = null

    /**
     * Set true by setRating. While it is true, scaleAndAlphaDownStars pauses its animator and
     * hides the animated stars, and nothing here sets it back to false.
     */
    var isStarAnimPlaying = false

    // Highlights the app name inside the title text
    fun updateTipsText() {
        // With no context nothing changes. The app name is formatted into another string resource,
        // and the span covers only its first occurrence. If the name does not appear, the title
        // gets the plain formatted text.
        context ?.let { ctx ->
            val targetWord = ctx . getString (R.string.image_to_pdf_app_name)
            val formatted = ctx . getString (2131886209, targetWord)
            val spannable = SpannableString(formatted)

            val start = formatted.indexOf(targetWord)
            if (start != -1) {
                val fromColor = ColorCompat.getColor(ctx, R.color.color_100_F02639)
                val toColor = ColorCompat.getColor(ctx, R.color.color_100_F02639)
                val end = start + targetWord.length
                spannable.setSpan(
                    TwoColorSpan(fromColor, toColor),
                    start,
                    end,
                    Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
                )
            }
            tvTitle?.text = spannable
        }
    }

    /**
     * Does nothing until a rating has been set. After that it pauses the passed animator rather
     * than cancelling it, and hides each animated star that is still showing.
     */
    fun scaleAndAlphaDownStars(animator: ValueAnimator) {
        if (isStarAnimPlaying) {
            animator.pause()
            for (star in ivAnimStarList) {
                if (star.visibility != View.INVISIBLE) {
                    star.visibility = View.INVISIBLE
                }
            }
        }
    }

    /**
     * Each branch from 0 to 5 fills stars 1 through star and resets the rest, then plays the
     * matching Lottie file and sets title and tips. For example, star = 3 fills stars 1 to 3 and
     * resets 4 and 5. A value outside 0..5 matches no branch, yet the shared tail still runs: the
     * value is stored, the bubble is shown and the rate button is enabled.
     */
    fun setRating(
        star: Int
    ) {
        currentStarCount = star
        if (star == 0) {
            ivStar1?.let { resetStarImage(it) }
            ivStar2?.let { resetStarImage(it) }
            ivStar3?.let { resetStarImage(it) }
            ivStar4?.let { resetStarImage(it) }
            ivStar5?.let { resetStarImage(it) }
            ivRateAnimation ?. let {
                playLottieAnimation(R.raw.rate_default, "images/rate_default")
            }
            tvTips?.setText(2131886563)
            // Zero rebuilds the spanned title through updateTipsText instead of setting a plain
            // string. This replaces any title left by an earlier nonzero rating.
            updateTipsText()
        } else if (star == 1) {
            ivStar1?.setImageResource(R.drawable.rate_pic_rate_star)
            ivStar2?.let { resetStarImage(it) }
            ivStar3?.let { resetStarImage(it) }
            ivStar4?.let { resetStarImage(it) }
            ivStar5?.let { resetStarImage(it) }
            ivRateAnimation ?. let {
                playLottieAnimation(R.raw.onestar, "images/rate_one_star")
            }
            tvTitle?.setText(2131886566)
            tvTips?.setText(2131886571)
        } else if (star == 2) {
            ivStar1?.setImageResource(R.drawable.rate_pic_rate_star)
            ivStar2?.setImageResource(R.drawable.rate_pic_rate_star)
            ivStar3?.let { resetStarImage(it) }
            ivStar4?.let { resetStarImage(it) }
            ivStar5?.let { resetStarImage(it) }
            ivRateAnimation ?. let {
                playLottieAnimation(R.raw.twostar, "images/rate_two_star")
            }
            tvTitle?.setText(2131886566)
            tvTips?.setText(2131886571)
        } else if (star == 3) {
            ivStar1?.setImageResource(R.drawable.rate_pic_rate_star)
            ivStar2?.setImageResource(R.drawable.rate_pic_rate_star)
            ivStar3?.setImageResource(R.drawable.rate_pic_rate_star)
            ivStar4?.let { resetStarImage(it) }
            ivStar5?.let { resetStarImage(it) }
            ivRateAnimation ?. let {
                playLottieAnimation(R.raw.threestar, "images/rate_three_star")
            }
            tvTitle?.setText(2131886625)
            tvTips?.setText(2131886587)
        } else if (star == 4) {
            ivStar1?.setImageResource(R.drawable.rate_pic_rate_star)
            ivStar2?.setImageResource(R.drawable.rate_pic_rate_star)
            ivStar3?.setImageResource(R.drawable.rate_pic_rate_star)
            ivStar4?.setImageResource(R.drawable.rate_pic_rate_star)
            ivStar5?.let { resetStarImage(it) }
            ivRateAnimation ?. let {
                playLottieAnimation(R.raw.fourstar, "images/rate_four_star")
            }
            tvTitle?.setText(2131886666)
            tvTips?.setText(2131886418)
        } else if (star == 5) {
            ivStar1?.setImageResource(R.drawable.rate_pic_rate_star)
            ivStar2?.setImageResource(R.drawable.rate_pic_rate_star)
            ivStar3?.setImageResource(R.drawable.rate_pic_rate_star)
            ivStar4?.setImageResource(R.drawable.rate_pic_rate_star)
            ivStar5?.setImageResource(R.drawable.rate_pic_rate_star)
            ivRateAnimation ?. let {
                playLottieAnimation(R.raw.fivestar, "images/rate_five_star")
            }
            tvTitle?.setText(2131886573)
            tvTips?.setText(2131886567)
        }
        // Runs after every branch. It marks the animation as playing and hides all animated stars,
        // so a later scaleAndAlphaDownStars call will pause its animator.
        isStarAnimPlaying = true
        starRipple?.j = true
        for (star2 in ivAnimStarList) {
            if (star2.visibility != View.INVISIBLE) {
                star2.visibility = View.INVISIBLE
            }
        }

        // The bubble is hidden only for five stars; zero and one to four all show it.
        if (currentStarCount == 5) {
            clBubbleArrow ?. visibility = View.GONE
        } else {
            clBubbleArrow ?. visibility = View.VISIBLE
        }
        // For zero the rate button is both disabled and unselected, and any other count enables
        // and selects it. Its label differs only between five and every other count.
        tvRate?.isEnabled = currentStarCount != 0
        tvRate?.isSelected = currentStarCount != 0
        tvRate?.setText(if (currentStarCount == 5) 2131886588 else 2131886586)
    }

    // The fifth star uses its own empty drawable
    fun resetStarImage(star: AppCompatImageView) {
        // The comparison is by reference, so only the exact ivStar5 view gets the fifth empty
        // drawable.
        if (star == ivStar5) {
            star.setImageResource(R.drawable.rate_pic_rate_unstart_5)
        } else {
            star.setImageResource(R.drawable.rate_pic_rate_unstar)
        }
    }

    /**
     * Stops any running animation first. It then sets the image folder before loading the raw
     * composition, so the composition's images resolve from the matching folder. If the Lottie
     * view is null, every step is skipped.
     */
    fun playLottieAnimation(rawResId: Int, assetFolder: String) {
        val isCurrentlyPlaying = ivRateAnimation ?. isAnimating ?: false
        if (isCurrentlyPlaying) {
            ivRateAnimation ?. cancelAnimation()
        }
        ivRateAnimation ?. setImageAssetsFolder(assetFolder)
        ivRateAnimation ?. setAnimation(rawResId)
        ivRateAnimation ?. playAnimation()
    }

    companion object {
        @JvmField
        var shownCount = 0
        @JvmField
        var lastShownTime = 0L
    }

    /**
     * Views must be bound before updateTipsText and the click listeners run, because those read
     * the fields. Each star and the rate button get a listener object that holds this dialog and
     * an integer.
     */
    override fun onCreate(bundle: Bundle?) {
        super.onCreate(bundle)
        setContentView(R.layout.dialog_i2_rate_us)
        setOnShowListener(TypedShowListener(this, 0))
        ivRateAnimation = findViewById(R.id.rate_iv_rate)
        tvTitle = findViewById(R.id.rate_tv_title)
        tvTips = findViewById(R.id.rate_tv_tips)
        clBubbleArrow = findViewById(R.id.cl_bubble_arrow)
        // These two lookups keep no reference to the views they find.
        findViewById<AppCompatTextView>(R.id.rate_tv_the_best_we_can_get)
        findViewById<ImageView>(R.id.iv_bubble_arrow)
        ivStar1 = findViewById(R.id.rate_iv_star_1)
        ivStar2 = findViewById(R.id.rate_iv_star_2)
        ivStar3 = findViewById(R.id.rate_iv_star_3)
        ivStar4 = findViewById(R.id.rate_iv_star_4)
        ivStar5 = findViewById(R.id.rate_iv_star_5)
        tvRate = findViewById(R.id.rate_tv_rate)
        ivAnimStar1 = findViewById(R.id.rate_iv_anim_star_1)
        ivAnimStar2 = findViewById(R.id.rate_iv_anim_star_2)
        ivAnimStar3 = findViewById( R. id . rate_iv_anim_star_3 )
        ivAnimStar4 = findViewById(R.id.rate_iv_anim_star_4)
        ivAnimStar5 = findViewById(R.id.rate_iv_anim_star_5)
        starRipple = findViewById(R.id.view_star_ripple)
        updateTipsText()
        ivAnimStar1?.let { ivAnimStarList.add(it) }
        ivAnimStar2?.let { ivAnimStarList.add(it) }
        ivAnimStar3?.let { ivAnimStarList.add(it) }
        ivAnimStar4?.let { ivAnimStarList.add(it) }
        ivAnimStar5?.let { ivAnimStarList.add(it) }

        // The rate button starts disabled, and setRating enables it once a nonzero count is
        // chosen.
        tvRate?.isEnabled = false
        ivStar1?.setOnClickListener(
            ClickHandler ( this, 6)
        )

        ivStar2?.setOnClickListener(
            ClickHandler2(this, 1)
        )

        ivStar3?.setOnClickListener(
            MultiActionClickListener(this, 2)
        )

        ivStar4?.setOnClickListener(
            BottomSheetActionListener(this, 2)
        )

        ivStar5?.setOnClickListener(
            DialogActionClickListener(this, 1)
        )

        tvRate?.setOnClickListener(
            SwitchClickListener(this, 7)
        )

        ivRateAnimation ?. let {
            playLottieAnimation(R.raw.rate_default, "images/rate_default")
        }

        ivRateAnimation?.let { lottie ->
            dimAnim = ObjectAnimator.ofFloat(lottie, "alpha", 1f, 0.4f).apply {
                duration = 100L
                interpolator = LinearInterpolator()
            }
            brightenAnim = ObjectAnimator.ofFloat(lottie, "alpha", 0.4f, 1f).apply {
                duration = 100L
                interpolator = LinearInterpolator()
            }
        }

        // The no-argument Handler uses the calling thread's Looper, so the runnable built with
        // this dialog runs on that thread 500 ms after onCreate.
        val delayHandler = Handler()
        delayHandler.postDelayed(DispatchRunnable(this, 8), 500L)

        // A back press cancels the dialog and reaches onCancel, while touches outside the dialog
        // do not dismiss it.
        setCanceledOnTouchOutside(false)
        setCancelable(true)
        setOnCancelListener(this)
    }

    /**
     * Only a cancel, such as a back press, arrives here, and the listener is notified only when it
     * is non-null.
     */
    override fun onCancel(dialog: DialogInterface?) {
        listener?.onDialogCancel()
    }

    /**
     * The dialog is dismissed first. After that, a null listener is skipped.
     */
    override fun dismiss() {
        super.dismiss()
        listener?.onDialogDismiss()
    }

    override fun setOnDismissListener(listener: DialogInterface.OnDismissListener?) {
        super.setOnDismissListener(listener)
    }
}
