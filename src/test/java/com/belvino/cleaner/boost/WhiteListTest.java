/*
 * Checks the app whitelist end to end. setUp installs a non-launchable launcher registered as the
 * home app and a system keyboard named as the default input method. It also adds two launchable
 * user apps, and only these two are marked as just used. The first test reads the save page's
 * default entries and adds Chat on the add page. It returns to the save page through a cancelled
 * result, checks the new ordering, and then runs a boost that must spare Chat. The second test
 * removes every entry and checks that the empty state shows and survives a reopen. The third only
 * checks that the whitelist grid finishes loading and closes on confirm.
 */
package com.belvino.cleaner.boost;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.provider.Settings;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.belvino.cleaner.modules.phoneBoost.NewBoostActivity;
import com.belvino.cleaner.modules.powerOptimize.activities.WhiteListAddActivity;
import com.belvino.cleaner.modules.powerOptimize.activities.WhiteListSaveActivity;
import com.belvino.cleaner.modules.whitelist.WhiteListActivity;
import com.belvino.niuniu.clean.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowLooper;

import java.util.Arrays;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.concurrent.TimeUnit;

/**
 * App whitelist: the whitelist page starts with the home screen and the keyboard; "add apps"
 * opens the list of other launchable apps, a tap there whitelists the app, and the boost then
 * leaves that app running.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = FakeApps.KillRecorder.class)
public class WhiteListTest {

    private Context context;

    @Before
    public void setUp() {
        context = FakeApps.context();
        FakeApps.resetLibraryState();
        FakeApps.KillRecorder.killed.clear();
        FakeApps.install("com.example.launcher", "Launcher", false, false);
        // Registers an activity with MAIN, HOME and DEFAULT, so the launcher package resolves as
        // the home screen app.
        FakeApps.homeApp("com.example.launcher");
        FakeApps.install("com.example.keyboard", "Keyboard", true, false);
        // Names the installed keyboard package as the default input method, matching the Keyboard
        // entry the save page is expected to start with.
        Settings.Secure.putString(context.getContentResolver(), Settings.Secure.DEFAULT_INPUT_METHOD,
                "com.example.keyboard/.Ime");
        FakeApps.install("com.example.game", "Game", false, true);
        FakeApps.install("com.example.chat", "Chat", false, true);
        // Only these two count as running, so the final boost has just Game and Chat to consider.
        FakeApps.usedRecently("com.example.game", "com.example.chat");
    }

    @Test
    public void addedAppIsListedAndKeptWhenBoosting() {
        WhiteListSaveActivity save = Robolectric.buildActivity(WhiteListSaveActivity.class,
                new Intent(context, WhiteListSaveActivity.class)).setup().get();
        // One idle lets the posted list load run before the rows are read.
        ShadowLooper.idleMainLooper();
        RecyclerView saved = save.findViewById(R.id.rv_white_list);
        // Exact order: the user app before the system app, the same rule the later check relies
        // on.
        assertEquals(Arrays.asList("Launcher", "Keyboard"), FakeApps.rowTexts(saved));

        save.findViewById(R.id.btn_add_apps).performClick();
        // The started-for-result record is kept because its intent is needed again to deliver the
        // result to the save page.
        ShadowActivity.IntentForResult add = Shadows.shadowOf(save).getNextStartedActivityForResult();
        assertEquals(WhiteListAddActivity.class.getName(), add.intent.getComponent().getClassName());
        WhiteListAddActivity addPage = Robolectric.buildActivity(WhiteListAddActivity.class, add.intent)
                .setup().get();
        RecyclerView addable = addPage.findViewById(R.id.rv_white_list);
        // the other launchable apps: not this app, not the ones already on the list
        assertEquals(new HashSet<>(Arrays.asList("Game", "Chat")), new HashSet<>(FakeApps.rowTexts(addable)));
        // indexOf maps straight to a child position only while each row contributes exactly one
        // non-empty text.
        int chat = FakeApps.rowTexts(addable).indexOf("Chat");
        addable.getChildAt(chat).performClick();
        // Idles a second of looper time so the removal animation ends and the tapped row leaves
        // the RecyclerView's children.
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS); // the row's removal animation
        assertEquals(Collections.singletonList("Game"), FakeApps.rowTexts(addable));

        // Even a cancelled result with no data must make the save page show Chat, so the addition
        // is stored by the tap itself, not carried back in the result.
        Shadows.shadowOf(save).receiveResult(add.intent, Activity.RESULT_CANCELED, null);
        // user apps (in any order) above the system apps
        List<String> rows = FakeApps.rowTexts(saved);
        assertEquals(3, rows.size());
        assertEquals(new HashSet<>(Arrays.asList("Launcher", "Chat")), new HashSet<>(rows.subList(0, 2)));
        assertEquals("Keyboard", rows.get(2));

        NewBoostActivity boost = Robolectric.buildActivity(NewBoostActivity.class,
                new Intent(context, NewBoostActivity.class)).setup().get();
        // A fresh boost screen reads the whitelist as stored now.
        assertTrue(FakeApps.waitFor(() -> boost.appList != null));
        boost.findViewById(R.id.btn_ok).performClick();
        assertTrue(FakeApps.waitFor(() -> !FakeApps.KillRecorder.killed.isEmpty()));
        // An extra idle lets any further kill land before the exact comparison, which would then
        // fail if Chat were killed.
        ShadowLooper.idleMainLooper();
        assertEquals(Collections.singletonList("com.example.game"), FakeApps.KillRecorder.killed);
    }

    /** A tap on the whitelist page takes the app off; with none left the page shows its empty state. */
    @Test
    public void removingTheLastAppsShowsTheEmptyState() {
        WhiteListSaveActivity save = Robolectric.buildActivity(WhiteListSaveActivity.class,
                new Intent(context, WhiteListSaveActivity.class)).setup().get();
        ShadowLooper.idleMainLooper();
        RecyclerView saved = save.findViewById(R.id.rv_white_list);
        // The empty-state view stays hidden while the list has entries.
        assertEquals(View.GONE, save.findViewById(R.id.rl_white_list_null).getVisibility());
        for (String name : Arrays.asList("Launcher", "Keyboard")) {
            tapRow(saved, name);
        }
        assertEquals(Collections.emptyList(), FakeApps.rowTexts(saved));
        // After the last removal the empty state appears and the top tip hides.
        assertEquals(View.VISIBLE, save.findViewById(R.id.rl_white_list_null).getVisibility());
        assertEquals(View.GONE, save.findViewById(R.id.rl_save_top_tip).getVisibility());

        // kept: the page opened again lists nothing
        WhiteListSaveActivity again = Robolectric.buildActivity(WhiteListSaveActivity.class,
                new Intent(context, WhiteListSaveActivity.class)).setup().get();
        // The reopened page starts empty, so each removal was stored, not only taken off the
        // screen.
        ShadowLooper.idleMainLooper();
        assertEquals(Collections.emptyList(),
                FakeApps.rowTexts((RecyclerView) again.findViewById(R.id.rv_white_list)));
    }

    /** The whitelist grid loads the launchable apps in the background, shows them and saves the choice. */
    @Test
    public void whiteListGridLoadsThenSaves() {
        // Built without an extra intent; the grid needs none to load.
        WhiteListActivity grid = Robolectric.buildActivity(WhiteListActivity.class).setup().get();
        // The progress bar hides once the background load of launchable apps has finished; only
        // then are the grid and its adapter checked.
        assertTrue(FakeApps.waitFor(() -> grid.progressBar.getVisibility() == View.GONE));
        assertEquals(View.VISIBLE, grid.gridView.getVisibility());
        assertNotNull(grid.gridView.getAdapter());
        // Confirm saves the choice and closes the screen.
        grid.findViewById(R.id.iv_confirm).performClick();
        assertTrue(grid.isFinishing());
    }

    /**
     * Lays the list out through rowTexts so its children exist, then clicks the first child whose
     * subtree shows the name. It idles a second for the removal animation and fails with
     * AssertionError if no row matches.
     */
    private static void tapRow(RecyclerView list, String name) {
        FakeApps.rowTexts(list);
        for (int i = 0; i < list.getChildCount(); i++) {
            View row = list.getChildAt(i);
            if (FakeApps.textsOf(row).contains(name)) {
                row.performClick();
                ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS); // the row's removal animation
                return;
            }
        }
        throw new AssertionError("no row " + name);
    }
}
