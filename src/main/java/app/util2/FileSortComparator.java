/*
 * Orders ImageItem objects by time, reading its ColumnConfig on every compare. A spanCount of 3
 * selects changeTime and any other value selects createTime; a padding of 11 sorts oldest first
 * and any other padding sorts newest first. Equal times are broken by imageId in the direction
 * opposite to the time order. With the default config (2, 12), items sort by createTime, newest
 * first.
 */
package app.util2;

import app.crop2.ImageItem;
import app.model.ColumnConfig;

import java.util.Comparator;

public final class FileSortComparator implements Comparator {

    /**
     * Held by reference, so changing the config after construction changes later comparisons;
     * changing it during a sort breaks the comparator contract.
     */
    public final ColumnConfig config;

    public FileSortComparator(ColumnConfig columnConfig) {
        this.config = columnConfig;
    }

    public final int compare(Object obj, Object obj2) {
        ImageItem image1ItemInfo = (ImageItem) obj;
        ImageItem image2ItemInfo = (ImageItem) obj2;
        if (config.spanCount == 3) {
            if (config.padding == 11) {
                long image1LastModifiedTime = image1ItemInfo.changeTime;
                long image2LastModifiedTime = image2ItemInfo.changeTime;
                // The difference is zero only when the two times are equal, even if the
                // subtraction overflows.
                if ((image1LastModifiedTime - image2LastModifiedTime) == 0) {
                    return Long.compare(image2ItemInfo.imageId, image1ItemInfo.imageId);
                }
                return Long.compare(image1LastModifiedTime, image2LastModifiedTime);
            }
            long image1LastModifiedTime = image1ItemInfo.changeTime;
            long image2LastModifiedTime = image2ItemInfo.changeTime;
            if (image1LastModifiedTime - image2LastModifiedTime != 0) {
                return Long.compare(image2LastModifiedTime, image1LastModifiedTime);
            }
            return Long.compare(image1ItemInfo.imageId, image2ItemInfo.imageId);
        } else if (config.padding == 11) {
            long image1LastModifiedTime = image1ItemInfo.createTime;
            long image2LastModifiedTime = image2ItemInfo.createTime;
            if ((image1LastModifiedTime - image2LastModifiedTime) == 0) {
                return Long.compare(image2ItemInfo.imageId, image1ItemInfo.imageId);
            }
            return Long.compare(image1LastModifiedTime, image2LastModifiedTime);
        } else {
            long image1LastModifiedTime = image1ItemInfo.createTime;
            long image2LastModifiedTime = image2ItemInfo.createTime;
            if ((image1LastModifiedTime - image2LastModifiedTime) == 0) {
                return Long.compare(image1ItemInfo.imageId, image2ItemInfo.imageId);
            }
            // The arguments are swapped for newest first: createTime 100 against 200 gives
            // Long.compare(200, 100) = 1, so the older item sorts after.
            return Long.compare(image2LastModifiedTime, image1LastModifiedTime);
        }
    }
}
