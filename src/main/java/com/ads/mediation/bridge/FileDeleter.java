package com.ads.mediation.bridge;

import android.content.Context;

import java.io.File;
import java.util.Locale;

/**
 * Deletes the app's leftover files and formats byte sizes for display.
 */
public final class FileDeleter {

    private FileDeleter() {
    }

    /** Deletes the file or folder at path; a relative path is taken under the app's files folder. */
    public static boolean delete(Context context, String path) {
        if (path == null || path.isEmpty()) {
            return false;
        }
        File file = new File(path);
        if (!file.isAbsolute()) {
            file = new File(context.getFilesDir(), path);
        }
        return deleteRecursively(file);
    }

    public static boolean deleteRecursively(File file) {
        if (!file.exists()) {
            return false;
        }
        File[] children = file.listFiles();
        if (children != null) {
            for (File child : children) {
                deleteRecursively(child);
            }
        }
        return file.delete();
    }

    /** Formats a byte count as B, KB, MB or GB. */
    public static String format(long size) {
        if (size < 1024) {
            return size + "B";
        }
        if (size < 1024L * 1024) {
            return String.format(Locale.US, "%.1fKB", size / 1024f);
        }
        if (size < 1024L * 1024 * 1024) {
            return String.format(Locale.US, "%.1fMB", size / (1024f * 1024));
        }
        return String.format(Locale.US, "%.2fGB", size / (1024f * 1024 * 1024));
    }
}
