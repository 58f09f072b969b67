/*
 * Robolectric tests for the app manager screens. They work with fake installed packages, real
 * files on the emulated external storage and the shadow dialogs. Every page a test opens is
 * recorded in opened, and the @After method pauses, stops and destroys it. The @Before method
 * clears the process-wide app and APK caches, so no test sees lists left by another. Helpers lay
 * lists out at 1080 by 1920 to read row labels, press the positive button of the top dialog, and
 * answer the usage-access question by coming back from the settings page.
 */
package com.belvino.cleaner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.AppOpsManager;
import android.app.Application;
import android.content.Context;
import android.os.Process;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.net.Uri;
import android.os.Environment;
import android.text.sdk.AppInfo;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.belvino.apr.ui.main.AppManagerActivity;

import com.belvino.cleaner.modules.main.fragment.NewMainFragment;
import com.belvino.cleaner.modules.softmanage.ApkManageFrament;
import com.belvino.cleaner.modules.softmanage.AppListsFragment;
import com.belvino.cleaner.modules.softmanage.AppUninstallListFragment;
import com.belvino.cleaner.modules.softmanage.SoftActivity;
import com.belvino.cleaner.modules.softmanage.SoftManageActivity;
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
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;
import java.io.InputStream;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Properties;

/**
 * App manager (SoftManageActivity): the installed apps in the uninstall and app tabs, the
 * uninstall request for a tapped app, a removed package leaving the lists, and the APK files
 * found on the storage (listed, deleted, re-sorted from the page's sort menu).
 */
@RunWith(RobolectricTestRunner.class)
public class AppManagerTest {

    private final Application app = RuntimeEnvironment.getApplication();
    /**
     * Every controller a test opens goes here, so closeScreens can tear it down even when an
     * assertion has failed.
     */
    private final List<ActivityController<?>> opened = new ArrayList<>();

    @Before
    public void noCachedLists() {
        // the app and APK lists are cached process-wide between visits
        NewMainFragment.sharedHelper.setApkList(null);
        NewMainFragment.appCache.setAppList(null);
    }

    @After
    public void closeScreens() {
        // Each screen is taken through pause, stop and destroy in lifecycle order.
        for (ActivityController<?> c : opened) {
            c.pause().stop().destroy();
        }
    }

    @Test
    public void installedAppsListedAndTapAsksSystemToUninstall() {
        // The apps are installed out of alphabetical order, so the asserted Alpha, Beta order
        // comes from the page, not from install order.
        install("com.example.beta", "Beta");
        install("com.example.alpha", "Alpha");
        // MODE_IGNORED denies usage access, so the page puts its question up as soon as it opens.
        Shadows.shadowOf((AppOpsManager) app.getSystemService(Context.APP_OPS_SERVICE)).setMode(
                AppOpsManager.OPSTR_GET_USAGE_STATS, Process.myUid(), app.getPackageName(), AppOpsManager.MODE_IGNORED);

        SoftManageActivity page = open();
        // fragments holds the tabs in order: the uninstall list, then the app list, then the APK
        // list at index 2.
        AppUninstallListFragment uninstall = (AppUninstallListFragment) page.fragments.get(0);
        AppListsFragment apps = (AppListsFragment) page.fragments.get(1);
        // no usage access yet: the page asks for it; the user opens the settings and comes back
        returnFromUsageSettings(page);
        // The list fills later, so the test polls until both apps are in the adapter rather than
        // asserting at once.
        BigFileTest.waitFor(() -> apps.adapter.getItemCount() == 2);

        RecyclerView uninstallRows = uninstall.getView().findViewById(R.id.all_recyclerView);
        assertEquals(Arrays.asList("Alpha", "Beta"), names(uninstallRows));
        assertEquals(Arrays.asList("Alpha", "Beta"), names(apps.getView().findViewById(R.id.recyclerView)));

        // still no access: asked again, the user goes to the settings once more; the lists stay the same
        returnFromUsageSettings(page);
        // Waiting for a showing dialog proves the page asked again after the second return.
        BigFileTest.waitFor(() -> ShadowDialog.getLatestDialog().isShowing());
        assertEquals(Arrays.asList("Alpha", "Beta"), names(uninstallRows));
        assertEquals(Arrays.asList("Alpha", "Beta"), names(apps.getView().findViewById(R.id.recyclerView)));

        // Child 1 is Beta, because the rows are sorted Alpha, Beta.
        uninstallRows.getChildAt(1).performClick();
        confirmLatestDialog();
        Intent request = Shadows.shadowOf(app).getNextStartedActivity();
        assertNotNull(request);
        // The uninstall request carries the package in its data URI. getSchemeSpecificPart gives
        // the bare package name.
        assertEquals("com.example.beta", request.getData().getSchemeSpecificPart());

        // the system removes the package and tells the page (action and scheme are hidden strings)
        Shadows.shadowOf(app.getPackageManager()).removePackage("com.example.beta");
        // The package is removed from the shadow PackageManager first, so that when the page
        // reacts to the broadcast it no longer finds the package.
        app.sendBroadcast(new Intent("").setData(Uri.fromParts("", "com.example.beta", null)));
        // Runs the delivered broadcast and whatever it posts before the lists are read.
        ShadowLooper.idleMainLooper();
        assertEquals(Arrays.asList("Alpha"), names(uninstallRows));
        assertEquals(Arrays.asList("Alpha"), names(apps.getView().findViewById(R.id.recyclerView)));
    }

