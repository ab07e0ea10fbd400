/*
 * Tells whether free space on the data partition, in MB, is below the threshold from
 * AppHelper.getLowMemoryValue.
 */
package app.util2;

import android.content.Context;
import android.os.Environment;
import android.os.StatFs;

import app.util.AppHelper;

import java.io.File;
import java.util.Objects;

public final class StorageUtils {
    public static boolean hasLowStorage(Context context) {
        // If reading the partition fails, this 100 MB default is what gets compared.
        float freeMemory = 100f;
        try {
            File dataDir = Environment.getDataDirectory();
            Objects.toString(dataDir);

            StatFs dataStats = new StatFs(dataDir.getPath());
            long blockSize = dataStats.getBlockSizeLong();
            long availableBlocks = dataStats.getAvailableBlocksLong();
            // unit: bytes => MB
            float availableMemory = availableBlocks * blockSize / 1024f / 1024f;

            // fall back to the free bytes when the block count gives a negative value
            if (availableMemory < 0) {
                availableMemory = dataStats.getFreeBytes() / 1024f / 1024f; //MB
            }

            // A value still negative after the fallback is treated as 100 MB.
            if (availableMemory < 0) {
                availableMemory = 100;
            }

            freeMemory = availableMemory;
        } catch (Exception e) {
            e.toString();
            e.printStackTrace();
        } catch (Error e) {
            e.toString();
            e.printStackTrace();
        }

        return freeMemory < AppHelper.getLowMemoryValue(context);
    }
}
