/*
 * Shows a full-screen tutorial dialog, anchored to the bottom, that animates how picked album
 * images are added and reordered. onCreate binds the views, makes each step row a third of the
 * content width tall, and loads up to five thumbnails from items into both the grid and the
 * selection strip. It hides the bottom sheet, then takes one of three paths chosen by AppSettings
 * flags: a delayed dispatch, the scroll-hint intro, or the final state. It clears the flag for the
 * path it took and saves. Several views and flags are public or @JvmField, and each listener or
 * runnable built here receives this dialog as a parameter.
 */
package app.dialog

import android.animation.AnimatorSet
import android.animation.ObjectAnimator
import android.content.Context
import android.os.Bundle
import android.view.Gravity
import android.view.View
import android.view.WindowManager
import android.view.animation.AlphaAnimation
import android.view.animation.Animation
import android.view.animation.AnimationSet
import android.view.animation.ScaleAnimation
import android.view.animation.TranslateAnimation
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.appcompat.imgtopdf.pdfeditor.DispatchRunnable
import androidx.appcompat.widget.AppCompatImageView
import androidx.constraintlayout.widget.ConstraintLayout

import app.callbacks.ClickHandler
import app.callbacks.SwitchClickListener
import app.camera.UiActionRunnable
import app.compat.MainRunnable
import app.crop2.ImageItem
import app.prefs.DebugConfig
import app.util.AppHelper
import app.util2.AnimationUtil
import app.util2.LocaleHelper
import adapters.PageDialogClickListener
import analytics.AnalyticsLogger
import com.bumptech.glide.Glide
import com.google.android.material.bottomsheet.BottomSheetBehavior
import app.base.BaseDialog
import imagetopdf.pdfmaker.pdfconverter.pdfreader.R
import gartaren.tasks.UiActionTask
import settings.AppSettings
/**
 * hostContext is the context used for Glide loads, settings access and screen measuring, while the
 * dialog itself uses the CenterDialog style.
 */
class PicAlbumTipsDialog(@JvmField val hostContext: Context) : BaseDialog(hostContext, R.style.CenterDialog) {

    var bottomSheetLayout: RelativeLayout? = null
    @JvmField
    var flyAlbumTips: FrameLayout? = null
    private var tipsLayout: LinearLayout? = null
    private var okButton: TextView? = null
    @JvmField var slideView1: View? = null
    private var slideView2: View? = null
    var animatorSet: AnimatorSet? = null
    @JvmField
    var pending: Boolean = false
    var bottomSheetBehavior: BottomSheetBehavior<*>? = null
    /**
     * Set to true only by showFinalState, once the dialog has jumped to its finished layout.
     */
    var animationDone: Boolean = false
    /**
     * Screen width minus dp_5 on each side, in pixels; for instance 1080 minus 2×15 gives 1050, so
     * each step row is 350 tall.
     */
    private var contentWidth: Int = 0
    private var step1Layout: FrameLayout? = null
    @JvmField
    var dragOrderIcon: ImageView? = null
    var cover1: ImageView? = null
    var cover2: ImageView? = null
    var cover3: ImageView? = null
    private var cover4: ImageView? = null
    private var cover5: ImageView? = null
    private var step2Layout: FrameLayout? = null
    private var step3Layout: FrameLayout? = null
    private var step4Layout: FrameLayout? = null
    private var step5Layout: FrameLayout? = null
    private var scrollLayout: FrameLayout? = null
    var bottomDragLayout: FrameLayout? = null
    private var scrollIcon: AppCompatImageView? = null
    private var titleLayout: RelativeLayout? = null
    @JvmField
    var selectLayout1: RelativeLayout? = null
    private var selectLayout2: RelativeLayout? = null
    private var selectLayout3: RelativeLayout? = null
    /**
     * Both flags are false, so neither back nor an outside touch closes the dialog; closing is
     * left to the button and click listeners.
     */
    private val cancelable: Boolean = false
    private val canceledOnTouchOutside: Boolean = false

    /**
     * Positions 0 to 4 are read by loadThumbnail during onCreate, so they must be filled before
     * the dialog is first shown.
     */
    @JvmField val items = ArrayList<ImageItem>()
    /**
     * Holds a zero-size value until onCreate assigns the actual params of slideView1.
     */
    @JvmField var slide1Params: ConstraintLayout.LayoutParams = ConstraintLayout.LayoutParams(0, 0)
    private var slide2Params: ConstraintLayout.LayoutParams = ConstraintLayout.LayoutParams(0, 0)

