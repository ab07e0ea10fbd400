/*
 * Bitmap helpers built around a 4320-pixel side cap: companion functions load images through Glide
 * with aspect-preserving downscaling, rotate, crop a four-point region and save JPEGs, each
 * failure falling back to a placeholder, the input bitmap or false rather than throwing. Instance
 * methods hand load, rotate and resize actions to coroutine dispatchers and suspend until they
 * finish. The remaining overrides satisfy the implemented interfaces, and one wraps an IBinder in
 * an AdsSettingManagerProxy.
 */
package app.callbacks

import android.app.ActivityManager
import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Matrix
import android.graphics.Point
import android.os.IBinder
import android.util.Size
import androidx.appcompat.imgtopdf.piclib.PicNative
import app.util.AppHelper
import app.util2.AppUtils2
import com.bumptech.glide.Glide
import com.google.android.gms.internal.ads.zzcav
import com.google.android.gms.internal.measurement.zzoj
import memory.MemoryInfoHelper
import java.io.File
import java.io.FileOutputStream
import kotlinx.coroutines.Dispatchers as CoroutineDispatchers
import kotlinx.coroutines.withContext
import tasks.LoadBitmapFileAction
import tasks.ResizeBitmapAction
import tasks.RotateBitmapAction
import filters.FilterFactory
import adclient.AdsSettingManagerProxy
import appstate.ActivityListener
import appstate.ApplicationState
import appstate.SettingsProvider

