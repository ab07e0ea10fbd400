/*
 * Orders ImageItem objects by name, ascending. Each name is cut to its base name by FilterFactory,
 * passed through NumberParser.normalize, and compared ignoring case. Both arguments must be
 * ImageItem, or the casts throw ClassCastException.
 */
package app.util2;

import app.crop2.ImageItem;
import app.filter.FilterFactory;

import java.util.Comparator;

public final class NameComparator implements Comparator {
    public final int compare(Object obj, Object obj2) {
        ImageItem image1ItemInfo = (ImageItem) obj;
        ImageItem image2ItemInfo = (ImageItem) obj2;

        String image1ItemInfoDecodedName = FilterFactory.baseName(image1ItemInfo.name);
        image1ItemInfoDecodedName = NumberParser.normalize(image1ItemInfoDecodedName);

        String image2ItemInfoDecodedName = FilterFactory.baseName(image2ItemInfo.name);
        return image1ItemInfoDecodedName.compareToIgnoreCase(NumberParser.normalize(image2ItemInfoDecodedName));
    }
}
