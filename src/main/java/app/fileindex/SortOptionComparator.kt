/*
 * Uses the same rules as NullSafeSortComparator (size when spanCount is 0, modifiedDate when it is
 * 3, otherwise date, ascending only when padding is 11) but takes non-null records.
 * changeSortType2 uses it for sort type 4, after filling in the missing sizes of pending records.
 */
package app.fileindex

import app.history2.PdfHistoryData
import app.model.ColumnConfig as SortOption
import java.util.Comparator

class SortOptionComparator(private val msort: SortOption) : Comparator<PdfHistoryData> {
    override fun compare(o1: PdfHistoryData, o2: PdfHistoryData): Int {
        return if (msort.spanCount == 0) { // FILESIZE
            if (msort.padding == 11) {
                java.lang.Long.compare(o1.size, o2.size)
            } else {
                java.lang.Long.compare(o2.size, o1.size)
            }
        } else if (msort.spanCount == 3) {
            if (msort.padding == 11) {
                java.lang.Long.compare(o1.modifiedDate, o2.modifiedDate)
            } else {
                java.lang.Long.compare(o2.modifiedDate, o1.modifiedDate)
            }
        } else {
            if (msort.padding == 11) {
                java.lang.Long.compare(o1.date, o2.date)
            } else {
                java.lang.Long.compare(o2.date, o1.date)
            }
        }
    }
}
