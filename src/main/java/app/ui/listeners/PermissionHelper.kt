/*
 * Shows a plain list dialog with two localized choices and hands the tapped choice to the caller's
 * listener. The dialog is closed before the listener runs.
 */
package app.ui.listeners

import android.app.Activity
import androidx.appcompat.app.AlertDialog
import imagetopdf.pdfmaker.pdfconverter.pdfreader.R

/**
 * Asks where a new picture comes from: the camera or the gallery.
 */
object PermissionHelper {
    interface Listener {
        fun onCameraSelected()

        fun onGallerySelected()
    }

    @JvmStatic
    fun selectImageSource(activity: Activity, listener: Listener) {
        // The order of this array sets the indices: 0 is the camera and 1 the gallery, as the
        // check below expects.
        val items = arrayOf(activity.getString(R.string.image_source_camera), activity.getString(R.string.image_source_gallery))
        AlertDialog.Builder(activity)
            .setItems(items) { dialog, which ->
                dialog.dismiss()
                // Any index other than 0 counts as the gallery.
                if (which == 0) listener.onCameraSelected() else listener.onGallerySelected()
            }
            .show()
    }
}
