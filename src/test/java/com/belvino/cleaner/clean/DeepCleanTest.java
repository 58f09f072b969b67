/*
 * Drives the deep-clean storage scan and its detail page end to end under Robolectric. Each test
 * lays files out under external storage with CleanFiles.put, runs DeepScanTask through runScan
 * until its listener fires, and checks the category lists that the scan leaves in the static
 * ScanResultCache. It then builds the detail activity with a tab index as EXTRA_TYPE, ticks cells
 * with tick, opens the delete dialog and hands the dialog's row straight to its listener.
 * Afterwards it checks the files on disk, the cache lists and the delete button. Each test calls
 * runScan after placing its own files and before reading the cache.
 */
package com.belvino.cleaner.clean;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.Manifest;
import android.content.Intent;
import android.os.Environment;
import android.support.v7.widget.RecyclerView;
import android.text.sdk.BottomDialogBuilder;
import android.text.sdk.DeepScanTask;
import android.text.sdk.DialogOperationItem;
import android.text.sdk.ScanResultCache;
import android.widget.TextView;

import com.ads.mediation.bridge.FileItem;
import com.belvino.cleaner.modules.main.deepclean.DeepCleanFileFrag;
import com.belvino.cleaner.modules.main.deepclean.DeepCleanImageFrag;
import com.belvino.cleaner.modules.main.deepclean.dialog.BottomOperationDialog;
import com.belvino.cleaner.modules.main.fragment.NewMainFragment;
import com.belvino.cleaner.modules.shortvideo.ShortVideoCleanAct;
import com.belvino.niuniu.clean.R;
import com.gd.fdq.modules.main.deepclean.DeepCleanDetailAct;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;
import java.util.List;

/**
 * Deep clean: the storage scan sorts the files into photos, videos, audio and documents, the
 * detail page lists the photos, and deleting removes exactly the photos the user ticked (none
 * without storage access).
 * (DeepCleanManagerAct2 itself stops at its ring colour, Color.parseColor of a hidden string, so
 * the scan is run as the manager runs it and the detail page is opened as its photo card does.)
 */
@RunWith(RobolectricTestRunner.class)
public class DeepCleanTest {

    @Test
    public void scanSortsFilesAndDetailDeletesOnlyTickedPhotos() throws Exception {
        // Storage access is granted first; the last part of this test revokes
        // WRITE_EXTERNAL_STORAGE to check that deletion then leaves everything in place.
        CleanFiles.grantStorage();
        File camera = CleanFiles.put("DCIM/Camera/IMG_1.jpg", 3072);
        File shot = CleanFiles.put("Pictures/Screenshots/s.png", 2048);
        File saved = CleanFiles.put("Download/a.jpg", 1024);
        CleanFiles.put("Movies/m.mp4", 5000);
        CleanFiles.put("Music/song.mp3", 4000);
        CleanFiles.put("Documents/r.pdf", 1500);
        CleanFiles.put("Download/x.zip", 500);
        // These files must not count as photos: a jpg under a hidden thumbnails folder, a
        // zero-byte jpg, an unknown extension and a jpg in the QQ receive folder. The expected
        // totals below leave each of them out.
        CleanFiles.put("Pictures/.thumbnails/t.jpg", 900);
        CleanFiles.put("Download/empty.jpg", 0);
        CleanFiles.put("Download/blob.xyz", 300);
        CleanFiles.put("tencent/QQfile_recv/q.jpg", 800);
        // The app's cache folder is expected to come back as one folder item carrying the size of
        // its contents, which hasFolder checks.
        CleanFiles.put("Android/data/com.example.app/cache/c", 700);

        runScan();

        // Photos are 3072 + 2048 + 1024 = 6144 from the camera, screenshot and download jpgs; any
        // of the thumbnail, empty or QQ jpgs would change the total or the count of three.
        assertEquals(6144, total(ScanResultCache.photoList));
        assertEquals(3, ScanResultCache.photoList.size());
        assertEquals(5000, total(ScanResultCache.videoList));
        assertEquals(4000, total(ScanResultCache.audioList));
        // Documents are the pdf 1500 plus the zip 500, giving 2000, so archives count as
        // documents; the .xyz file lands in none of the lists checked here.
        assertEquals(2000, total(ScanResultCache.fileList));
        // The QQ jpg (800) is expected in qqItems rather than photoList.
        assertEquals(800, total(ScanResultCache.qqItems));
        assertTrue(hasFolder(ScanResultCache.appCacheItems, "Android/data/com.example.app/cache", 700));

        // The tests pair each EXTRA_TYPE with the same index into fragments: 0 is the photo grid,
        // 1 the video grid, 3 the document list.
        DeepCleanDetailAct detail = Robolectric.buildActivity(DeepCleanDetailAct.class,
                new Intent().putExtra(DeepCleanDetailAct.EXTRA_TYPE, 0)).setup().get();
        // Idling the main looper lets posted work, such as binding the grid, run before the
        // adapter count is read.
        ShadowLooper.idleMainLooper();
        DeepCleanImageFrag photos = (DeepCleanImageFrag) detail.fragments.get(0);
        assertEquals(3, photos.recyclerView.getAdapter().getItemCount());

        // a tick is dropped when the tab's view goes away (the pager keeps one tab on each side)
        tick(photos.recyclerView, ScanResultCache.photoList, shot);
        // Jumping two tabs away puts tab 0 outside the pager's one-tab margin, so its view is torn
        // down; coming back rebuilds it, and the screenshot tick made above must not survive.
        detail.viewPager.setCurrentItem(2, false);
        ShadowLooper.idleMainLooper();
        detail.viewPager.setCurrentItem(0, false);
        ShadowLooper.idleMainLooper();

        tick(photos.recyclerView, ScanResultCache.photoList, camera);
        tick(photos.recyclerView, ScanResultCache.photoList, saved);
        TextView delete = photos.deleteText;
        assertTrue(delete.isEnabled());
        // Camera 3072 + download 1024 = 4096 bytes, shown as 4.0KB with a count of 2; had the
        // screenshot tick survived, the count would be 3.
        assertEquals("2" + "4.0KB", delete.getText().toString()); // count and size; the words are hidden strings

        delete.performClick();
        ShadowLooper.idleMainLooper();
        assertTrue(photos.operationDialog.isAdded());
        // The dialog shows no rows here, so the tap is simulated by passing the row it was built
        // with to its listener.
        DialogOperationItem deleteRow = chosenRow(photos);
        photos.operationDialog.listener.onItemClick(deleteRow);
        ShadowLooper.idleMainLooper();

        // Only the two ticked photos are gone. The list and the grid shrink to the screenshot, and
        // delete is disabled because nothing is selected.
        assertFalse(camera.exists());
        assertFalse(saved.exists());
        assertTrue(shot.exists());
        assertEquals(1, ScanResultCache.photoList.size());
        assertEquals(1, photos.recyclerView.getAdapter().getItemCount());
        assertFalse(delete.isEnabled());

        // without storage access nothing is deleted, so the photo stays listed
        Shadows.shadowOf(RuntimeEnvironment.getApplication()).denyPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        // The screenshot is ticked again on the rebuilt grid; after the delete attempt both the
        // file and its list entry remain.
        tick(photos.recyclerView, ScanResultCache.photoList, shot);
        delete.performClick();
        ShadowLooper.idleMainLooper();
        photos.operationDialog.listener.onItemClick(chosenRow(photos));
        ShadowLooper.idleMainLooper();
        assertTrue(shot.exists());
        assertEquals(1, ScanResultCache.photoList.size());
    }

