package app.camera

import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Matrix
import capture.CaptureListener
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import size.CameraSize
import java.io.File
import java.io.FileOutputStream
import kotlin.coroutines.Continuation

/**
 * Saves a taken picture: turned upright by orientation degrees, its longer side brought down to
 * the larger side of maxSize, written as JPEG at quality to filePath; then the listener is told.
 */
class PictureSaveCoroutine(
    private val controller: CameraController,
    private val data: ByteArray,
    private val orientation: Int,
    private val filePath: String,
    private val flashMode: Int,
    private val previewSize: CameraSize?,
    private val maxSize: CameraSize?,
    private val seeSize: CameraSize?,
    private val quality: Int,
    private val listener: CaptureListener?,
    completion: Continuation<*>?
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        withContext(Dispatchers.IO) {
            var bitmap = BitmapFactory.decodeByteArray(data, 0, data.size) ?: return@withContext
            if (orientation % 360 != 0) {
                val matrix = Matrix().apply { postRotate(orientation.toFloat()) }
                bitmap = Bitmap.createBitmap(bitmap, 0, 0, bitmap.width, bitmap.height, matrix, true)
            }
            val limit = if (maxSize == null) 0 else maxOf(maxSize.width, maxSize.height)
            val longer = maxOf(bitmap.width, bitmap.height)
            if (limit in 1 until longer) {
                val scale = limit.toFloat() / longer
                bitmap = Bitmap.createScaledBitmap(bitmap, maxOf(1, (bitmap.width * scale).toInt()), maxOf(1, (bitmap.height * scale).toInt()), true)
            }
            File(filePath).parentFile?.mkdirs()
            FileOutputStream(filePath).use { bitmap.compress(Bitmap.CompressFormat.JPEG, quality.coerceIn(1, 100), it) }
        }
        listener?.finishCapture()
    }
}
