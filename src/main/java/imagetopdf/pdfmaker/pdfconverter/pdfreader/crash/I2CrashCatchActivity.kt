/*
 * Shows a crash notice as an alert dialog that cannot be cancelled, with a positive button handled
 * by GooglePlayRedirectListener and a negative button handled by SendFeedbackListener. Both
 * listeners and the back-key listener share one ActivityHolder that wraps this activity. If
 * building or showing the dialog throws an Exception, the same message appears as a long toast
 * instead. An Error is only printed.
 */
package imagetopdf.pdfmaker.pdfconverter.pdfreader.crash

import android.app.AlertDialog
import android.os.Bundle
import android.widget.Toast

import androidx.appcompat.app.AppCompatActivity

import crashdialog.ActivityHolder
import crashdialog.BackKeyDismissListener
import crashdialog.GooglePlayRedirectListener
import crashdialog.SendFeedbackListener

import imagetopdf.pdfmaker.pdfconverter.pdfreader.R

class I2CrashCatchActivity : AppCompatActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setTheme(R.style.DarkTheme)
        setContentView(R.layout.activity_i2_crashcatch)

        val prefs = ActivityHolder(this)
        val message = getString(R.string.crashdialog_base_message)

        try {
            val builder = AlertDialog.Builder(this)
            val alertDialog = builder.create()

            builder.setTitle(getString(R.string.crashdialog_happen))
            builder.setMessage(message)
            // Touches outside the dialog and plain cancels do not close it, so the two buttons and
            // the key listener are the only ways out.
            builder.setCancelable(false)
            builder.setPositiveButton(
                getString(R.string.crashdialog_positive),
                GooglePlayRedirectListener(prefs)
            )
            builder.setNegativeButton(
                getString(R.string.crashdialog_negative),
                SendFeedbackListener(prefs)
            )
            builder.setOnKeyListener(BackKeyDismissListener(prefs, alertDialog))
            builder.show()
        } catch (e: Exception) {
            // Fallback when the dialog cannot be built or shown, so the user still sees the crash
            // message.
            Toast.makeText(this, message, Toast.LENGTH_LONG).show()
        } catch (e: Error) {
            e.printStackTrace()
        }
    }
    companion object {
        const val DEFAULT_CODE = 0
    }
}
