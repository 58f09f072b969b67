package android.text.sdk;

import android.os.StatFs;

/**
 * Total and used bytes of one storage volume.
 */
public class StorageStats {

    public long total;
    public long used;

    public StorageStats(long total, long used) {
        this.total = total;
        this.used = used;
    }

    /** the stats of the volume that holds path, or null when it cannot be read */
    public static StorageStats of(String path) {
        try {
            StatFs stat = new StatFs(path);
            long total = stat.getBlockCountLong() * stat.getBlockSizeLong();
            long free = stat.getAvailableBlocksLong() * stat.getBlockSizeLong();
            return new StorageStats(total, total - free);
        } catch (IllegalArgumentException e) {
            return null;
        }
    }
}
