/*
 * Settings screen that routes taps on six entries to actions: the language and scan settings
 * screens, sharing a text about the app, feedback, a localized privacy policy page, and turning a
 * security question on or off. The switch state mirrors whether a non-empty security answer is
 * stored in AppSettings, and both initData and lazyLoad work it out again. onClick first drops
 * taps that come too fast. For the security entry, a checked switch means confirm and erase the
 * answer, and an unchecked one opens a dialog to set one.
 */
package imagetopdf.pdfmaker.pdfconverter.pdfreader.ui.frag

import android.app.Activity
import android.content.Intent
import android.text.TextUtils
import android.view.View
import android.widget.TextView

import androidx.appcompat.widget.SwitchCompat

import app.ui.base.BaseFragment
import dialog.ConfirmDialog
import app.dialog.SecurityQuestionDialog
import app.filter.FilterFactory
import listener.SecurityQuestionListener
import settings.AppSettings
import app.util2.AppVersionHelper
import app.util2.LocaleHelper
import app.util2.OnSafeClickListener
import app.util2.ToastUtils
import app.util.AppHelper

import imagetopdf.pdfmaker.pdfconverter.pdfreader.R
import imagetopdf.pdfmaker.pdfconverter.pdfreader.ui.act.I2FeedbackActivity
import imagetopdf.pdfmaker.pdfconverter.pdfreader.ui.act.I2PolicyOverloadActivity
import imagetopdf.pdfmaker.pdfconverter.pdfreader.ui.act.I2ScanSettingActivity
import imagetopdf.pdfmaker.pdfconverter.pdfreader.ui.language.I2LanguageActivity

class SettingsFragment : BaseFragment(), View.OnClickListener {

	/**
	 * Checked exactly when a stored security answer is non-empty; onConfirm unchecks it after
	 * erasing the answer.
	 */
	var securityQuestionSwitch: SwitchCompat? = null
	private var appVersionView: TextView? = null
	/**
	 * lateinit: assigned in initViews and read in lazyLoad, so initViews must run first.
	 */
	private lateinit var languageView: TextView

	override fun onViewReady(view: View) {
		// Nothing to set up once the view exists.
	}

	override fun initViews() {
		securityQuestionSwitch = findView(R.id.switch_security_question) as SwitchCompat
		appVersionView = findView(R.id.tv_app_version) as TextView
		languageView = findView(R.id.tv_language) as TextView

		// The version label takes taps with an empty handler, so tapping it does nothing.
		appVersionView?.setOnClickListener { }

		findView(R.id.pdf_setting_share).setOnClickListener(this)
		findView(R.id.pdf_setting_scan).setOnClickListener(this)
		findView(R.id.pdf_setting_feed_back).setOnClickListener(this)
		findView(R.id.pdf_setting_private).setOnClickListener(this)
		findView(R.id.iv_security_question).setOnClickListener(this)
		findView(R.id.pdf_setting_language).setOnClickListener(this)
	}

	override fun getLayoutId(): Int {
		return R.layout.fragment_i2_settings
	}

	override fun initData() {
		// The state is set before the listener is attached, so this first assignment does not
		// reach ToggleCheckListener.
		securityQuestionSwitch?.isChecked = !TextUtils.isEmpty(AppSettings.getInstance(context).securityAnswer)
		securityQuestionSwitch?.setOnCheckedChangeListener(ToggleCheckListener(this))

		// If the activity reference is gone, the version text is left unset.
		val activity = activityRef?.get() as Activity? ?: return

		appVersionView?.text = resources.getString(2131886831, AppVersionHelper.getVersionName(activity))
	}

	override fun lazyLoad() {
		// Read again on each lazy load because the answer may have changed elsewhere; if the
		// listener is already attached, a change here also reaches ToggleCheckListener.
		securityQuestionSwitch?.isChecked = !TextUtils.isEmpty(AppSettings.getInstance(context).securityAnswer)

		val languageNames = LocaleHelper.getLanguageNames(context)
		val currentLanguageKey = LocaleHelper.getLanguageKey(context)
		// Shows the display name stored under the current language key.
		languageView.text = languageNames[currentLanguageKey]
	}