    /**
     * Runs the short-video scan first so NewMainFragment.svCleanBean holds totals, then deletes
     * one video from the video tab and checks that those totals drop.
     */
    @Test
    public void videoTabListsOnlyVideosAndDeletingOneLowersTheShortVideoTotals() throws Exception {
        CleanFiles.grantStorage();
        File movie = CleanFiles.put("Movies/m.mp4", 5000);
        File clip = CleanFiles.put("DCIM/Camera/v.mp4", 3000);
        File photo = CleanFiles.put("Pictures/p.jpg", 1000);
        // the short-video scan records the saved and the taken videos (as the home screen's scan does)
        ShortVideoCleanAct shortVideo = Robolectric.buildActivity(ShortVideoCleanAct.class).setup().get();
        // Waits for four completed scan parts; the movie and the camera clip give 5000 + 3000 =
        // 8000.
        CleanFiles.waitFor(() -> shortVideo.completedCount >= 4);
        assertEquals(8000, NewMainFragment.svCleanBean.getTotalSize());
        runScan();

        DeepCleanDetailAct detail = Robolectric.buildActivity(DeepCleanDetailAct.class,
                new Intent().putExtra(DeepCleanDetailAct.EXTRA_TYPE, 1)).setup().get();
        ShadowLooper.idleMainLooper();
        DeepCleanImageFrag videos = (DeepCleanImageFrag) detail.fragments.get(1);
        // Only the two mp4 files appear in the video tab; the jpg stays in the photo list.
        assertEquals(2, videos.recyclerView.getAdapter().getItemCount());
        tick(videos.recyclerView, ScanResultCache.videoList, movie);
        videos.deleteText.performClick();
        ShadowLooper.idleMainLooper();
        videos.operationDialog.listener.onItemClick(chosenRow(videos));
        ShadowLooper.idleMainLooper();

        assertFalse(movie.exists());
        assertTrue(clip.exists());
        assertTrue(photo.exists());
        assertEquals(1, videos.recyclerView.getAdapter().getItemCount());
        assertEquals(1, ScanResultCache.photoList.size());
        // The deleted movie was the only saved video, so its saved size falls to 0 and the total
        // to the camera clip's 3000.
        assertEquals(0, NewMainFragment.svCleanBean.getVideoSavedSize());
        assertEquals(3000, NewMainFragment.svCleanBean.getTotalSize());
    }

