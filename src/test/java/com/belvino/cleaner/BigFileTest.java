/*
 * Robolectric tests for the big-file page. Each test writes files of chosen sizes under the
 * emulated external storage, opens BigFileActivity and starts a scan through the refresh menu
 * item, then reads the laid-out RecyclerView rows to check what was listed, deleted or ignored.
 * Every activity controller a test builds goes into a shared list so it is torn down after the
 * test. Scans and deletes finish later than the click that starts them, so waitFor keeps draining
 * the main looper until a condition holds or 20 seconds pass.
 */
package com.belvino.cleaner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Environment;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.text.sdk.BigFileRepository;
import android.view.View;
import android.widget.TextView;

import com.belvino.cleaner.modules.bigfile.BigFileActivity;
import com.belvino.niuniu.clean.R;
import com.gd.bigfiler.ui.BigFileIgnoreListActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowStatFs;

import java.io.File;
import java.io.RandomAccessFile;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

/**
 * Big files: the page scans the shared storage for files over the size limit, lists them,
 * deletes or ignores the checked ones; the ignore list page shows the ignored files and takes
 * them off the list again.
 */
@RunWith(RobolectricTestRunner.class)
public class BigFileTest {

    /**
     * The long literal makes each size product a long, so 120 * MB is 125,829,120 bytes with no
     * int arithmetic.
     */
    private static final long MB = 1024 * 1024L;
    /**
     * Holds every controller built by openAndScan or directly in a test; a controller not added
     * here is never paused, stopped or destroyed.
     */
    private final List<ActivityController<?>> opened = new ArrayList<>();

    @Before
    public void emptyStores() {
        // the big-file repository is a process-wide singleton; start each test from an empty one
        BigFileRepository.getInstance().getFileStore().clear();
        BigFileRepository.getInstance().getIgnoreStore().clear();
    }

    @After
    public void closeScreens() {
        for (ActivityController<?> c : opened) {
            // Follows the lifecycle order back down, so each page leaves its resumed state before
            // it is destroyed.
            c.pause().stop().destroy();
        }
    }

    @Test
    public void scanListsBigFilesAndDeleteRemovesThem() throws Exception {
        // Only the 120 MB file is expected in the list; the 5 MB file must stay under the limit
        // with the default storage stats.
        File big = file("Movies/holiday.mkv", 120 * MB);
        File small = file("Download/notes.pdf", 5 * MB);

        BigFileActivity page = openAndScan();

        assertEquals(listOf("holiday.mkv"), names(page));
        assertEquals("1 files found", text(page, R.id.tv_find_files_1));
        // The total of 125,829,120 bytes is expected to read 120.0, that is, megabytes with one
        // decimal.
        assertEquals("120.0", text(page, R.id.tv_total_size));

        // Checking row 0 marks holiday.mkv, so delete and its confirm dialog act on that file
        // alone.
        clickRow(page, 0);
        page.findViewById(R.id.tv_delete).performClick();
        AlertDialog confirm = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(confirm.isShowing());
        confirm.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // The delete finishes after the click returns, so the test waits until the file is gone
        // from disk.
        waitFor(() -> !big.exists());

        assertFalse(big.exists());
        assertTrue(small.exists());
        assertEquals(0, rows(page).getAdapter().getItemCount());
        assertEquals("0 files found", text(page, R.id.tv_find_files_1));
    }

    @Test
    public void sizeLimitGrowsWithFreeStorage() throws Exception {
        // more than 64 GB and at most 128 GB free: files under 50 MB are not big files
        int blocks = 25_000_000; // 4 KB blocks: about 100 GB
        // Total, free and available blocks are set to the same count, so the whole data partition
        // reads as free. 25,000,000 blocks of 4096 bytes are 102,400,000,000 bytes, about 95 GiB.
        ShadowStatFs.registerStats(Environment.getDataDirectory(), blocks, blocks, blocks);
        file("DCIM/a.mp4", 60 * MB);
        file("DCIM/b.mp4", 30 * MB);

        BigFileActivity page = openAndScan();

        // a.mp4 at 60 MB is over the 50 MB limit, and b.mp4 at 30 MB is under it.
        assertEquals(listOf("a.mp4"), names(page));
    }