	override fun onClick(view: View?) {
		// A tap judged too fast by isFastClick is ignored, so a double tap cannot launch two
		// screens.
		if (OnSafeClickListener.isFastClick(0)) return

		when (view?.id) {
			R.id.pdf_setting_language -> startActivity(Intent(activity, I2LanguageActivity::class.java))
			R.id.pdf_setting_scan -> startActivity(Intent(activity, I2ScanSettingActivity::class.java))
			R.id.pdf_setting_share -> {
				try {
					// The flag is set before the share starts; any failure while building or
					// sending the text is only logged.
					FilterFactory.enabled = true
					val title = resources.getString(2131886279)
					val sharePrefix = resources.getString(2131886350)
					val sharePart2 = resources.getString(2131886349)
					// sharePrefix is used as a format string whose two slots take title and
					// sharePart2.
					val text = String.format(sharePrefix, title, sharePart2)
					AppHelper.shareText(context, title, text)
				} catch (e: Exception) {
					e.printStackTrace()
				}
			}

			R.id.pdf_setting_feed_back -> {
				val activity = activityRef?.get() as Activity? ?: return
				I2FeedbackActivity.start(activity, AppHelper.decodeString("", ""))
			}

			R.id.iv_security_question -> {
				// The pending reset flag is cleared and saved on every tap of this icon, before
				// either branch runs.
				if (AppSettings.getInstance(context).isPendingAnswerReset) {
					AppSettings.getInstance(context).isPendingAnswerReset = false
					AppSettings.getInstance(context).save(context)
				}

				if (securityQuestionSwitch!!.isChecked) {
					val activity = activityRef?.get() as Activity? ?: return
					ConfirmDialog(
						activity,
						DEFAULT_FLAG,
						object : ConfirmDialog.Callback {
							override fun onCancel() {}

							override fun onConfirm() {
								// An empty answer is what makes initData and lazyLoad show the
								// switch as off.
								AppSettings.getInstance(context).securityAnswer = ""
								AppSettings.getInstance(context).save(context)
								// Because the listener is attached, setting false here also
								// notifies ToggleCheckListener.
								securityQuestionSwitch!!.isChecked = false
								ToastUtils.showSuccessToast(context, getString(2131886343))
							}
						}).show()
				} else {
					val activity = activityRef?.get() as Activity? ?: return
					SecurityQuestionDialog(activity, SecurityQuestionListener(this)).show()
				}
			}

			R.id.pdf_setting_private -> {
				val activity = activityRef?.get() as Activity? ?: return

				val title = resources.getString(2131886581)
				val darkMode = AppSettings.getInstance(activity).isDarkMode
				// The color passed to the policy screen follows the dark mode setting.
				val color = if (darkMode) {
					activity.resources.getColor(R.color.color_100_181818)
				} else {
					activity.resources.getColor(R.color.colorPrimary)
				}
				val intent = Intent(activity, I2PolicyOverloadActivity::class.java)
				val url = StringBuilder()
				url.append("https://policy-host.example/privacypolicy.html")
				val locale = activity.resources.configuration.locale
				// Example: language "pt" with country "BR" appends ?lang=pt_BR, and an empty
				// country appends only ?lang=pt. No parameter is added when the language is empty.
				if (locale != null && !TextUtils.isEmpty(locale.language)) {
					val language = locale.language
					val country = locale.country
					url.append("?lang=")
					val languageCode = if (TextUtils.isEmpty(country)) language else language + "_" + country
					url.append(languageCode)
				}
				// These extras carry the URL, color, an empty email, the title and the dark flag
				// to I2PolicyOverloadActivity.
				intent.putExtra("url", url.toString())
				intent.putExtra("color", color)
				intent.putExtra("email", "")
				intent.putExtra("title", title)
				intent.putExtra("dark", darkMode)
				activity.startActivity(intent)
				AppHelper.getInstance()
				// The log line is written after the policy screen has been started.
				AppHelper.logCrashlyticsMessage("Consent: open Policy Activity")
			}
		}
	}

	companion object {
		/**
		 * Passed as ConfirmDialog's second argument.
		 */
		const val DEFAULT_FLAG: Int = 0
	}
}
