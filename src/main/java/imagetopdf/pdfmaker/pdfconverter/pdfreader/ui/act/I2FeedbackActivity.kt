/*
 * Feedback screen on top of FeedbackActivity. It picks the dark or light theme before the base
 * onCreate runs. On submit it joins the user's text, the selected reasons and device details into
 * one message, then passes that message to a send chooser started with request code 651, along
 * with any attached images and an existing crash log. Returning from that chooser finishes the
 * activity. Camera attachments start at launchCamera, and the permission result, the rationale
 * dialog and permissionDeniedForever decide whether to ask again or open app settings. A layout
 * error is recorded in Crashlytics and the screen is replaced by I2CrashCatchActivity.
 */
package imagetopdf.pdfmaker.pdfconverter.pdfreader.ui.act

import app.callbacks.FeedbackActivity
import app.callbacks.I2ReasonType as ReasonType
import app.callbacks3.FeedbackFocusListener
import app.dialog.PermissionDialog
import app.thumbs.FileCache
import app.ui.StatusBarUtils
import app.util.AppHelper
import app.util2.AppUtils2
import app.util2.AppVersionHelper
import app.util2.FileUtil
import app.util2.LocaleHelper
import app.util2.PackageHelper
import app.util2.PermissionUtils
import settings.AppSettings
import androidx.core.content.ContextCompat as ColorCompat
import hooks.CreateHook
import setup.ActivitySetup

import android.app.Activity
import android.app.ActivityManager
import android.content.ActivityNotFoundException
import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.text.TextUtils
import android.text.format.Formatter

import androidx.appcompat.imgtopdf.pdfeditor.FeedbackSendTracker
import androidx.core.content.FileProvider

import com.google.firebase.crashlytics.FirebaseCrashlytics

import imagetopdf.pdfmaker.pdfconverter.pdfreader.R
import imagetopdf.pdfmaker.pdfconverter.pdfreader.crash.I2CrashCatchActivity

import java.io.File
import java.util.Locale
import java.util.TimeZone

/**
 * inputEditText, cameraUri and layoutFailed are inherited from FeedbackActivity.
 */
open class I2FeedbackActivity : FeedbackActivity() {
    /**
     * Passed to AppHelper.setNavigationBarShown each time the window regains focus; no method in
     * this class assigns it.
     */
    var focusFlag = false
    /**
     * Each submitFeedback call appends the reasonCode of every selected reason, and nothing here
     * clears it, so a second submit appends the codes again.
     */
    var accumulatedText = ""

    companion object Launcher {
        /**
         * Key under which onCreate reads the launch extra.
         */
        @JvmField
        val extraKey = AppHelper.decodeString("", "")
        @JvmField
        var sharedCount: Int = 0
        @JvmField
        var lastSeenTime: Long = 0L

        init {
            AppHelper.decodeString("", "")
            AppHelper.decodeString("", "")
            AppHelper.decodeString("", "")
            AppHelper.decodeString("", "")
        }

        /**
         * Builds an explicit intent for this activity, stores extra as a string extra and starts
         * it from the given activity, so no new-task flag is involved.
         */
        @JvmStatic
        fun start(context: Activity, extra: String) {
            AppHelper.decodeString("", "")
            val intent = Intent(context, I2FeedbackActivity::class.java)
            intent.putExtra(AppHelper.decodeString("", ""), extra)
            context.startActivity(intent)
        }
    }