class ImageUtils : zzcav, SettingsProvider, ActivityListener {
    companion object {
        val primary = ImageUtils()
        val secondary = ImageUtils()
        val tertiary = ImageUtils()
        val quaternary = ImageUtils()

        var instance: ImageUtils? = null

        /**
         * Returns a two-element sample size from available memory minus a 300 MB reserve: below
         * 2000 MB gives [1, 1], otherwise [2, 2]. For example, 2560 MB available leaves 2260, so
         * the result is [2, 2].
         */
        fun computeSampleSize(context: Context): IntArray {
            var sampleSizes = intArrayOf(1, 1)

            // Creates the MemoryInfoHelper singleton lazily under a class lock, so concurrent
            // callers create at most one; the assertion below throws if it is still null.
            synchronized(MemoryInfoHelper::class.java) {
                if (MemoryInfoHelper.instance == null) {
                    MemoryInfoHelper.instance = MemoryInfoHelper()
                }
            }

            MemoryInfoHelper.instance!!

            val memoryInfo = ActivityManager.MemoryInfo()
            (context.getSystemService("activity") as ActivityManager).getMemoryInfo(memoryInfo)

            // Available memory in megabytes, keeping a 300 MB reserve
            val availableMegs = (memoryInfo.availMem / 1024L / 1024L).toInt() - 300
            if (availableMegs < 1000) {
                sampleSizes = intArrayOf(1, 1)
            } else if (availableMegs < 2000) {
                sampleSizes = intArrayOf(1, 1)
            } else {
                sampleSizes = intArrayOf(2, 2)
            }

            return sampleSizes
        }

        @JvmStatic
        fun rotateBitmap(bitmap: Bitmap, degrees: Float): Bitmap {
            var result = bitmap
            try {
                try {
                    val width = bitmap.width
                    val height = bitmap.height
                    val matrix = Matrix()
                    matrix.postRotate(degrees)
                    result = Bitmap.createBitmap(bitmap, 0, 0, width, height, matrix, true)
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            } catch (e: OutOfMemoryError) {
                e.printStackTrace()
            }

            return result
        }

        /**
         * Euclidean distance, e.g. (0, 0) to (3, 4) gives 5.0.
         */
        fun distance(point1: Point, point2: Point): Double {
            val x1 = point1.x.toFloat()
            val y1 = point1.y.toFloat()
            val x2 = point2.x.toFloat()
            val y2 = point2.y.toFloat()
            return Math.sqrt(Math.pow(x1.toDouble() - x2, 2.0) + Math.pow(y1.toDouble() - y2, 2.0))
        }

        @JvmStatic
        fun loadBitmapWithLimit(path: String, context: Context, maxSize: Int): Bitmap {
            // Any maxSize above 4320 is clamped to 4320 before scaling.
            val size = if (maxSize >= 4320) 4320 else maxSize
            return try {
                var scaledSize = FilterFactory.getImageSize(context, path)
                val aspectRatio = scaledSize.width.toFloat() * 1.0f / scaledSize.height
                // Shrinks the longer side to the cap and derives the other from the aspect ratio:
                // 8000×6000 with a cap of 4000 has ratio 1.333 and becomes 4000×3000. Square
                // images take the else branch, giving cap×cap.
                if (scaledSize.width > size || scaledSize.height > size) {
                    scaledSize = if (scaledSize.width > scaledSize.height) {
                        Size(size, (size / aspectRatio).toInt())
                    } else {
                        Size((size * aspectRatio).toInt(), size)
                    }
                }

                val request = Glide.with(context).asBitmap()
                    .load(path)
                    .submit(scaledSize.width, scaledSize.height)
                // get() blocks the calling thread until Glide finishes decoding; any failure falls
                // through to the catch.
                request.get()
            } catch (e: Throwable) {
                e.message
                // Every Throwable yields a blank 100×100 bitmap, so callers always receive a
                // bitmap.
                Bitmap.createBitmap(100, 100, Bitmap.Config.ARGB_8888)
            }
        }

        /**
         * Same scaling as loadBitmapWithLimit with the cap fixed at 4320, but it bypasses Glide's
         * disk cache, logs failures and returns a 24×24 placeholder.
         */
        fun loadScaledBitmap(filePath: String, context: Context): Bitmap {
            return try {
                var scaledSize = FilterFactory.getImageSize(context, filePath)
                val aspectRatio = scaledSize.width.toFloat() * 1.0f / scaledSize.height
                if (scaledSize.width > 4320 || scaledSize.height > 4320) {
                    scaledSize = if (scaledSize.width > scaledSize.height) {
                        Size(4320, (4320 / aspectRatio).toInt())
                    } else {
                        Size((4320 * aspectRatio).toInt(), 4320)
                    }
                }

                val request = Glide.with(context).asBitmap()
                    .load(filePath)
                    .diskCacheStrategy(com.bumptech.glide.load.engine.DiskCacheStrategy.NONE)
                    .submit(scaledSize.width, scaledSize.height)
                request.get()
            } catch (e: Throwable) {
                AppHelper.logError("bugbffp", e)
                e.message
                Bitmap.createBitmap(24, 24, Bitmap.Config.ARGB_8888)
            }
        }

        @JvmStatic
        fun cropPerspective(bitmap: Bitmap, points: ArrayList<Point>): Bitmap {
            try {
                // Any Throwable from PicNative.a switches to the matrix fallback below.
                return PicNative.a(bitmap, points)
            } catch (e: Throwable) {
                AppHelper.logError("bucb", e)
                // Fall back to a perspective transform of the four corner points
                val draggablePoint = points[0]
                val draggablePoint1 = points[1]
                val draggablePoint2 = points[2]
                val draggablePoint3 = points[3]
                val newWidth =
                    ((distance(draggablePoint, draggablePoint1) + distance(draggablePoint2, draggablePoint3)) / 2.toDouble()).toInt()
                val newHeight =
                    ((distance(draggablePoint, draggablePoint2) + distance(draggablePoint1, draggablePoint3)) / 2.toDouble()).toInt()
                // A zero or negative size skips the fallback, so the original bitmap is returned
                // below.
                if (newWidth > 0 && newHeight > 0) {
                    val resultBitmap = Bitmap.createBitmap(newWidth, newHeight, Bitmap.Config.ARGB_8888)
                    val fromPoints = floatArrayOf(
                        draggablePoint.x.toFloat(),
                        draggablePoint.y.toFloat(),
                        draggablePoint1.x.toFloat(),
                        draggablePoint1.y.toFloat(),
                        draggablePoint3.x.toFloat(),
                        draggablePoint3.y.toFloat(),
                        draggablePoint2.x.toFloat(),
                        draggablePoint2.y.toFloat()
                    )
                    val toPoints = floatArrayOf(
                        0.0f,
                        0.0f,
                        newWidth.toFloat(),
                        0.0f,
                        newWidth.toFloat(),
                        newHeight.toFloat(),
                        0.0f,
                        newHeight.toFloat()
                    )

                    val matrix = Matrix()
                    // Four point pairs give a full projective transform, so drawing through it
                    // warps the quadrilateral into the rectangle; areas outside the source stay
                    // transparent.
                    matrix.setPolyToPoly(fromPoints, 0, toPoints, 0, 4)

                    Canvas(resultBitmap).drawBitmap(bitmap, matrix, null)

                    return resultBitmap
                }
            }
            return bitmap
        }

        @JvmStatic
        fun saveJpeg(bitmap: Bitmap?, filePath: String, quality: Int): Boolean {
            return try {
                val file = File(filePath)
                file.createNewFile()
                val fileOutputStream = FileOutputStream(file)
                val success = fileOutputStream.use {
                    val compressed = bitmap!!.compress(Bitmap.CompressFormat.JPEG, quality, fileOutputStream)
                    fileOutputStream.flush()
                    compressed
                }
                success
            } catch (e: Exception) {
                e.printStackTrace()
                e.toString()
                false
            } catch (e: Throwable) {
                e.printStackTrace()
                e.toString()
                false
            }
        }
    }

    /**
     * Loading runs on the IO dispatcher, while rotation and resizing below run on Default; the
     * action objects serve as the withContext block and the caller suspends until they return.
     */
    suspend fun loadBitmapFromFile(limit: Int, sizeLimit: Int, context: Context, path: String): Bitmap {
        return withContext(
            CoroutineDispatchers.IO,
            LoadBitmapFileAction(limit, sizeLimit, context, path, null)
        )
    }

    suspend fun rotateBitmapAsync(angle: Float, bitmap: Bitmap): Bitmap {
        return withContext(
            CoroutineDispatchers.Default,
            RotateBitmapAction(angle, bitmap, null)
        )
    }

    suspend fun resizeBitmapAsync(width: Int, height: Int, bitmap: Bitmap): Bitmap {
        return withContext(
            CoroutineDispatchers.Default,
            ResizeBitmapAction(width, height, bitmap, null)
        )
    }

    /**
     * Always returns null.
     */
    override fun lookupString(keyStr: String, str: String): String? {
        return null
    }

    override fun zza(): Any? {
        val items = ApplicationState.entries
        return zzoj.zzr()
    }

    /**
     * A null argument returns null; otherwise the argument must be an IBinder, and a local
     * interface that is already an AdsSettingManagerProxy is reused, else the binder is wrapped in
     * a new proxy.
     */
    override fun zza(`object`: Any?): Any? {
        var obj = `object`
        if (`object` == null) {
            obj = null
        } else {
            val localInterface = (`object` as IBinder).queryLocalInterface("com.google.android.gms.ads.internal.client.IMobileAdsSettingManagerCreator")
            obj = if (localInterface is AdsSettingManagerProxy) localInterface else AdsSettingManagerProxy(`object` as IBinder)
        }

        return obj
    }
}
