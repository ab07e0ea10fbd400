/*
 * Orders ImageItem objects by the numeric value of their normalized base names, smallest first, by
 * parsing both as long.
 */
package app.util2;

import app.crop2.ImageItem;
import app.filter.FilterFactory;

import java.util.Comparator;

public final class NumericNameComparator implements Comparator {
    public final int compare(Object obj, Object obj2) {
        ImageItem bigCanvasItemAction1 = (ImageItem) obj;
        ImageItem bigCanvasItemAction2 = (ImageItem) obj2;
        String str = "";
        String val1String = "";
        try {
            val1String = NumberParser.normalize(FilterFactory.baseName(bigCanvasItemAction1.name));

            str = NumberParser.normalize(FilterFactory.baseName(bigCanvasItemAction2.name));

            return Long.compare(Long.parseLong(val1String), Long.parseLong(str));
        } catch (Exception exception) {
            // If a name does not parse as a long, the order falls back to name length; for "12"
            // against "abc" this returns 2 - 3 = -1.
            return val1String.length() - str.length();
        }
    }
}
