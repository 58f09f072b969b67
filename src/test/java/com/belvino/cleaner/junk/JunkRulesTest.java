/*
 * Checks the junk rules by calling LeritasService's static scan and clean entry points directly,
 * then inspecting the result groups and the files on disk. setUp installs two packages through the
 * shadow package manager, so a package's data folder can count as app cache, while a folder for a
 * package that is not installed counts as leftover residue. A Scan callback keeps each group's
 * list once that group reports 100 percent and counts down a latch on completion, which scan waits
 * for. Clean acts on what the last scan checked, so each clean must follow a scan. Cleaning and
 * its history record finish asynchronously, so clean and history poll for their results.
 */
package com.belvino.cleaner.junk;

import static com.belvino.cleaner.junk.JunkScanCleanTest.write;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.os.Environment;
import android.text.sdk.AbstractImageItem;
import android.text.sdk.CoreController;
import android.text.sdk.DataStore;
import android.text.sdk.HistoryEntry;
import android.text.sdk.ParseMode;
import android.text.sdk.PathCallback;
import android.text.sdk.ScanCallback;
import android.util.SparseBooleanArray;

import com.belvino.cleaner.junkclean.LeritasService;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.FutureTask;
import java.util.concurrent.TimeUnit;

/**
 * The rules the junk job rests on, through the scan/clean API the scan screens call
 * (LeritasService.enqueueResult / collectNotifications, which work without the service):
 * which files count as junk and in which group, what is kept, the sizes, switched-off groups,
 * unchecked items, and the clean history stored per app.
 */
@RunWith(RobolectricTestRunner.class)
public class JunkRulesTest {
    /**
     * GAME has cache files to find, EMPTY only gets an empty cache folder, and GONE is never
     * installed, so its data folder is leftover residue.
     */
    private static final String GAME = "com.example.game";
    private static final String EMPTY = "com.example.tidy";
    private static final String GONE = "com.example.removed";

    private File root;

    @Before
    public void setUp() {
        install(GAME, "Game");
        install(EMPTY, "Tidy");
        // Files are written under the shadowed external storage root, which the scanner walks.
        root = Environment.getExternalStorageDirectory();
    }

    @Test
    public void junkGroupsSizesAndKeptFiles() throws Exception {
        // Expected groups: group 0 holds one item labelled Game with 1000+500=1500 bytes. Group 1
        // holds a.tmp, b.TEMP and c.Log, 10+20+30=60, so the extensions match in any case. Group 2
        // holds d.apk at 4000, and group 3 holds the uninstalled package at 700.
        write(new File(root, "Android/data/" + GAME + "/cache/img/a.bin"), 1000);
        write(new File(root, "Android/data/" + GAME + "/cache/b.bin"), 500);
        // files/ under an installed app's data folder is not cache, so run.log must survive and
        // stays out of the temp group despite its extension.
        File appLog = write(new File(root, "Android/data/" + GAME + "/files/run.log"), 90);
        // An empty cache folder gives no app-cache item, so Tidy is absent from group 0.
        new File(root, "Android/data/" + EMPTY + "/cache").mkdirs();
        write(new File(root, "Android/data/" + GONE + "/files/old.db"), 700);
        write(new File(root, "Download/a.tmp"), 10);
        write(new File(root, "Download/b.TEMP"), 20);
        write(new File(root, "logs/c.Log"), 30);
        write(new File(root, "Download/d.apk"), 4000);
        // song.mp3, log.txt, a file named just tmp and x.logs must all stay out of every group.
        write(new File(root, "Music/song.mp3"), 50);
        write(new File(root, "Documents/log.txt"), 60);
        write(new File(root, "Download/tmp"), 70);
        write(new File(root, "Download/x.logs"), 80);

        Scan scan = scan(all());

        assertEquals(Collections.singletonList("Game"), scan.labels(0));
        assertEquals(1500, scan.size(0));
        assertEquals(set("a.tmp", "b.TEMP", "c.Log"), new HashSet<>(scan.labels(1)));
        assertEquals(60, scan.size(1));
        assertEquals(Collections.singletonList("d.apk"), scan.labels(2));
        assertEquals(4000, scan.size(2));
        assertEquals(Collections.singletonList(GONE), scan.labels(3));
        assertEquals(700, scan.size(3));
        // Group 4 stays empty because all() switches memory junk off.
        assertTrue(scan.labels(4).isEmpty());
        assertTrue(appLog.exists());
    }

