/*
 * Plain mutable holder of an item's position, title and summary.
 */
package app.model

class ItemRecord {
    @JvmField
    var position: Int = 0
    @JvmField
    var title: String = ""
    @JvmField
    var summary: String = ""
}