    /** The user leaves while the list still loads: no question is put to the page that is gone. */
    @Test
    public void leavingWhileListLoadsAsksNothingMore() {
        install("com.example.alpha", "Alpha");
        Shadows.shadowOf((AppOpsManager) app.getSystemService(Context.APP_OPS_SERVICE)).setMode(
                AppOpsManager.OPSTR_GET_USAGE_STATS, Process.myUid(), app.getPackageName(), AppOpsManager.MODE_IGNORED);
        SoftManageActivity page = open();
        returnFromUsageSettings(page);
        // Kept so the test can check later that no newer dialog appears.
        android.app.Dialog asked = ShadowDialog.getLatestDialog();
        // The page is finished before its loading completes, which is the case under test.
        page.finish();
        // Once the shared app cache is filled, loading has ended, so any late question would
        // already have been shown.
        BigFileTest.waitFor(() -> !NewMainFragment.appCache.getAppList().isEmpty());
        // The latest dialog is still the one from before finish, so nothing new was shown for the
        // closed page.
        assertSame(asked, ShadowDialog.getLatestDialog());
    }

    @Test
    public void apkFilesOnStorageListedAndDeleted() throws Exception {
        // This is a real archive, so the page can read it as a package. The text file beside it
        // must be neither listed nor deleted.
        File apk = copyPackageArchive(new File(Environment.getExternalStorageDirectory(), "Download/backup.apk"));
        File other = new File(Environment.getExternalStorageDirectory(), "Download/readme.txt");
        Files.write(other.toPath(), "not a package".getBytes());

        SoftManageActivity page = open();
        ApkManageFrament apks = (ApkManageFrament) page.fragments.get(2);
        // Only the archive counts. A count of 1 shows the text file was skipped.
        BigFileTest.waitFor(() -> apks.adapter.getItemCount() == 1);
        RecyclerView rows = apks.getView().findViewById(R.id.recyclerView);
        assertEquals(1, names(rows).size());
        assertEquals(apk.getAbsolutePath(), apks.adapter.getData().get(0).getPath());

        // Taps the row's arrow and then the view_size button. Confirming the dialog that follows
        // deletes the file.
        rows.getChildAt(0).findViewById(R.id.img_arrow).performClick();
        apks.getView().findViewById(R.id.view_size).performClick();
        confirmLatestDialog();

        // Only the archive is removed. The other file stays and the list ends up empty.
        assertFalse(apk.exists());
        assertTrue(other.exists());
        assertEquals(0, names(rows).size());
    }

    /** The page's sort menu re-sorts the APK tab too: by size (largest first), then by name. */
    @Test
    public void sortMenuResortsTheApkFiles() {
        install("com.example.alpha", "Alpha");
        // Pre-filled caches let the page show its lists at once, so the assertions below need no
        // waiting.
        NewMainFragment.appCache.setAppList(Arrays.asList(new AppInfo(app, "com.example.alpha")));
        // Alpha is 100 bytes and Beta 5000, so largest-first order is Beta, Alpha, the reverse of
        // name order.
        NewMainFragment.sharedHelper.setApkList(Arrays.asList(apkFile("Alpha", 100), apkFile("Beta", 5000)));

        SoftManageActivity page = open();
        ApkManageFrament apks = (ApkManageFrament) page.fragments.get(2);
        RecyclerView rows = apks.getView().findViewById(R.id.recyclerView);
        assertEquals(Arrays.asList("Alpha", "Beta"), names(rows));
        // A RoboMenuItem with the sort id goes straight to onOptionsItemSelected, as a menu tap
        // would.
        page.onOptionsItemSelected(new RoboMenuItem(R.id.menu_size));
        assertEquals(Arrays.asList("Beta", "Alpha"), names(rows));
        // menu_date gives Alpha, Beta again. With these two entries, that is also name order.
        page.onOptionsItemSelected(new RoboMenuItem(R.id.menu_date));
        assertEquals(Arrays.asList("Alpha", "Beta"), names(rows));
    }

