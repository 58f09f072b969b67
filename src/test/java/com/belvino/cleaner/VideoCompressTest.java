/*
 * Robolectric tests of the video compress screen and its two tabs. FakeMediaStore stands in for
 * the system media index, answering queries with the files the video helper wrote to external
 * storage, while compress records are written to and read from the app's records database, which
 * setUp empties. The tests drive the tabs by clicks and dialog buttons, read list rows after
 * forcing a layout in rowTexts, and wait for background loading with a polling helper. Every
 * screen opened is kept in opened and taken down in closeScreens, so no screen outlives its test.
 */
package com.belvino.cleaner;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.text.sdk.CompressRecord;
import android.text.sdk.DatabaseManager;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.belvino.cleaner.modules.main.activity.FeedBackActivity;
import com.belvino.cleaner.modules.videocompress.VideoCompressAct;
import com.belvino.cleaner.modules.videocompress.VideoPressAboutAct;
import com.belvino.cleaner.modules.videocompress.VideoCompressFrag;
import com.belvino.niuniu.clean.R;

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

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Video compress: the compress tab lists the MediaStore's videos, a selected video goes
 * through the compress confirmation to the compressing and result pages; the compressed tab
 * lists the outputs of the stored compress records, shares one, and deleting one there removes file
 * and record.
 */
@RunWith(RobolectricTestRunner.class)
public class VideoCompressTest {

    /**
     * Application context used to build the screens' intents.
     */
    private final Application app = RuntimeEnvironment.getApplication();
    /**
     * Every screen built here is added to this list so closeScreens can pause, stop and destroy it
     * after the test.
     */
    private final List<ActivityController<?>> opened = new ArrayList<>();

    /** The system's video index: the files the test puts in {@link #videos}. */
    public static class FakeMediaStore extends ContentProvider {
        /**
         * Static so the test and the provider instance Robolectric builds share it; setUp empties
         * it before each test.
         */
        static final List<File> videos = new ArrayList<>();

        @Override
        public boolean onCreate() {
            return true;
        }

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
            // Columns follow the caller's projection; selection, arguments and order are ignored,
            // so every listed file comes back in the order it was added.
            MatrixCursor cursor = new MatrixCursor(projection);
            for (File f : videos) {
                List<Object> row = new ArrayList<>();
                for (String column : projection) {
                    // Path, name and size come from the file; duration is a fixed 65,000 ms, and
                    // other columns are null.
                    if (MediaStore.Video.Media.DATA.equals(column)) row.add(f.getAbsolutePath());
                    else if (MediaStore.Video.Media.DISPLAY_NAME.equals(column)) row.add(f.getName());
                    else if (MediaStore.Video.Media.SIZE.equals(column)) row.add(f.length());
                    else if (MediaStore.Video.Media.DURATION.equals(column)) row.add(65_000L);
                    else row.add(null);
                }
                cursor.addRow(row.toArray());
            }
            return cursor;
        }

        @Override
        public String getType(Uri uri) {
            // The remaining provider methods are inert: no type, no inserts, nothing deleted or
            // updated.
            return null;
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            return null;
        }

