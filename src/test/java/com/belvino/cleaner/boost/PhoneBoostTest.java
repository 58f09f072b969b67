/*
 * Exercises the phone boost flow against fake apps: two launchable user apps, one system app
 * without a launcher entry, and this app, all marked as just used. Available memory is forced to a
 * quarter of the total. The first test reads the RAM-in-use figure, starts the boost, and checks
 * which packages die and which intent follows. It then plays that intent into the clean animation
 * until both icons are shown. The second test opens the details list, unticks one app and cleans,
 * and only the ticked app must be killed. Kills are recorded by FakeApps.KillRecorder and are
 * checked only after polling, because they arrive asynchronously.
 */
package com.belvino.cleaner.boost;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.ActivityManager;
import android.content.Context;
import android.content.Intent;
import android.text.sdk.MemoryUtils;

import com.belvino.cleaner.modules.CleanAnimActivity;
import com.belvino.cleaner.modules.phoneBoost.NewBoostActivity;
import com.belvino.cleaner.modules.powerOptimize.activities.AppListsActivity;
import com.belvino.niuniu.clean.R;

import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

import java.util.Arrays;
import java.util.HashSet;
import java.util.List;

/**
 * Phone boost: the home tile opens NewBoostActivity, which shows the RAM in use and stops the
 * running apps, whose icons the clean animation then shows; "details" opens the app list, whose
 * "clean" stops the checked apps.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = FakeApps.KillRecorder.class)
public class PhoneBoostTest {

    private Context context;

    @Before
    public void setUp() {
        context = FakeApps.context();
        FakeApps.resetLibraryState();
        FakeApps.KillRecorder.killed.clear();
        FakeApps.install("com.example.game", "Game", false, true);
        FakeApps.install("com.example.chat", "Chat", false, true);
        // Flagged FLAG_SYSTEM and not launchable; neither kill set below includes it, nor does the
        // count of 2 on the details page.
        FakeApps.install("com.example.system", "System UI", true, false);
        FakeApps.usedRecently("com.example.game", "com.example.chat", "com.example.system", context.getPackageName());
        ActivityManager.MemoryInfo memory = new ActivityManager.MemoryInfo();
        // In use = (total - available) / total; with total 4000 MB and available 1000 MB that is
        // 3000 / 4000 = 75, the text checked below.
        memory.availMem = MemoryUtils.getTotalMemory() / 4;
        Shadows.shadowOf((ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE)).setMemoryInfo(memory);
    }

    @Test
    public void boostShowsRamInUseAndStopsRunningApps() {
        NewBoostActivity boost = Robolectric.buildActivity(NewBoostActivity.class,
                new Intent(context, NewBoostActivity.class)).setup().get();
        TextView count = boost.findViewById(R.id.tv_count);
        // tv_count stays empty until the screen's background work posts its result, so the test
        // waits for any text.
        assertTrue(FakeApps.waitFor(() -> count.getText().length() > 0));
        // RAM in use: (total - available) / total; it sits in group_detail, which the layout's
        // Lottie view (no animation in it) never reveals, so the user does not see it yet
        assertEquals("75", count.getText().toString());

        boost.findViewById(R.id.btn_ok).performClick();
        Intent next = Shadows.shadowOf(boost).getNextStartedActivity();
        assertEquals(CleanAnimActivity.class.getName(), next.getComponent().getClassName());
        // 7 under the same extra key that the cooling screen sets to 1.
        assertEquals(7, next.getIntExtra("", -1));
        assertTrue(boost.isFinishing());
        // At least two kills must arrive before comparing; the set equality then shows that the
        // system app and this app were not killed.
        assertTrue(FakeApps.waitFor(() -> FakeApps.KillRecorder.killed.size() >= 2));
        assertEquals(new HashSet<>(Arrays.asList("com.example.game", "com.example.chat")),
                new HashSet<>(FakeApps.KillRecorder.killed));

        // the clean animation shows the stopped apps' icons one by one
        FakeApps.holdLottieLoads();
        // Built from the captured intent, so the animation gets the boost's extras; loads are held
        // first because this screen also loads a Lottie animation.
        ActivityController<CleanAnimActivity> anim = Robolectric.buildActivity(CleanAnimActivity.class, next).setup();
        // mIconIndex reaching 2 means the animation has stepped through as many icons as apps were
        // stopped.
        assertTrue(FakeApps.waitFor(() -> anim.get().mIconIndex == 2));
        anim.pause();
        // This test swapped LottieTask.EXECUTOR itself and has no @After, so it must restore it
        // here or later tests keep queuing loads.
        FakeApps.releaseLottieLoads();
    }

    @Test
    public void detailsListTheRunningAppsAndCleanStopsTheCheckedOnes() {
        NewBoostActivity boost = Robolectric.buildActivity(NewBoostActivity.class,
                new Intent(context, NewBoostActivity.class)).setup().get();
        TextView count = boost.findViewById(R.id.tv_count);
        assertTrue(FakeApps.waitFor(() -> count.getText().length() > 0));
        boost.findViewById(R.id.btn_detail).performClick();
        Intent details = Shadows.shadowOf(boost).getNextStartedActivity();
        assertEquals(AppListsActivity.class.getName(), details.getComponent().getClassName());

        AppListsActivity list = Robolectric.buildActivity(AppListsActivity.class, details).setup().get();
        // The list screen must stay open after setup with the apps it was handed.
        assertFalse(list.isFinishing());
        // tv_size counts only the two launchable user apps.
        assertEquals("2", ((TextView) list.findViewById(R.id.tv_size)).getText().toString());
        RecyclerView rows = list.findViewById(R.id.recycleview);
        List<String> names = FakeApps.rowTexts(rows);
        assertEquals(new HashSet<>(Arrays.asList("Game", "Chat")), new HashSet<>(names));
        // untick "Chat", then clean: only "Game" is stopped
        rows.getChildAt(names.indexOf("Chat")).findViewById(R.id.img_select).performClick();

        // Clean runs after Chat's checkbox was toggled off, so only Game stays checked.
        list.findViewById(R.id.tv_clean).performClick();
        Intent anim = Shadows.shadowOf(list).getNextStartedActivity();
        assertNotNull(anim);
        assertEquals(CleanAnimActivity.class.getName(), anim.getComponent().getClassName());
        // Comparing the whole list, not a set, shows that exactly one package, Game, was killed.
        assertTrue(FakeApps.waitFor(() -> FakeApps.KillRecorder.killed.size() >= 1));
        assertEquals(Arrays.asList("com.example.game"), FakeApps.KillRecorder.killed);
    }
}
