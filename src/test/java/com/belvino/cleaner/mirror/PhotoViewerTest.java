/*
 * Checks LookPhotoActivity against real files in BitmapUtil.getPhotoDir(). photo() writes small
 * JPEGs with chosen modification times, so each test controls the order the viewer should show.
 * open() builds the viewer and drains the main looper so its loading work has run. shown() reads
 * the paths straight from the PhotoVpAdapter's list, and paths() turns the expected files into
 * absolute paths to compare with them. Deletion goes through confirm(); the empty-folder tests
 * write no photo and answer the gallery request through the Robolectric shadow.
 */
package com.belvino.cleaner.mirror;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.text.sdk.BitmapUtil;
import android.text.sdk.BrightnessUtil;

import com.belvino.cleaner.bean.PhotoBean;
import com.github.chrisbanes.photoview.PhotoView;
import com.belvino.cleaner.modules.mirror.LookPhotoActivity;
import com.belvino.cleaner.modules.mirror.PhotoVpAdapter;
import com.belvino.niuniu.clean.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;

/**
 * Photo viewer: the photos the magnifier saved in its photo folder, newest first; picking a
 * thumbnail and deleting it (after the confirm dialog) removes that file; deleting the last photo
 * closes the viewer; with no photo the gallery is asked and the picked picture is copied in.
 */
@RunWith(RobolectricTestRunner.class)
public class PhotoViewerTest {

    @Test
    public void savedPhotosShowNewestFirstAndChosenOneIsDeleted() throws Exception {
        // The times are out of name order (a oldest, b newest, c in between), so a by-name sort
        // would show a, b, c and fail: the expected b, c, a shows the viewer sorts by modification
        // time, newest first.
        File old = photo("a.jpg", 1_000_000L);
        File newest = photo("b.jpg", 3_000_000L);
        File middle = photo("c.jpg", 2_000_000L);

        LookPhotoActivity viewer = open();
        assertEquals(paths(newest, middle, old), shown(viewer));

        // tap the second thumbnail, delete, confirm
        RecyclerView thumbs = viewer.findViewById(R.id.rv_photo);
        // Position 1 is c.jpg, the middle photo; tapping its thumbnail moves the pager to page 1,
        // so the delete that follows acts on that photo.
        thumbs.findViewHolderForAdapterPosition(1).itemView.performClick();
        assertEquals(1, viewer.viewPager.getCurrentItem());
        viewer.findViewById(R.id.tv_del).performClick();
        confirm();

        // Only the chosen file is removed from disk; the other two stay.
        assertFalse(middle.exists());
        assertTrue(newest.exists());
        assertTrue(old.exists());
        // The list keeps its newest-first order without the deleted entry, and the thumbnail
        // adapter shrinks to match.
        assertEquals(paths(newest, old), shown(viewer));
        assertEquals(2, thumbs.getAdapter().getItemCount());
        // Two photos are left, so the viewer stays open, unlike the one-photo case below.
        assertFalse(viewer.isFinishing());
    }

    @Test
    public void zoomAndBrightnessButtonsWorkOnTheShownPhoto() throws Exception {
        photo("a.jpg", 1_000_000L);
        LookPhotoActivity viewer = open();
        // The adapter's primary view is the PhotoView of the page now on screen; the zoom buttons
        // act on its scale.
        PhotoView shown = ((PhotoVpAdapter) viewer.viewPager.getAdapter()).getPrimaryView();
        assertNotNull(shown);
        assertEquals(1f, shown.getScale(), 0.001f);
        viewer.findViewById(R.id.jia_tv).performClick();
        viewer.findViewById(R.id.jia_tv).performClick();
        // Two zoom-in clicks take the scale from 1.0 to 1.4, so each click adds 0.2; the zoom bar
        // then reads 28.
        assertEquals(1.4f, shown.getScale(), 0.001f);
        assertEquals(28, viewer.magnifyBar.getProgress());
        viewer.findViewById(R.id.jian_tv).performClick();
        // One zoom-out click takes 1.4 back down by 0.2 to 1.2.
        assertEquals(1.2f, shown.getScale(), 0.001f);

        // the window starts at half brightness; the buttons step it by a tenth
        assertEquals(0.5f, BrightnessUtil.getBrightness(viewer), 0.001f);
        viewer.findViewById(R.id.an_tv).performClick();
        assertEquals(0.4f, BrightnessUtil.getBrightness(viewer), 0.001f);
        // The bar shows brightness in hundredths: 0.4 after the click gives progress 40.
        assertEquals(40, viewer.brightnessBar.getProgress());
    }

