package app.cropfilter.adapter

import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Canvas
import android.net.Uri

/**
 * Reads a picture from uri (or else path) no larger than maxWidth x maxHeight (0 leaves a side
 * free): sampled by powers of two when factorNumberUse is set, then scaled exactly to fit. With a
 * fill colour, transparent parts are painted with it.
 */
fun decodeBitmap(context: Context, uri: Uri?, maxWidth: Int, maxHeight: Int, path: String?, factorNumberUse: Boolean, fillColor: Int? = null): Bitmap {
    fun open() = if (uri != null) context.contentResolver.openInputStream(uri) else java.io.FileInputStream(path!!)
    val bounds = BitmapFactory.Options().apply { inJustDecodeBounds = true }
    open()?.use { BitmapFactory.decodeStream(it, null, bounds) }
    val wantW = if (maxWidth > 0) maxWidth else Int.MAX_VALUE
    val wantH = if (maxHeight > 0) maxHeight else Int.MAX_VALUE
    var sample = 1
    if (factorNumberUse) {
        while (bounds.outWidth / (sample * 2) >= wantW || bounds.outHeight / (sample * 2) >= wantH) {
            sample *= 2
        }
    }
    var bitmap = open()?.use { BitmapFactory.decodeStream(it, null, BitmapFactory.Options().apply { inSampleSize = sample }) }
        ?: throw IllegalArgumentException("Cannot read ${uri ?: path}")
    val scale = minOf(wantW.toFloat() / bitmap.width, wantH.toFloat() / bitmap.height)
    if (scale < 1f) {
        bitmap = Bitmap.createScaledBitmap(bitmap, maxOf(1, (bitmap.width * scale).toInt()), maxOf(1, (bitmap.height * scale).toInt()), true)
    }
    if (fillColor != null) {
        val filled = Bitmap.createBitmap(bitmap.width, bitmap.height, Bitmap.Config.ARGB_8888)
        val canvas = Canvas(filled)
        canvas.drawColor(fillColor)
        canvas.drawBitmap(bitmap, 0f, 0f, null)
        bitmap = filled
    }
    return bitmap
}
