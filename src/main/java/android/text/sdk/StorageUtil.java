/*
 * Reads volume sizes for a path through StatFs. An invalid path throws IllegalArgumentException
 * and counts as 0, so getUsedSize gives 0 for it. The Bytes methods are aliases.
 */
package android.text.sdk;

import android.os.StatFs;

/**
 * Sizes of a storage volume (by a path on it).
 */
public class StorageUtil {

    public static long getTotalSize(String path) {
        try {
            return new StatFs(path).getTotalBytes();
        } catch (IllegalArgumentException e) {
            return 0L;
        }
    }

    public static long getAvailableSize(String path) {
        try {
            return new StatFs(path).getAvailableBytes();
        } catch (IllegalArgumentException e) {
            return 0L;
        }
    }

    public static long getUsedSize(String path) {
        // Used space is total minus the space available to apps, so it includes any blocks
        // reserved from apps.
        return getTotalSize(path) - getAvailableSize(path);
    }

    public static long getTotalBytes(String path) {
        return getTotalSize(path);
    }

    public static long getAvailableBytes(String path) {
        return getAvailableSize(path);
    }
}
