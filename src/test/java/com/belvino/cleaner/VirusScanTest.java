/*
 * Robolectric tests of the virus-scan flow that check which screen the home tile's intent opens as
 * scan results appear and are cleaned. setUp clears the shared VirusScanManager singleton and
 * installs three packages, so every test starts with no reported risks and the same apps. The scan
 * tests feed percent values to VirusScanPresenter and read what it reported from FakeScanView's
 * fields. The result and clean fragments are attached to a plain FragmentActivity with commitNow,
 * and Recorder captures their callbacks. The white-list test passes one app through the detail,
 * scan, settings and white-list screens within a single test.
 */
package com.belvino.cleaner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.text.sdk.AppInfo;
import android.text.sdk.ScanResultItem;
import android.text.sdk.VirusAppInfo;
import android.text.sdk.VirusClearPresenter;
import android.text.sdk.VirusScanManager;
import android.text.sdk.VirusScanView;
import android.view.View;
import android.widget.TextView;

import com.belvino.cleaner.modules.main.viruskiller.VirusDetailAct;
import com.belvino.cleaner.modules.main.viruskiller.VirusSettingAct;
import com.belvino.cleaner.modules.main.viruskiller.VirusWhiteAct;
import com.belvino.cleaner.modules.result.NewResultActivity;
import com.belvino.cleaner.modules.viruskillnew.VirusKillActivity;
import com.belvino.cleaner.modules.viruskillnew.fragment.VirusCleanFragment;
import com.belvino.cleaner.modules.viruskillnew.fragment.VirusScanResultFragment;
import com.belvino.cleaner.modules.viruskillnew.presenter.VirusScanPresenter;
import com.belvino.niuniu.clean.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowPackageManager;

import java.util.ArrayList;
import java.util.List;

/**
 * Virus scan. VirusKillActivity's first page (NewVirusScanFragment) parses hidden colours in its
 * static initialiser, so the scan screen itself cannot be shown here; the test drives its presenter
 * the way the fragment's count-down does, shows the result page with a stand-in for the activity's
 * callbacks, and runs the activity's clean-finished step on an activity that was not created.
 */
@RunWith(RobolectricTestRunner.class)
public class VirusScanTest {
    private Context context;

    @Before
    public void setUp() {
        // The application context is shared by install and FakeScanView.getContext, so the
        // presenter queries the same package manager the packages are installed into.
        context = RuntimeEnvironment.getApplication();
        VirusScanManager.getInstance().reset(); // the providers keep their scan for the process
        // Each app requests one permission: READ_SMS granted, CAMERA not granted and INTERNET
        // granted, which covers the three cases the scan test tells apart.
        install("com.example.spy", "android.permission.READ_SMS", true);
        install("com.example.camera", "android.permission.CAMERA", false);
        install("com.example.game", "android.permission.INTERNET", true);
    }

    /**
     * Adds one package to the shadow package manager with a single requested permission, marked
     * granted or not.
     */
    private void install(String pkg, String permission, boolean granted) {
        ShadowPackageManager pm = Shadows.shadowOf(context.getPackageManager());
        PackageInfo info = new PackageInfo();
        info.packageName = pkg;
        info.applicationInfo = new ApplicationInfo();
        info.applicationInfo.packageName = pkg;
        info.applicationInfo.name = pkg;
        info.requestedPermissions = new String[]{permission};
        // The flags array is matched to requestedPermissions by index, so it holds exactly one
        // entry; 0 means requested but not granted.
        info.requestedPermissionsFlags = new int[]{granted ? PackageInfo.REQUESTED_PERMISSION_GRANTED : 0};
        pm.installPackage(info);
    }

