/*
 * Works out the four crop corner points for one page and then applies them to the crop view on the
 * main thread. For a record not marked favorite, it fills in a whole-page rectangle when the view
 * has no bitmap yet. Otherwise it runs detection on the view's bitmap on the Default dispatcher
 * and copies the first eight returned values, as x,y pairs, into the record's points list. An
 * Exception or OutOfMemoryError leaves the points list unchanged. The helper's bitmap processor is
 * cleared in every case, and a main-thread coroutine then pushes the record's points into the
 * view.
 */
package app.crop

import androidx.appcompat.widget.CropImageView
import app.solmevex.detectSolmeVexContinuation
import app.solmevex.DetectSolmeVexHelper
import app.util.AppHelper
import app.util2.AppUtils2
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import model.ConversionRecord

/**
 * A coroutine block type, a suspend function of a CoroutineScope, so an instance can be handed
 * straight to launch as its block; the scope argument itself is not read.
 */
class DefaultCropDataLambda(
    val adapter: CropPagerAdapter,
    val cropData: ConversionRecord,
    val cropView: CropImageView
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {

        // Created before the try so the finally block can reach it and clear its bitmap processor
        // on success and on either failure.
        val ddh =
            DetectSolmeVexHelper(adapter.context)
        try {
            // Favorite records keep their stored points untouched; for them only the main-thread
            // step below runs, reapplying what is already there.
            if (!cropData.favorite) {
                val bitmap = cropView.bitmap
                // The fallback values are fractions of the page, as the pairs (0,0), (1,0), (0,1),
                // (1,1), one for each corner.
                if (bitmap == null) {
                    // No image yet: crop the whole page
                    cropData.pointsList =
                        AppHelper.listOfVarargs(
                            0.0f,
                            0.0f,
                            1.0f,
                            0.0f,
                            0.0f,
                            1.0f,
                            1.0f,
                            1.0f
                        )
                } else {
                    AppHelper.decodeString(
                        "",
                        ""
                    )
                    AppHelper.decodeString(
                        "",
                        ""
                    )
                    val context = adapter.context
                    // Suspends until detection finishes on the Default dispatcher, passing the
                    // view's bitmap and the adapter's autoCrop setting.
                    val solmeVex = withContext(Dispatchers.Default) {
                        detectSolmeVexContinuation(
                            ddh,
                            context,
                            bitmap,
                            adapter.autoCrop
                        )
                    }
                    AppHelper.decodeString(
                        "",
                        ""
                    )
                    AppHelper.decodeString(
                        "",
                        ""
                    )
                    // The first eight slots of the result are read as four x,y pairs, converted to
                    // Float and stored in the same order.
                    val p1x = solmeVex.get(0).toFloat()
                    val p1y = solmeVex.get(1).toFloat()
                    val p2x = solmeVex.get(2).toFloat()
                    val p2y = solmeVex.get(3).toFloat()
                    val p3x = solmeVex.get(4).toFloat()
                    val p3y = solmeVex.get(5).toFloat()
                    val p4x = solmeVex.get(6).toFloat()
                    val p4y = solmeVex.get(7).toFloat()
                    cropData.pointsList =
                        AppHelper.listOfVarargs(
                            p1x,
                            p1y,
                            p2x,
                            p2y,
                            p3x,
                            p3y,
                            p4x,
                            p4y
                        )

                }
            }
        } catch (ex: Exception) {
            AppHelper.decodeString(
                "",
                ""
            )
            AppHelper.decodeString(
                "",
                ""
            )
            val log = ex.message
        } catch (outer: OutOfMemoryError) {
            // OutOfMemoryError is an Error, not an Exception, so it needs its own catch; like the
            // Exception path, it keeps the earlier points list.
            outer.printStackTrace()
            val ex = adapter.context
            AppHelper.decodeString(
                "",
                ""
            )
            val log = outer.message
        } finally {
            ddh.bitmapProcessor = null
        }
        // Runs whether or not detection succeeded, so the view gets whatever pointsList holds at
        // that moment. It is not a child of the passed scope, so cancelling that scope does not
        // stop it.
        GlobalScope.launch(Dispatchers.Main) {

            DefaultCropPointsLambda(cropView, cropData).invoke()
        }
    }

    /**
     * Applies the record's stored points to the view; its caller launches it on the main
     * dispatcher, where view calls belong.
     */
    class DefaultCropPointsLambda(
        val cropView: CropImageView,
        val cropData: ConversionRecord
    ) {
        suspend operator fun invoke() {

            val listOfData = cropData.pointsList
            cropView.setCropPointsOnPercent(listOfData)
        }
    }

}
