/*
 * Saves the captured JPEG bytes to disk on the IO dispatcher and tags their EXIF orientation.
 * Then, on the caller's context, it clears saveJob, removes the capture timeout, reapplies the
 * torch, restarts focus and finishes the capture. Write and EXIF failures are swallowed, so the
 * completion steps run whatever happened to the file.
 */
package app.camera

import androidx.exifinterface.media.ExifInterface
import camerautil.CameraUtils
import capture.CaptureListener
import imagetopdf.pdfmaker.pdfconverter.pdfreader.ui.camera.I2CameraActivity
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import java.io.File
import java.io.FileOutputStream
import size.CameraSize

/** Writes the captured JPEG to [filePath], tags its EXIF orientation and restores the preview state. */
suspend fun CameraController.takePhotoJob(
    data: ByteArray,
    cameraId: Int,
    filePath: String,
    previewSize: CameraSize,
    thumbSize: CameraSize,
    fullSize: CameraSize,
    orientation: Int,
    doneAction: CaptureListener
) {
    withContext(Dispatchers.IO) {
        var outputStream: FileOutputStream? = null
        try {
            val file = File(filePath)
            if (file.parentFile?.exists() == false) {
                file.parentFile?.mkdirs()
            }
            // deleteOnExit only registers the file for deletion at normal JVM exit. createNewFile
            // does nothing for an existing file, and FileOutputStream truncates it anyway.
            file.deleteOnExit()
            file.createNewFile()
            outputStream = FileOutputStream(file)
            outputStream.write(data)
            outputStream.flush()
            outputStream.close()
            val rotation =
                (CameraUtils.getDisplayOrientation(activity, cameraId) + orientation) % 360
            if (rotation != 0) {
                // EXIF "Orientation" tag value for the rotation
                val exifOrientation = when (rotation) {
                    180 -> 3
                    90 -> 6
                    270 -> 8
                    else -> 0
                }
                val file = File(filePath)
                if (file.exists()) {
                    val exifInterface = ExifInterface(filePath)
                    exifInterface.setAttribute("Orientation", exifOrientation.toString())
                    exifInterface.saveAttributes()
                }
            }
        } catch (th: Throwable) {
            outputStream?.let {
                try {
                    it.close()
                } catch (th: Throwable) {
                }
            }
        }
    }
    this.saveJob = null
    this.photoTimeout?.let {
        handler.removeCallbacks(it)
    }
    try {
        // Setting focusRunning to false first lets scheduleFocus post a new task; it still posts
        // nothing while the surface is inactive.
        this.focusRunning = false
        this.setTorch(this.torchOn)
        this.scheduleFocus()
    } catch (th: Throwable) {
        this.scheduleFocus()
    }
    (doneAction as I2CameraActivity).finishCapture()
}