    @Test
    public void switchedOffGroupIsNeitherListedNorCleaned() throws Exception {
        File apk = write(new File(root, "Download/d.apk"), 4000);
        File tmp = write(new File(root, "Download/a.tmp"), 10);
        SparseBooleanArray noApk = all();
        // Switching off the APK group by its ParseMode ordinal keeps d.apk out of the scan.
        noApk.put(ParseMode.APK.ordinal(), false);

        Scan scan = scan(noApk);
        assertTrue(scan.labels(2).isEmpty());
        assertEquals(Collections.singletonList("a.tmp"), scan.labels(1));

        // clean waits only for tmp to go, and d.apk must still exist after that, because a
        // switched-off group's files are not cleaned.
        clean(tmp);
        assertTrue(apk.exists());
    }

    @Test
    public void cleanDeletesCheckedItemsOnlyAndAddsUpHistory() throws Exception {
        File cache = write(new File(root, "Android/data/" + GAME + "/cache/b.bin"), 1500);
        File kept = write(new File(root, "Download/keep.tmp"), 10);
        File gone = write(new File(root, "Download/gone.tmp"), 20);
        Scan scan = scan(all());
        // The item is unticked in the list the scan returned, between the scan and the clean, and
        // the clean must then leave keep.tmp on disk.
        for (AbstractImageItem item : scan.groups.get(1)) {
            if ("keep.tmp".equals(item.getLabel())) {
                item.setChecked(false); // the user unticks it in the list
            }
        }

        List<String> told = clean(gone);
        assertFalse(cache.exists());
        assertFalse(gone.exists());
        assertTrue(kept.exists());
        // The path callback names each cleaned item by its label: the app cache as Game and the
        // temp file by its file name. The unticked file is not reported.
        assertEquals(set("Game", "gone.tmp"), new HashSet<>(told));
        // The entry's duration field holds the cleaned byte total per package: 1500 after this
        // clean, then 1500+300=1800 after the next, so totals add up rather than replace each
        // other.
        assertEquals(1500, history(GAME));

        write(new File(root, "Android/data/" + GAME + "/cache/c.bin"), 300);
        // A fresh scan is needed first, since clean acts on the last scan's checked items.
        scan(all());
        clean(new File(root, "Android/data/" + GAME + "/cache/c.bin"));
        assertEquals(1800, history(GAME));
    }

    /** The user leaves a scan (the page calls shutdown) and starts a new one at once. */
    @Test
    public void newScanRightAfterALeftOneListsEachFileOnce() throws Exception {
        // 40 folders of 100 one-byte pictures, 4000 files in all, make the walk long enough that
        // the first scan is still running when shutdown is called.
        for (int d = 0; d < 40; d++) {
            for (int f = 0; f < 100; f++) {
                write(new File(root, "Pictures/album" + d + "/p" + f + ".jpg"), 1);
            }
        }
        write(new File(root, "Download/a.tmp"), 10);
        write(new File(root, "Download/d.apk"), 4000);

        // The first scan is left at once. The new scan must not also pick up that run's items, so
        // each junk file appears exactly once.
        LeritasService.enqueueResult(all(), new Scan());
        LeritasService.shutdown();
        Scan scan = scan(all());

        assertEquals(Collections.singletonList("a.tmp"), scan.labels(1));
        assertEquals(Collections.singletonList("d.apk"), scan.labels(2));
    }

    /** A second page asks for a scan while one runs: the second one runs next and ends too. */
    @Test
    public void scanAskedDuringAnotherRunsNext() throws Exception {
        for (int d = 0; d < 40; d++) {
            for (int f = 0; f < 100; f++) {
                write(new File(root, "Pictures/album" + d + "/p" + f + ".jpg"), 1);
            }
        }
        write(new File(root, "Download/a.tmp"), 10);

        // first is not awaited before second is queued, so second is asked for while first still
        // walks the pictures. Both latches must then count down.
        Scan first = new Scan();
        LeritasService.enqueueResult(all(), first);
        Scan second = scan(all());

        assertTrue(first.done.await(10, TimeUnit.SECONDS));
        assertEquals(Collections.singletonList("a.tmp"), second.labels(1));
    }

    /** The service is destroyed mid-scan: the worker waiting for the next item is let go. */
    @Test
    public void destroyedScanEndsTheWaitForItems() throws Exception {
        // Drives the controller directly: after destroy, nextTask must return null instead of
        // waiting forever.
        CoreController controller = new CoreController(RuntimeEnvironment.getApplication());
        controller.updateSelection(all());
        controller.destroy();
        // nextTask runs on a daemon thread, so if it hangs, get times out after 5 seconds and the
        // stuck thread does not keep the JVM alive.
        FutureTask<AbstractImageItem> next = new FutureTask<>(controller::nextTask);
        Thread worker = new Thread(next);
        worker.setDaemon(true);
        worker.start();
        assertNull(next.get(5, TimeUnit.SECONDS));
    }

