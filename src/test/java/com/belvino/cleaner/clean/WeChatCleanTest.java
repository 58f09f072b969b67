/*
 * Builds WeChatCleanActivity over WeChat files of each kind plus one WeChat app-cache file, lets
 * its scan report six callbacks, and reads the headline, the per-category tiles and the cache row.
 * The first test opens a category's detail page and runs the one-tap clean. It checks that only
 * the cache file is deleted and that the result page receives the cleaned size. The second test
 * runs the page with no WeChat files and expects every row hidden and the back button to return to
 * MainActivity.
 */
package com.belvino.cleaner.clean;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;

import com.belvino.cleaner.modules.main.MainActivity;
import com.belvino.cleaner.modules.main.view.CacheItemView;
import com.belvino.cleaner.modules.main.wechatclean.wechat.CleanChatActivity;
import com.belvino.cleaner.modules.main.wechatclean.wechat.WeChatCleanActivity;
import com.belvino.cleaner.modules.result.NewResultActivity;
import com.belvino.cleaner.view.TransitionModuleItem;
import com.belvino.niuniu.clean.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;
import java.util.concurrent.TimeUnit;

/**
 * WeChat clean: the page scans the WeChat folders, shows the size of each kind of file, and
 * "clean" deletes the cache files only, then opens the result page with the cleaned size.
 */
@RunWith(RobolectricTestRunner.class)
public class WeChatCleanTest {

    @Test
    public void scanShowsSizesByTypeAndCleanDeletesOnlyTheCache() throws Exception {
        CleanFiles.grantStorage();
        File pic = CleanFiles.put("tencent/MicroMsg/a1b2/image2/3f/photo.jpg", 4096);
        File voice = CleanFiles.put("tencent/MicroMsg/a1b2/voice2/7c/msg.amr", 2048);
        File video = CleanFiles.put("tencent/MicroMsg/a1b2/video/clip.mp4", 8192);
        File doc = CleanFiles.put("tencent/MicroMsg/Download/report.pdf", 1024);
        File emoji = CleanFiles.put("tencent/MicroMsg/a1b2/emoji/e1", 512);
        File cache = CleanFiles.put("Android/data/com.tencent.mm/cache/c1.tmp", 3072);
        // A zero-byte file adds nothing to any total below.
        CleanFiles.put("tencent/MicroMsg/a1b2/empty.dat", 0);

        WeChatCleanActivity page = Robolectric.buildActivity(WeChatCleanActivity.class).setup().get();
        // Idles the main looper for two seconds so delayed start-up work runs before the test
        // waits for six scan callbacks.
        ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS);
        CleanFiles.waitFor(() -> page.callbackCount >= 6);

        // 4096 + 2048 + 8192 + 1024 + 512 + 3072 = 18944 bytes, or 18.5KB. The headline includes
        // the cache, while each tile shows only its own kind.
        assertEquals("18.5KB", page.trashNumberView.getText().toString());
        assertEquals("4.0KB", size(page, R.id.wechat_module_pic));
        assertEquals("2.0KB", size(page, R.id.wechat_module_voice));
        assertEquals("8.0KB", size(page, R.id.wechat_module_video));
        assertEquals("1.0KB", size(page, R.id.wechat_module_file));
        assertEquals("512B", size(page, R.id.wechat_module_emoji));
        // The cache row is a CacheItemView found in the layout; its 3.0KB is the 3072-byte cache
        // file alone.
        CacheItemView cacheRow = page.findViewById(R.id.cache_item_view);
        assertEquals(View.VISIBLE, cacheRow.getVisibility());
        assertEquals("3.0KB", cacheRow.sizeView.getText().toString());

        // a category opens its detail page
        page.findViewById(R.id.wechat_module_pic).performClick();
        Intent detail = Shadows.shadowOf(page).getNextStartedActivity();
        assertEquals(CleanChatActivity.class.getName(), detail.getComponent().getClassName());
        // Building the detail activity from the started intent checks that it sets up with the
        // extras the page passed.
        Robolectric.buildActivity(CleanChatActivity.class, detail).setup();

        assertTrue(page.oneTapDeleteView.isEnabled());
        page.oneTapDeleteView.performClick();
        // The clean runs off the test thread, so the test polls until the cache file is gone
        // before checking that the five other files remain.
        CleanFiles.waitFor(() -> !cache.exists());
        for (File kept : new File[]{pic, voice, video, doc, emoji}) {
            assertTrue(kept.getPath(), kept.exists());
        }

        // Three seconds of main-looper time let the delayed launch of the result page run; its
        // string extra carries the cleaned 3072 bytes as 3.0KB.
        ShadowLooper.idleMainLooper(3, TimeUnit.SECONDS);
        CleanFiles.waitFor(() -> Shadows.shadowOf(page).peekNextStartedActivity() != null);
        Intent result = Shadows.shadowOf(page).getNextStartedActivity();
        assertNotNull(result);
        assertEquals(NewResultActivity.class.getName(), result.getComponent().getClassName());
        assertEquals("3.0KB", result.getStringExtra(""));
    }

    /**
     * Asserts the tile is visible before returning its size text.
     */
    private static String size(WeChatCleanActivity page, int id) {
        TransitionModuleItem item = page.findViewById(id);
        assertEquals(View.VISIBLE, item.getVisibility());
        return item.sizeView.getText().toString();
    }

    @Test
    public void withoutWeChatFilesNothingIsOfferedAndBackGoesHome() throws Exception {
        CleanFiles.grantStorage();
        WeChatCleanActivity page = Robolectric.buildActivity(WeChatCleanActivity.class).setup().get();
        ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS);
        CleanFiles.waitFor(() -> page.callbackCount >= 6);

        // With no files the headline is 0B, and the cache row, the one-tap button and all five
        // category tiles are GONE.
        assertEquals("0B", page.trashNumberView.getText().toString());
        for (int id : new int[]{R.id.cache_item_view, R.id.tv_one_tap_del, R.id.wechat_module_pic,
                R.id.wechat_module_video, R.id.wechat_module_voice, R.id.wechat_module_file, R.id.wechat_module_emoji}) {
            assertEquals(View.GONE, page.findViewById(id).getVisibility());
        }
        // Back starts MainActivity and finishes this page.
        page.backView.performClick();
        Intent home = Shadows.shadowOf(page).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), home.getComponent().getClassName());
        assertTrue(page.isFinishing());
    }
}
