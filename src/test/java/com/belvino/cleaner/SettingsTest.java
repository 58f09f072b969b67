/*
 * Robolectric tests of the settings screen and the personal info screen. write puts zero-filled
 * files of known size into the internal and external cache directories, so the cache size each
 * screen shows can be checked exactly and then checked again after clearing. Other tests click
 * each settings row and check the screen it starts, the page type extra of the document rows, the
 * clipboard contents from the copy row, and the number of toasts shown.
 */
package com.belvino.cleaner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.os.Environment;
import android.view.View;
import android.widget.TextView;

import com.belvino.cleaner.modules.main.activity.AboutUsAct;
import com.belvino.cleaner.modules.main.activity.PersonalInfoAct;
import com.belvino.cleaner.modules.main.activity.PrivacyActivity;
import com.belvino.cleaner.modules.main.activity.SettingsAct;
import com.belvino.niuniu.clean.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;

/**
 * The settings list (cache size and clearing, version, QQ group copy, my info, about, documents) and the
 * personal info page's cache clearing. No screen of the built program starts SettingsAct.
 */
@RunWith(RobolectricTestRunner.class)
public class SettingsTest {

    /**
     * Application context whose cache directories the screens measure and clear.
     */
    private final Context app = RuntimeEnvironment.getApplication();

    /**
     * Creates the directory if needed and writes a file of exactly the given number of zero bytes.
     */
    private static File write(File dir, String name, int bytes) throws Exception {
        dir.mkdirs();
        File file = new File(dir, name);
        try (FileOutputStream out = new FileOutputStream(file)) {
            out.write(new byte[bytes]);
        }
        return file;
    }

    private static String text(android.app.Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    @Test
    public void settingsShowCacheAndVersionAndClearTheCache() throws Exception {
        // External storage must read as mounted for the external cache directory to be available
        // and counted.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        File cached = write(new File(app.getCacheDir(), "img"), "a.jpg", 4096);
        File external = write(app.getExternalCacheDir(), "b.tmp", 2048);

        SettingsAct settings = Robolectric.buildActivity(SettingsAct.class).setup().get();
        // 4096 plus 2048 bytes is 6144 bytes, shown at 1024 bytes per KB as 6.0KB.
        assertEquals("6.0KB", text(settings, R.id.tv_to_clear_cache));
        assertTrue(text(settings, R.id.tv_check_update).endsWith("1.0"));
        // The logout row stays hidden on this screen.
        assertEquals(View.GONE, settings.findViewById(R.id.ll_logout).getVisibility());

        // Clearing removes the files in the internal and the external cache, resets the size to 0B
        // and shows one toast.
        settings.findViewById(R.id.ll_clear_cache).performClick();
        assertFalse(cached.exists());
        assertFalse(external.exists());
        assertEquals("0B", text(settings, R.id.tv_to_clear_cache));
        assertEquals(1, ShadowToast.shownToastCount());

        settings.findViewById(R.id.ll_to_my_info).performClick();
        assertEquals(PersonalInfoAct.class.getName(),
                Shadows.shadowOf(settings).getNextStartedActivity().getComponent().getClassName());
        settings.findViewById(R.id.ll_to_about_us).performClick();
        assertEquals(AboutUsAct.class.getName(),
                Shadows.shadowOf(settings).getNextStartedActivity().getComponent().getClassName());
        // the two document rows open the document page with its page type (2 privacy, 1 agreement)
        settings.findViewById(R.id.ll_privacy).performClick();
        // Both document rows start the same page; the page type extra tells them apart, and the
        // default of -1 makes a missing extra fail the check.
        Intent privacy = Shadows.shadowOf(settings).getNextStartedActivity();
        assertEquals(PrivacyActivity.class.getName(), privacy.getComponent().getClassName());
        assertEquals(2, privacy.getIntExtra("", -1));
        settings.findViewById(R.id.ll_userprivacy).performClick();
        assertEquals(1, Shadows.shadowOf(settings).getNextStartedActivity().getIntExtra("", -1));
    }

    @Test
    public void qqGroupIsCopiedToTheClipboard() {
        SettingsAct settings = Robolectric.buildActivity(SettingsAct.class).setup().get();
        ((TextView) settings.findViewById(R.id.tv_qq_group)).setText("123456789");
        settings.findViewById(R.id.tv_copy_qq_group).performClick();
        ClipboardManager clipboard = (ClipboardManager) app.getSystemService(Context.CLIPBOARD_SERVICE);
        // The copy row puts that text as the first clip item and confirms with one toast.
        assertNotNull(clipboard.getPrimaryClip());
        assertEquals("123456789", clipboard.getPrimaryClip().getItemAt(0).getText().toString());
        assertEquals(1, ShadowToast.shownToastCount());
    }

    @Test
    public void personalInfoClearsTheCache() throws Exception {
        // 2048 bytes in the internal cache show as 2.0KB on the personal info page.
        File cached = write(app.getCacheDir(), "c.bin", 2048);
        PersonalInfoAct info = Robolectric.buildActivity(PersonalInfoAct.class).setup().get();
        assertEquals("2.0KB", text(info, R.id.tv_to_clear_cache));
        info.findViewById(R.id.ll_clear_cache).performClick();
        assertFalse(cached.exists());
        assertEquals("0B", text(info, R.id.tv_to_clear_cache));
        assertEquals(1, ShadowToast.shownToastCount());
    }
}