        @Override
        public int delete(Uri uri, String selection, String[] args) {
            return 0;
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] args) {
            return 0;
        }
    }

    @Before
    public void setUp() {
        FakeMediaStore.videos.clear();
        // Registering under MediaStore.AUTHORITY sends the screen's MediaStore queries to the fake
        // provider.
        Robolectric.setupContentProvider(FakeMediaStore.class, MediaStore.AUTHORITY);
        // the records database is opened once per process; start from no records
        for (CompressRecord r : DatabaseManager.findAll(DatabaseManager.getDatabase())) {
            // Each record is removed by its output path, which leaves the table empty.
            DatabaseManager.deleteByOutput(DatabaseManager.getDatabase(), r.outputPath);
        }
    }

    @After
    public void closeScreens() {
        for (ActivityController<?> c : opened) {
            // Pause, stop, destroy is the order the framework itself uses to tear down a resumed
            // activity.
            c.pause().stop().destroy();
        }
    }

    @Test
    public void selectedVideoGoesThroughCompressToResultPage() throws Exception {
        File clip = video("Movies/clip.mp4", 3000);
        // The source's bytes are kept to show later that compression left the file unchanged.
        byte[] before = Files.readAllBytes(clip.toPath());

        VideoCompressAct page = open();
        RecyclerView list = tab(page, 0);
        // Rows appear only once the page has loaded its list, so the test polls until one row is
        // shown.
        BigFileTest.waitFor(() -> rowTexts(list).size() == 1);
        assertEquals(Arrays.asList("clip.mp4"), rowTexts(list));
        View row = list.getChildAt(0);
        // 3000 bytes divided by 1024 is about 2.93, shown with one decimal as 2.9KB.
        assertEquals("2.9KB", ((TextView) row.findViewById(R.id.tv_video_size)).getText().toString());

        // select-all ticks every video, a second tap unticks them
        VideoCompressFrag compressPage = (VideoCompressFrag) page.fragments.get(0);
        // The select-all control ticks every listed video; selectedVideos is static on the
        // fragment class, so it also holds state from earlier tests.
        compressPage.selectImage.performClick();
        assertEquals(1, VideoCompressFrag.selectedVideos.size());
        compressPage.selectImage.performClick();
        assertTrue(VideoCompressFrag.selectedVideos.isEmpty());

        row.findViewById(R.id.iv_select).performClick();
        assertEquals(1, VideoCompressFrag.selectedVideos.size());
        // The compress button opens a confirmation dialog, which clickPositive accepts.
        compressPage.compressButton.performClick();
        clickPositive();
        ShadowLooper.idleMainLooper();

        // compressing, then the result page
        assertEquals(View.GONE, page.findViewById(R.id.ll_video_select).getVisibility());
        assertEquals(View.VISIBLE, page.findViewById(R.id.rl_video_press).getVisibility());
        BigFileTest.waitFor(() -> page.findViewById(R.id.ll_video_press_result).getVisibility() == View.VISIBLE);
        // the output name's quality tags are hidden strings (""), so the output would be the source
        // itself: the compressor refuses and the page reports the failure; the source is unchanged
        assertEquals(R.drawable.ic_video_press_fail,
                Shadows.shadowOf(((android.widget.ImageView) page.findViewById(
                        R.id.iv_video_press_result_icon)).getDrawable()).getCreatedFromResId());
        // The source file's bytes are unchanged and no record is stored for the failed run.
        assertArrayEquals(before, Files.readAllBytes(clip.toPath()));
        assertTrue(DatabaseManager.findAll(DatabaseManager.getDatabase()).isEmpty());
    }

    @Test
    public void aboutPageFromMenuLeadsToFeedback() {
        VideoCompressAct page = open();
        // The about menu item starts the about page.
        Shadows.shadowOf(page).clickMenuItem(R.id.menu_item_about);
        Intent about = Shadows.shadowOf(page).getNextStartedActivity();
        assertEquals(VideoPressAboutAct.class.getName(), about.getComponent().getClassName());

        ActivityController<VideoPressAboutAct> ctl = Robolectric.buildActivity(VideoPressAboutAct.class, about).setup();
        // Kept in opened so the about screen is torn down with the others.
        opened.add(ctl);
        // The about page's feedback link starts the feedback screen.
        ctl.get().findViewById(R.id.tv_feed_back).performClick();
        Intent feedback = Shadows.shadowOf(ctl.get()).getNextStartedActivity();
        assertEquals(FeedBackActivity.class.getName(), feedback.getComponent().getClassName());
    }

    @Test
    public void compressedTabListsRecordedOutputsAndDeleteRemovesFileAndRecord() throws Exception {
        File source = video("Movies/trip.mp4", 5000);
        File output = video("Movies/trip_small.mp4", 2000);
        // A record ties the source to the output at quality level 2, so the output belongs in the
        // compressed tab.
        DatabaseManager.insertRecord(DatabaseManager.getDatabase(),
                new CompressRecord(source.getAbsolutePath(), output.getAbsolutePath(), 2));

        VideoCompressAct page = open();
        RecyclerView pending = tab(page, 0);
        RecyclerView compressed = tab(page, 1);
        // Both tabs load on their own, so the test waits until each shows its one row.
        BigFileTest.waitFor(() -> rowTexts(compressed).size() == 1 && rowTexts(pending).size() == 1);
        // an output of a record is not offered for compression again
        assertEquals(Arrays.asList("trip.mp4"), rowTexts(pending));
        assertEquals(Arrays.asList("trip_small.mp4"), rowTexts(compressed));
        // Rows in the compressed tab show the quality label.
        assertEquals(View.VISIBLE, compressed.getChildAt(0).findViewById(R.id.tv_video_quality).getVisibility());

        // taps closer than 0.8 s apart are dropped; the test's clock starts near 0
        ShadowLooper.idleMainLooper(1, java.util.concurrent.TimeUnit.SECONDS);
        // Advancing the clock can change the rows, so the list is laid out again before its first
        // row is tapped.
        BigFileTest.waitFor(() -> rowTexts(compressed).size() == 1);
        // share: the output goes out as a content address that the receiver may read
        compressed.getChildAt(0).findViewById(R.id.ll_press_video_root).performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getListView().performItemClick(null, 0, 0);
        // The started intent wraps the real share intent under EXTRA_INTENT, as a chooser does,
        // and the data checks run on the inner one.
        Intent shared = Shadows.shadowOf(page).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("content", shared.getData().getScheme());
        // The read grant lets the receiving app open the content URI.
        assertTrue((shared.getFlags() & Intent.FLAG_GRANT_READ_URI_PERMISSION) != 0);

        // One more second so the click guard accepts the second tap on the row.
        ShadowLooper.idleMainLooper(1, java.util.concurrent.TimeUnit.SECONDS);
        compressed.getChildAt(0).findViewById(R.id.ll_press_video_root).performClick();
        ListView actions = ((AlertDialog) ShadowDialog.getLatestDialog()).getListView();
        actions.performItemClick(null, 1, 1); // delete
        // Delete asks for confirmation, which clickPositive accepts.
        clickPositive();
        ShadowLooper.idleMainLooper();

        // The output file and its record are gone, the source stays, and the compressed tab has no
        // rows.
        assertFalse(output.exists());
        assertTrue(source.exists());
        assertTrue(DatabaseManager.findAll(DatabaseManager.getDatabase()).isEmpty());
        assertEquals(0, rowTexts(compressed).size());
    }

    @Test
    public void alreadyCompressedVideoIsTakenOutOfTheSelectionWhenTheUserSaysSo() throws Exception {
        // A 100-byte output next to the source stands for an earlier compression.
        File source = video("Movies/party.mp4", 4000);
        File output = new File(source.getParentFile(), "party_out.mp4");
        Files.write(output.toPath(), new byte[100]);
        // compressed before at the page's quality level (3)
        DatabaseManager.insertRecord(DatabaseManager.getDatabase(),
                new CompressRecord(source.getAbsolutePath(), output.getAbsolutePath(), VideoCompressFrag.qualityLevel));

        VideoCompressAct page = open();
        RecyclerView list = tab(page, 0);
        BigFileTest.waitFor(() -> rowTexts(list).size() == 1);
        list.getChildAt(0).findViewById(R.id.iv_select).performClick();
        ((VideoCompressFrag) page.fragments.get(0)).compressButton.performClick();
        clickPositive(); // compress?
        // The second dialog asks whether to skip videos compressed before; accepting takes this
        // one out of the selection.
        clickPositive(); // some were compressed already: skip them

        // With the only selected video removed, the selection is empty and the page stays on the
        // selection view with no progress shown.
        assertTrue(VideoCompressFrag.selectedVideos.isEmpty());
        assertEquals(View.VISIBLE, page.findViewById(R.id.ll_video_select).getVisibility());
        assertEquals(View.GONE, page.findViewById(R.id.rl_video_press).getVisibility());
    }

    // --- helpers ---

    private VideoCompressAct open() {
        // Builds the compress screen through its full creation lifecycle from an explicit intent.
        ActivityController<VideoCompressAct> ctl = Robolectric.buildActivity(VideoCompressAct.class,
                new Intent(app, VideoCompressAct.class)).setup();
        opened.add(ctl);
        // Runs work the screen posted while starting, so list loading has begun before the test
        // looks.
        ShadowLooper.idleMainLooper();
        return ctl.get();
    }

    private static RecyclerView tab(VideoCompressAct page, int index) {
        // Tab 0 holds videos still to compress and tab 1 the compressed outputs; each is its own
        // fragment with its own list.
        return ((VideoCompressFrag) page.fragments.get(index)).videoList;
    }

    private static File video(String relative, int size) throws Exception {
        // Files go under external storage, the place the fake media index reports paths from.
        File f = new File(Environment.getExternalStorageDirectory(), relative);
        f.getParentFile().mkdirs();
        byte[] data = new byte[size];
        // Bytes follow i mod 256 rather than zeros, so a comparison of contents shows whether the
        // file changed.
        for (int i = 0; i < size; i++) data[i] = (byte) i;
        Files.write(f.toPath(), data);
        // Every video written is added to the fake media index in creation order.
        FakeMediaStore.videos.add(f);
        return f;
    }

    private static List<String> rowTexts(RecyclerView list) {
        // A RecyclerView adds child views only during layout, so it is measured and laid out at
        // 1080 by 1920 px before the children are read; otherwise the count could reflect an old
        // adapter state.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 1920);
        List<String> names = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            // Children without a file-name view are skipped, so only video rows are counted.
            TextView name = list.getChildAt(i).findViewById(R.id.tv_video_file_name);
            if (name != null) names.add(name.getText().toString());
        }
        return names;
    }

    /**
     * The positive button of the dialog on top. Its text is a hidden string (""), so the dialog
     * hides the button; the click is what a shown button would do.
     */
    private static void clickPositive() {
        // Works on the latest dialog, which must be showing; the dialog may be a framework or a
        // support AlertDialog, and each has its own button accessor.
        android.app.Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        View ok = dialog instanceof android.app.AlertDialog
                ? ((android.app.AlertDialog) dialog).getButton(DialogInterface.BUTTON_POSITIVE)
                : ((AlertDialog) dialog).getButton(DialogInterface.BUTTON_POSITIVE);
        ok.performClick();
        // Runs whatever the button posted, such as the next dialog or the start of compression.
        ShadowLooper.idleMainLooper();
    }
}
