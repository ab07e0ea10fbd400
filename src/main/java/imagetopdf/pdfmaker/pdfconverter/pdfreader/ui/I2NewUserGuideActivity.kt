/*
 * Runs a three-page onboarding pager for new users, with a page indicator, sliding text animations
 * and an ad slot. onCreate picks banner or card style, registers for share events and shows the
 * guide ad. initViews and initData then build the pages and hand them to the pager. Later page
 * changes go through PageChangeListener, which refreshes the indicators and the button label, may
 * re-show the ad and animates the text on forward moves. The GuideConfig singleton holds the
 * shared state: the ad placement, whether an ad is ready, and the attach and detach pairing with
 * this activity.
 */
package imagetopdf.pdfmaker.pdfconverter.pdfreader.ui

import app.callbacks.DeferredAction
import app.callbacks.SwitchClickListener
import app.fullad.FullAdManager
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.animation.AlphaAnimation
import android.view.animation.AnimationSet
import android.view.animation.TranslateAnimation
import android.widget.LinearLayout
import androidx.appcompat.imgtopdf.pdfeditor.DispatchRunnable
import androidx.appcompat.widget.AppCompatTextView
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.widget.ViewPager2
import app.ui.base.ThemedActivity
import app.ui.StatusBarUtils
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import app.events.ShareEvent
import guide.GuideConfig
import app.util.AppHelper
import imagetopdf.pdfmaker.pdfconverter.pdfreader.R
import org.greenrobot.eventbus.ThreadMode
import app.prefs.AppConfig
import security2.SignatureVerifier
import hooks.CreateHook as ActivityTracker
import app.util2.AppUtils2
import app.util2.LocaleHelper

class I2NewUserGuideActivity : ThemedActivity() {

    /**
     * Made visible and passed to GuideConfig.attach in showGuideAd, and paired with detach in
     * onDestroy.
     */
    var adContainer: ViewGroup? = null
    @JvmField var viewPager: ViewPager2? = null
    var nextLayout: LinearLayout? = null
    var nextStartText: AppCompatTextView? = null

    /**
     * Inflated in initViews with no parent, so the pager adapter can add them to its own
     * containers.
     */
    var page1View: View? = null
    var page2View: View? = null
    var page3View: View? = null

    var indicator1: View? = null
    var indicator2: View? = null
    var indicator3: View? = null

    /**
     * Order here is the pager order, and the adapter reads this same list. A page that fails to
     * inflate is left out, which moves every later position down by one.
     */
    val pages = mutableListOf<View>()
    var title1: AppCompatTextView? = null
    var subtitle1: AppCompatTextView? = null
    var title2: AppCompatTextView? = null
    var subtitle2: AppCompatTextView? = null
    var title3: AppCompatTextView? = null
    var subtitle3: AppCompatTextView? = null

    /**
     * Last selected page. It is compared with the new position so that only forward moves animate.
     */
    @JvmField var currentPage = 0
    /**
     * Makes page 0 animate on the first resume only, not each time the activity returns.
     */
    var isFirstResume = true
    /**
     * Read in onCreate before any animation is built, and fixes which side the text slides in
     * from.
     */
    var isRtl = false
    var isBannerStyle = true

    /**
     * Built lazily on first use and then reused for every page, so their direction never changes
     * after that.
     */
    var titleAnimation: AnimationSet? = null
    var subtitleAnimation: AnimationSet? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        GuideConfig.getInstance()
        // Style 1 selects the banner layouts, anything else the card layouts
        isBannerStyle = GuideConfig.guideStyle == 1
        // isBannerStyle is already set here, so any layout lookup made during super.onCreate sees
        // the chosen style.
        super.onCreate(savedInstanceState)





        ActivityTracker.onActivityCreated(this)
        SignatureVerifier.verifySignature(this)

