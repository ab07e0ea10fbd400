/*
 * Loads one page image for the crop pager, rotates it, shows it in the crop view and decides how
 * its crop points get set. Loading runs on the IO dispatcher with the screen size and the record's
 * file path. The image is then rotated by the record's pageCount value in degrees, falling back to
 * the unrotated bitmap if that fails. A main-thread coroutine shows the result through
 * SetBitmapLambda, which branches on the record: selected records get detected points through
 * DefaultCropDataLambda on IO, favorite records reapply stored points, and others get a full-image
 * crop. The last two branches report the page to the adapter's listener.
 */
package app.crop

import android.graphics.Bitmap
import android.graphics.Matrix
import androidx.appcompat.widget.CropImageView
import app.util.AppHelper
import app.util2.AnimationUtil
import app.util2.AppUtils2
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import loader.ImageLoadParams
import model.ConversionRecord

/**
 * position is the page index; it is carried through to the listener call made once the page is
 * handled.
 */
class SetDataToCropLambda(
    val position: Int,
    val cropView: CropImageView,
    val adapter: CropPagerAdapter,
    val cropData: ConversionRecord
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        var bitmap: Bitmap
        try {
            val picPath = cropData.filePath
            // A null or empty path skips everything, so the view is left as it was and no listener
            // call is made for this page.
            if (!picPath.isNullOrEmpty()) {
                AppUtils2.log2(
                    adapter.TAG,
                    AppHelper.decodeString(
                        "",
                        ""
                    ) + cropView.width + AppHelper.decodeString(
                        "",
                        ""
                    ) + cropView.height
                )

                // Holds the unrotated bitmap so SetBitmapLambda can show it when no rotation
                // applies.
                val bitmapRef = Ref.ObjectRef<Bitmap>()
                // The screen size is loaded into AnimationUtil before each read, and its width and
                // height are passed to the load as the target size.
                AnimationUtil.loadScreenSize(adapter.context)
                val w_show = AnimationUtil.screenWidth
                AnimationUtil.loadScreenSize(adapter.context)
                val h_show = AnimationUtil.screenHeight
                // ImageLoadParams is the block run on IO; its result is the loaded bitmap.
                val bittmpKt = withContext(
                    Dispatchers.IO,
                    ImageLoadParams(adapter.context, null, w_show, h_show, picPath, null, true)
                )
                bitmapRef.element = bittmpKt

                // If the loader returned null, this throws a NullPointerException, which the outer
                // catch takes, so nothing is shown.
                val bitmmp = bitmapRef.element!!
                // pageCount serves as the angle in degrees; for example, 90 turns a 1000x2000 page
                // into a 2000x1000 bitmap.
                val angle = cropData.pageCount.toFloat()
                // Rotate the loaded page; keep the original bitmap if that fails
                try {
                    val matrix = Matrix()
                    matrix.postRotate(angle)
                    bitmap = Bitmap.createBitmap(
                        bitmmp,
                        0,
                        0,
                        bitmmp.width,
                        bitmmp.height,
                        matrix,
                        true
                    )
                } catch (ex: java.lang.Exception) {
                    ex.printStackTrace()
                    bitmap = bitmmp
                } catch (err: OutOfMemoryError) {
                    // OutOfMemoryError is caught on its own because it is not an Exception; the
                    // unrotated bitmap is used instead.
                    err.printStackTrace()
                    bitmap = bitmmp
                }

                // The view is touched only on the main dispatcher; this job is not a child of the
                // passed scope.
                GlobalScope.launch(Dispatchers.Main) {
                    SetBitmapLambda(
                        adapter,
                        cropView,
                        cropData,
                        bitmap,
                        bitmapRef,
                        position
                    ).invoke()
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Shows the prepared bitmap, then picks how crop points are set for the page.
     */
    class SetBitmapLambda(
        val adapter: CropPagerAdapter,
        val cropView: CropImageView,
        val cropData: ConversionRecord,
        val bitmap: Bitmap,
        val bitmapRef: Ref.ObjectRef<Bitmap>,
        val position: Int
    ) {

        suspend operator fun invoke() {

            AppUtils2.log2(
                adapter.TAG,
                AppHelper.decodeString(
                    "",
                    ""
                ) + cropView.width + AppHelper.decodeString("", "") + cropView.height
            )

            // With a zero angle the original from the ref is shown; otherwise the rotated bitmap
            // is shown, which is still the original if rotation failed.
            if (cropData.pageCount != 0) {
                cropView.setImageBitmap(bitmap)
            } else {
                cropView.setImageBitmap(bitmapRef.element)
            }

            // Selected is checked first, so a record with both flags goes here;
            // DefaultCropDataLambda then skips detection for favorites and only reapplies stored
            // points. This branch makes no listener call itself.
            if (cropData.selected) {
                GlobalScope.launch(Dispatchers.IO,
                    block = DefaultCropDataLambda(
                            adapter,
                            cropData,
                            cropView
                        ))
            } else if (cropData.favorite) {
                GlobalScope.launch(Dispatchers.Main) {
                        SetPointsLambda(
                            position,
                            cropView,
                            adapter,
                            cropData
                        ).invoke()
                    }
            } else {
                // Neither flag is set: the whole image becomes the crop. The pages!! call throws
                // if the adapter has no page list.
                cropView.setFullImgCrop()
                adapter.listener.onPageProcessed(position, adapter.pages!!.size)
            }


        }

        /**
         * Reapplies the record's stored points and then reports the page; it is launched on the
         * main dispatcher.
         */
        class SetPointsLambda(
            val position: Int,
            val cropView: CropImageView,
            val adapter: CropPagerAdapter,
            val cropData: ConversionRecord
        ) {

            suspend operator fun invoke() {

                val listOfData = cropData.pointsList
                cropView.setCropPointsOnPercent(listOfData)
                // Reports this page's index together with the total number of pages.
                adapter.listener.onPageProcessed(
                    position,
                    adapter.pages!!.size
                )
            }

        }
    }

}