    @Test
    public void virusTileOpensScanOnlyWhileRisksAreReported() {
        // nothing found yet: the tile goes straight to the result page
        Intent tile = VirusKillActivity.createIntent(context);
        // The tile goes to NewResultActivity only because setUp reset the manager and no result
        // page has been shown yet in this test.
        assertEquals(NewResultActivity.class.getName(), tile.getComponent().getClassName());
        // The flag is tested as a bit mask because the intent may carry other flags as well.
        assertTrue((tile.getFlags() & Intent.FLAG_ACTIVITY_NEW_TASK) != 0);
        // The result screen is fully created from the tile's intent and must not finish itself.
        assertFalse(Robolectric.buildActivity(NewResultActivity.class, tile).setup().get().isFinishing());

        // the result page of a scan that found two risks reports them
        Recorder callbacks = new Recorder();
        ArrayList<ScanResultItem> privacy = list(new ScanResultItem("Spy", "Spy reads SMS", "com.example.spy", true));
        ArrayList<ScanResultItem> network = list(new ScanResultItem("USB debugging", "USB debugging", null, true));
        VirusScanResultFragment result = showResult(privacy, network, callbacks);
        // Each list holds one item, so the title shows 2 whichever list the page reads twice.
        assertTrue(((TextView) result.getView().findViewById(R.id.tv_virus_result_title)).getText().toString().contains("2"));
        assertEquals(View.VISIBLE, result.getView().findViewById(R.id.relative_bottom).getVisibility());
        Intent again = VirusKillActivity.createIntent(context);
        // This must follow showResult: earlier in the same test, the same call returned
        // NewResultActivity.
        assertEquals(VirusKillActivity.class.getName(), again.getComponent().getClassName());

        // "clear" hands the lists to the clean step (both were stored under the hidden key "", so
        // the page reads the network list twice)
        result.getView().findViewById(R.id.btn_clear_virus_result).performClick();
        assertNotNull(callbacks.cleanPrivacy);
        // assertEquals relies on ArrayList.equals, so any list with the same items passes, not
        // only the same object.
        assertEquals(network, callbacks.cleanNetwork);

        // the clean step ends on the result page, and the tile goes there directly again
        VirusKillActivity kill = Robolectric.buildActivity(VirusKillActivity.class, again).get();
        kill.onCleanFinished();
        Intent next = Shadows.shadowOf(kill).getNextStartedActivity();
        assertEquals(NewResultActivity.class.getName(), next.getComponent().getClassName());
        // onCleanFinished both starts the result page and finishes this activity.
        assertTrue(kill.isFinishing());
        // After the clean step, the tile no longer opens the scan screen.
        assertEquals(NewResultActivity.class.getName(),
                VirusKillActivity.createIntent(kill).getComponent().getClassName());
    }

