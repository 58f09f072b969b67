/*
 * Runs a junk scan on its own thread and hands the results to a consumer through a blocking queue.
 * updateSelection stops any earlier scan, clears the queue and starts a thread that checks, in
 * order, app caches, temp/log and apk files, leftover Android/data folders and running apps, each
 * only when its category is selected. scanThread marks the current scan: finish and offer lock the
 * same monitor, and when called from a replaced thread they drop their items. The consumer calls
 * nextTask until it gets null, which happens once the scan is idle and the queue is drained.
 */
package android.text.sdk;

import android.app.ActivityManager;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Debug;
import android.os.Environment;
import android.util.SparseBooleanArray;

import java.io.File;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;
import java.util.Set;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

/**
 * Junk scan engine: walks the external storage (app caches, temp/log files, apk files,
 * residual folders of removed apps) and the running apps, and hands every found item to
 * {@link #nextTask()}. After each category it hands an empty item of that category
 * (timestamp 0) that marks the category as done.
 */
public class CoreController {
    /**
     * walk stops below this depth, so the storage root and six levels of folders beneath it are
     * listed.
     */
    private static final int MAX_DEPTH = 6;

    public final Context context;
    /**
     * Filled by the scan thread and drained by nextTask; a marker item follows each category.
     */
    private final LinkedBlockingQueue<AbstractImageItem> queue = new LinkedBlockingQueue<>();
    /**
     * Keyed by ParseMode ordinal; a missing key counts as not selected.
     */
    private final SparseBooleanArray selection = new SparseBooleanArray();
    /**
     * The identity of the current scan; replacing or clearing it makes a running older scan drop
     * its output.
     */
    private volatile Thread scanThread;
    private volatile boolean stopped;
    /**
     * True before the first scan and again once the current scan's thread ends; nextTask uses it
     * to know that no more items will come.
     */
    private volatile boolean idle = true;

    public CoreController(Context context) {
        // Keeps the application context when there is one, so the scan thread does not hold on to
        // a passed-in activity.
        this.context = context.getApplicationContext() != null ? context.getApplicationContext() : context;
    }

    /**
     * Sets the categories to scan (key: ParseMode ordinal) and starts a new scan.
     */
    public synchronized void updateSelection(SparseBooleanArray selIds) {
        // stop() sets stopped and interrupts the old thread. stopped is reset below for the new
        // scan, and the old thread still quits because stopped() also compares scanThread with
        // itself.
        stop();
        selection.clear();
        if (selIds != null) {
            for (int i = 0; i < selIds.size(); i++) {
                selection.put(selIds.keyAt(i), selIds.valueAt(i));
            }
        }
        // Cleared under this monitor, which offer and finish also hold, so no item of the old scan
        // can land after this point.
        queue.clear();
        stopped = false;
        idle = false;
        scanThread = new Thread(this::scan, "junk-scan");
        scanThread.start();
    }

    /**
     * @return the next found item, or null when the scan has ended.
     */
    public AbstractImageItem nextTask() {
        while (true) {
            try {
                // Polls in 200 ms steps so the idle flag is re-checked. Before any scan idle is
                // already true, so the call returns null after one empty 200 ms poll.
                AbstractImageItem item = queue.poll(200L, TimeUnit.MILLISECONDS);
                if (item != null) {
                    return item;
                }
            } catch (InterruptedException e) {
                // An interrupted consumer gets null, the same answer as for an ended scan.
                return null;
            }
            // Items are queued before the scan thread sets idle, so idle with an empty queue means
            // nothing more will arrive.
            if (idle && queue.isEmpty()) {
                return null;
            }
        }
    }

    public boolean isIdle() {
        return idle;
    }

    public void stop() {
        // After stop() alone scanThread is unchanged, so the remaining categories are skipped, but
        // finish still queues their markers and idle is set when the thread ends.
        stopped = true;
        Thread t = scanThread;
        if (t != null) {
            t.interrupt();
        }
    }

    public void release() {
        // Drops the queued items but leaves a running scan going.
        queue.clear();
    }

    public void destroy() {
        stop();
        release();
        // With scanThread null, every later offer or finish of the running thread is dropped, and
        // its finally block leaves idle alone, which is set here instead.
        scanThread = null;
        idle = true;
    }

    /** true when this scan was stopped or a newer scan has taken its place */
    private boolean stopped() {
        return stopped || scanThread != Thread.currentThread();
    }

    private boolean enabled(ParseMode type) {
        // Categories absent from the selection default to off.
        return selection.get(type.ordinal(), false);
    }

    private void scan() {
        try {
            File root = Environment.getExternalStorageDirectory();
            Set<String> installed = installedPackages();
            if (enabled(ParseMode.TYPE_ONE)) {
                scanAppCaches(root, installed);
            }
            // The marker is queued even for an unselected category, so a full scan yields one
            // marker for each of the five categories.
            finish(ParseMode.TYPE_ONE);
            if (enabled(ParseMode.TYPE_TWO) || enabled(ParseMode.TYPE_THREE)) {
                // One walk serves both file categories; walk checks each category again for every
                // file.
                walk(root, 0);
            }
            finish(ParseMode.TYPE_TWO);
            finish(ParseMode.TYPE_THREE);
            if (enabled(ParseMode.TYPE_FOUR)) {
                scanResidual(root, installed);
            }
            finish(ParseMode.TYPE_FOUR);
            if (enabled(ParseMode.TYPE_FIVE)) {
                scanRunningApps();
            }
            finish(ParseMode.TYPE_FIVE);
        } finally {
            // Only the current scan may set idle, so an older thread that ends late cannot mark a
            // newer scan as done. The finally block sets it even when a step throws.
            synchronized (this) {
                if (scanThread == Thread.currentThread()) {
                    idle = true;
                }
            }
        }
    }

