/*
 * Measures and empties the app's internal cache folder and, when external storage is mounted, its
 * external cache folder. Sizes are summed through FileDeleter.sizeOf and formatted by
 * SizeFormatter.
 */
package android.text.sdk;

import android.content.Context;
import android.os.Environment;

import java.io.File;

/**
 * The app's own cache (internal and external cache folders): its size as text, and clearing it.
 */
public class CacheUtil {

    public static String getTotalCacheSize(Context context) {
        if (context == null) {
            // A null context gives an empty text rather than a size.
            return "";
        }
        long size = FileDeleter.sizeOf(context.getCacheDir());
        File external = externalCacheDir(context);
        if (external != null) {
            size += FileDeleter.sizeOf(external);
        }
        return SizeFormatter.formatSize(size);
    }

    /** deletes what the cache folders hold; true when they are empty afterwards */
    public static boolean clearAllCache(Context context) {
        if (context == null) {
            return false;
        }
        // Only the contents are deleted; the cache folders themselves stay. The non-short-circuit
        // &= still clears the external folder after an internal failure.
        boolean cleared = clearChildren(context.getCacheDir());
        File external = externalCacheDir(context);
        if (external != null) {
            cleared &= clearChildren(external);
        }
        return cleared;
    }

    private static File externalCacheDir(Context context) {
        return Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())
                ? context.getExternalCacheDir() : null;
    }

    private static boolean clearChildren(File dir) {
        File[] children = dir == null ? null : dir.listFiles();
        // A null folder, or one that cannot be listed, counts as cleared because there is nothing
        // to delete.
        if (children == null) {
            return true;
        }
        boolean cleared = true;
        for (File child : children) {
            cleared &= FileDeleter.deleteFile(child);
        }
        return cleared;
    }
}