    /**
     * Polls the history store every 20 ms for up to 20 seconds until the package's entry has a
     * positive value, since the clean writes it asynchronously. It fails if no entry appears.
     */
    private static long history(String pkg) throws Exception {
        long end = System.currentTimeMillis() + 20000;
        HistoryEntry entry = null;
        while (System.currentTimeMillis() < end) {
            entry = DataStore.getInstance().getDao().findByKey(pkg);
            if (entry != null && entry.getDuration() > 0) break;
            Thread.sleep(20);
        }
        assertNotNull(entry);
        return entry.getDuration();
    }

    /** Cleans what the last scan checked; waits until the given file is gone. */
    private static List<String> clean(File waitFor) throws Exception {
        final List<String> told = Collections.synchronizedList(new ArrayList<String>());
        LeritasService.collectNotifications(new PathCallback() {
            @Override
            public void onPath(String name) {
                told.add(name);
            }
        });
        // Polls for up to 20 seconds until waitFor is gone. The extra 200 ms lets the callbacks
        // for other items arrive before the reported names are copied.
        long end = System.currentTimeMillis() + 20000;
        while (waitFor.exists() && System.currentTimeMillis() < end) {
            Thread.sleep(20);
        }
        Thread.sleep(200);
        return new ArrayList<>(told);
    }

    /** The groups the scan screens switch on for this device (memory junk only below Android O). */
    private static SparseBooleanArray all() {
        // Fills entries 0 through MEMORY's ordinal, setting each to true except MEMORY itself.
        SparseBooleanArray on = new SparseBooleanArray();
        for (int i = 0; i <= ParseMode.MEMORY.ordinal(); i++) {
            on.put(i, i != ParseMode.MEMORY.ordinal());
        }
        return on;
    }

    private static Scan scan(SparseBooleanArray groups) throws Exception {
        Scan scan = new Scan();
        LeritasService.enqueueResult(groups, scan);
        // Fails the test if onComplete is not called within 10 seconds.
        assertTrue("scan did not end", scan.done.await(10, TimeUnit.SECONDS));
        return scan;
    }

    private static void install(String pkg, String label) {
        // Sets nonLocalizedLabel, the label the scan uses for that package's app-cache item, such
        // as Game.
        PackageInfo info = new PackageInfo();
        info.packageName = pkg;
        info.applicationInfo = new ApplicationInfo();
        info.applicationInfo.packageName = pkg;
        info.applicationInfo.nonLocalizedLabel = label;
        Shadows.shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(info);
    }

    private static Set<String> set(String... values) {
        Set<String> set = new HashSet<>();
        Collections.addAll(set, values);
        return set;
    }

    /** Keeps each group's final list, as the scan pages do. */
    static class Scan extends ScanCallback {
        /**
         * Five slots, one per callback below: 0 app cache, 1 the ad-cache group where the temp and
         * log files land, 2 APK, 3 residue, 4 memory.
         */
        final List<List<AbstractImageItem>> groups = new ArrayList<>();
        final CountDownLatch done = new CountDownLatch(1);

        Scan() {
            for (int i = 0; i < 5; i++) {
                groups.add(new ArrayList<AbstractImageItem>());
            }
        }

        List<String> labels(int group) {
            List<String> labels = new ArrayList<>();
            for (AbstractImageItem item : groups.get(group)) {
                labels.add(item.getLabel());
            }
            return labels;
        }

        long size(int group) {
            long size = 0;
            for (AbstractImageItem item : groups.get(group)) {
                size += item.getSize();
            }
            return size;
        }

        /**
         * Progress calls below 100 percent are ignored. The 100 percent list replaces the slot as
         * a new list, so later changes to the scanner's list do not reach it.
         */
        private void keep(int group, int percent, List<AbstractImageItem> items) {
            if (percent >= 100) {
                groups.set(group, new ArrayList<>(items));
            }
        }

        @Override public void onAppCacheScanned(int percent, List<AbstractImageItem> items) { keep(0, percent, items); }
        @Override public void onAdCacheScanned(int percent, List<AbstractImageItem> items) { keep(1, percent, items); }
        @Override public void onApkScanned(int percent, List<AbstractImageItem> items) { keep(2, percent, items); }
        @Override public void onResidueScanned(int percent, List<AbstractImageItem> items) { keep(3, percent, items); }
        @Override public void onMemoryScanned(int percent, List<AbstractImageItem> items) { keep(4, percent, items); }
        @Override public void onScanPath(String path) { }
        /**
         * Counting down here releases the await in scan.
         */
        @Override public void onComplete() { done.countDown(); }
    }
}
