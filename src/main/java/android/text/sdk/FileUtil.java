package android.text.sdk;

/**
 * Sizes of a storage volume (by a path on it): total and used bytes.
 */
public class FileUtil {

    public static long getSize(String path) {
        return StorageUtil.getTotalSize(path);
    }

    public static long getJunkSize(String path) {
        return StorageUtil.getUsedSize(path);
    }
}
