/*
 * Holds the state and rules shared by the ad formats. It keeps the loading flag and the
 * AdStateListener callback that subclasses and listeners update. It also keeps a per-day click cap
 * stored in RemoteConfig's preferences and reports revenue to Firebase Analytics and
 * AnalyticsLogger. Listeners call recordClick on each click and isClickLimitReached to decide
 * whether to drop an ad. Loaders check isClickLimitReached before loading and call
 * reportLoadFailure when capped. Both click methods do nothing unless is_support_click_limit is
 * true in the remote or local config.
 */
package ads

import analytics.AnalyticsLogger
import android.content.Context
import android.os.Bundle
import android.text.TextUtils
import androidx.appcompat.imgtopdf.pdfeditor.AdStateListener
import com.google.android.gms.ads.AdValue
import com.google.firebase.analytics.FirebaseAnalytics
import config.RemoteConfig
import config.RemoteConfigStore
import org.json.JSONObject
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

abstract class BaseAd {

    abstract fun getAdUnitId(activity: Context?): String

    /**
     * True from the start of a load until it succeeds, fails or is destroyed. Loaders return early
     * while it is set, so one instance never starts two requests at once.
     */
    @JvmField var loading = false
    @JvmField var callback: AdStateListener? = null
    /**
     * -1 means closePaidEvent has not been read yet; the first reportAdRevenue call stores it, so
     * the config is read once per instance.
     */
    var paidEventMode = -1

    /**
     * Used when the click cap blocks a load, so callers see an ordinary load failure with a fixed
     * message.
     */
    fun reportLoadFailure(context: Context?) {
        loading = false
        callback?.onAdLoadFailed("load failed,click limit!")
        AdLogger.d(context) { "${getAdName()}:onAdFailedToLoad load failed,click limit!" }
    }

    abstract fun getAdName(): String

    // The remote common config takes precedence; the locally stored config is the fallback.
    private fun isSupportAdClickLimit(context: Context): Boolean {
        // Remote config is only read when it is enabled. Blank JSON, bad JSON or a missing key all
        // fall through to the local config.
        if (RemoteConfig.isRemoteConfigEnabled(context)) {
            try {
                val remoteConfig = RemoteConfigStore.getInstance().getString("common_config", "")
                if (!TextUtils.isEmpty(remoteConfig)) {
                    val json = JSONObject(remoteConfig)
                    if (json.has("is_support_click_limit")) {
                        return json.optBoolean("is_support_click_limit", false)
                    }
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
        val localConfig = RemoteConfig.getLocalConfig(context)
        if (localConfig != "") {
            try {
                val json = JSONObject(localConfig)
                if (json.has("is_support_click_limit")) {
                    return json.optBoolean("is_support_click_limit", false)
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
        // If neither config has the key, the click limit is off.
        return false
    }

    fun recordClick(context: Context) {
        if (!isSupportAdClickLimit(context)) {
            return
        }
        // Two-step read then write, for example a stored 3 becomes 4. The count is not checked
        // against the day here; it is only reset inside isClickLimitReached.
        val times = RemoteConfig.getPreferences(context).getInt("have_click_ad_times", 0)
        RemoteConfig.getPreferences(context).edit().putInt("have_click_ad_times", times + 1).apply()
        AdLogger.d(context) { "${getAdName()}:set clicked times ${times + 1}" }
    }

    fun isClickLimitReached(context: Context): Boolean {
        if (!isSupportAdClickLimit(context)) {
            return false
        }
        // Reads 0 when no start time has been stored, which formats to a date long past, so the
        // first check starts a new day.
        val startTime = RemoteConfig.getPreferences(context).getLong("last_start_click_ad_time", 0)
        val today = System.currentTimeMillis()
        val d1 = SimpleDateFormat("yyyy-MM-dd", Locale.ENGLISH).format(Date().apply {
            time = startTime
        })
        val d2 = SimpleDateFormat("yyyy-MM-dd", Locale.ENGLISH).format(Date().apply {
            time = today
        })
        // Compares calendar dates in the device's time zone rather than a 24-hour window. A check
        // at 00:01 after clicks at 23:59 resets the count to 0, stores now as the start and
        // returns false.
        if (!d1.equals(d2)) {
            RemoteConfig.getPreferences(context).edit().putInt("have_click_ad_times", 0).apply()
            RemoteConfig.getPreferences(context).edit()
                .putLong("last_start_click_ad_time", System.currentTimeMillis()).apply()
            return false
        }
        val clickTimes = RemoteConfig.getPreferences(context).getInt("have_click_ad_times", 0)
        AdLogger.d(context) { "${getAdName()}:click times $clickTimes" }
        // The limit comes from ad_click_times, default 10. With 10, the cap is reached once the
        // stored count is 10 or more.
        return clickTimes >= RemoteConfig.getInt(context, null, "ad_click_times", 10)
    }

    fun reportAdRevenue(
        context: Context, adValue: AdValue, adUnitId: String?, adNetwork: String?, format: String?
    ) {
        try {
            if (paidEventMode == -1) {
                paidEventMode = RemoteConfig.getInt(context, null, "closePaidEvent", 0)
            }
            // Only a closePaidEvent value of 0 reports revenue; any other value turns reporting
            // off.
            if (paidEventMode == 0) {
                val params = Bundle().apply {
                    // Micros are converted to whole currency units, for example 1,250,000 becomes
                    // 1.25.
                    putDouble("value", adValue.valueMicros / 1000000.0)
                    putString("currency", "USD")
                    putString("adUnitId", adUnitId)
                    putString("format", format)
                    putString(
                        "precisionType", when (adValue.precisionType) {
                            0 -> "UNKNOWN"
                            1 -> "ESTIMATED"
                            2 -> "PUBLISHER_PROVIDED"
                            3 -> "PRECISE"
                            else -> "Invalid"
                        }
                    )
                    putString("adNetwork", adNetwork)
                }
                FirebaseAnalytics.getInstance(context).logEvent("Ad_Impression_Revenue", params)
                AnalyticsLogger.logAdRevenue(context, params)
            }
        } catch (e: Throwable) {
            e.printStackTrace()
        }
    }
}
