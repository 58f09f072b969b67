package com.belvino.cleaner.boost;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.content.Intent;
import android.os.BatteryManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.belvino.cleaner.modules.CleanAnimActivity;
import com.belvino.cleaner.modules.powerOptimize.activities.AppListsActivity;
import com.belvino.cleaner.modules.powerOptimize.activities.BatteryActivity;
import com.belvino.niuniu.clean.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;

import java.util.Arrays;
import java.util.HashSet;

/**
 * Battery saver: the home tile opens BatteryActivity, which shows the use time left at the
 * battery's charge and, after its progress bar, the number of apps running in the background;
 * "save" stops them and opens the animation with the time text, "details" lists them.
 * The screen's Lottie asset name is a hidden string: the screen crashes once that load fails
 * (accepted); the tests hold the load back (see FakeApps.holdLottieLoads).
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = FakeApps.KillRecorder.class)
public class BatterySaverTest {

    private Context context;

    @Before
    public void setUp() {
        context = FakeApps.context();
        FakeApps.resetLibraryState();
        FakeApps.holdLottieLoads();
        FakeApps.KillRecorder.killed.clear();
        FakeApps.install("com.example.game", "Game", false, true);
        FakeApps.install("com.example.music", "Music", false, true);
        FakeApps.usedRecently("com.example.game", "com.example.music", context.getPackageName());
        context.sendStickyBroadcast(new Intent(Intent.ACTION_BATTERY_CHANGED)
                .putExtra(BatteryManager.EXTRA_LEVEL, 85).putExtra(BatteryManager.EXTRA_SCALE, 100));
        ShadowLooper.idleMainLooper();
    }

    @After
    public void tearDown() {
        FakeApps.releaseLottieLoads();
    }

    @Test
    public void saveShowsTimeLeftAndStopsBackgroundApps() {
        BatteryActivity battery = Robolectric.buildActivity(BatteryActivity.class,
                new Intent(context, BatteryActivity.class)).setup().get();
        // 85 % of a 10 h charge: 8 h 30 min (the units are hidden strings)
        TextView tip = battery.findViewById(R.id.tv_tip);
        assertEquals("830", tip.getText().toString());
        assertTrue(FakeApps.waitFor(() -> battery.appList.size() == 2));
        ShadowLooper.idleMainLooper(3, java.util.concurrent.TimeUnit.SECONDS); // the 2.5 s progress bar
        assertEquals(View.VISIBLE, battery.groupDetail.getVisibility());
        assertEquals("2", ((TextView) battery.findViewById(R.id.tv_count)).getText().toString());

        battery.findViewById(R.id.btn_ok).performClick();
        Intent next = Shadows.shadowOf(battery).getNextStartedActivity();
        assertEquals(CleanAnimActivity.class.getName(), next.getComponent().getClassName());
        // type, app count and time text all go under the hidden key "": the time text is kept
        assertEquals("830", next.getStringExtra(""));
        assertTrue(battery.isFinishing());
        assertTrue(FakeApps.waitFor(() -> FakeApps.KillRecorder.killed.size() >= 2));
        assertEquals(new HashSet<>(Arrays.asList("com.example.game", "com.example.music")),
                new HashSet<>(FakeApps.KillRecorder.killed));
    }

    @Test
    public void detailsListTheBackgroundAppsWithTheTimeLeft() {
        BatteryActivity battery = Robolectric.buildActivity(BatteryActivity.class,
                new Intent(context, BatteryActivity.class)).setup().get();
        assertTrue(FakeApps.waitFor(() -> battery.appList.size() == 2));

        battery.findViewById(R.id.btn_detail).performClick();
        Intent details = Shadows.shadowOf(battery).getNextStartedActivity();
        assertEquals(AppListsActivity.class.getName(), details.getComponent().getClassName());
        AppListsActivity list = Robolectric.buildActivity(AppListsActivity.class, details).setup().get();
        assertEquals("830", ((TextView) list.findViewById(R.id.tv_tip)).getText().toString());
        assertEquals(new HashSet<>(Arrays.asList("Game", "Music")),
                new HashSet<>(FakeApps.rowTexts((RecyclerView) list.findViewById(R.id.recycleview))));
    }
}
