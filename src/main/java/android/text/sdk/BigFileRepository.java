/*
 * Keeps one process-wide pair of Stores: the files of the last scan, held in memory only, and the
 * ignored files, whose paths are also written to SharedPreferences. Each Store maps a path to its
 * row in insertion order and keeps a path set that is loaded lazily on first use. In the
 * persistent store that first load also rebuilds a row for each saved path from the file on disk.
 * The public Store methods are synchronized on the Store, so the scanner thread and the page can
 * share it.
 */
package android.text.sdk;

import android.content.Context;
import android.content.SharedPreferences;

import java.io.File;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Big-file repository: the files of the last scan and the ignored files. The
 * ignored paths are kept in SharedPreferences so that later scans skip them.
 */
public class BigFileRepository {

    private static final String PREFS = "big_file_store";
    private static final String KEY_IGNORED = "ignored_paths";

    /**
     * volatile makes the double-checked lock in getInstance hand out only a fully built instance.
     */
    private static volatile BigFileRepository instance;

    private final Store files = new Store(false);
    private final Store ignored = new Store(true);

    public static BigFileRepository getInstance() {
        if (instance == null) {
            synchronized (BigFileRepository.class) {
                if (instance == null) {
                    instance = new BigFileRepository();
                }
            }
        }
        return instance;
    }

    /** the files found by the last scan */
    public Store getFileStore() {
        return files;
    }

    /** the ignored files */
    public Store getIgnoreStore() {
        return ignored;
    }

    /** A set of big-file rows, one per path. */
    public static class Store {
        private final boolean persistent;
        private final Map<String, BigFileItem> items = new LinkedHashMap<>();
        /**
         * Stays null until paths() first runs; in the persistent store it then holds the saved set
         * plus later changes.
         */
        private Set<String> savedPaths;

        Store(boolean persistent) {
            this.persistent = persistent;
        }

        /** adds the rows */
        public synchronized void addAll(List<BigFileItem> list) {
            if (list == null) {
                return;
            }
            for (BigFileItem item : list) {
                // Header rows and rows without a path are skipped. A later row with the same path
                // replaces the earlier one but keeps its place in the order.
                if (item != null && !item.isHeader() && item.getPath() != null) {
                    items.put(item.getPath(), item);
                    paths().add(item.getPath());
                }
            }
            // save runs even when nothing changed and rewrites the whole saved set.
            save();
        }

        /** removes the rows */
        public synchronized void removeAll(List<BigFileItem> list) {
            if (list == null) {
                return;
            }
            for (BigFileItem item : list) {
                if (item != null && item.getPath() != null) {
                    paths().remove(item.getPath());
                    items.remove(item.getPath());
                }
            }
            save();
        }

        public synchronized boolean contains(String path) {
            return paths().contains(path);
        }

        public synchronized List<BigFileItem> getAll() {
            // paths() is called for its side effect: on the first call it loads the saved rows
            // into items before they are copied.
            paths();
            return new ArrayList<>(items.values());
        }

        public synchronized void clear() {
            paths().clear();
            items.clear();
            save();
        }

        private Set<String> paths() {
            if (savedPaths == null) {
                savedPaths = new HashSet<>();
                if (persistent) {
                    // The set from getStringSet must not be changed, so its paths are copied. Each
                    // rebuilt row takes the file's current length, which is 0 if the file is gone.
                    for (String path : prefs().getStringSet(KEY_IGNORED, new HashSet<String>())) {
                        savedPaths.add(path);
                        if (!items.containsKey(path)) {
                            items.put(path, new BigFileItem(new File(path)));
                        }
                    }
                }
            }
            return savedPaths;
        }

        private void save() {
            if (persistent) {
                // A fresh copy is stored because SharedPreferences may keep the set it is given,
                // and apply writes it later.
                prefs().edit().putStringSet(KEY_IGNORED, new HashSet<>(paths())).apply();
            }
        }

        private static SharedPreferences prefs() {
            return AppContext.get().getSharedPreferences(PREFS, Context.MODE_PRIVATE);
        }
    }
}
