package app.model

/**
 * One tool of the tools screen: what it does (id), its icon and its label.
 */
data class FilterItem(val id: Int, val iconRes: Int, val labelRes: Int)
