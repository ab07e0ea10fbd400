package tasks

import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Matrix
import kotlinx.coroutines.CoroutineScope
import kotlin.coroutines.Continuation

/**
 * Reads a picture file with its longer side brought down to limit (by sampling) and then, when
 * sizeLimit is above 0, scaled to fit sizeLimit.
 */
class LoadBitmapFileAction(
    private val limit: Int,
    private val sizeLimit: Int,
    private val context: Context,
    private val path: String,
    completion: Continuation<*>?
) : suspend (CoroutineScope) -> Bitmap {
    override suspend fun invoke(scope: CoroutineScope): Bitmap {
        val bounds = BitmapFactory.Options().apply { inJustDecodeBounds = true }
        BitmapFactory.decodeFile(path, bounds)
        var sample = 1
        while (limit > 0 && maxOf(bounds.outWidth, bounds.outHeight) / (sample * 2) >= limit) {
            sample *= 2
        }
        val bitmap = BitmapFactory.decodeFile(path, BitmapFactory.Options().apply { inSampleSize = sample })
            ?: throw IllegalArgumentException("Cannot read $path")
        val longer = maxOf(bitmap.width, bitmap.height)
        if (sizeLimit in 1 until longer) {
            val scale = sizeLimit.toFloat() / longer
            return Bitmap.createScaledBitmap(bitmap, maxOf(1, (bitmap.width * scale).toInt()), maxOf(1, (bitmap.height * scale).toInt()), true)
        }
        return bitmap
    }
}

/** The bitmap turned by angle degrees. */
class RotateBitmapAction(private val angle: Float, private val bitmap: Bitmap, completion: Continuation<*>?) : suspend (CoroutineScope) -> Bitmap {
    override suspend fun invoke(scope: CoroutineScope): Bitmap {
        val matrix = Matrix()
        matrix.postRotate(angle)
        return Bitmap.createBitmap(bitmap, 0, 0, bitmap.width, bitmap.height, matrix, true)
    }
}

/** The bitmap scaled to width x height. */
class ResizeBitmapAction(private val width: Int, private val height: Int, private val bitmap: Bitmap, completion: Continuation<*>?) : suspend (CoroutineScope) -> Bitmap {
    override suspend fun invoke(scope: CoroutineScope): Bitmap = Bitmap.createScaledBitmap(bitmap, width, height, true)
}