    override fun attachBaseContext(newBase: Context) {
        // Wrapping the context before it is attached lets the resources of this screen resolve in
        // the locale that LocaleHelper applies.
        super.attachBaseContext(LocaleHelper.applyLocale(newBase))
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        AppUtils2.logDebug(
            AppHelper.decodeString("", "") + requestCode + AppHelper.decodeString("", "") + resultCode
        )
        // Both send choosers in submitFeedback use 651, so coming back from the mail app closes
        // the feedback screen whatever the result code.
        if (requestCode == 651) {
            finish()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        // Skips all setup when the base class has already set layoutFailed.
        if (layoutFailed) {
            return
        }
        // Theme and window colours are set before super.onCreate so the base class inflates its
        // views with the chosen theme.
        StatusBarUtils.setTransparentStatusBar(this)
        if (AppSettings.getInstance(this).isDarkMode) {
            setTheme(R.style.AppDarkTheme)

            StatusBarUtils.resetStatusBarMode(this)
            window.navigationBarColor = ColorCompat.getColor(this, R.color.bar_color_dark)
            window?.setBackgroundDrawableResource(R.color.color_100_181818)
        } else {
            StatusBarUtils.applyStatusBarMode(this)
            setTheme(R.style.AppLightTheme)

            window.navigationBarColor = ColorCompat.getColor(this, R.color.bar_color_light)
            AppVersionHelper.setSystemUiFlag(this)
        }
        intent.getStringExtra(extraKey)
        super.onCreate(savedInstanceState)

        // The hooks run after super.onCreate, when the base views exist.
        CreateHook.onActivityCreated(this)
        ActivitySetup.setUp(this)

        // The ?. call leaves focus handling unset when inputEditText is null.
        inputEditText?.onFocusChangeListener = FeedbackFocusListener(this)
    }

    override fun onRequestPermissionsResult(
            requestCode: Int,
            permissions: Array<String>,
            grantResults: IntArray
    ) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        // Only results for permissionRequestCode are handled, and a grant goes straight to
        // takePhoto. On a denial where shouldShowRequestPermissionRationale returns false, the
        // system will no longer prompt, so permissionDeniedForever is set and the dialog's allow
        // button then opens app settings.
        if (requestCode == permissionRequestCode) {
            // An empty result array is ignored.
            if (grantResults.isNotEmpty()) {
                if (grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    takePhoto()
                } else {
                    if (shouldShowRequestPermissionRationale(AppHelper.decodeString("", ""))) {
                        showPermissionDialog()
                    } else {
                        permissionDeniedForever = true
                        showPermissionDialog()
                    }
                }
            }
        } else {
            AppHelper.decodeString("", "")
            AppHelper.decodeString("", "")
            super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        }
    }

    override fun onWindowFocusChanged(hasFocus: Boolean) {
        super.onWindowFocusChanged(hasFocus)
        if (hasFocus) {
            AppHelper.setNavigationBarShown(this@I2FeedbackActivity, focusFlag)
        }
    }

    /**
     * With the permission already granted it captures at once. Otherwise requestPermission asks,
     * and onRequestPermissionsResult continues at takePhoto.
     */
    override fun launchCamera() {
        if (ColorCompat.checkSelfPermission(this, AppHelper.decodeString("", "")) == PackageManager.PERMISSION_GRANTED) {
            takePhoto()
        } else {
            AppHelper.decodeString("", "")
            AppHelper.decodeString("", "")
            requestPermission()
        }
    }

    override fun getFileProviderAuthority(): String {
        // Authority that takePhoto uses to build the FileProvider URI of the temporary photo file.
        return AppHelper.decodeString("", "")
    }

