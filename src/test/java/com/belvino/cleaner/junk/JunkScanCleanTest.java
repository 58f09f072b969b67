/*
 * Runs the whole junk flow through the real screens: scan page, clean page, transition page and
 * result page, each built with Robolectric from the intent the one before it started. setUp
 * installs one package and writes junk and non-junk files under the external storage root, and
 * only the cache, temp, log, APK and leftover files may disappear. waitForNext idles the main
 * looper in 100 ms steps for up to 20 seconds until the activity starts another, since scanning
 * and cleaning end asynchronously. The second test runs the clean page alone to check that it
 * moves on without the test's help.
 */
package com.belvino.cleaner.junk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.os.Environment;
import android.widget.ExpandableListAdapter;
import android.widget.ExpandableListView;
import android.widget.TextView;

import com.belvino.cleaner.junkclean.LeritasService;
import com.belvino.cleaner.modules.main.MainActivity;
import com.belvino.cleaner.modules.main.fragment.NewMainFragment;
import com.belvino.cleaner.modules.result.NewResultActivity;
import com.belvino.cleaner.modules.storage.JunkTransActivity;
import com.belvino.cleaner.modules.storage.NewCleanJunkActivity;
import com.belvino.cleaner.modules.storage.ScanDetialJunkActivity;
import com.belvino.niuniu.clean.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

/**
 * Junk scan & clean: real junk on the external storage, the scan page lists it and hands its
 * size to the clean page, the clean page deletes it and leaves the other files alone.
 */
@RunWith(RobolectricTestRunner.class)
public class JunkScanCleanTest {
    private static final String GAME = "com.example.game";
    private static final String GONE = "com.example.removed";

    private Application app;
    private File root;
    private File cacheFile, tmpFile, logFile, apkFile, residualFile;
    private File photo, appFile, note;

    @Before
    public void setUp() throws Exception {
        app = RuntimeEnvironment.getApplication();
        // This static flag is shared between tests, so it is reset here before each one.
        MainActivity.isActive = false; // the home screen is not running
        PackageInfo info = new PackageInfo();
        info.packageName = GAME;
        info.applicationInfo = new ApplicationInfo();
        info.applicationInfo.packageName = GAME;
        Shadows.shadowOf(app.getPackageManager()).installPackage(info);

        root = Environment.getExternalStorageDirectory();
        // Junk: 3000 cache bytes, 700 leftover bytes, 1200 temp bytes, 800 log bytes with an
        // upper-case extension, and 5000 APK bytes. Kept: a save file outside the cache folder, a
        // photo and a .txt file named log.
        cacheFile = write(new File(root, "Android/data/" + GAME + "/cache/img.bin"), 3000);
        appFile = write(new File(root, "Android/data/" + GAME + "/files/save.dat"), 500);
        residualFile = write(new File(root, "Android/data/" + GONE + "/files/old.db"), 700);
        tmpFile = write(new File(root, "Download/part.tmp"), 1200);
        logFile = write(new File(root, "logs/app/trace.LOG"), 800);
        apkFile = write(new File(root, "Download/setup.apk"), 5000);
        photo = write(new File(root, "DCIM/photo.jpg"), 4000);
        note = write(new File(root, "Documents/log.txt"), 100);
    }