    companion object {
        const val INITIAL_FLAG = 0

        // Moves the view from 2.5dp below to 2.5dp above its place over one second, then reverses,
        // forever, so it bobs 5dp in total; a null view does nothing.
        fun startBounceAnimation(view: View?, dialog: PicAlbumTipsDialog) {
            val animation: Animation = TranslateAnimation(0f, 0f, AnalyticsLogger.dpToPx(2.5f).toFloat(), -AnalyticsLogger.dpToPx(2.5f).toFloat())
            animation.duration = 1000L
            animation.repeatMode = Animation.REVERSE
            animation.repeatCount = Animation.INFINITE
            view?.startAnimation(animation)
        }

        // translateX is one and a half cells, each cell dp_70 plus dp_8; with 210px and 24px that
        // is 1.5×234 = 351px.
        fun playIntroAnimation(dialog: PicAlbumTipsDialog) {
            val translateX = if (LocaleHelper.isRtlLayout(dialog.context)) {
                dialog.context.resources.getDimension(R.dimen.dp_70)/2*3 + dialog.context.resources.getDimension(R.dimen.dp_8)/2*3
            } else {
                dialog.context.resources.getDimension(R.dimen.dp_70)/2*3 + dialog.context.resources.getDimension(R.dimen.dp_8)/2*3
            }
            val translateY = dialog.context.resources.getDimension(R.dimen.dp_65).toFloat()

            // Move first slide
            val slide1Animation = if (LocaleHelper.isRtlLayout(dialog.context)) {
                TranslateAnimation(0f, -translateX, 0f, -translateY)
            } else {
                TranslateAnimation(0f, translateX, 0f, -translateY)
            }

            // Move bottom drag icon
            val dragIconAnimation = if (LocaleHelper.isRtlLayout(dialog.context)) {
                TranslateAnimation(0f, -translateX, 0f, -translateY)
            } else {
                TranslateAnimation(0f, translateX, 0f, -translateY)
            }

            slide1Animation.duration = 800L
            dragIconAnimation.duration = 800L
            // fillAfter keeps both views at their end position; without it they would snap back
            // when the 800ms ends.
            slide1Animation.fillAfter = true
            dragIconAnimation.fillAfter = true

            dialog.selectLayout1?.startAnimation(slide1Animation)
            dialog.dragOrderIcon?.startAnimation(dragIconAnimation)

            // Move items back
            val slideTranslateX = dialog.context.resources.getDimension(R.dimen.dp_70) + dialog.context.resources.getDimension(R.dimen.dp_8)
            val slideAnimation = if (LocaleHelper.isRtlLayout(dialog.context)) {
                TranslateAnimation(0f, slideTranslateX, 0f, 0f)
            } else {
                TranslateAnimation(0f, -slideTranslateX, 0f, 0f)
            }

            slideAnimation.duration = 400L
            slideAnimation.startOffset = 800L
            slideAnimation.fillAfter = true

            dialog.selectLayout2?.startAnimation(slideAnimation)
            dialog.selectLayout3?.startAnimation(slideAnimation)

            // Move second slide
            val slide2InitialX = dialog.context.resources.getDimension(R.dimen.dp_70)/2*3 + dialog.context.resources.getDimension(R.dimen.dp_8)/2*3
            val slide2FinalX = dialog.context.resources.getDimension(R.dimen.dp_70)*2 + dialog.context.resources.getDimension(R.dimen.dp_8)*2
            val slideInitialY = -dialog.context.resources.getDimension(R.dimen.dp_65)
            val slideFinalY = 0f

            val slide2StartAnimation = if (LocaleHelper.isRtlLayout(dialog.context)) {
                TranslateAnimation(-slide2InitialX, -slide2FinalX, slideInitialY, slideFinalY)
            } else {
                TranslateAnimation(slide2InitialX, slide2FinalX, slideInitialY, slideFinalY)
            }

            val slide2EndAnimation = if (LocaleHelper.isRtlLayout(dialog.context)) {
                TranslateAnimation(-slide2InitialX, -slide2FinalX, slideInitialY, slideFinalY)
            } else {
                TranslateAnimation(slide2InitialX, slide2FinalX, slideInitialY, slideFinalY)
            }

            slide2StartAnimation.duration = 400L
            slide2StartAnimation.fillAfter = true
            slide2EndAnimation.duration = 400L
            slide2EndAnimation.fillAfter = true
            // Only the end animation carries IntroAnimationListener, so completion is reported
            // once.
            slide2EndAnimation.setAnimationListener(IntroAnimationListener(dialog))

            // The 1500ms delay falls 300ms after the shifting ends at 800+400 = 1200ms; the
            // runnable gets both animations and code 3.
            dialog.selectLayout1?.postDelayed(UiActionRunnable(dialog, slide2StartAnimation, slide2EndAnimation, 3), 1500L)
        }
    }

