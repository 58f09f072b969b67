/*
 * Scans QQ folders on external storage and deletes chosen files. The work is handed to
 * TaskScheduler.run, and each result is posted to the main thread through one Handler.
 * loadCleanData walks three QQ roots, sorts each non-empty file into one of six categories with
 * classify, and reports the categories in TYPES order. startClean deletes the selected items and
 * reports those actually removed.
 */
package android.text.sdk;

import android.os.Environment;
import android.os.Handler;
import android.os.Looper;

import java.io.File;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

/**
 * QQ clean: scans the QQ folders of the storage, sorts the files into pictures, audio, video,
 * files, emoji and cache, and deletes the selected cache files.
 */
public class CleanPresenter {
    /**
     * The category codes are distinct bits from 1 to 32. TYPES fixes the order in which categories
     * are created and reported.
     */
    public static final int TYPE_PIC = 1;
    public static final int TYPE_AUDIO = 2;
    public static final int TYPE_VIDEO = 4;
    public static final int TYPE_FILE = 8;
    public static final int TYPE_EMOJI = 16;
    public static final int TYPE_CACHE = 32;
    static final int[] TYPES = {TYPE_PIC, TYPE_AUDIO, TYPE_VIDEO, TYPE_FILE, TYPE_EMOJI, TYPE_CACHE};

    private final CleanCallback callback;
    /**
     * Bound to the main looper so that callback methods run on the UI thread.
     */
    private final Handler handler = new Handler(Looper.getMainLooper());

    public CleanPresenter(CleanCallback callback) {
        this.callback = callback;
    }

    public void loadCleanData(CleanCallback target) {
        // A non-null target receives the scan results in place of the constructor's callback.
        // startClean always reports to the constructor's callback.
        final CleanCallback listener = target != null ? target : callback;
        final File root = Environment.getExternalStorageDirectory();
        TaskScheduler.run(new Runnable() {
            @Override
            public void run() {
                final Map<Integer, List<CacheEntry>> result = scan(
                        new File(root, "tencent/MobileQQ"),
                        new File(root, "tencent/QQfile_recv"),
                        new File(root, "Android/data/com.tencent.mobileqq"));
                for (final int type : TYPES) {
                    final List<CacheEntry> list = result.get(type);
                    handler.post(new Runnable() {
                        @Override
                        public void run() {
                            // Posted once per category, six calls in all, including empty
                            // categories with size 0.
                            listener.onCategoryCleaned(type, totalSize(list), list);
                        }
                    });
                }
            }
        });
    }

    public void startClean(final List<CleanItem> items) {
        TaskScheduler.run(new Runnable() {
            @Override
            public void run() {
                final List<CleanItem> cleaned = deleteSelected(items);
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        callback.onCleanFinished(cleaned);
                    }
                });
            }
        });
    }

    /** Deletes the files of the selected items; returns the deleted ones. */
    public static List<CleanItem> deleteSelected(List<CleanItem> items) {
        List<CleanItem> cleaned = new ArrayList<>();
        if (items == null) {
            return cleaned;
        }
        // Iterates over a snapshot of the list. An item is returned only when it is selected, has
        // a path, and FileDeleter reports its file deleted.
        for (CleanItem item : new ArrayList<>(items)) {
            if (item.isSelected() && item.getPath() != null && FileDeleter.deleteFile(new File(item.getPath()))) {
                cleaned.add(item);
            }
        }
        return cleaned;
    }

    public static long totalSize(List<CacheEntry> list) {
        long total = 0L;
        // The list must not be null. Every list from scan is non-null because all TYPES are
        // pre-filled.
        for (CacheEntry entry : list) {
            total += entry.getSize();
        }
        return total;
    }

    /** Walks the folders and sorts their files by type (see the TYPE_ codes). */
    public static Map<Integer, List<CacheEntry>> scan(File... roots) {
        Map<Integer, List<CacheEntry>> result = new LinkedHashMap<>();
        for (int type : TYPES) {
            result.put(type, new ArrayList<CacheEntry>());
        }
        for (File root : roots) {
            walk(root, result, 0);
        }
        return result;
    }

    private static void walk(File dir, Map<Integer, List<CacheEntry>> result, int depth) {
        // The roots are at depth 0, so folders up to ten levels below a root are walked and deeper
        // ones are skipped. A missing or unreadable folder gives null from listFiles and is passed
        // over.
        if (dir == null || depth > 10) {
            return;
        }
        File[] children = dir.listFiles();
        if (children == null) {
            return;
        }
        for (File child : children) {
            if (child.isDirectory()) {
                walk(child, result, depth + 1);
            } else if (child.length() > 0) {
                result.get(classify(child)).add(new CacheEntry(child));
            }
        }
    }

    private static int classify(File file) {
        // sorted by the place inside the storage, not by where the storage is mounted
        String path = file.getAbsolutePath().substring(Environment.getExternalStorageDirectory().getAbsolutePath().length())
                .toLowerCase(Locale.US);
        // Locale.US keeps lower-casing independent of the device language.
        String name = file.getName().toLowerCase(Locale.US);
        // Order matters because the first match wins. For example,
        // "/tencent/mobileqq/chatpic/thumb/a.jpg" is cache (it contains "thumb") rather than a
        // picture, and "/tencent/qqfile_recv/report.pdf" falls through to file by "file_recv".
        // Anything unmatched is cache.
        if (path.contains("emoji") || path.contains("emotion")) {
            return TYPE_EMOJI;
        }
        if (path.contains("/cache") || path.contains("thumb") || path.contains("/tmp") || path.contains("/temp")) {
            return TYPE_CACHE;
        }
        if (name.endsWith(".jpg") || name.endsWith(".jpeg") || name.endsWith(".png") || name.endsWith(".gif")
                || name.endsWith(".webp") || path.contains("image") || path.contains("chatpic")) {
            return TYPE_PIC;
        }
        if (name.endsWith(".amr") || name.endsWith(".silk") || name.endsWith(".slk") || name.endsWith(".mp3")
                || path.contains("voice") || path.contains("/ptt")) {
            return TYPE_AUDIO;
        }
        if (name.endsWith(".mp4") || name.endsWith(".3gp") || name.endsWith(".mov") || path.contains("video")) {
            return TYPE_VIDEO;
        }
        if (path.contains("download") || path.contains("file_recv") || path.contains("qqfile")) {
            return TYPE_FILE;
        }
        return TYPE_CACHE;
    }
}