    @Test
    public void ignoredFileLeavesListIsSkippedByScansAndComesBackWhenUnignored() throws Exception {
        File big = file("Movies/film.mp4", 110 * MB);
        file("Movies/other.mp4", 130 * MB);

        BigFileActivity page = openAndScan();
        // The expected order puts the 130 MB file before the 110 MB one, so row 1 below is
        // film.mp4.
        assertEquals(listOf("other.mp4", "film.mp4"), names(page));

        clickRow(page, 1);
        page.findViewById(R.id.tv_ignore).performClick();
        // Runs the list update that the ignore click posted before the rows are read.
        ShadowLooper.idleMainLooper();
        assertEquals(listOf("other.mp4"), names(page));
        // Ignoring only removes the row; the file stays on disk.
        assertTrue(big.exists());

        // a new scan skips the ignored file
        rescan(page);
        assertEquals(listOf("other.mp4"), names(page));

        // the ignore list page, opened from the menu, shows it; a tap takes it off the list
        Shadows.shadowOf(page).clickMenuItem(R.id.iv_whiteList);
        // The menu click records the intent without starting the page, so the test builds the
        // ignore list page from that same intent.
        Intent next = Shadows.shadowOf(page).getNextStartedActivity();
        assertEquals(BigFileIgnoreListActivity.class.getName(), next.getComponent().getClassName());
        ActivityController<BigFileIgnoreListActivity> ignoreCtl =
                Robolectric.buildActivity(BigFileIgnoreListActivity.class, next).setup();
        opened.add(ignoreCtl);
        BigFileIgnoreListActivity ignorePage = ignoreCtl.get();
        RecyclerView ignored = ignorePage.findViewById(R.id.bf_ignore_recyclerview);
        // The RecyclerView creates child views only after it is measured and laid out; without
        // this, getChildCount stays 0.
        layout(ignored);
        assertEquals(View.VISIBLE, ignored.getVisibility());
        assertEquals(1, ignored.getChildCount());
        assertTrue(collectText(ignored.getChildAt(0)).contains(big.getAbsolutePath()));

        ignored.getChildAt(0).performClick();
        ShadowLooper.idleMainLooper();
        // Once the last entry is removed, the empty-state view shows and the list is hidden.
        assertEquals(View.VISIBLE, ignorePage.findViewById(R.id.ll_ignore_list_empty).getVisibility());
        assertEquals(View.GONE, ignored.getVisibility());

        rescan(page);
        // With the ignore entry gone, a new scan lists film.mp4 again in its size order.
        assertEquals(listOf("other.mp4", "film.mp4"), names(page));
    }

    @Test
    public void ignoreListIsKeptAcrossRestart() throws Exception {
        File big = file("Movies/kept.mp4", 110 * MB);
        BigFileActivity page = openAndScan();
        clickRow(page, 0);
        page.findViewById(R.id.tv_ignore).performClick();
        ShadowLooper.idleMainLooper();

        // a new process starts the big-file repository again from what it saved
        java.lang.reflect.Field instance = BigFileRepository.class.getDeclaredField("instance");
        instance.setAccessible(true);
        instance.set(null, null);

        ActivityController<BigFileIgnoreListActivity> ignoreCtl = Robolectric.buildActivity(
                BigFileIgnoreListActivity.class, new Intent(page, BigFileIgnoreListActivity.class)).setup();
        opened.add(ignoreCtl);
        RecyclerView ignored = ignoreCtl.get().findViewById(R.id.bf_ignore_recyclerview);
        layout(ignored);
        assertEquals(1, ignored.getChildCount());
        assertTrue(collectText(ignored.getChildAt(0)).contains(big.getAbsolutePath()));

        rescan(page);
        // kept.mp4 is still ignored after the reload, so the scan lists nothing.
        assertEquals(0, names(page).size());
    }

