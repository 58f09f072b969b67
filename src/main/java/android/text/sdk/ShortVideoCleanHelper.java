/*
 * Scans app cache folders and video folders on external storage off the main thread, and deletes
 * chosen items. A scan calls onScanStart on the caller's thread, then walks the folders through
 * files and collect on a TaskScheduler thread. It posts one onScanResult per folder to the main
 * thread via the shared handler. clean runs CleanPresenter.deleteSelected in the background and
 * reports the outcome on the main thread.
 */
package android.text.sdk;

import android.os.Environment;
import android.os.Handler;
import android.os.Looper;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * Short-video clean: scans the caches of Douyin and Kuaishou and the video folders, and deletes
 * the selected files. Result flags: 100 Douyin cache, 101 Kuaishou cache, 102 camera videos,
 * 103 saved videos (Movies), 105 Douyin videos, 106 Kuaishou videos.
 */
public class ShortVideoCleanHelper {
    /**
     * Listener for scans that pass no target of their own; clean always reports here.
     */
    private final CleanCallback callback;
    private final Handler handler = new Handler(Looper.getMainLooper());

    public ShortVideoCleanHelper(CleanCallback callback) {
        this.callback = callback;
    }

    public void scanDouyin(CleanCallback target) {
        scan(target, true, false);
    }

    public void scanKuaishou(CleanCallback target) {
        scan(target, false, true);
    }

    public void scanAll(CleanCallback target) {
        scan(target, true, true);
    }

    private void scan(CleanCallback target, final boolean douyin, final boolean kuaishou) {
        // A null target falls back to the constructor's callback, so at least one of them must be
        // non-null before onScanStart is called.
        final CleanCallback listener = target != null ? target : callback;
        listener.onScanStart();
        final File root = Environment.getExternalStorageDirectory();
        TaskScheduler.run(new Runnable() {
            @Override
            public void run() {
                if (douyin) {
                    post(listener, 100, files(new File(root, "Android/data/com.ss.android.ugc.aweme/cache"), false));
                }
                if (kuaishou) {
                    post(listener, 101, files(new File(root, "Android/data/com.smile.gifmaker/cache"), false));
                }
                // The video folder depends on the mode: both apps read DCIM/Camera (102), the
                // first alone its DCIM folder (105), and every other case, i.e. scanKuaishou, the
                // second's (106). So scanDouyin posts 100, 105 and 103, while scanAll posts 100,
                // 101, 102 and 103.
                if (douyin && kuaishou) {
                    post(listener, 102, files(new File(root, "DCIM/Camera"), true));
                } else if (douyin) {
                    post(listener, 105, files(new File(root, "DCIM/Douyin"), true));
                } else {
                    post(listener, 106, files(new File(root, "DCIM/Kuaishou"), true));
                }
                post(listener, 103, files(new File(root, Environment.DIRECTORY_MOVIES), true));
            }
        });
    }

    /**
     * Each folder reaches the main thread as its own result, in posting order, with its byte total
     * from CleanPresenter.totalSize.
     */
    private void post(final CleanCallback listener, final int flag, final List<CacheEntry> list) {
        handler.post(new Runnable() {
            @Override
            public void run() {
                listener.onScanResult(flag, CleanPresenter.totalSize(list), list);
            }
        });
    }

    private static List<CacheEntry> files(File dir, boolean videosOnly) {
        List<CacheEntry> list = new ArrayList<>();
        collect(dir, videosOnly, list, 0);
        return list;
    }

    private static void collect(File dir, boolean videosOnly, List<CacheEntry> list, int depth) {
        File[] children = dir.listFiles();
        // A missing or unreadable folder lists as null and yields an empty, still-posted result.
        // The depth cap reads depths 0 (the root) through 8 and stops any deeper recursion.
        if (children == null || depth > 8) {
            return;
        }
        for (File child : children) {
            if (child.isDirectory()) {
                collect(child, videosOnly, list, depth + 1);
                continue;
            }
            String name = child.getName().toLowerCase(Locale.US);
            // Cache folders keep every file. Video folders keep only .mp4, .3gp and .mov names,
            // compared in lower case, so "CLIP.MP4" matches.
            if (!videosOnly || name.endsWith(".mp4") || name.endsWith(".3gp") || name.endsWith(".mov")) {
                list.add(new CacheEntry(child));
            }
        }
    }

    public void clean(final List<CleanItem> items) {
        // onCleanStart fires on the calling thread before deletion begins in the background.
        callback.onCleanStart();
        TaskScheduler.run(new Runnable() {
            @Override
            public void run() {
                final List<CleanItem> cleaned = CleanPresenter.deleteSelected(items);
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        callback.onCleanComplete(cleaned);
                    }
                });
            }
        });
    }
}
