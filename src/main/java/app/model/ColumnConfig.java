/*
 * Holds two mutable ints, defaulting to 2 and 12, that FileSortComparator reads to choose its sort
 * field and direction.
 */
package app.model;

public final class ColumnConfig {
    public int spanCount = 2;
    public int padding = 12;
}