    /**
     * Clears the tips container's animation before hiding it; INVISIBLE keeps its layout space.
     * Both the intro and final-state paths call this first.
     */
    fun resetViews() {
        titleLayout?.visibility = View.INVISIBLE
        flyAlbumTips?.clearAnimation()
        flyAlbumTips?.visibility = View.INVISIBLE
    }

    /**
     * When items has no entry at position, the fallback path is loaded instead; img_default shows
     * while loading, and a null imageView is skipped.
     */
    private fun loadThumbnail(position: Int, imageView: ImageView?) {
        val path = if (items.size > position) items[position].path else ""
        if (imageView != null) {
            Glide.with(hostContext).load(path).placeholder(R.drawable.img_default)
                .centerCrop().into(imageView)
        }
    }

    /**
     * Shows step one at once, then hands step two to MainRunnable after 500ms and the tips row to
     * UiActionTask after 1500ms.
     */
    private fun showFirstSteps() {
        step1Layout?.visibility = View.VISIBLE
        step2Layout?.let { it.postDelayed(MainRunnable(it, 7), 500L) }
        tipsLayout?.let { it.postDelayed(UiActionTask(it, 5), 1500L) }
    }

    /**
     * Distance is contentWidth/3 in integer division plus 5 as a float, negated when scrollIcon
     * lays out RTL; 1050 gives 350+5 = 355f. Any exception falls back to the positive value.
     */
    fun startScrollHintAnimation() {
        val translationX = try {
            if (scrollIcon?.layoutDirection?.equals(View.LAYOUT_DIRECTION_RTL) == true) {
                -(contentWidth / 3 + 5f)
            } else {
                contentWidth / 3 + 5f
            }
        } catch (e: Exception) {
            e.printStackTrace()
            contentWidth / 3 + 5f
        }

        scrollIcon?.let {
            // Places slideView2 that distance plus dp_8 past the icon's current x.
            slideView2?.x = it.x + translationX + context.resources.getDimensionPixelSize(R.dimen.dp_8)
        }

        scrollIcon?.setVisibility(View.VISIBLE)

        // Both animators act on the same property of scrollIcon for 1000ms each: the first to the
        // signed distance, the second to the positive one.
        val firstAnimator = ObjectAnimator.ofFloat(scrollIcon, AppHelper.decodeString("", ""), translationX)
        firstAnimator.duration = 1000L
        firstAnimator.addListener(FlyAnimatorListener(this))
        firstAnimator.addUpdateListener(ResizeAnimatorListener(this))

        val secondAnimator = ObjectAnimator.ofFloat(scrollIcon, AppHelper.decodeString("", ""), contentWidth / 3 + 5f)
        secondAnimator.duration = 1000L
        secondAnimator.addListener(ScrollAnimatorListener(this))
        secondAnimator.addUpdateListener(ScrollUpdateListener(this))

        // playSequentially chains the two, so the whole hint takes 2000ms.
        animatorSet = AnimatorSet().apply {
            playSequentially(firstAnimator, secondAnimator)
        }
        animatorSet?.start()
        animatorSet?.addListener(SetAnimatorListener(this))

        // The step reveals run alongside the animator set, not after it.
        showFirstSteps()

        // Create and configure the scroll layout animation
        val animationSet = AnimationSet(true).apply {
            // Scale animation
            val scaleAnimation = ScaleAnimation(
                0.35f, 1f, // fromX, toX
                0.35f, 1f, // fromY, toY
                Animation.RELATIVE_TO_SELF, 0.5f, // pivotX
                Animation.RELATIVE_TO_SELF, 0f    // pivotY
            ).apply {
                this.duration = 250L
            }

            // Alpha animation
            val alphaAnimation = AlphaAnimation(0f, 1f).apply {
                this.duration = 250L
            }

            addAnimation(scaleAnimation)
            addAnimation(alphaAnimation)

            setAnimationListener(ScaleAnimationListener(scrollLayout, this@PicAlbumTipsDialog))
        }

        // Start the animation
        scrollLayout?.startAnimation(animationSet)

        // Set click listener
        scrollLayout?.setOnClickListener(ClickHandler(this, 3))
    }

