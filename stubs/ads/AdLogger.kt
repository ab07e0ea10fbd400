// Stand-in for the app's ad layer logger (its shipped code is not to be had here): writes the ad
// log lines to logcat.
package ads

import android.content.Context
import android.util.Log

object AdLogger {
    private const val TAG = "IMG2_AdLog>>>"

    @JvmStatic
    fun d(context: Context?, message: () -> String) {
        Log.d(TAG, message())
    }

    @JvmStatic
    fun printException(context: Context?, e: Throwable) {
        Log.e(TAG, e.message, e)
    }
}
