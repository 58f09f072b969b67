package android.text.sdk;

import android.content.Context;
import android.os.Environment;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * Sizes as text and the storage roots that the scanners walk.
 */
public class FileSizeFormatter {

    public static String format(long size) {
        return SizeFormatter.format(size);
    }

    public static String formatSize(long size) {
        return SizeFormatter.format(size);
    }

    /** the external storage roots (the primary one, then the others the context reports) */
    public static List<String> getStoragePaths() {
        List<String> paths = new ArrayList<>();
        File primary = Environment.getExternalStorageDirectory();
        if (primary != null) {
            paths.add(primary.getAbsolutePath());
        }
        File[] dirs = AppContext.get() == null ? null : AppContext.get().getExternalFilesDirs(null);
        if (dirs != null) {
            for (File dir : dirs) {
                if (dir == null) continue;
                String path = dir.getAbsolutePath();
                int index = path.indexOf("/Android/");
                if (index > 0) {
                    path = path.substring(0, index);
                }
                if (!paths.contains(path)) {
                    paths.add(path);
                }
            }
        }
        return paths;
    }

    public static String[] getPaths() {
        List<String> paths = getStoragePaths();
        return paths.toArray(new String[0]);
    }

    /** folders the junk scan leaves alone: the app-private data folders of the storage roots */
    public static List<String> getSkipPrefixes() {
        List<String> prefixes = new ArrayList<>();
        for (String root : getStoragePaths()) {
            prefixes.add(root + "/Android/data");
            prefixes.add(root + "/Android/obb");
        }
        return prefixes;
    }

    /** the device's own storage (the data partition) */
    public static StorageStats getSystemStorage(Context context) {
        StorageStats stats = StorageStats.of(Environment.getDataDirectory().getAbsolutePath());
        return stats != null ? stats : new StorageStats(0L, 0L);
    }

    /** a removable storage (SD card), or null when there is none */
    public static StorageStats getExtraStorage() {
        File[] dirs = AppContext.get() == null ? null : AppContext.get().getExternalFilesDirs(null);
        if (dirs == null) {
            return null;
        }
        for (File dir : dirs) {
            if (dir != null && Environment.isExternalStorageRemovable(dir)) {
                return StorageStats.of(dir.getAbsolutePath());
            }
        }
        return null;
    }
}