        // The check avoids registering twice, because EventBus rejects duplicate registration.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this)
        }

        // When state is being restored and the config is not pending, the guide closes at once.
        // Everything below is skipped, but the EventBus registration above stays until onDestroy.
        if (savedInstanceState != null && !AppConfig.getInstance().pending) {
            finish()
            return
        }



        AppUtils2.log2(TAG, AppHelper.decodeString("", ""))

        isRtl = LocaleHelper.isRtlLayout(this)
        StatusBarUtils.applyStatusBarMode(this)
        showGuideAd()
    }

    /**
     * Banner style uses the banner layout and every other style uses the card layout. This matches
     * the page layouts chosen in initViews.
     */
    override fun getLayoutId(): Int {
        return if (isBannerStyle) {
            R.layout.activity_i2_new_user_banner_guide
        } else {
            R.layout.activity_i2_new_user_card_guide
        }
    }

    /**
     * Undoes the registration and the ad attach made while the guide was running.
     */
    override fun onDestroy() {
        super.onDestroy()
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this)
        }
        GuideConfig.getInstance().detach(this)
    }

    /**
     * Any ShareEvent closes the guide. It is delivered on the main thread, so finish is called
     * there.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEventShare(event: ShareEvent) {
        finish()
    }

    override fun initViews() {
        adContainer = findViewById(R.id.fly_ad_root)
        viewPager = findViewById(R.id.guide_vp)
        nextLayout = findViewById(R.id.next_layout)
        nextStartText = findViewById(R.id.next_start_tv)

        val inflater = LayoutInflater.from(this)

        // The page layouts follow the same style flag as the activity layout.
        if (isBannerStyle) {
            page1View = inflater.inflate(R.layout.new_user_guide_banner_layout_1, null)
            page2View = inflater.inflate(R.layout.new_user_guide_banner_layout_2, null)
            page3View = inflater.inflate(R.layout.new_user_guide_banner_layout_3, null)
        } else {
            page1View = inflater.inflate(R.layout.new_user_guide_layout_1, null)
            page2View = inflater.inflate(R.layout.new_user_guide_layout_2, null)
            page3View = inflater.inflate(R.layout.new_user_guide_layout_3, null)
        }

        indicator1 = findViewById(R.id.v_indicator1)
        indicator2 = findViewById(R.id.v_indicator2)
        indicator3 = findViewById(R.id.v_indicator3)

        // Each page uses its own text view ids, here title_tv and subtitle_tv, then title_tv2 and
        // title_tv3 on the later pages.
        page1View?.let { view ->
            pages.add(view)
            title1 = view.findViewById(R.id.title_tv)
            subtitle1 = view.findViewById(R.id.subtitle_tv)

            view.post(DispatchRunnable(view, 4))
        }

        page2View?.let { view ->
            pages.add(view)
            title2 = view.findViewById(R.id.title_tv2)
            subtitle2 = view.findViewById(R.id.subtitle_tv2)
        }

        page3View?.let { view ->
            pages.add(view)
            title3 = view.findViewById(R.id.title_tv3)
            subtitle3 = view.findViewById(R.id.subtitle_tv3)
        }
    }

    override fun initData() {
        viewPager?.apply {
            val pageViewAdapter = PageViewAdapter()
            // The adapter keeps a reference to this same list, not a copy.
            pageViewAdapter.views = pages
            adapter = pageViewAdapter
            setCurrentItem(0)

            post(DeferredAction(4, this, this@I2NewUserGuideActivity))
        }

        // Clicks on the next or start button are handled by SwitchClickListener.
        nextLayout?.setOnClickListener(SwitchClickListener(this, 1))
    }

    override fun onResume() {
        super.onResume()
        AppUtils2.log2(TAG, AppHelper.decodeString("", ""))

        // Page 0 is never reached through onPageSelected as a forward move, so its first animation
        // is started here.
        if (isFirstResume) {
            animatePage(0)
            isFirstResume = false
        }

        // With no pager the indicators fall back to page 0.
        val currentPageIndex = viewPager?.currentItem ?: 0
        updateIndicators(currentPageIndex)

        // The ad is shown again on resume only when GuideConfig reports one is ready. It is also
        // shown on each page change under the same check.
        if (GuideConfig.getInstance().isAdReady) {
            showGuideAd()
        }

        FullAdManager.getInstance().loadNewGuideFullAd(this)
    }

    override fun onRestoreInstanceState(savedInstanceState: Bundle) {
        super.onRestoreInstanceState(savedInstanceState)
        AppUtils2.log2(TAG, AppHelper.decodeString("", ""))
    }

    /**
     * Sets the ad placement to 1 for banner style and 3 for card style before attaching. If the
     * container view is missing, nothing is attached.
     */
    fun showGuideAd() {
        AppHelper.logMessage(AppHelper.decodeString("", "") +
                if (isBannerStyle) {
                    AppHelper.decodeString("", "")
                } else {
                    AppHelper.decodeString("", "")
                }
        )
        GuideConfig.getInstance().adPlacement = if (isBannerStyle) 1 else 3

        adContainer?.let {
            it.visibility = View.VISIBLE
            GuideConfig.getInstance().attach(this, it)
        }
    }

    /**
     * An active indicator gets the red background and the dp_44 width, and an inactive one gets
     * gray and dp_16. Reassigning layoutParams makes the width change take effect. A null
     * indicator is ignored.
     */
    fun setIndicatorActive(indicator: View?, isActive: Boolean) {
        indicator?.let {
            val drawable = if (isActive) {
                resources.getDrawable(R.drawable.shape_red_radius_46, null)
            } else {
                resources.getDrawable(R.drawable.shape_gray_radius_46, null)
            }
            it.background = drawable

            val layoutParams = it.layoutParams
            layoutParams?.let {
                val targetWidth = if (isActive) {
                    resources.getDimensionPixelSize(R.dimen.dp_44)
                } else {
                    resources.getDimensionPixelSize(R.dimen.dp_16)
                }
                layoutParams.width = targetWidth
            }
            it.layoutParams = layoutParams
        }
    }

    /**
     * Positions outside 0..2 leave all the indicators unchanged.
     */
    fun updateIndicators(position: Int) {
        when (position) {
            0 -> {
                setIndicatorActive(indicator1, true)
                setIndicatorActive(indicator2, false)
                setIndicatorActive(indicator3, false)
            }
            1 -> {
                setIndicatorActive(indicator1, false)
                setIndicatorActive(indicator2, true)
                setIndicatorActive(indicator3, false)
            }
            2 -> {
                setIndicatorActive(indicator1, false)
                setIndicatorActive(indicator2, false)
                setIndicatorActive(indicator3, true)
            }
        }
    }

    /**
     * Positions outside 0..2 start no animation.
     */
    fun animatePage(position: Int) {
        when (position) {
            0 -> {
                animateTitle(title1)
                animateSubtitle(subtitle1)
            }
            1 -> {
                animateTitle(title2)
                animateSubtitle(subtitle2)
            }
            2 -> {
                animateTitle(title3)
                animateSubtitle(subtitle3)
            }
        }
    }

    /**
     * The title fades from 0.5 to 1 alpha while sliding to its place over 350 ms. If dp_60
     * resolves to 120 px, left-to-right text starts 120 px to the right and right-to-left text
     * starts 120 px to the left, ending at 0.
     */
    fun animateTitle(titleView: AppCompatTextView?) {
        if (titleAnimation == null) {
            val translateX = resources.getDimensionPixelSize(R.dimen.dp_60).toFloat()
            val fromX = if (isRtl) -translateX else translateX
            val toX = 0f

            val alphaAnimation = AlphaAnimation(0.5f, 1f)
            val translateAnimation = TranslateAnimation(fromX, toX, 0f, 0f)

            titleAnimation = AnimationSet(true).apply {
                duration = 350
                addAnimation(alphaAnimation)
                addAnimation(translateAnimation)
            }
        }

        titleView?.startAnimation(titleAnimation)
    }

    /**
     * Same fade and slide as the title, but from the larger dp_75 offset, so the subtitle comes
     * from further out.
     */
    fun animateSubtitle(subtitleView: AppCompatTextView?) {
        if (subtitleAnimation == null) {
            val translateX = resources.getDimensionPixelSize(R.dimen.dp_75).toFloat()
            val fromX = if (isRtl) -translateX else translateX
            val toX = 0f

            val alphaAnimation = AlphaAnimation(0.5f, 1f)
            val translateAnimation = TranslateAnimation(fromX, toX, 0f, 0f)

            subtitleAnimation = AnimationSet(true).apply {
                duration = 350
                addAnimation(alphaAnimation)
                addAnimation(translateAnimation)
                // The subtitle starts 50 ms after the title, which staggers the pair.
                startOffset = 50
            }
        }

        subtitleView?.startAnimation(subtitleAnimation)
    }


    /**
     * Order inside onPageSelected: indicators, optional ad, forward animation, currentPage update,
     * button label, and then full-ad loading.
     */
    class PageChangeListener(val activity: I2NewUserGuideActivity) : ViewPager2.OnPageChangeCallback() {
        override fun onPageSelected(position: Int) {
            AppUtils2.log2(AppHelper.decodeString("", ""), AppHelper.decodeString("", ""))

            activity.updateIndicators(position)

            if (GuideConfig.getInstance().isAdReady) {
                activity.showGuideAd()
            }

            // Going back does not animate. For example, moving from 2 to 1 sets currentPage to 1,
            // so a later move from 1 to 2 animates again.
            if (position > activity.currentPage) {
                activity.animatePage(position)
            }
            activity.currentPage = position

            // Position 2 is the last page, so the button reads start instead of next.
            if (position == 2) {
                activity.nextStartText?.text = activity.getString(R.string.str_start)
            } else {
                activity.nextStartText?.text = activity.getString(R.string.next)
            }

            FullAdManager.getInstance().loadNewGuideFullAd(activity)
        }
    }

    /**
     * Wraps each already-inflated page view in an empty holder layout instead of inflating pages
     * per position.
     */
    class PageViewAdapter : RecyclerView.Adapter<PageViewAdapter.PageHolder>() {

        var views: List<View> = emptyList()

        override fun getItemCount(): Int = views.size

        override fun onBindViewHolder(holder: PageHolder, position: Int) {
            val container = holder.container
            // A reused holder may still hold an earlier page, so it is cleared before the current
            // page is added.
            container.removeAllViews()
            container.addView(views[position])
        }

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): PageHolder {
            // Inflated against parent without attaching, so the pager's layout params apply and
            // the pager adds the view itself.
            val view = LayoutInflater.from(parent.context).inflate(R.layout.layout_empty, parent, false)
            return PageHolder(view)
        }

        class PageHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
            val container: ViewGroup = itemView.findViewById(R.id.empty)
        }
    }

    companion object {
        /**
         * Used as the log tag in onCreate, onResume and onRestoreInstanceState.
         */
        @JvmField
        val TAG = AppHelper.decodeString("", "")
    }
}