    // --- helpers ---

    private BigFileActivity openAndScan() {
        // setup drives create, start and resume, and the idle call then runs the work that startup
        // posted.
        ActivityController<BigFileActivity> ctl = Robolectric.buildActivity(BigFileActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), BigFileActivity.class)).setup();
        opened.add(ctl);
        ShadowLooper.idleMainLooper();
        BigFileActivity page = ctl.get();
        // the first opening shows the last results; refresh scans the storage
        rescan(page);
        return page;
    }

    private void rescan(BigFileActivity page) {
        // The test takes refreshItem being enabled again as the end of the scan.
        Shadows.shadowOf(page).clickMenuItem(R.id.iv_refresh);
        waitFor(() -> page.refreshItem.isEnabled());
        // Lays the list out so the new rows exist as child views for the checks that follow.
        layout(rows(page));
    }

    private static File file(String relative, long size) throws Exception {
        File f = new File(Environment.getExternalStorageDirectory(), relative);
        // Creates folders such as Movies as needed; if the folder already exists, the false result
        // is ignored.
        f.getParentFile().mkdirs();
        try (RandomAccessFile raf = new RandomAccessFile(f, "rw")) {
            // Setting the length gives the file its size without writing data, so files of 100 MB
            // and more are made quickly.
            raf.setLength(size);
        }
        return f;
    }

    private static RecyclerView rows(BigFileActivity page) {
        return page.findViewById(R.id.rv_files);
    }

    private static void layout(View v) {
        // Uses a fixed 1080 by 1920 size, so only the rows that fit in that height become
        // children.
        v.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        v.layout(0, 0, 1080, 1920);
    }

    private static List<String> names(BigFileActivity page) {
        RecyclerView list = rows(page);
        layout(list);
        List<String> names = new ArrayList<>();
        // Reads only the laid-out children, in display order, not every adapter item.
        for (int i = 0; i < list.getChildCount(); i++) {
            names.add(((TextView) list.getChildAt(i).findViewById(R.id.tv_name)).getText().toString());
        }
        return names;
    }

    private static void clickRow(BigFileActivity page, int index) {
        View row = rows(page).getChildAt(index);
        // A row index past the laid-out children fails here with a clear assertion rather than a
        // NullPointerException.
        assertNotNull(row);
        row.performClick();
        ShadowLooper.idleMainLooper();
    }

    private static String text(BigFileActivity page, int id) {
        return ((TextView) page.findViewById(id)).getText().toString();
    }

    /**
     * Walks the view tree depth first and joins each TextView's text with a newline, so nested
     * labels such as the file path can be matched with contains.
     */
    private static String collectText(View v) {
        StringBuilder sb = new StringBuilder();
        if (v instanceof TextView) {
            sb.append(((TextView) v).getText()).append('\n');
        }
        if (v instanceof android.view.ViewGroup) {
            android.view.ViewGroup g = (android.view.ViewGroup) v;
            for (int i = 0; i < g.getChildCount(); i++) {
                sb.append(collectText(g.getChildAt(i)));
            }
        }
        return sb.toString();
    }

    private static List<String> listOf(String... s) {
        // Returns an ArrayList so it compares equal to the ArrayList that names builds from the
        // same strings.
        return new ArrayList<>(java.util.Arrays.asList(s));
    }

    static void waitFor(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 20000;
        // Polls every 20 ms, draining the main looper each time so results posted from the scan or
        // delete are delivered. The loop stops at the 20,000 ms deadline.
        while (!condition.getAsBoolean() && System.currentTimeMillis() < end) {
            ShadowLooper.idleMainLooper();
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                // An interruption is rethrown unchecked so the lambdas and tests need no throws
                // clause.
                throw new RuntimeException(e);
            }
        }
        // One more drain runs any work posted alongside the change the condition saw. The final
        // check then fails the test with "timed out" if the deadline passed first.
        ShadowLooper.idleMainLooper();
        assertTrue("timed out", condition.getAsBoolean());
    }
}
