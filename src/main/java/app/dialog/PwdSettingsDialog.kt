/*
 * Shows a bottom-anchored dialog with modify, clear and cancel actions for a password setting.
 * Each button's listener gets this dialog and an integer code. Callers reach the chosen action
 * through the listener field.
 */
package app.dialog

import android.app.Activity
import android.os.Bundle
import android.view.Gravity
import android.view.WindowManager
import android.widget.TextView

import adapters.PageDialogClickListener
import app.callbacks.ClickHandler
import app.callbacks3.SettingsCallbackHolder
import app.base.BaseDialog as SimpleDialog
import imagetopdf.pdfmaker.pdfconverter.pdfreader.R

class PwdSettingsDialog(
    private val activity: Activity,
    listener: SettingsCallbackHolder // Callback for setting actions
) : SimpleDialog(activity) {

    /**
     * The assignment compiles only if SettingsCallbackHolder is a subtype of PwdSettingsCallback.
     */
    val listener: PwdSettingsCallback = listener

    companion object {
        const val DEFAULT_FLAG = 0
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Set dialog content view
        setContentView(R.layout.dialog_itp_pwd_settings)

        // Set dialog properties
        setOnShowListener(TypedShowListener(this, DEFAULT_FLAG))
        // Unlike the album tips dialog, this one closes on back or an outside touch.
        setCancelable(true)
        setCanceledOnTouchOutside(true)

        // Configure window appearance
        window?.run {
            setGravity(Gravity.BOTTOM)
            attributes = attributes.apply {
                width = WindowManager.LayoutParams.MATCH_PARENT
                // WRAP_CONTENT height with bottom gravity keeps the panel at the bottom edge, as
                // tall as its buttons.
                height = WindowManager.LayoutParams.WRAP_CONTENT
            }
        }

        // Setup edit button
        findViewById<TextView>(R.id.tv_modify)?.setOnClickListener(ActionClickListener2(this, DEFAULT_FLAG))

        // Setup clear button
        findViewById<TextView>(R.id.tv_clear)?.setOnClickListener(PageDialogClickListener(this, 2))

        // Setup cancel button
        findViewById<TextView>(R.id.tv_cancel)?.setOnClickListener(ClickHandler(this, 4))
    }

    /**
     * The two actions a password settings caller must handle.
     */
    interface PwdSettingsCallback {
        fun onModifyPassword()

        fun onClearPassword()
    }
}
