/*
 * Orders records in descending order by one long field picked by sortType: 5 uses recordId, 1
 * recent, 2 favoriteTime, and any other value modifiedDate.
 */
package app.fileindex

import app.history2.PdfHistoryData
import java.util.Comparator

class SortFieldComparator(val sortType: Int) : Comparator<PdfHistoryData> {

    override fun compare(o1: PdfHistoryData, o2: PdfHistoryData): Int {
        return when (sortType) {
            5 -> java.lang.Long.compare(o2.recordId, o1.recordId)
            1 -> java.lang.Long.compare(o2.recent, o1.recent)
            2 -> java.lang.Long.compare(o2.favoriteTime, o1.favoriteTime)
            else ->
                //直接对 date 进行排序
                java.lang.Long.compare(o2.modifiedDate, o1.modifiedDate)
        }
    }
}
