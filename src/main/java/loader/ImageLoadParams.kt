package loader

import android.content.Context
import android.graphics.Bitmap
import android.net.Uri
import app.cropfilter.adapter.decodeBitmap
import kotlinx.coroutines.CoroutineScope

/**
 * Reads a picture for a preview, as a block to run on a background dispatcher; null when it
 * cannot be read.
 */
class ImageLoadParams(
    private val context: Context,
    private val uri: Uri?,
    private val maxWidth: Int,
    private val maxHeight: Int,
    private val path: String?,
    private val fillColor: Int?,
    private val factorNumberUse: Boolean
) : suspend (CoroutineScope) -> Bitmap? {
    override suspend fun invoke(scope: CoroutineScope): Bitmap? = try {
        decodeBitmap(context, uri, maxWidth, maxHeight, path, factorNumberUse, fillColor)
    } catch (e: Exception) {
        e.printStackTrace()
        null
    }
}
