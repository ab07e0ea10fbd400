/*
 * Uses the same name ordering as NameComparator, reversed: both names go through
 * FilterFactory.baseName and NumberParser.normalize, then the second is compared against the
 * first, ignoring case.
 */
package app.util2;

import app.crop2.ImageItem;
import app.filter.FilterFactory;

import java.util.Comparator;

public final class NameDescComparator implements Comparator {
    public final int compare(Object obj, Object obj2) {
        ImageItem image1 = (ImageItem) obj;
        ImageItem image2 = (ImageItem) obj2;

        String image1Name = FilterFactory.baseName(image1.name);
        image1Name = NumberParser.normalize(image1Name);

        String image2Name = FilterFactory.baseName(image2.name);
        image2Name = NumberParser.normalize(image2Name);

        return image2Name.compareToIgnoreCase(image1Name);
    }
}
