package com.belvino.cleaner.clean;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.os.Bundle;
import android.text.sdk.EventBusHelper;
import android.text.sdk.VideoDeleteEvent;
import android.view.View;

import com.belvino.cleaner.modules.main.wechatclean.fragment.WeChatImageFragment;
import com.belvino.cleaner.modules.result.NewResultActivity;
import com.belvino.cleaner.modules.shortvideo.CleanShortVideoAct;
import com.belvino.cleaner.modules.shortvideo.ShortVideoCleanAct;
import com.belvino.niuniu.clean.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;
import java.util.concurrent.TimeUnit;

/**
 * Short-video clean, as the home tile "Douyin" opens it (extra 11011): the page finds Douyin's
 * cache, the videos Douyin saved and the saved movies (headline: all three); "clean" deletes
 * Douyin's cache only and opens the result page with the cleaned size.
 */
@RunWith(RobolectricTestRunner.class)
public class ShortVideoCleanTest {

    @Test
    public void douyinScanShowsCacheAndVideosAndCleanDeletesOnlyTheCache() throws Exception {
        CleanFiles.grantStorage();
        File part = CleanFiles.put("Android/data/com.ss.android.ugc.aweme/cache/video/part1", 5120);
        File cover = CleanFiles.put("Android/data/com.ss.android.ugc.aweme/cache/img/p.webp", 1024);
        File taken = CleanFiles.put("DCIM/Douyin/dy1.mp4", 8192);
        CleanFiles.put("DCIM/Douyin/cover.jpg", 700);
        File saved = CleanFiles.put("Movies/saved.mp4", 2048);
        CleanFiles.put("Movies/notes.txt", 100);
        File otherApp = CleanFiles.put("Android/data/com.smile.gifmaker/cache/k", 999);

        Intent open = new Intent(RuntimeEnvironment.getApplication(), ShortVideoCleanAct.class).putExtra("", 11011);
        ShortVideoCleanAct page = Robolectric.buildActivity(ShortVideoCleanAct.class, open).setup().get();
        CleanFiles.waitFor(() -> page.completedCount >= 3);

        assertEquals(View.VISIBLE, page.cacheItemView.getVisibility());
        assertEquals("6.0KB", page.cacheItemView.sizeView.getText().toString());
        assertEquals(View.VISIBLE, page.takenModuleItem.getVisibility());
        assertEquals("8KB", page.takenModuleItem.sizeView.getText().toString());
        assertEquals(View.VISIBLE, page.savedModuleItem.getVisibility());
        assertEquals("2KB", page.savedModuleItem.sizeView.getText().toString());
        assertEquals("16.0KB", page.trashNumberText.getText().toString());

        page.findViewById(R.id.short_module_save).performClick();
        Intent detail = Shadows.shadowOf(page).getNextStartedActivity();
        assertEquals(CleanShortVideoAct.class.getName(), detail.getComponent().getClassName());
        Robolectric.buildActivity(CleanShortVideoAct.class, detail).setup();

        assertTrue(page.oneTapDelText.isEnabled());
        page.oneTapDelText.performClick();
        CleanFiles.waitFor(() -> !part.exists() && !cover.exists());
        for (File kept : new File[]{taken, saved, otherApp}) {
            assertTrue(kept.getPath(), kept.exists());
        }

        ShadowLooper.idleMainLooper(3, TimeUnit.SECONDS);
        CleanFiles.waitFor(() -> Shadows.shadowOf(page).peekNextStartedActivity() != null);
        Intent result = Shadows.shadowOf(page).getNextStartedActivity();
        assertNotNull(result);
        assertEquals(NewResultActivity.class.getName(), result.getComponent().getClassName());
        assertEquals("6.0KB", result.getStringExtra(""));
        // back on the page: what is left to handle
        assertEquals("10.0KB", page.trashNumberText.getText().toString());
    }

    /**
     * The saved-videos page (WeChatImageFragment, type 103): ticking one video and deleting removes
     * that file only; select-all then unselect-all leaves nothing to delete, nor does a tick when the
     * page's view is made again or a ticked video is deleted from its preview. The page is given the
     * type alone: CleanShortVideoAct puts the type and the source under the same hidden key, so the
     * int is overwritten and the page it builds lists nothing.
     */
    @Test
    public void savedVideoPageDeletesOnlyTheTickedVideo() throws Exception {
        CleanFiles.grantStorage();
        File first = CleanFiles.put("Movies/a.mp4", 3072);
        File second = CleanFiles.put("Movies/b.mp4", 1024);
        ShortVideoCleanAct page = Robolectric.buildActivity(ShortVideoCleanAct.class).setup().get();
        CleanFiles.waitFor(() -> page.completedCount >= 4);
        assertEquals(2, ShortVideoCleanAct.savedTracker.getItems().size());

        page.findViewById(R.id.short_module_save).performClick();
        Intent open = Shadows.shadowOf(page).getNextStartedActivity();
        CleanShortVideoAct host = Robolectric.buildActivity(CleanShortVideoAct.class, open).setup().get();
        Bundle args = new Bundle();
        args.putInt("", 103);
        WeChatImageFragment saved = WeChatImageFragment.newInstance(args);
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, saved).commitNow();
        ShadowLooper.idleMainLooper();
        assertEquals(2, saved.recyclerView.getAdapter().getItemCount());

        saved.selectAllButton.performClick();
        assertEquals("2" + "4.0KB", saved.deleteButton.getText().toString());
        saved.selectAllButton.performClick();
        assertFalse(saved.deleteButton.isEnabled());
        ShadowLooper.idleMainLooper();

        int row = saved.allItems.get(0).getPath().equals(first.getAbsolutePath()) ? 0 : 1;
        saved.recyclerView.findViewHolderForAdapterPosition(row).itemView.findViewById(R.id.iv_select).performClick();
        // the page's view made again (its root view is kept): the tick is gone, and the grid keeps one spacing
        host.getSupportFragmentManager().beginTransaction().detach(saved).commitNow();
        host.getSupportFragmentManager().beginTransaction().attach(saved).commitNow();
        ShadowLooper.idleMainLooper();
        assertTrue(saved.selectedItems.isEmpty());
        assertFalse(saved.deleteButton.isEnabled());
        assertEquals(1, saved.recyclerView.getItemDecorationCount());

        saved.recyclerView.findViewHolderForAdapterPosition(row).itemView.findViewById(R.id.iv_select).performClick();
        assertEquals("1" + "3.0KB", saved.deleteButton.getText().toString());
        saved.deleteButton.performClick();
        ShadowLooper.idleMainLooper();
        assertTrue(saved.operationDialog.isAdded());
        saved.operationDialog.listener.onItemClick(DeepCleanTest.rows(saved.operationDialog).get(0));
        ShadowLooper.idleMainLooper();

        assertFalse(first.exists());
        assertTrue(second.exists());
        assertEquals(1, saved.recyclerView.getAdapter().getItemCount());
        assertEquals(1, ShortVideoCleanAct.savedTracker.getItems().size());
        assertFalse(saved.deleteButton.isEnabled());

        // the other video ticked, then deleted from its preview page: it leaves the selection too
        saved.recyclerView.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.iv_select).performClick();
        assertTrue(saved.deleteButton.isEnabled());
        EventBusHelper.getDefault().post(new VideoDeleteEvent(103, second.getAbsolutePath(), saved.allItems.get(0)));
        assertTrue(saved.selectedItems.isEmpty());
        assertFalse(saved.deleteButton.isEnabled());
    }
}
