package app.crop2

import android.graphics.Point
import app.util.AppHelper
import java.io.Serializable
import kotlin.math.abs
import org.json.JSONArray
import org.json.JSONObject

/**
 * Represents crop data for an image item.
 *
 * This class manages the auto-crop and manual-crop points for an image.
 * The crop points are stored as normalized coordinates (0.0 to 1.0).
 *
 * Crop points are represented as 8 floats in a flat list:
 * [x0, y0, x1, y1, x2, y2, x3, y3] where (x0,y0), (x1,y1), (x2,y2), (x3,y3)
 * represent the four corners of the crop area.
 */
data class CropData(
    var autoCropPointList: ArrayList<Float>? = null,
    var manualCropPointList: ArrayList<Float>? = null,
) : Serializable {

    companion object {
        const val DEFAULT_MODE: Int = 0

        /**
         * Default crop coordinates representing the full image area; the list is built but not kept.
         * Format: [topLeft.x, topLeft.y, topRight.x, topRight.y, bottomLeft.x, bottomLeft.y, bottomRight.x, bottomRight.y]
         * Values are normalized [0.0, 1.0], where:
         * - 0.0 represents the left/top edge
         * - 1.0 represents the right/bottom edge
         */
        init {
            // This builds a list and discards it during class initialization. getPoints creates
            // its own fresh default list on each call.
            AppHelper.newArrayList(
                0f, 0f,  // top-left
                1f, 0f,  // top-right
                0f, 1f,  // bottom-left
                1f, 1f,  // bottom-right
            )
        }
    }

    /**
     * Helper object for CropData serialization and utility operations.
     *
     * This object provides methods for JSON conversion, point scaling,
     * and crop point rotation.
     */
    object CropDataHelper {

        /**
         * Creates a CropData instance from a JSON string.
         *
         * @param jsonString The JSON string containing crop data
         * @return A new CropData instance, or null if the string is empty
         */
        fun fromJson(jsonString: String): CropData? {
            // Only an empty string gives null, which mirrors toJson(null) returning "". Any other
            // input gives a non-null CropData, even when parsing fails.
            if (jsonString.isEmpty()) return null
            val cp = CropData()
            // On malformed JSON or a non-numeric entry, the exception is swallowed and lists
            // assigned so far are kept. For example, a bad "ja_m" still leaves "ja_a" set.
            try {
                val json = JSONObject(jsonString)
                if (json.has("ja_a")) {
                    val ja = ArrayList<Float>()
                    val aJa = json.getJSONArray("ja_a")
                    val count = aJa.length()
                    // toJson writes floats widened to double, so narrowing back here restores the
                    // same float values.
                    for (i in 0 until count) ja.add(aJa.getDouble(i).toFloat())
                    cp.autoCropPointList = ja
                }
                if (json.has("ja_m")) {
                    val ja = ArrayList<Float>()
                    val aJa = json.getJSONArray("ja_m")
                    val count = aJa.length()
                    for (i in 0 until count) ja.add(aJa.getDouble(i).toFloat())
                    cp.manualCropPointList = ja
                }
            } catch (e: Exception) {
                e.message
            }
            return cp
        }

        /**
         * Retrieves the current crop points for an image item.
         *
         * Priority: manual crop points > auto crop points > default points
         *
         * @param item The ImageItem to get crop points from
         * @return A 8-element float list with crop coordinates
         */
        fun getPoints(item: ImageItem): ArrayList<Float> {
            // A list whose size is not 8 is ignored, and the next source is tried.
            item.cropData?.manualCropPointList?.let {
                if (it.size == 8) {
                    // This returns the stored list itself, so callers that mutate the result
                    // change the item's crop data. Only the default list is new on each call.
                    return it
                }
            }
            item.cropData?.autoCropPointList?.let {
                if (it.size == 8) {
                    return it
                }
            }
            return AppHelper.newArrayList(
                0f, 0f,
                1f, 0f,
                0f, 1f,
                1f, 1f,
            )
        }

        /**
         * Converts normalized crop points to pixel coordinates for the given size.
         *
         * @param item   The ImageItem to get crop points from
         * @param width  Target width in pixels
         * @param height Target height in pixels
         * @return List of Point objects with pixel coordinates
         */
        @JvmStatic
        fun getScaledPoints(item: ImageItem, width: Int, height: Int): ArrayList<Point> {
            val values = getPoints(item)
            val ploy = ArrayList<Point>()
            // Corner order is TL, TR, BL, BR. toInt truncates toward zero, so width 1000 times
            // 0.3337 gives 333.
            ploy.add(Point((width * values[0]).toInt(), (height * values[1]).toInt()))
            ploy.add(Point((width * values[2]).toInt(), (height * values[3]).toInt()))
            ploy.add(Point((width * values[4]).toInt(), (height * values[5]).toInt()))
            ploy.add(Point((width * values[6]).toInt(), (height * values[7]).toInt()))
            return ploy
        }

        /**
         * Checks if the crop points represent the default full-image crop.
         *
         * @param item The ImageItem to check
         * @return true if the crop is the default full area, false otherwise
         */
        fun isDefaultCrop(item: ImageItem): Boolean {
            val values = getPoints(item)
            return when {
                // The 1e-4 tolerance absorbs float noise. Coordinates expected to be 0 are tested
                // only for exceeding it, so a value like -0.5 still counts as default there.
                values[0] > 1e-4f -> false
                values[1] > 1e-4f -> false
                abs(values[2] - 1f) > 1e-4f -> false
                values[3] > 1e-4f -> false
                values[4] > 1e-4f -> false
                abs(values[5] - 1f) > 1e-4f -> false
                abs(values[6] - 1f) > 1e-4f -> false
                abs(values[7] - 1f) > 1e-4f -> false
                else -> true
            }
        }

        /**
         * Rotates crop points by a quarter turn; the auto-crop points are then clamped to [0, 1].
         *
         * @param item     The ImageItem to get crop points from
         * @param rotateCW true for clockwise rotation, false for counterclockwise
         */
        fun rotateCropPoints(item: ImageItem, rotateCW: Boolean) {
            if (rotateCW) {
                item.cropData?.autoCropPointList?.let {
                    // A list whose size is not 8 is left unchanged.
                    if (it.size == 8) {
                        // The old values are copied first because slots are overwritten in place
                        // while their previous values are still read.
                        val cache = ArrayList<Float>()
                        cache.addAll(it)
                        // Clockwise mapping: new (x, y) = (1 - old y, old x). New TL comes from
                        // old BL, TR from TL, BL from BR, and BR from TR. For example, old BL (0,
                        // 1) becomes TL (0, 0).
                        it[0] = 1 - cache[5]
                        it[1] = cache[4]
                        it[2] = 1 - cache[1]
                        it[3] = cache[0]
                        it[4] = 1 - cache[7]
                        it[5] = cache[6]
                        it[6] = 1 - cache[3]
                        it[7] = cache[2]
                    }
                }
                item.cropData?.manualCropPointList?.let {
                    if (it.size == 8) {
                        val cache = ArrayList<Float>()
                        cache.addAll(it)
                        it[0] = 1 - cache[5]
                        it[1] = cache[4]
                        it[2] = 1 - cache[1]
                        it[3] = cache[0]
                        it[4] = 1 - cache[7]
                        it[5] = cache[6]
                        it[6] = 1 - cache[3]
                        it[7] = cache[2]
                    }
                }
            } else {
                item.cropData?.autoCropPointList?.let {
                    if (it.size == 8) {
                        val cache = ArrayList<Float>()
                        cache.addAll(it)
                        // Counterclockwise mapping: new (x, y) = (old y, 1 - old x). New TL comes
                        // from old TR, TR from BR, BL from TL, and BR from BL. For example, old TR
                        // (1, 0) becomes TL (0, 0).
                        it[0] = cache[3]
                        it[1] = 1 - cache[2]
                        it[2] = cache[7]
                        it[3] = 1 - cache[6]
                        it[4] = cache[1]
                        it[5] = 1 - cache[0]
                        it[6] = cache[5]
                        it[7] = 1 - cache[4]
                    }
                }
                item.cropData?.manualCropPointList?.let {
                    if (it.size == 8) {
                        val cache = ArrayList<Float>()
                        cache.addAll(it)
                        it[0] = cache[3]
                        it[1] = 1 - cache[2]
                        it[2] = cache[7]
                        it[3] = 1 - cache[6]
                        it[4] = cache[1]
                        it[5] = 1 - cache[0]
                        it[6] = cache[5]
                        it[7] = 1 - cache[4]
                    }
                }
            }
            // Only auto points are clamped; manual points keep any values outside [0, 1]. In-range
            // input stays in range under either rotation.
            item.cropData?.autoCropPointList?.let {
                for (i in it.indices) {
                    if (it[i] < 0) it[i] = 0f
                    if (it[i] > 1) it[i] = 1f
                }
            }
        }

        /**
         * Sets the auto-crop points for an image item.
         *
         * @param item            The ImageItem to set crop points on
         * @param autoCropPointList List of 8 float values representing the crop coordinates
         */
        @JvmStatic
        fun setAutoCropPoints(item: ImageItem, autoCropPointList: ArrayList<Float>) {
            // The caller's list is stored by reference, not copied, so in-place rotation also
            // changes it. The manual list is kept as is.
            item.cropData?.let {
                item.cropData?.autoCropPointList = autoCropPointList
            } ?: run {
                item.cropData = CropData().also { cd ->
                    cd.autoCropPointList = autoCropPointList
                }
            }
        }

        /**
         * Sets the manual crop points for an image item.
         *
         * @param item             The ImageItem to set crop points on
         * @param manualCropPointList List of 8 float values representing the crop coordinates
         */
        @JvmStatic
        fun setManualCropPoints(item: ImageItem, manualCropPointList: ArrayList<Float>) {
            // The caller's list is stored by reference, not copied. The auto list is kept as is.
            item.cropData?.let {
                item.cropData?.manualCropPointList = manualCropPointList
            } ?: run {
                item.cropData = CropData().also { cd ->
                    cd.manualCropPointList = manualCropPointList
                }
            }
        }

        /**
         * Converts crop data to a JSON string.
         *
         * @param cp The CropData to convert (can be null)
         * @return JSON string representation of the crop data
         */
        fun toJson(cp: CropData?): String {
            // null becomes "", which fromJson turns back into null. Null lists are omitted, while
            // empty lists are written as [] and read back empty.
            if (cp == null) return ""
            val json = JSONObject()
            cp.autoCropPointList?.let {
                val aJa = JSONArray()
                for (f in it) aJa.put(f.toDouble())
                json.put("ja_a", aJa)
            }
            cp.manualCropPointList?.let {
                val aJa = JSONArray()
                for (f in it) aJa.put(f.toDouble())
                json.put("ja_m", aJa)
            }
            return json.toString()
        }
    }
}