    /**
     * Skips to the finished tutorial: it stops the hint, shows every step and cover, hides the
     * scroll hint, expands the bottom sheet, then pops in the drag layout.
     */
    fun showFinalState() {
        animationDone = true
        // Cancelling the set stops both animators.
        animatorSet?.cancel()
        scrollIcon?.clearAnimation()
        scrollIcon?.setVisibility(View.GONE)
        step1Layout?.visibility = View.VISIBLE
        step2Layout?.visibility = View.VISIBLE
        tipsLayout?.setVisibility(View.VISIBLE)
        cover1?.setVisibility(View.VISIBLE)
        cover2?.setVisibility(View.VISIBLE)
        cover3?.setVisibility(View.VISIBLE)
        cover4?.setVisibility(View.VISIBLE)
        cover5?.setVisibility(View.VISIBLE)
        scrollLayout?.clearAnimation()
        scrollLayout?.setVisibility(View.GONE)
        bottomSheetLayout?.visibility = View.VISIBLE
        bottomSheetBehavior?.setState(BottomSheetBehavior.STATE_EXPANDED)
        // bringToFront puts the drag layout above its siblings in drawing order, so the expanded
        // sheet does not cover it.
        bottomDragLayout?.bringToFront()

        // Create and show drag layout animation
        val scaleAnimation = ScaleAnimation(
            0.35f, 1f,
            0.35f, 1f,
            Animation.RELATIVE_TO_SELF, 0.5f,
            Animation.RELATIVE_TO_SELF, 1f
        ).apply {
            duration = 250L
        }

        AnimationSet(true).apply {
            // Scale animation
            addAnimation(scaleAnimation)

            // Alpha animation
            val alphaAnimation = AlphaAnimation(0f, 1f).apply {
                duration = 250L
            }
            addAnimation(alphaAnimation)

            setAnimationListener(BottomDragAnimationListener(bottomDragLayout, this@PicAlbumTipsDialog))
        }.also { animationSet ->
            bottomDragLayout?.startAnimation(animationSet)
        }

        bottomDragLayout?.setOnClickListener(PageDialogClickListener(this, 1))
    }