    /**
     * Builds an APK entry with only name, size and path set. No file exists at that path.
     */
    private static AppInfo apkFile(String name, long size) {
        AppInfo apk = new AppInfo();
        apk.setName(name);
        apk.setAppSize(size);
        apk.setPath("/sdcard/Download/" + name + ".apk");
        return apk;
    }

    /** The software summary page (not reached by the program's clicks) shows the cached lists. */
    @Test
    public void softSummaryShowsCachedAppsAndApksAndAsksBeforeLeaving() {
        install("com.example.alpha", "Alpha");
        install("com.example.beta", "Beta");
        // Two apps and one APK in the caches give the counts 2 and 1 asserted below.
        NewMainFragment.appCache.setAppList(Arrays.asList(
                new AppInfo(app, "com.example.alpha"), new AppInfo(app, "com.example.beta")));
        AppInfo apk = new AppInfo();
        apk.setPath("/sdcard/Download/x.apk");
        NewMainFragment.sharedHelper.setApkList(Arrays.asList(apk));

        ActivityController<SoftActivity> ctl = Robolectric.buildActivity(SoftActivity.class,
                new Intent(app, SoftActivity.class)).setup();
        opened.add(ctl);
        SoftActivity page = ctl.get();
        assertEquals(View.VISIBLE, page.module_noUser.getVisibility());
        assertEquals("2", page.module_noUser.countView.getText().toString());
        assertEquals(View.VISIBLE, page.moduleApk.getVisibility());
        assertEquals("1", page.moduleApk.countView.getText().toString());

        // Back does not close the page right away. A dialog asks first.
        page.onBackPressed();
        assertFalse(page.isFinishing());
        android.app.Dialog ask = ShadowDialog.getLatestDialog();
        // The dialog may be a framework or a support AlertDialog, so the negative button is
        // fetched from whichever type it is.
        View leave = ask instanceof android.app.AlertDialog
                ? ((android.app.AlertDialog) ask).getButton(DialogInterface.BUTTON_NEGATIVE)
                : ((AlertDialog) ask).getButton(DialogInterface.BUTTON_NEGATIVE);
        // The negative button is the one that leaves, so after the looper runs the page is
        // finishing.
        leave.performClick();
        ShadowLooper.idleMainLooper();
        assertTrue(page.isFinishing());
    }

    /** The second app manager screen (com.belvino.apr, not reached by the program's clicks). */
    @Test
    public void aprAppManagerListsAppsAndApkFilesAndRecordsUninstall() throws Exception {
        install("com.example.gamma", "Gamma");
        File apk = new File(Environment.getExternalStorageDirectory(), "Download/old.apk");
        apk.getParentFile().mkdirs();
        // 2048 bytes appear as "2.05 kB": 2048 divided by 1000 is 2.048, shown with two decimals.
        Files.write(apk.toPath(), new byte[2048]);
        // A non-APK file in the same folder, which must not appear in the APK list.
        Files.write(new File(apk.getParentFile(), "notes.txt").toPath(), new byte[10]);

        ActivityController<AppManagerActivity> ctl = Robolectric.buildActivity(AppManagerActivity.class,
                new Intent(app, AppManagerActivity.class)).setup();
        opened.add(ctl);
        AppManagerActivity page = ctl.get();
        ListView installed = (ListView) page.fragments.get(0).getView();
        ListView apkFiles = (ListView) page.fragments.get(1).getView();
        BigFileTest.waitFor(() -> apkFiles.getAdapter().getCount() == 1);

        // The fake package reports size 0, hence "0 B" after its label.
        assertEquals(Arrays.asList("Gamma  0 B"), rows(installed));
        assertEquals(Arrays.asList("old.apk  2.05 kB"), rows(apkFiles));

        // A click on the first row must start ACTION_DELETE with a package: URI for that app.
        installed.performItemClick(installed.getChildAt(0), 0, 0);
        Intent request = Shadows.shadowOf(app).getNextStartedActivity();
        assertEquals(Intent.ACTION_DELETE, request.getAction());
        assertEquals("package:com.example.gamma", request.getDataString());

        // the system removes the package and tells the page (action and scheme are hidden strings)
        Shadows.shadowOf(app.getPackageManager()).removePackage("com.example.gamma");
        app.sendBroadcast(new Intent("").setData(Uri.fromParts("", "com.example.gamma", null)));
        ShadowLooper.idleMainLooper();
        assertEquals(0, rows(installed).size());
        // After a pause and resume, the third tab's list contains the removed package name.
        ctl.pause().resume();
        assertTrue(rows((ListView) page.fragments.get(2).getView()).contains("com.example.gamma"));

        // a long press deletes an APK file
        apkFiles.getOnItemLongClickListener().onItemLongClick(apkFiles, apkFiles.getChildAt(0), 0, 0);
        // The long press deletes the file at once. No dialog is confirmed here.
        assertFalse(apk.exists());
        assertEquals(0, rows(apkFiles).size());
    }

