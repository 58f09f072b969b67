/*
 * Drives the CPU cooling screen under Robolectric with faked installed apps, recent-use stats and
 * a shadow ActivityManager that records each package whose background processes are killed. setUp
 * resets the library statics left by earlier tests and holds Lottie loads back before any screen
 * is built. It also installs two launchable user apps and marks them and this app as just used.
 * Each test waits until the screen's own scan has filled appList, clicks one button, then checks
 * the activity it started and, for "cool down", the packages killed. tearDown lets the held loads
 * fail and drops their crash so it cannot land in a later test.
 */
package com.belvino.cleaner.boost;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;

import com.belvino.cleaner.modules.CleanAnimActivity;
import com.belvino.cleaner.modules.cpuCooling.CoolActivity;
import com.belvino.cleaner.modules.powerOptimize.activities.AppListsActivity;
import com.belvino.niuniu.clean.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.annotation.Config;

import java.util.Arrays;
import java.util.HashSet;

/**
 * CPU cooling: the home tile opens CoolActivity, which finds the running apps; "cool down"
 * stops them and opens the cooling animation, "details" lists them.
 * The screen's Lottie asset name is a hidden string: the screen crashes once that load fails
 * (accepted); the tests hold the load back (see FakeApps.holdLottieLoads).
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = FakeApps.KillRecorder.class)
public class CpuCoolingTest {

    private Context context;

    @Before
    public void setUp() {
        context = FakeApps.context();
        // Must run before any screen is built: a stale Lottie task or disabled ButterKnife
        // debouncing from an earlier test would crash onCreate or drop the clicks below.
        FakeApps.resetLibraryState();
        // Held before buildActivity because the screen asks for its animation during onCreate.
        FakeApps.holdLottieLoads();
        // The kill list is static and shared by every test in the JVM, so it is emptied per test.
        FakeApps.KillRecorder.killed.clear();
        FakeApps.install("com.example.game", "Game", false, true);
        FakeApps.install("com.example.video", "Video", false, true);
        // This app is also marked as used, and the expected kill set below leaves it out, so the
        // screen must skip its own package.
        FakeApps.usedRecently("com.example.game", "com.example.video", context.getPackageName());
    }

    @After
    public void tearDown() {
        // Runs the held loads here, so their "Unable to parse composition" failure is swallowed in
        // this test.
        FakeApps.releaseLottieLoads();
    }

    @Test
    public void coolDownStopsRunningAppsAndOpensCoolingAnimation() {
        CoolActivity cool = Robolectric.buildActivity(CoolActivity.class,
                new Intent(context, CoolActivity.class)).setup().get();
        // waitFor idles the main looper up to 100 times with 50 ms sleeps, then checks once more,
        // so the background scan has up to about 5 s.
        assertTrue(FakeApps.waitFor(() -> cool.appList != null));

        cool.findViewById(R.id.btn_ok).performClick();
        // getNextStartedActivity pops the intent recorded by startActivity; the screen's own
        // startActivity call is not executed.
        Intent next = Shadows.shadowOf(cool).getNextStartedActivity();
        assertEquals(CleanAnimActivity.class.getName(), next.getComponent().getClassName());
        // The cooling screen puts 1 under this extra key; the boost screen puts 7 under the same
        // key.
        assertEquals(1, next.getIntExtra("", -1));
        assertTrue(cool.isFinishing());
        // Kills happen after the click returns, so the test polls until both have arrived, then
        // compares as sets because their order is not fixed.
        assertTrue(FakeApps.waitFor(() -> FakeApps.KillRecorder.killed.size() >= 2));
        assertEquals(new HashSet<>(Arrays.asList("com.example.game", "com.example.video")),
                new HashSet<>(FakeApps.KillRecorder.killed));
    }

    @Test
    public void detailsListTheRunningApps() {
        CoolActivity cool = Robolectric.buildActivity(CoolActivity.class,
                new Intent(context, CoolActivity.class)).setup().get();
        assertTrue(FakeApps.waitFor(() -> cool.appList != null));

        cool.findViewById(R.id.btn_detail).performClick();
        Intent details = Shadows.shadowOf(cool).getNextStartedActivity();
        assertEquals(AppListsActivity.class.getName(), details.getComponent().getClassName());
        // The details intent is replayed into a real AppListsActivity, so the list sees exactly
        // the extras the cooling screen sent.
        AppListsActivity list = Robolectric.buildActivity(AppListsActivity.class, details).setup().get();
        assertEquals(new HashSet<>(Arrays.asList("Game", "Video")),
                new HashSet<>(FakeApps.rowTexts((RecyclerView) list.findViewById(R.id.recycleview))));
    }
}