    /**
     * Fills the whole window with gravity BOTTOM and an 0.8 dim.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.dialog_i2_pic_album_tips)
        setCancelable(cancelable)
        setCanceledOnTouchOutside(canceledOnTouchOutside)
        val window = window!!
        window.setGravity(Gravity.BOTTOM)
        val params = window.attributes
        params.width = WindowManager.LayoutParams.MATCH_PARENT
        params.height = WindowManager.LayoutParams.MATCH_PARENT
        window.attributes = params
        window.setDimAmount(0.8f)
        window.setBackgroundDrawableResource(R.drawable.bg_dia_trans)
        setOnDismissListener(DialogDismissListener(this))

        // loadScreenSize must run before screenWidth is read.
        AnimationUtil.loadScreenSize(hostContext)
        val screenWidth = AnimationUtil.screenWidth
        contentWidth = screenWidth - context.resources.getDimensionPixelSize(R.dimen.dp_5) * 2

        flyAlbumTips = findViewById(R.id.fly_dia_album_tips)
        okButton = findViewById(R.id.tv_dia_album_ok)
        titleLayout = findViewById(R.id.pdf_frag_picker_image_title)
        step1Layout = findViewById(R.id.fl_dia_pic_album_tips_1)
        step2Layout = findViewById(R.id.fl_dia_pic_album_tips_2)
        step3Layout = findViewById(R.id.fl_dia_pic_album_tips_3)
        step4Layout = findViewById(R.id.fl_dia_pic_album_tips_4)
        step5Layout = findViewById(R.id.fl_dia_pic_album_tips_5)
        cover1 = findViewById(R.id.iv_cover_1)
        cover2 = findViewById(R.id.iv_cover_2)
        cover3 = findViewById(R.id.iv_cover_3)
        cover4 = findViewById(R.id.iv_cover_4)
        cover5 = findViewById(R.id.iv_cover_5)
        loadThumbnail(0, findViewById(R.id.pdf_item_pic_show1))
        loadThumbnail(1, findViewById(R.id.pdf_item_pic_show2))
        loadThumbnail(2, findViewById(R.id.pdf_item_pic_show3))
        loadThumbnail(3, findViewById(R.id.pdf_item_pic_show4))
        loadThumbnail(4, findViewById(R.id.pdf_item_pic_show5))

        scrollLayout = findViewById(R.id.fly_dia_album_tips_scroll)
        tipsLayout = findViewById(R.id.ll2)
        scrollIcon = findViewById(R.id.iv_dia_album_tips_scroll)
        // One LayoutParams object is shared by all five step layouts, so changing it later changes
        // every row.
        var layoutParams = step1Layout?.layoutParams
        layoutParams?.height = contentWidth / 3
        step1Layout?.layoutParams = layoutParams
        step2Layout?.layoutParams = layoutParams
        step3Layout?.layoutParams = layoutParams
        step4Layout?.layoutParams = layoutParams
        step5Layout?.layoutParams = layoutParams

        bottomSheetLayout = findViewById(R.id.rly_picker_image_bottom_sheet)
        bottomSheetLayout?.setOnTouchListener(ConsumeTouchListener())
        bottomSheetLayout?.let { bottomSheetBehavior = BottomSheetBehavior.from(it) }
        // The sheet starts hidden and cannot be dragged by the user; showFinalState is the method
        // here that expands it.
        bottomSheetBehavior?.setState(BottomSheetBehavior.STATE_HIDDEN)
        bottomSheetBehavior?.isDraggable = false

        loadThumbnail(0, findViewById(R.id.pdf_item_select_show1))
        loadThumbnail(1, findViewById(R.id.pdf_item_select_show2))
        loadThumbnail(2, findViewById(R.id.pdf_item_select_show3))
        loadThumbnail(3, findViewById(R.id.pdf_item_select_show4))
        loadThumbnail(4, findViewById(R.id.pdf_item_select_show5))
        dragOrderIcon = findViewById(R.id.iv_drag_order)
        bottomDragLayout = findViewById(R.id.fly_bottom_drag)
        selectLayout1 = findViewById(R.id.rly_select_img_1)
        selectLayout2 = findViewById(R.id.rly_select_img_2)
        selectLayout3 = findViewById(R.id.rly_select_img_3)
        slideView1 = findViewById(R.id.view_slide1)
        slideView2 = findViewById(R.id.view_slide2)

        // Both casts require the slide views to sit directly in a ConstraintLayout.
        slide1Params = slideView1?.layoutParams as ConstraintLayout.LayoutParams
        slide2Params = slideView2?.layoutParams as ConstraintLayout.LayoutParams

        okButton?.setOnClickListener(DialogActionClickListener(this, 0))
        titleLayout?.setOnClickListener(SwitchClickListener(this, 4))
        // The OK button and title start disabled.
        okButton?.setEnabled(false)
        titleLayout?.setEnabled(false)

        // The debug tips path needs both the setting and the debug flag.
        val showTips = AppSettings.getInstance(context).albumTipsEnabled && DebugConfig.getInstance(hostContext).isDebugTipAlbum

        // Checks run in order: pending dismissal or showTips, then showFlyIntro, then
        // showFlyScroll, and only the first match runs. For example, with only showFlyIntro set,
        // the intro plays and the flag is saved as false, so the next onCreate skips it. With no
        // flag set, nothing is started.
        if (AppSettings.getInstance(hostContext).dismissAlbumTipsPending || showTips) {
            // DispatchRunnable gets code 7 after 300ms; this branch clears only
            // dismissAlbumTipsPending and leaves albumTipsEnabled as it was.
            flyAlbumTips?.postDelayed(DispatchRunnable(this, 7), 300L)
            val settings1 = AppSettings.getInstance(hostContext)
            settings1.dismissAlbumTipsPending = false
            settings1.save(hostContext)
            return
        }

        if (AppSettings.getInstance(hostContext).showFlyIntro) {
            resetViews()
            startScrollHintAnimation()
            val settings2 = AppSettings.getInstance(hostContext)
            settings2.showFlyIntro = false
            settings2.save(hostContext)
            return
        }

        if (AppSettings.getInstance(hostContext).showFlyScroll) {
            resetViews()
            showFinalState()
            val settings3 = AppSettings.getInstance(hostContext)
            settings3.showFlyScroll = false
            settings3.save(hostContext)
        }
    }

    /**
     * System bars are hidden again on every focus gain, not just once.
     */
    override fun onWindowFocusChanged(hasFocus: Boolean) {
        super.onWindowFocusChanged(hasFocus)
        if (hasFocus) {
            val window = window
            if (window != null) {
                AppHelper.hideSystemBars(window)
            }
        }
    }
}
