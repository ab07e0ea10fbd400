package app.callback

import android.content.Intent
import android.net.Uri
import android.provider.Settings
import imagetopdf.pdfmaker.pdfconverter.pdfreader.ui.I2NewGuideActivity

/**
 * The new guide's answer to the storage access dialog: allow opens the system page that gives the
 * app access to all files and waits there until it is given (the guide then comes back); cancel
 * goes on without it.
 */
class PermissionCallback(private val activity: I2NewGuideActivity) : app.permission.PermissionCallback {
    override fun onConfirm() {
        activity.startActivity(Intent(Settings.ACTION_MANAGE_APP_ALL_FILES_ACCESS_PERMISSION, Uri.parse("package:" + activity.packageName)))
        activity.redirectHandler.sendEmptyMessageDelayed(20, 200)
    }

    override fun onCancel() {
        activity.navigateNext()
    }
}