    private synchronized void finish(ParseMode type) {
        if (scanThread != Thread.currentThread()) {
            return;
        }
        // The marker goes straight into the queue, because offer drops items whose timestamp is
        // not above zero.
        queue.offer(new KeyedItem(type, null, null, null));
    }

    private Set<String> installedPackages() {
        Set<String> set = new HashSet<>();
        try {
            // On failure the set stays empty: cache scanning then finds nothing, and residual
            // scanning returns early instead of reporting every folder.
            for (ApplicationInfo info : context.getPackageManager().getInstalledApplications(0)) {
                set.add(info.packageName);
            }
        } catch (Exception ignored) {
        }
        return set;
    }

    private String appName(String pkg) {
        try {
            PackageManager pm = context.getPackageManager();
            return pm.getApplicationLabel(pm.getApplicationInfo(pkg, 0)).toString();
        } catch (Exception e) {
            // Falls back to the package name when the label cannot be read.
            return pkg;
        }
    }

    private void scanAppCaches(File root, Set<String> installed) {
        // listFiles returns null when the folder is missing or unreadable, which ends this
        // category with no items.
        File[] dirs = new File(new File(root, "Android"), "data").listFiles();
        if (dirs == null) {
            return;
        }
        for (File dir : dirs) {
            if (stopped()) {
                return;
            }
            // Folders under Android/data are compared by name with installed package names; only
            // matching ones are checked for a cache folder.
            if (!installed.contains(dir.getName())) {
                continue;
            }
            File cache = new File(dir, "cache");
            if (cache.isDirectory()) {
                KeyedItem item = new KeyedItem(ParseMode.TYPE_ONE, dir.getName(), appName(dir.getName()), cache.getAbsolutePath());
                item.addFile(cache);
                offer(item);
            }
        }
    }

    private void scanResidual(File root, Set<String> installed) {
        File[] dirs = new File(new File(root, "Android"), "data").listFiles();
        if (dirs == null || installed.isEmpty()) {
            return;
        }
        for (File dir : dirs) {
            if (stopped()) {
                return;
            }
            // Directories whose names match no installed package are reported as leftovers.
            if (dir.isDirectory() && !installed.contains(dir.getName())) {
                KeyedItem item = new KeyedItem(ParseMode.TYPE_FOUR, null, dir.getName(), dir.getAbsolutePath());
                item.addFile(dir);
                offer(item);
            }
        }
    }

    /** Temp/log files (TYPE_TWO) and apk files (TYPE_THREE) on the storage. */
    private void walk(File dir, int depth) {
        if (stopped() || dir == null || depth > MAX_DEPTH) {
            return;
        }
        File[] children = dir.listFiles();
        if (children == null) {
            return;
        }
        for (File child : children) {
            if (stopped()) {
                return;
            }
            if (child.isDirectory()) {
                // Android at the root is skipped here; the cache and residual passes cover
                // Android/data.
                if (depth == 0 && "Android".equals(child.getName())) {
                    continue;
                }
                walk(child, depth + 1);
                continue;
            }
            // Matching uses a lower-case copy, so Report.LOG counts as a log file. The apk test
            // comes first, so one file gets at most one category.
            String name = child.getName().toLowerCase(Locale.US);
            if (name.endsWith(".apk") && enabled(ParseMode.TYPE_THREE)) {
                KeyedItem item = new KeyedItem(ParseMode.TYPE_THREE, null, child.getName(), child.getAbsolutePath());
                offer(item.addFile(child));
            } else if ((name.endsWith(".tmp") || name.endsWith(".temp") || name.endsWith(".log"))
                    && enabled(ParseMode.TYPE_TWO)) {
                KeyedItem item = new KeyedItem(ParseMode.TYPE_TWO, null, child.getName(), child.getAbsolutePath());
                offer(item.addFile(child));
            }
        }
    }

    private void scanRunningApps() {
        ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        if (am == null) {
            return;
        }
        List<ActivityManager.RunningAppProcessInfo> processes = am.getRunningAppProcesses();
        if (processes == null) {
            return;
        }
        PackageManager pm = context.getPackageManager();
        for (ActivityManager.RunningAppProcessInfo process : processes) {
            if (stopped()) {
                return;
            }
            if (process.pkgList == null || process.pkgList.length == 0) {
                continue;
            }
            // Only the first package of each process is considered.
            String pkg = process.pkgList[0];
            if (pkg.equals(context.getPackageName())) {
                continue;
            }
            // A package that cannot be looked up, or any other failure, skips just this process.
            try {
                ApplicationInfo info = pm.getApplicationInfo(pkg, 0);
                // Apps flagged as system apps are left out.
                if ((info.flags & ApplicationInfo.FLAG_SYSTEM) != 0) {
                    continue;
                }
                long size = 0L;
                Debug.MemoryInfo[] mem = am.getProcessMemoryInfo(new int[]{process.pid});
                if (mem != null && mem.length > 0) {
                    // getTotalPss is in kilobytes, so 2048 KB becomes 2,097,152 bytes.
                    size = mem[0].getTotalPss() * 1024L;
                }
                OtherItem item = new OtherItem(context, pkg, pm.getApplicationLabel(info).toString(), size,
                        pm.getApplicationIcon(info));
                offer(item);
            } catch (Exception ignored) {
            }
        }
    }

    private synchronized void offer(AbstractImageItem item) {
        // Items without a positive timestamp, and items from a replaced or cleared scan, are
        // dropped.
        if (item.timestamp <= 0 || scanThread != Thread.currentThread()) {
            return;
        }
        item.setHighlighted(true);
        queue.offer(item);
    }
}
