/*
 * Holds a filter type and a map of adjustment modes to float values. It can turn that data into a
 * JSON string, read it back from one, or build a filter object from it. toJson writes the type
 * name under one key and an array of mode/value objects under another, and fromJson reads those
 * same keys back, so the key strings must match in both. Equality and hashing both use the type
 * and the whole map, so two instances with the same entries compare equal.
 */
package app.crop2

import android.content.Context
import filtermodel.AdjustMode
import filtermodel.FilterType
import filters.FilterFactory
import filtercore.BaseFilter
import app.crop2.ImageItem as CropItem
import java.io.Serializable
import org.json.JSONArray
import org.json.JSONException
import org.json.JSONObject

/**
 * [FilterData] 用于存储调节滤镜调节的对象，存储滤镜类型及相关参数
 * [FilterData] 可转换为 [BaseFilter]，也可与 JSON 字符串互相转换
 */
class FilterData(
    var filterType: FilterType = FilterType.RAW,
    val adjustableParaHashMap: HashMap<AdjustMode, Float> = HashMap(),
): Serializable {


    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is FilterData) return false
        if (filterType != other.filterType) return false
        if (adjustableParaHashMap != other.adjustableParaHashMap) return false
        return true
    }

    override fun hashCode(): Int {
        var result = filterType.hashCode()
        result = 31 * result + adjustableParaHashMap.hashCode()
        return result
    }

    override fun toString(): String {
        return "FilterData(groupFilterType=$filterType, adjustableParaHashMap=$adjustableParaHashMap)"
    }

    companion object {
        /**
         * 从 JSON 字符串解析 [FilterData]，字符串为空时返回 null；解析出错时返回已解析的部分
         */
        fun fromJson(jsonString: String): FilterData? {
            if (jsonString.isEmpty()) {
                return null
            }
            // The instance is created before parsing, so a failure partway through still returns
            // the default RAW type, or any entries already read.
            val filterData = FilterData()
            try {
                val jsonObject = JSONObject(jsonString)
                val filterTypeString = jsonObject.getString("string_filter_typt")
                filterData.filterType = FilterType.fromName(filterTypeString)
                val jsonArray = jsonObject.getJSONArray("array_apl")
                for (i in 0 until jsonArray.length()) {
                    val itemObject = jsonArray.getJSONObject(i)
                    val adjustableTypeJsonString = itemObject.getString("string_apt")
                    // valueOf throws for a name that is not an AdjustMode constant; the catch
                    // below then ends the loop, so later entries are dropped.
                    val adjustMode = AdjustMode.valueOf(adjustableTypeJsonString)
                    // Values come back as doubles and are narrowed to Float; for example, a stored
                    // 0.5 becomes 0.5f.
                    val value = itemObject.getDouble("double_apv")
                    filterData.adjustableParaHashMap[adjustMode] = value.toFloat()
                }
            } catch (e: Exception) {
                e.message
            }
            return filterData
        }

        /**
         * 根据滤镜类型创建 [BaseFilter] 并应用所有调节参数
         */
        fun CropItem.toBaseFilter(context: Context): BaseFilter? {
            val filter = FilterFactory.createFilter(context, filterData.filterType)
            // A null from the factory means no filter could be built for this type, and null is
            // returned without applying any values.
            if (filter != null) {
                for ((mode, value) in filterData.adjustableParaHashMap) {
                    filter.setAdjustValue(mode, value)
                }
                return filter
            }
            return null
        }

        @Throws(JSONException::class)
        fun toJson(filterData: FilterData?): String {
            // A null input gives an empty string, which fromJson turns back into null.
            if (filterData == null) {
                return ""
            }
            val jsonObject = JSONObject()
            jsonObject.put("string_filter_typt", filterData.filterType.name)
            val array = JSONArray()
            val paraMap = filterData.adjustableParaHashMap
            // Each map entry becomes one object with the mode's name and its value, in the
            // HashMap's iteration order.
            for (mode in paraMap.keys) {
                val value = paraMap[mode]
                if (value != null) {
                    val itemObject = JSONObject()
                    itemObject.put("string_apt", mode.name)
                    itemObject.put("double_apv", value)
                    array.put(itemObject)
                }
            }
            jsonObject.put("array_apl", array)
            return jsonObject.toString()
        }
    }
}
