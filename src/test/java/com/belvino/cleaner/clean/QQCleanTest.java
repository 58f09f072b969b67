/*
 * Builds QQCleanActivity over a set of QQ files and one QQ app-cache folder, waits for its scan
 * callbacks, and checks each category's size, the headline and the cache row. It then opens one
 * category's detail page and runs the one-tap clean. It checks that only the thumbnail and cache
 * files go, that the result page gets the cleaned size, and that the static
 * NewMainFragment.qqCleanBean drops by the same amount.
 */
package com.belvino.cleaner.clean;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;

import com.belvino.cleaner.modules.main.fragment.NewMainFragment;
import com.belvino.cleaner.modules.main.wechatclean.qq.CleanQQActivity;
import com.belvino.cleaner.modules.main.wechatclean.qq.QQCleanActivity;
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
 * QQ clean: the page scans the QQ folders, sorts what it finds by the QQ folder names (chat
 * pictures, voice, short videos, received files, emoticons, thumbnails/caches), and "clean"
 * deletes the cache files only, then opens the result page with the cleaned size.
 */
@RunWith(RobolectricTestRunner.class)
public class QQCleanTest {

    @Test
    public void scanSortsQqFoldersAndCleanDeletesOnlyTheCache() throws Exception {
        CleanFiles.grantStorage();
        File pic = CleanFiles.put("tencent/MobileQQ/chatpic/chatimg/0a/8f2c", 4096);
        File voice = CleanFiles.put("tencent/MobileQQ/12345/ptt/202401/a.slk", 1024);
        File video = CleanFiles.put("tencent/MobileQQ/shortvideo/b.mp4", 6144);
        File received = CleanFiles.put("tencent/QQfile_recv/contract.docx", 2048);
        File emoticon = CleanFiles.put("tencent/MobileQQ/.emotionsm/e.gif", 512);
        File thumb = CleanFiles.put("tencent/MobileQQ/thumb/t.jpg", 1024);
        File cache = CleanFiles.put("Android/data/com.tencent.mobileqq/cache/x", 2048);

        NewMainFragment.svCleanBean = null; // the short-video scan has not run
        QQCleanActivity page = Robolectric.buildActivity(QQCleanActivity.class).setup().get();
        // The sizes are read only once callbackCount reaches six.
        CleanFiles.waitFor(() -> page.callbackCount >= 6);

        // All seven files give 4096 + 1024 + 6144 + 2048 + 512 + 1024 + 2048 = 16896 bytes, shown
        // as 16.5KB.
        assertEquals("16.5KB", page.trashNumberText.getText().toString());
        assertEquals("4.0KB", size(page, R.id.qq_module_pic));
        assertEquals("1.0KB", size(page, R.id.qq_module_voice));
        assertEquals("6.0KB", size(page, R.id.qq_module_video));
        assertEquals("2.0KB", size(page, R.id.qq_module_file));
        assertEquals("512B", size(page, R.id.qq_module_emoji));
        // The cache row holds the thumb jpg 1024 plus the app-cache file 2048 = 3072, so
        // thumbnails count as cache rather than pictures.
        assertEquals("3.0KB", page.cacheItemView.sizeView.getText().toString());

        page.findViewById(R.id.qq_module_file).performClick();
        Intent detail = Shadows.shadowOf(page).getNextStartedActivity();
        assertEquals(CleanQQActivity.class.getName(), detail.getComponent().getClassName());
        // Building the detail activity from the started intent checks that it sets up with the
        // extras the page passed.
        Robolectric.buildActivity(CleanQQActivity.class, detail).setup();

        assertTrue(page.one_tap_del.isEnabled());
        page.one_tap_del.performClick();
        page.one_tap_del.performClick(); // a second tap while it cleans starts no second clean
        CleanFiles.waitFor(() -> !cache.exists() && !thumb.exists());
        for (File kept : new File[]{pic, voice, video, received, emoticon}) {
            assertTrue(kept.getPath(), kept.exists());
        }

        // Advancing the main looper three seconds runs delayed work after the clean; the wait then
        // polls until the result activity has been started.
        ShadowLooper.idleMainLooper(3, TimeUnit.SECONDS);
        CleanFiles.waitFor(() -> Shadows.shadowOf(page).peekNextStartedActivity() != null);
        Intent result = Shadows.shadowOf(page).getNextStartedActivity();
        assertNotNull(result);
        assertEquals(NewResultActivity.class.getName(), result.getComponent().getClassName());
        assertEquals("3.0KB", result.getStringExtra(""));
        // the home screen's QQ figures lose the cleaned cache
        assertEquals(16896 - 3072, NewMainFragment.qqCleanBean.getTotalSize());
        // The total is 16896 - 3072 = 13824 bytes, and nothing is left in the cache part.
        assertEquals(0, NewMainFragment.qqCleanBean.getCacheSize());
    }

    /**
     * Fails unless the category tile is visible, then returns its size text.
     */
    private static String size(QQCleanActivity page, int id) {
        TransitionModuleItem item = page.findViewById(id);
        assertEquals(View.VISIBLE, item.getVisibility());
        return item.sizeView.getText().toString();
    }
}