    @Test
    public void fileTabSelectAllTogglesAndDeletesEveryDocumentOnly() throws Exception {
        CleanFiles.grantStorage();
        File pdf = CleanFiles.put("Documents/a.pdf", 1024);
        File word = CleanFiles.put("Download/b.docx", 2048);
        File song = CleanFiles.put("Music/s.mp3", 4096);
        runScan();

        DeepCleanDetailAct detail = Robolectric.buildActivity(DeepCleanDetailAct.class,
                new Intent().putExtra(DeepCleanDetailAct.EXTRA_TYPE, 3)).setup().get();
        ShadowLooper.idleMainLooper();
        DeepCleanFileFrag files = (DeepCleanFileFrag) detail.fragments.get(3);
        assertEquals(2, files.recyclerView.getAdapter().getItemCount());

        // Select all is a toggle. The first tap ticks both documents (1024 + 2048 = 3072, shown as
        // 2 and 3.0KB), the second clears them and disables delete, and the third ticks them again
        // before deleting.
        files.selectAllLayout.performClick();
        assertEquals("2" + "3.0KB", files.deleteText.getText().toString());
        files.selectAllLayout.performClick();
        assertFalse(files.deleteText.isEnabled());
        files.selectAllLayout.performClick();
        files.deleteText.performClick();
        ShadowLooper.idleMainLooper();
        assertTrue(files.bottomDialog.isAdded());
        // The file tab uses bottomDialog rather than operationDialog; its first row is handed to
        // the listener as the delete action.
        files.bottomDialog.listener.onItemClick(rows(files.bottomDialog).get(0));
        ShadowLooper.idleMainLooper();

        assertFalse(pdf.exists());
        assertFalse(word.exists());
        assertTrue(song.exists());
        // Both documents are gone and fileList is empty, while the mp3 stays in audioList.
        assertEquals(0, ScanResultCache.fileList.size());
        assertEquals(1, ScanResultCache.audioList.size());
        assertFalse(files.deleteText.isEnabled());
    }

    /** Runs the storage scan as the deep-clean page starts it, until it reports back. */
    static void runScan() throws Exception {
        // A one-element array gives the listener a flag it can set and the wait condition a value
        // it can read, since the lambdas may only capture effectively final locals.
        final boolean[] done = {false};
        DeepScanTask scan = new DeepScanTask(RuntimeEnvironment.getApplication());
        scan.setListener(new DeepScanTask.ScanListener() {
            @Override
            public void onScanComplete() {
                done[0] = true;
            }
        });
        scan.execute();
        // The test blocks here until onScanComplete runs, so the ScanResultCache lists are read
        // only after the scan has reported back.
        CleanFiles.waitFor(() -> done[0]);
    }

    static boolean hasFolder(List<FileItem> items, String relativePath, long size) {
        // The relative path is resolved against external storage, so the match is on the absolute
        // path, and the size must match exactly; an empty list gives false.
        String path = new File(Environment.getExternalStorageDirectory(), relativePath).getAbsolutePath();
        for (FileItem item : items) {
            if (item.getPath().equals(path) && item.getSize() == size) {
                return true;
            }
        }
        return false;
    }

    static long total(List<FileItem> items) {
        // Sums the item sizes in bytes; an empty list gives 0, and the photo list above gives 3072
        // + 2048 + 1024 = 6144.
        long sum = 0;
        for (FileItem item : items) {
            sum += item.getSize();
        }
        return sum;
    }

    /** Taps the select mark of the grid cell that shows the file (shown: the grid's list). */
    static void tick(RecyclerView grid, List<FileItem> shown, File file) {
        // Adapter position i is matched against shown.get(i), so shown must be the list the grid
        // displays, in the same order.
        for (int i = 0; i < grid.getAdapter().getItemCount(); i++) {
            RecyclerView.ViewHolder holder = grid.findViewHolderForAdapterPosition(i);
            // Every cell up to the match must have a bound view holder; a cell that is not laid
            // out fails here instead of being skipped.
            assertNotNull("cell " + i, holder);
            if (shown.get(i).getPath().equals(file.getAbsolutePath())) {
                holder.itemView.findViewById(R.id.iv_select).performClick();
                // Idling the looper lets the selection change reach the delete button before the
                // caller reads it.
                ShadowLooper.idleMainLooper();
                return;
            }
        }
        // Reached when no displayed cell has the file's absolute path.
        throw new AssertionError("not listed: " + file);
    }

    /** The operation row the delete dialog was built with (the row the user taps). */
    static DialogOperationItem chosenRow(DeepCleanImageFrag frag) {
        List<DialogOperationItem> rows = rows(frag.operationDialog);
        // The delete dialog is expected to be built with exactly one row, the delete action.
        assertEquals(1, rows.size());
        return rows.get(0);
    }

    /**
     * The rows the dialog was built with. The dialog reads its arguments under hidden keys, so it
     * shows no rows here; tests tap a row by handing it to the dialog's listener.
     */
    @SuppressWarnings("unchecked")
    static List<DialogOperationItem> rows(BottomOperationDialog dialog) {
        // The rows are read back from the dialog's arguments under BottomDialogBuilder.ARG_ITEMS;
        // ShortVideoCleanTest uses this too, to reach the saved-video page's dialog.
        return (List<DialogOperationItem>) dialog.getArguments().getSerializable(BottomDialogBuilder.ARG_ITEMS);
    }
}