    @Test
    public void deletingTheLastPhotoClosesTheViewer() throws Exception {
        File only = photo("only.jpg", 1_000_000L);
        LookPhotoActivity viewer = open();
        // With a single photo no thumbnail is tapped: delete acts on the page shown at start.
        viewer.findViewById(R.id.tv_del).performClick();
        confirm();
        assertFalse(only.exists());
        // Removing the last photo leaves nothing to show, so the viewer finishes.
        assertTrue(viewer.isFinishing());
    }

    @Test
    public void emptyFolderAsksGalleryAndCopiesThePickedPicture() throws Exception {
        // No photo() call here, so the folder holds no picture, and open() has already let the
        // viewer send its gallery request.
        LookPhotoActivity viewer = open();
        ShadowActivity.IntentForResult gallery = Shadows.shadowOf(viewer).getNextStartedActivityForResult();
        assertNotNull(gallery);
        // receiveResult below finds the pending request by this intent, so the result comes back
        // under the same request code.
        assertEquals(4099, gallery.requestCode);

        // The picked picture sits in the cache directory, outside the photo folder, so a shown
        // path inside the photo folder proves it was copied in.
        File picked = new File(RuntimeEnvironment.getApplication().getCacheDir(), "picked.jpg");
        write(picked);
        Shadows.shadowOf(viewer).receiveResult(gallery.intent, Activity.RESULT_OK,
                new Intent().setData(Uri.fromFile(picked)));
        List<String> shown = shown(viewer);
        assertEquals(1, shown.size());
        File copy = new File(shown.get(0));
        assertEquals(BitmapUtil.getPhotoDir(), copy.getParentFile());
        // Same byte length as the source, checked as a sign that the whole file was copied.
        assertEquals(picked.length(), copy.length());
        assertFalse(viewer.isFinishing());
    }

    @Test
    public void emptyFolderAndGalleryCancelledClosesTheViewer() {
        LookPhotoActivity viewer = open();
        ShadowActivity.IntentForResult gallery = Shadows.shadowOf(viewer).getNextStartedActivityForResult();
        // A cancelled pick with no data, while the folder is still empty, makes the viewer finish.
        Shadows.shadowOf(viewer).receiveResult(gallery.intent, Activity.RESULT_CANCELED, null);
        assertTrue(viewer.isFinishing());
    }

    private static LookPhotoActivity open() {
        LookPhotoActivity viewer = Robolectric.buildActivity(LookPhotoActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), LookPhotoActivity.class)).setup().get();
        // Runs work the viewer posted during setup, such as loading the list or starting the
        // gallery request, before the test reads its state.
        ShadowLooper.idleMainLooper();
        return viewer;
    }

    private static void confirm() {
        // The latest dialog must be the delete confirmation; the cast fails if another kind of
        // dialog was shown last.
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertNotNull(dialog);
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Drains the looper after the positive button, so deletion and list refresh have run
        // before the caller checks files.
        ShadowLooper.idleMainLooper();
    }

    private static List<String> shown(LookPhotoActivity viewer) {
        List<String> paths = new ArrayList<>();
        for (PhotoBean bean : ((PhotoVpAdapter) viewer.viewPager.getAdapter()).photos) {
            paths.add(bean.getPath());
        }
        return paths;
    }

    private static List<String> paths(File... files) {
        List<String> paths = new ArrayList<>();
        for (File file : files) {
            paths.add(file.getAbsolutePath());
        }
        return paths;
    }

    private static File photo(String name, long modified) throws Exception {
        File dir = BitmapUtil.getPhotoDir();
        // Uses the folder if it already exists, else creates it; fails at once if neither works.
        assertTrue(dir.isDirectory() || dir.mkdirs());
        File file = new File(dir, name);
        write(file);
        // setLastModified returns false when the file system refuses the time; asserting it stops
        // a silently wrong order.
        assertTrue(file.setLastModified(modified));
        return file;
    }

    private static void write(File file) throws Exception {
        // A blank 8×8 bitmap, stored as JPEG at quality 90, gives a small file the viewer can
        // decode.
        Bitmap bitmap = Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888);
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
    }
}