    @Test
    public void scanListsJunkAndCleanDeletesIt() throws Exception {
        // The widget / home path: MainActivity starts the scan page with a plain intent.
        ScanDetialJunkActivity scan = Robolectric.buildActivity(ScanDetialJunkActivity.class,
                new Intent(app, ScanDetialJunkActivity.class)).setup().get();

        // When the scan ends, the scan page itself starts the clean page, and its path line then
        // shows the finish text.
        Intent next = waitForNext(scan);
        assertEquals(NewCleanJunkActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(app.getString(R.string.junk_search_finish),
                ((TextView) scan.findViewById(R.id.junkpath)).getText().toString());

        // The labels are read from the rendered child rows of the expandable list, one child view
        // per item.
        List<String> shown = shownLabels(scan);
        assertTrue(shown.toString(), shown.contains(GAME)); // its cache folder
        assertTrue(shown.toString(), shown.contains("part.tmp"));
        assertTrue(shown.toString(), shown.contains("trace.LOG"));
        assertTrue(shown.toString(), shown.contains("setup.apk"));
        assertTrue(shown.toString(), shown.contains(GONE));
        assertFalse(shown.toString(), shown.contains("photo.jpg"));
        assertFalse(shown.toString(), shown.contains("log.txt"));

        // the found files plus the home page's junk figure, which the scan page lists as an extra item
        long junk = 3000 + 700 + 1200 + 800 + 5000;
        // 3000+700+1200+800+5000 = 10700 bytes, plus NewMainFragment.scanSizeLimit, is the size
        // handed on.
        assertEquals(junk + NewMainFragment.scanSizeLimit, next.getLongExtra("", -1));

        // Built from the exact intent the scan page produced, so the clean page receives that size
        // extra.
        NewCleanJunkActivity clean = Robolectric.buildActivity(NewCleanJunkActivity.class, next).setup().get();
        long end = System.currentTimeMillis() + 20000;
        // Waits on the APK and the leftover package folder. Residue is removed as the whole
        // package folder, two levels above old.db.
        while ((apkFile.exists() || residualFile.getParentFile().getParentFile().exists()) && System.currentTimeMillis() < end) {
            ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
        }
        assertFalse(cacheFile.exists());
        assertFalse(tmpFile.exists());
        assertFalse(logFile.exists());
        assertFalse(apkFile.exists());
        assertFalse(residualFile.getParentFile().getParentFile().exists());
        assertTrue(photo.exists());
        assertTrue(note.exists());
        // save.dat sits in the files/ folder of an installed app, so it is not junk.
        assertTrue(appFile.exists());

        // The tree has no animation for the clean page (see cleanPageMovesOnByItself): the test
        // gives its view a one-frame animation so that the page's own end listener runs.
        clean.lottieAnimationView.setAnimationFromJson(ONE_FRAME, null);
        Intent trans = waitForNext(clean);
        assertEquals(JunkTransActivity.class.getName(), trans.getComponent().getClassName());

        JunkTransActivity done = Robolectric.buildActivity(JunkTransActivity.class, trans).setup().get();
        assertEquals(app.getString(R.string.storage_cleaned),
                ((TextView) done.findViewById(R.id.tv_cleaned)).getText().toString());
        Intent result = waitForNext(done);
        assertEquals(NewResultActivity.class.getName(), result.getComponent().getClassName());
        // The transition page finishes itself after opening the result page.
        assertTrue(done.isFinishing());
    }

    /** Fails while the clean page's animation view has no animation: the user stays on it for good. */
    @Test
    public void cleanPageMovesOnByItself() {
        LeritasService.initController(app); // as the service does when the app starts
        // The clean page is opened on its own, with only a size extra and no scan before it.
        NewCleanJunkActivity clean = Robolectric.buildActivity(NewCleanJunkActivity.class,
                new Intent(app, NewCleanJunkActivity.class).putExtra("", 1000L)).setup().get();
        // getComposition stays null until an animation is loaded into the view.
        assertNotNull("the clean page's animation view has no animation, so the page never moves on",
                clean.lottieAnimationView.getComposition());
        assertEquals(JunkTransActivity.class.getName(), waitForNext(clean).getComponent().getClassName());
    }

    /**
     * A Lottie JSON with no layers at 30 fps and frames 0 to 3, so it plays in about 0.1 s and
     * then calls its end listeners.
     */
    static final String ONE_FRAME = "{\"v\":\"5.5.2\",\"fr\":30,\"ip\":0,\"op\":3,\"w\":10,\"h\":10,\"layers\":[]}";

    static Intent waitForNext(android.app.Activity activity) {
        Intent next = null;
        long end = System.currentTimeMillis() + 20000;
        // Stops at the first started activity or after 20 seconds of real time. Each step moves
        // the looper clock 100 ms, so delays the pages post run out.
        while (next == null && System.currentTimeMillis() < end) {
            ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
            next = Shadows.shadowOf(activity).getNextStartedActivity();
        }
        // Fails with the activity's simple name when it started nothing in time.
        assertNotNull(activity.getClass().getSimpleName() + " started no next screen", next);
        return next;
    }

    private static List<String> shownLabels(ScanDetialJunkActivity scan) {
        ExpandableListView list = scan.findViewById(R.id.pinnedheaderlistview);
        ExpandableListAdapter adapter = list.getExpandableListAdapter();
        List<String> labels = new ArrayList<>();
        for (int g = 0; g < adapter.getGroupCount(); g++) {
            for (int c = 0; c < adapter.getChildrenCount(g); c++) {
                texts(adapter.getChildView(g, c, false, null, list), labels);
            }
        }
        return labels;
    }

    /**
     * Collects the text of every TextView under view, depth-first in child order. Other views
     * contribute nothing.
     */
    static void texts(android.view.View view, List<String> out) {
        if (view instanceof TextView) {
            out.add(((TextView) view).getText().toString());
        } else if (view instanceof android.view.ViewGroup) {
            android.view.ViewGroup group = (android.view.ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                texts(group.getChildAt(i), out);
            }
        }
    }

    /**
     * Creates the parent folders, then writes size zero bytes, replacing any existing file. It
     * returns the file so callers can keep it, and JunkRulesTest reuses it through a static
     * import.
     */
    static File write(File file, int size) throws Exception {
        file.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(file)) {
            out.write(new byte[size]);
        }
        return file;
    }
}
