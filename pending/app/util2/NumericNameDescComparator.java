/*
 * Orders ImageItem objects by the numeric value of their normalized base names, largest first, by
 * parsing both as long and comparing the second against the first.
 */
package app.util2;

import app.crop2.ImageItem;
import app.filter.FilterFactory;

import java.util.Comparator;

public final class NumericNameDescComparator implements Comparator {
    public final int compare(Object obj, Object obj2) {
        ImageItem image1ItemInfo = (ImageItem) obj;
        ImageItem image2ItemInfo = (ImageItem) obj2;
        String str = "";
        String image1ItemInfoDecodedName = "";
        try {
            image1ItemInfoDecodedName = NumberParser.normalize(FilterFactory.baseName(image1ItemInfo.name));

            str = NumberParser.normalize(FilterFactory.baseName(image2ItemInfo.name));

            return Long.compare(Long.parseLong(str), Long.parseLong(image1ItemInfoDecodedName));
        } catch (Exception exception) {
            // When a name is not a whole number in long range, the length fallback is reversed
            // too: "abc" against "12" gives 2 - 3 = -1.
            return str.length() - image1ItemInfoDecodedName.length();
        }
    }
}