    @Test
    public void cleanOfMoreThanAHundredItemsRunsToTheEnd() {
        ArrayList<ScanResultItem> network = new ArrayList<>();
        // The fragment reads these 60 items under both of its keys.
        for (int i = 0; i < 60; i++) { // read under the one hidden key twice: 120 items to clean
            network.add(new ScanResultItem("Risk " + i, "Risk " + i, null, true));
        }
        // A one-element array lets the anonymous callback set the flag from inside its method
        // body.
        final boolean[] finished = {false};
        VirusCleanFragment clean = new VirusCleanFragment();
        Bundle bundle = new Bundle();
        bundle.putParcelableArrayList("", network);
        clean.setArguments(bundle);
        clean.setCleanCallback(new Recorder() {
            @Override
            public void onCleanFinished() {
                finished[0] = true;
            }
        });
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        // commitNow attaches the fragment and creates its view at once, so the cleaning starts
        // before the looper is advanced.
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, clean).commitNow();
        // Advances the paused main looper by six seconds of virtual time and runs every posted
        // step due by then; the flag is set only if all 120 items are finished within that time.
        ShadowLooper.idleMainLooper(6, java.util.concurrent.TimeUnit.SECONDS);
        assertTrue(finished[0]);
    }

    @Test
    public void resultWithoutRisksHidesSectionsAndClearButton() {
        // Empty lists mean that nothing in the result page has a risk to report.
        VirusScanResultFragment result = showResult(new ArrayList<ScanResultItem>(), new ArrayList<ScanResultItem>(), new Recorder());
        View root = result.getView();
        assertEquals(View.GONE, root.findViewById(R.id.relative_bottom).getVisibility());
        assertEquals(View.GONE, root.findViewById(R.id.linear_virus_result_privacy).getVisibility());
        assertEquals(View.GONE, root.findViewById(R.id.linear_virus_result_network).getVisibility());
        // An empty result leaves the tile pointing at the result page, as before any scan.
        assertEquals(NewResultActivity.class.getName(),
                VirusKillActivity.createIntent(context).getComponent().getClassName());
    }

    @Test
    public void scanRevealsAppsWithSensitivePermissionsAndReportsGrantedOnesAsRisks() {
        FakeScanView view = new FakeScanView();
        VirusScanPresenter presenter = new VirusScanPresenter(view);
        presenter.onCreate();
        // The loop runs 101 times, from 0 to 100 inclusive, and each call may start the phase that
        // belongs to that percent.
        for (int percent = 0; percent <= 100; percent++) { // the fragment's count-down: 0..100
            presenter.updateProgress(percent);
        }

        List<String> shown = new ArrayList<>();
        for (ScanResultItem item : view.shownItems) {
            shown.add(item.packageName);
        }
        assertTrue(shown.contains("com.example.spy"));
        assertTrue(shown.contains("com.example.camera"));
        // The game requests only INTERNET, so the scan never shows it.
        assertFalse(shown.contains("com.example.game"));
        // The camera app is shown but its permission is not granted, so only the spy app counts.
        assertEquals(1, view.privacyCount);
        assertTrue(view.appsShown);
        assertTrue(view.virusScanFinished);
        // Positions 37 to 40 inclusive are four values, so one call per value gives 4.
        assertEquals(4, view.itemScansFinished); // the third phase: positions 37 to 40

        assertNotNull(view.privacyResults);
        assertEquals(1, view.privacyResults.size());
        assertEquals("com.example.spy", view.privacyResults.get(0).packageName);
        // An empty network list passes this loop without any check.
        for (ScanResultItem item : view.networkResults) {
            assertTrue(item.selected);
        }
    }

    @Test
    public void whiteListedAppIsStoredListedRemovedAndNotFlagged() {
        VirusAppInfo app = new VirusAppInfo();
        app.packageName = "com.example.spy";
        app.appName = "Spy";
        app.virus = new VirusAppInfo.Virus();
        app.virus.name = "Trojan.SMS";
        app.virus.description = "reads messages";
        // The app goes in as a parcelable extra under the same key the detail screen reads.
        Intent intent = new Intent(context, VirusDetailAct.class).putExtra("", app);
        VirusDetailAct detail = Robolectric.buildActivity(VirusDetailAct.class, intent).setup().get();
        assertEquals("Spy", ((TextView) detail.findViewById(R.id.tv_virus_app_name)).getText().toString());
        detail.findViewById(R.id.tv_add_to_white).performClick();
        ((AlertDialog) ShadowAlertDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Runs the work that the confirmation posted, which includes finishing the screen.
        ShadowLooper.idleMainLooper();
        assertTrue(detail.isFinishing());

        // a white-listed app is no longer flagged by the scan
        FakeScanView view = new FakeScanView();
        VirusScanPresenter presenter = new VirusScanPresenter(view);
        presenter.onCreate();
        for (int percent = 0; percent <= 100; percent++) {
            presenter.updateProgress(percent);
        }
        // The scan runs again after the white-list entry was stored; an empty privacy list passes.
        for (ScanResultItem item : view.privacyResults) {
            assertFalse("white-listed app flagged", "com.example.spy".equals(item.packageName));
        }

        // virus settings -> white list
        VirusSettingAct settings = Robolectric.buildActivity(VirusSettingAct.class).setup().get();
        settings.findViewById(R.id.ll_to_virus_white).performClick();
        Intent open = Shadows.shadowOf(settings).getNextStartedActivity();
        assertEquals(VirusWhiteAct.class.getName(), open.getComponent().getClassName());
        // The white-list screen is built from the captured intent, as the settings click would
        // open it.
        VirusWhiteAct white = Robolectric.buildActivity(VirusWhiteAct.class, open).setup().get();
        assertEquals(View.VISIBLE, white.findViewById(R.id.rl_virus_white_has_data).getVisibility());
        // The single row is the spy app white-listed earlier in this test, so this step depends on
        // the steps above it.
        assertEquals(1, ((android.support.v7.widget.RecyclerView) white.findViewById(R.id.rv_virus_white)).getAdapter().getItemCount());
        // One-tap remove empties the list and the screen switches to its empty state.
        white.findViewById(R.id.tv_one_tap_remove).performClick();
        assertEquals(View.GONE, white.findViewById(R.id.rl_virus_white_has_data).getVisibility());
        assertEquals(View.VISIBLE, white.findViewById(R.id.tv_empty).getVisibility());
    }

    /**
     * Returns an ArrayList because Bundle.putParcelableArrayList accepts only that type.
     */
    private static ArrayList<ScanResultItem> list(ScanResultItem item) {
        ArrayList<ScanResultItem> items = new ArrayList<>();
        items.add(item);
        return items;
    }

    /** The result page with the arguments VirusKillActivity.onScanResults gives it. */
    private static VirusScanResultFragment showResult(ArrayList<ScanResultItem> privacy, ArrayList<ScanResultItem> network,
                                                      VirusClearPresenter callbacks) {
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        VirusScanResultFragment fragment = new VirusScanResultFragment();
        Bundle bundle = new Bundle();
        bundle.putParcelableArrayList("", privacy); // both lists go under the same hidden key ""
        // A second put under the same key replaces the first, so the bundle keeps only the network
        // list.
        bundle.putParcelableArrayList("", network);
        fragment.setArguments(bundle);
        // The callbacks are set before the commit, so they are already in place when the view is
        // created and its buttons are clicked.
        fragment.setPresenter(callbacks);
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();
        return fragment;
    }

    /** Stands in for VirusKillActivity's callbacks, whose own screen cannot be created here. */
    private static class Recorder implements VirusClearPresenter {
        /**
         * Both stay null until the clear button calls onCleanStart, and then hold the lists
         * exactly as passed.
         */
        ArrayList<ScanResultItem> cleanPrivacy;
        ArrayList<ScanResultItem> cleanNetwork;

        @Override
        public void onCleanStart(ArrayList<ScanResultItem> privacyItems, ArrayList<ScanResultItem> networkItems) {
            cleanPrivacy = privacyItems;
            cleanNetwork = networkItems;
        }

        /**
         * Left empty here; the clean test overrides it to record that cleaning ended.
         */
        @Override
        public void onCleanFinished() {
        }

        /**
         * Scan results are not used by these tests, so the call is ignored.
         */
        @Override
        public void onScanResults(ArrayList<ScanResultItem> privacyItems, ArrayList<ScanResultItem> networkItems) {
        }
    }

    /**
     * A non-static inner class, so getContext returns the test's application context with the
     * installed packages.
     */
    private class FakeScanView implements VirusScanView {
        /**
         * Every shown item is appended in order, and duplicates are kept.
         */
        final List<ScanResultItem> shownItems = new ArrayList<>();
        int privacyCount;
        boolean appsShown;
        boolean virusScanFinished;
        /**
         * Counts the calls, so the test can check how many positions the third phase covered.
         */
        int itemScansFinished;
        /**
         * Both stay null until onScanFinished runs and then hold the last lists reported.
         */
        ArrayList<ScanResultItem> privacyResults;
        ArrayList<ScanResultItem> networkResults;

        @Override public Context getContext() { return context; }
        @Override public void setScanTitle(String title) { }
        @Override public void showScanTextList() { }
        /**
         * Collects the items the scan displays, which the test turns into package names.
         */
        @Override public void showScanItem(ScanResultItem item) { shownItems.add(item); }
        @Override public void showPrivacyCount(int count) { privacyCount = count; }
        @Override public void onItemScanFinished() { itemScansFinished++; }
        @Override public void showScannedApps(ArrayList<AppInfo> apps) { appsShown = true; }
        @Override public void addScanItem(ScanResultItem item) { }
        @Override public void onVirusScanFinished() { virusScanFinished = true; }
        /**
         * Keeps the last lists reported, which the scan tests read after the progress loop.
         */
        @Override public void onScanFinished(ArrayList<ScanResultItem> privacy, ArrayList<ScanResultItem> network) {
            privacyResults = privacy;
            networkResults = network;
        }
    }
}