    override fun submitFeedback(
            content: String, feedback: ArrayList<ReasonType>?,
            imagePathList: ArrayList<String>?
    ) {
        // Starts from a decoded prefix, and selected reasons follow with a decoded separator
        // between them. For example, entries A (selected), B (not selected) and C (selected) give
        // prefix, A, separator, C.
        val buffer = StringBuilder(AppHelper.decodeString("", ""))
        feedback?.apply {
            var selectedCount = 0
            for (index in indices) {
                val feedbackEntity = this[index]
                if (feedbackEntity.selected) {
                    // The separator depends on selectedCount and not on the index, so skipped
                    // entries never cause a leading or doubled separator.
                    if (selectedCount > 0) {
                        buffer.append(AppHelper.decodeString("", ""))
                    }
                    selectedCount++
                    buffer.append(feedbackEntity.content)
                    accumulatedText += feedbackEntity.reasonCode
                }
            }
        }

        // Only paths whose files exist and are non-empty become attachments, and a null URI from
        // FileCache is dropped.
        val addList = ArrayList<Uri>()
        imagePathList?.apply {
            var file: File
            for (path in this) {
                file = File(path)
                if (file.exists() && file.length() > 0) {
                    val fCache = FileCache.getFileUri(this@I2FeedbackActivity, file)
                    fCache?.apply {
                        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
                    }
                    fCache?.let { addList.add(it) }
                }
            }
        }

        val sb = StringBuilder(content + "\n\n\n" + buffer)

        val sendTracker = FeedbackSendTracker()
        val newData = StringBuffer(sb.toString())
        val uriList = ArrayList<Uri>()
        // A crash.log in the crash directory is attached first, through the FileProvider authority
        // given here. Image URIs are added after it.
        val feedbackPath = FileUtil.getCrashDir()
        var crashFile = File(feedbackPath + "/crash.log")
        if (crashFile.exists()) {
            uriList.add(
                    FileProvider.getUriForFile(this@I2FeedbackActivity, "imagetopdf.pdfmaker.pdfconverter.pdfreader", crashFile)
            )
        }
        newData.append("\n\n\nSystem info")
        newData.append("( App " + AppVersionHelper.getVersionName(this@I2FeedbackActivity))
        val systemManufacturer = Build.MANUFACTURER
        val systemBand = Build.BRAND
        // Manufacturer and brand both appear only when they differ. Equal values A and A give
        // "Model A", and A and B give "Model A B".
        newData.append(", Model " + if (!TextUtils.equals(systemManufacturer, systemBand)) "$systemManufacturer $systemBand" else systemBand)
        newData.append(" ${Build.MODEL}")
        newData.append("" + Build.VERSION.RELEASE)
        newData.append(", Screen ")
        newData.append("${resources.displayMetrics.widthPixels}${resources.displayMetrics.heightPixels}")
        newData.append(", ${resources.displayMetrics.densityDpi}Dpi, ")
        var availMem: String?
        val initMemory: String

        // Reading memory info may throw. In that case the RAM part becomes an empty string and the
        // locale and time zone are still appended. On success it reads "Ram <available>/<total>",
        // with both values formatted by Formatter.formatFileSize.
        availMem =try {
            val manager =
                    getSystemService(Context.ACTIVITY_SERVICE) as ActivityManager
            val memInfo = ActivityManager.MemoryInfo()
            manager.getMemoryInfo(memInfo)
            val availableMemory = memInfo.availMem
            availMem = Formatter.formatFileSize(this@I2FeedbackActivity, availableMemory)
            val totalMem = memInfo.totalMem
            initMemory =  Formatter.formatFileSize(this@I2FeedbackActivity, totalMem)
            "Ram $availMem/$initMemory"
        } catch (e: Exception) {
            e.printStackTrace()
            ""
        }
        newData.append(availMem)
        newData.append("")
        newData.append(Locale.getDefault().language + " _ " + Locale.getDefault().country)
        // Error is caught as well as Exception. A failure here leaves only the ", " already
        // appended, and the closing " )" still follows.
        try {
            newData.append(", ")
            newData.append(TimeZone.getDefault().getDisplayName(false, TimeZone.SHORT))
        } catch (e: Exception) {
            e.printStackTrace()
        } catch (e: Error) {
            e.printStackTrace()
        }

        newData.append(" )")

        // Turns false only when both chooser attempts throw ActivityNotFoundException. The finally
        // block reports the value to sendTracker on every path, including other exceptions, which
        // still propagate.
        var delivered = true
        try {
            try {
                // Image URIs are placed after the crash log.
                for (uri in addList) {
                    uriList.add(uri)
                }

                var needIntent = false
                val emailIntent = Intent()
                emailIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)

                // Package names are checked in order, and the first installed one is pinned with
                // setPackage, which also sets needIntent. When none of these is pinned, any
                // capable app may handle the intent.
                if (app.util2.PackageHelper.isPackageInstalled(this@I2FeedbackActivity, "com.google.android.gm")) {
                    emailIntent.setPackage("com.google.android.gm")
                    needIntent = true
                } else if (app.util2.PackageHelper.isPackageInstalled(this@I2FeedbackActivity, "com.android.email")) {
                    emailIntent.setPackage("com.android.email")
                    needIntent = true
                } else if (app.util2.PackageHelper.isPackageInstalled(this@I2FeedbackActivity, "com.vivo.email")) {
                    emailIntent.setPackage("com.vivo.email")
                    needIntent = true
                } else if (app.util2.PackageHelper.isPackageInstalled(this@I2FeedbackActivity, "com.vivo.email")) {
                    val defaultEmail = app.util2.PackageHelper.findEmailPackage(this@I2FeedbackActivity)
                    TextUtils.isEmpty(defaultEmail)
                }

                // Plain-text ACTION_SEND is used only when no package was pinned and there are no
                // attachments. In every other case ACTION_SEND_MULTIPLE with a generic binary type
                // is used. For example, no pinned app plus one crash log still takes the multiple
                // path, and EXTRA_STREAM is added only when the list is non-empty.
                if (!needIntent && uriList.size <= 0) {
                    emailIntent.setAction(Intent.ACTION_SEND)
                    emailIntent.setData(Uri.parse(""))
                    emailIntent.setType("text/plain")
                } else {
                    emailIntent.setAction(Intent.ACTION_SEND_MULTIPLE)
                    emailIntent.setType("application/octet-stream")
                    if (uriList.size > 0)
                        emailIntent.putParcelableArrayListExtra(Intent.EXTRA_STREAM, uriList)
                }
                emailIntent.putExtra(Intent.EXTRA_EMAIL, arrayOf(""))
                emailIntent.putExtra(Intent.EXTRA_SUBJECT, "Feedback")
                emailIntent.putExtra(Intent.EXTRA_TEXT, newData.toString())
                // The chooser lets the user pick the handling app. Request code 651 makes
                // onActivityResult finish this screen afterwards.
                val chooserIntent = Intent.createChooser(emailIntent, "Feedback")
                startActivityForResult(chooserIntent, 651)
            } catch (e: ActivityNotFoundException) {
                e.printStackTrace()
                // retry with a generic multi-attachment chooser in a new task
                try {
                    // Unlike the first attempt, this intent is never pinned to a package and
                    // always uses ACTION_SEND_MULTIPLE with EXTRA_STREAM, even when uriList is
                    // empty.
                    val emailIntent = Intent()
                    emailIntent.setAction(Intent.ACTION_SEND_MULTIPLE)
                    emailIntent.setType("application/octet-stream")
                    emailIntent.putParcelableArrayListExtra(Intent.EXTRA_STREAM, uriList)
                    emailIntent.putExtra(Intent.EXTRA_EMAIL, arrayOf(""))
                    emailIntent.putExtra(Intent.EXTRA_SUBJECT, "Feedback")
                    emailIntent.putExtra(Intent.EXTRA_TEXT, newData.toString())
                    emailIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                    emailIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK)
                    val chooserIntent = Intent.createChooser(emailIntent, "Feedback")
                    startActivityForResult(chooserIntent, 651)
                } catch (e2: ActivityNotFoundException) {
                    delivered = false
                    e2.printStackTrace()
                }
            }
        } finally {
            sendTracker.record(delivered)
        }


        feedback?.apply {
            for (index in indices) {
                val feedbackEntity = this[index]
                if (feedbackEntity.selected) {
                    when (feedbackEntity.reasonCode) {
                        AppHelper.decodeString("", "") -> {
                            AppHelper.decodeString("", "")
                        }
                        AppHelper.decodeString("", "") -> {
                            AppHelper.decodeString("", "")
                        }
                        AppHelper.decodeString("", "") -> {
                            AppHelper.decodeString("", "")
                        }
                        AppHelper.decodeString("", "") -> {
                            AppHelper.decodeString("", "")
                        }
                        AppHelper.decodeString("", "") -> {
                            AppHelper.decodeString("", "")
                        }
                    }
                }
            }
        }
    }

    /**
     * Called by the base class when its layout fails. th must be non-null, because the !! throws
     * NullPointerException otherwise.
     */
    override fun onLayoutError(th: Throwable?) {
        AppHelper.decodeString("", "")
        FirebaseCrashlytics.getInstance().recordException(th!!)
        startActivity(Intent(this, I2CrashCatchActivity::class.java))
        finish()
    }

    @Suppress("DEPRECATION")
    fun takePhoto() {
        try {
            var captureIntent = Intent(AppHelper.decodeString("", ""))
            val resolveActivity: ComponentName? = captureIntent.resolveActivity(packageManager)
            if (resolveActivity != null) {
                AppHelper.decodeString("", "")
                val photoFile: File? = File.createTempFile(
                        AppHelper.decodeString("", ""), /* prefix */
                        AppHelper.decodeString("", ""), /* suffix */
                        filesDir
                )
                photoFile?.apply {
                    cameraUri =
                        FileProvider.getUriForFile(this@I2FeedbackActivity, getFileProviderAuthority(), this)
                    cameraUri?.apply {
                        captureIntent.putExtra(
                                AppHelper.decodeString("", ""),
                                cameraUri
                        )
                        captureIntent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION)
                        startActivityForResult(captureIntent, 1001)
                    }
                    // The file is only marked for deletion when the VM exits, so it stays on disk
                    // while the camera app writes into it.
                    this.deleteOnExit()
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Requests one permission under permissionRequestCode, so the result reaches the handled
     * branch of onRequestPermissionsResult.
     */
    fun requestPermission() {
        val premissionList = ArrayList<String>(2)
        premissionList.add(AppHelper.decodeString("", ""))
        requestPermissions(premissionList.toTypedArray(), permissionRequestCode)
    }

    /**
     * Request code matched in onRequestPermissionsResult.
     */
    val permissionRequestCode = 24
    /**
     * Set once the system stops prompting and never reset here. From then on, the dialog's allow
     * button opens app settings instead of asking again.
     */
    var permissionDeniedForever = false
    var rationaleDialog: PermissionDialog? = null
    fun showPermissionDialog() {
        // A new dialog is created only when none exists or the previous one is no longer showing,
        // so repeated denials never stack dialogs.
        if (rationaleDialog == null || !rationaleDialog?.isShowing!!) {
            rationaleDialog = PermissionDialog(
                    this,
                    object : PermissionDialog.PermissionListener {

                        override fun onAllow() {
                            if (permissionDeniedForever) {
                                PermissionUtils.openAppSettings(this@I2FeedbackActivity)
                            } else {
                                requestPermission()
                            }
                        }

                        // Cancelling leaves the permission state unchanged.
                        override fun onCancel() {}
                    },
                    1
            )
            rationaleDialog?.apply {
                show()
            }
        }
    }
}