    // --- helpers ---

    private static List<String> rows(ListView list) {
        // A ListView creates its child rows only in a layout pass, so the list is measured and
        // laid out at a fixed 1080 by 1920 before it is read.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 1920);
        List<String> texts = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            // Each row is expected to be a TextView whose text is the row's whole label.
            texts.add(((TextView) list.getChildAt(i)).getText().toString());
        }
        return texts;
    }

    /**
     * Opened as the program does (a plain intent), the page plays its loading animation, whose
     * asset name is a hidden string (""): Lottie throws. The page's other entry, the "from home"
     * extra (a boolean under the hidden key ""), skips the animation; the tests take that one.
     */
    private SoftManageActivity open() {
        ActivityController<SoftManageActivity> ctl = Robolectric.buildActivity(SoftManageActivity.class,
                new Intent(app, SoftManageActivity.class).putExtra("", true)).setup();
        opened.add(ctl);
        // 600 ms of looper time lets the page's posted startup work run before the test reads the
        // page.
        ShadowLooper.idleMainLooper(600, java.util.concurrent.TimeUnit.MILLISECONDS);
        return ctl.get();
    }

    /** the usage-access question is showing: "open", the settings page, back */
    private static void returnFromUsageSettings(SoftManageActivity page) {
        confirmLatestDialog();
        Intent settings = Shadows.shadowOf(page).getNextStartedActivity();
        assertNotNull(settings);
        assertEquals(0, settings.getFlags() & Intent.FLAG_ACTIVITY_NEW_TASK); // a new task would answer at once
        // RESULT_CANCELED is what going back from the settings page returns. While access is still
        // denied, the page then asks again.
        Shadows.shadowOf(page).receiveResult(settings, android.app.Activity.RESULT_CANCELED, null);
    }

    private void install(String pkg, String label) {
        PackageInfo pi = new PackageInfo();
        pi.packageName = pkg;
        pi.applicationInfo = new ApplicationInfo();
        pi.applicationInfo.packageName = pkg;
        // nonLocalizedLabel is the name the lists show for the package.
        pi.applicationInfo.nonLocalizedLabel = label;
        Shadows.shadowOf(app.getPackageManager()).installPackage(pi);
    }

    /** "OK" on the dialog on top (framework or support AlertDialog) */
    static void confirmLatestDialog() {
        android.app.Dialog dialog = ShadowDialog.getLatestDialog();
        // A dialog that is not showing fails here, before a button is looked up.
        assertTrue(dialog.isShowing());
        View ok = dialog instanceof android.app.AlertDialog
                ? ((android.app.AlertDialog) dialog).getButton(DialogInterface.BUTTON_POSITIVE)
                : ((AlertDialog) dialog).getButton(DialogInterface.BUTTON_POSITIVE);
        ok.performClick();
        // Runs the work posted by the click, such as closing the dialog and any activity start it
        // triggers.
        ShadowLooper.idleMainLooper();
    }

    /** a real package archive: the app's own compiled manifest and resources from the build */
    static File copyPackageArchive(File target) throws Exception {
        Properties config = new Properties();
        try (InputStream in = AppManagerTest.class.getClassLoader()
                .getResourceAsStream("com/android/tools/test_config.properties")) {
            // The entry android_resource_apk names the app's packaged resources file, which is a
            // valid package archive.
            config.load(in);
        }
        target.getParentFile().mkdirs();
        // Files.copy without options throws if the target already exists.
        Files.copy(new File(config.getProperty("android_resource_apk")).toPath(), target.toPath());
        return target;
    }

    static List<String> names(RecyclerView list) {
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 1920);
        List<String> names = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            // Each row must hold a tv_name text view. A row without one would throw here.
            names.add(((TextView) list.getChildAt(i).findViewById(R.id.tv_name)).getText().toString());
        }
        return names;
    }
}
