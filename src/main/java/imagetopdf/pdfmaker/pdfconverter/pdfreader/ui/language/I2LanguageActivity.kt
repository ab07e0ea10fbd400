/*
 * Screen for choosing the app language. initData seeds the selection from the current key, then
 * follows LanguageViewModel's LiveData. On Done, the selection is compared with the current key.
 * When they differ, the new key is saved to AppConfig, the activity finishes, a
 * LanguageChangedEvent is posted and I2RootAppActivity is started again. onCreate first runs a
 * signature check that halts the process on a mismatch or on any error.
 */
package imagetopdf.pdfmaker.pdfconverter.pdfreader.ui.language

import app.util2.AppUtils2;
import android.annotation.SuppressLint
import android.content.Intent
import android.os.Build
import android.os.Bundle
import android.os.Process
import android.text.TextUtils
import android.view.View
import android.widget.ImageView

import androidx.lifecycle.ViewModelProvider

import app.ui.base.ThemedActivity
import org.greenrobot.eventbus.EventBus as EventDispatcher
import app.prefs.AppConfig
import event.LanguageChangedEvent
import security2.SignatureVerifier as Guard
import security2.SignatureVerifier as IntegrityCheck
import app.util2.LocaleHelper
import app.util2.LogUtils
import app.util.AppHelper
import viewmodel.LanguageViewModel

import imagetopdf.pdfmaker.pdfconverter.pdfreader.R
import imagetopdf.pdfmaker.pdfconverter.pdfreader.ui.I2RootAppActivity

import java.util.Arrays

@Suppress("SameParameterValue")
class I2LanguageActivity : ThemedActivity(), View.OnClickListener {

	/**
	 * The key that Done commits; it starts as the current key and then takes each value the view
	 * model emits.
	 */
	private var selectedLanguage: String = ""
	companion object {
		@JvmField
		val TAG5: String = AppHelper.decodeString("", "")
	}

	override fun onCreate(savedInstanceState: Bundle?) {
		super.onCreate(savedInstanceState)
		try{
			val a: ByteArray
			val b: ByteArray
			// Takes characters 2219 to 2249 (31 characters) of the signature as bytes; a shorter
			// signature throws, and the catch below then halts.
			a = IntegrityCheck.getSignature(this).substring(2219, 2250).toByteArray()
			b = "".toByteArray()
			// The parity of the clock picks one of two comparison paths, and both halt on a
			// mismatch.
			if ( System.currentTimeMillis()%2==0L ){
				// 0x8000000 means every compared byte matched.
				var f = 0
				// Only indices 0 through limit are compared here, where limit is random in [0,
				// a.size/2).
				val limit = IntegrityCheck.startSeed.nextInt(a.size / 2)
				var j = 0
				while (true) {
					if (j > limit) {
						f = 0x8000000
						break
					}
					if (a[j] != b[j]) {
						f = 0x10
						break
					}
					j++
				}
				// After the XOR, f is zero only when the loop reached its limit; an early mismatch
				// leaves 0x10 xor 0x8000000, which is non-zero.
				f = f xor 0x8000000
				if (f!=0) {
					IntegrityCheck.haltJvm()
					throw NullPointerException()
				}
			}else{
				// Full comparison: any difference in length or in a byte fails.
				if (!Arrays.equals(b,a)){
					IntegrityCheck.haltJvm()
					throw NullPointerException()
				}
			}
		}catch (ignored:Exception){
			// Every exception, including index errors from the comparisons, also halts.
			ignored.printStackTrace()
			IntegrityCheck.haltJvm()
			throw NullPointerException()
		}

		// A second check through the same verifier runs after the inline one.
		Guard.verifySignature(this)
	}


	override fun onResume() {
		super.onResume()
	}

	override fun initViews() {
		findViewById<ImageView>(R.id.iv_title_back).setOnClickListener(this)
		findViewById<ImageView>(R.id.iv_title_done).setOnClickListener(this)
	}

	override fun getLayoutId(): Int {
		return R.layout.activity_i2_language
	}

	override fun initData() {
		selectedLanguage = LocaleHelper.getLanguageKey(this)
		val languageViewModel = ViewModelProvider(this).get(LanguageViewModel::class.java)
		// Each emitted key is logged and replaces the selection.
		languageViewModel.selectedLanguage.observe(this) { function ->
			AppUtils2.log2(TAG5, AppHelper.decodeString("", "") + function)
			selectedLanguage = function
		}
	}

	override fun onBackPressed() {
		super.onBackPressed()
	}

	@SuppressLint("NonConstantResourceId")
	override fun onClick(view: View?) {
		when (view?.id) {
			R.id.iv_title_back -> super.onBackPressed()
			R.id.iv_title_done -> {
				val currentLanguageKey = LocaleHelper.getLanguageKey(this)
				AppUtils2.log2(TAG5, AppHelper.decodeString("", "") + selectedLanguage + AppHelper.decodeString("", "") + currentLanguageKey)
				// An unchanged key just leaves the screen, without saving or restarting.
				if (TextUtils.equals(currentLanguageKey, selectedLanguage)) {
					super.onBackPressed()
				} else {
					val languageKey = selectedLanguage.also { AppUtils2.log2(TAG5, AppHelper.decodeString("", "") + selectedLanguage) }
					try {
						val appConfig = AppConfig.getInstance()
						appConfig.languageKey = languageKey
						appConfig.save(true)
						// Below Android N, the resource locale is updated here explicitly after
						// saving.
						if (Build.VERSION.SDK_INT < Build.VERSION_CODES.N) {
							LocaleHelper.updateResourcesLocale(this)
						}
					} catch (e: Exception) {
						e.printStackTrace()
					}
					// The order is: finish this screen, post the event, then start the root
					// activity fresh.
					finish()
					EventDispatcher.getDefault().post(LanguageChangedEvent())
					val intent = Intent(this, I2RootAppActivity::class.java)
					startActivity(intent)
					try {
						// Below Android P, the process is killed right after the relaunch request;
						// the throw is only reached if exit returns, and the catch logs it.
						if (Build.VERSION.SDK_INT < Build.VERSION_CODES.P) {
							Process.killProcess(Process.myPid())
							System.exit(0)
							throw RuntimeException(AppHelper.decodeString("", ""))
						}
					} catch (e: Exception) {
						e.printStackTrace()
					}
				}
			}
		}
	}
}
