/*
 * Drives the screenshot magnifier under Robolectric with native graphics, so bitmaps really encode
 * and decode. The first test writes a PNG to the app's external Pictures folder and starts
 * PictureMagnifyActivity with its path. It then waits for the lens view to appear, steps the lens
 * zoom and checks that finishing deletes the file. The other two check the closing paths: no
 * picture path at all, and a capture that yields no picture, after which nothing is started.
 */
package com.belvino.cleaner.mirror;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.belvino.cleaner.modules.mirror.PictureMagnifyActivity;
import com.belvino.cleaner.modules.screenshot.MagnifierView;
import com.belvino.cleaner.modules.screenshot.ScreenShotActivity;
import com.belvino.niuniu.clean.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;
import java.io.FileOutputStream;
import java.util.concurrent.TimeUnit;

/**
 * Screen magnifier: the floating zoom button starts ScreenShotActivity, whose capture opens
 * PictureMagnifyActivity with the saved screenshot's path; that screen shows the picture with a
 * magnifier lens, zooms the lens with its buttons and deletes the screenshot when done.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ScreenMagnifierTest {

    @Test
    public void screenshotIsShownUnderALensAndDeletedWhenDone() throws Exception {
        File shot = new File(RuntimeEnvironment.getApplication().getExternalFilesDir("Pictures"), "screenshot_1.png");
        shot.getParentFile().mkdirs();
        // A 120×200 PNG at quality 100, a real decodable file in place of a captured screen.
        Bitmap screen = Bitmap.createBitmap(120, 200, Bitmap.Config.ARGB_8888);
        try (FileOutputStream out = new FileOutputStream(shot)) {
            screen.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        // as ScreenShotActivity's capture callback starts it
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), PictureMagnifyActivity.class)
                .putExtra("", shot.getAbsolutePath());
        PictureMagnifyActivity magnify = Robolectric.buildActivity(PictureMagnifyActivity.class, intent).setup().get();
        LinearLayout lensArea = magnify.findViewById(R.id.ll_magnify_picture);
        // Polls up to 100 rounds, each advancing the looper clock 50 ms and waiting 50 ms of real
        // time, about 5 s in all; if the lens never appears, the assertNotNull below fails.
        for (int i = 0; i < 100 && magnify.magnifierView == null; i++) {
            ShadowLooper.idleMainLooper(50, TimeUnit.MILLISECONDS);
            Thread.sleep(50);
        }
        ImageView picture = magnify.findViewById(R.id.iv_magnify_picture);
        // The saved file was decoded into a BitmapDrawable that holds a bitmap.
        assertTrue(picture.getDrawable() instanceof BitmapDrawable);
        assertNotNull(((BitmapDrawable) picture.getDrawable()).getBitmap());
        assertNotNull(magnify.magnifierView);
        // The lens view is placed inside the ll_magnify_picture area, not elsewhere in the layout.
        assertEquals(lensArea, magnify.magnifierView.getParent());
        // The lens starts at scale 3.
        assertEquals(3f, magnify.magnifierView.getScale(), 0.001f);

        click(magnify, R.id.tv_zoom_up);
        // Each zoom step is 1: up takes 3 to 4, and two downs take 4 to 3 to 2.
        assertEquals(4f, magnify.magnifierView.getScale(), 0.001f);
        click(magnify, R.id.tv_zoom_down);
        click(magnify, R.id.tv_zoom_down);
        assertEquals(2f, magnify.magnifierView.getScale(), 0.001f);

        // The screenshot still exists until finish is tapped; tv_finish both deletes it and closes
        // the screen.
        assertTrue(shot.exists());
        click(magnify, R.id.tv_finish);
        assertFalse(shot.exists());
        assertTrue(magnify.isFinishing());
    }

    /** a tap; ButterKnife's click listener takes the next tap only after the main looper ran */
    private static void click(Activity activity, int id) {
        activity.findViewById(id).performClick();
        ShadowLooper.idleMainLooper();
    }

    @Test
    public void withoutAPictureTheMagnifierCloses() {
        // The intent carries no picture path, and the screen finishes during setup.
        PictureMagnifyActivity magnify = Robolectric.buildActivity(PictureMagnifyActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), PictureMagnifyActivity.class)).setup().get();
        assertTrue(magnify.isFinishing());
    }

    @Test
    public void captureThatGivesNoPictureClosesWithoutMagnifier() {
        // the capture grant of an earlier start is kept; here the system hands out no projection
        ScreenShotActivity.setResultCode(Activity.RESULT_OK);
        ScreenShotActivity.setProjectionData(new Intent());
        Intent fromZoomButton = new Intent(RuntimeEnvironment.getApplication(), ScreenShotActivity.class)
                .addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
        // Setup runs the capture with the stored result code and the empty data; after idling, the
        // activity has finished and started no PictureMagnifyActivity.
        ScreenShotActivity shot = Robolectric.buildActivity(ScreenShotActivity.class, fromZoomButton).setup().get();
        ShadowLooper.idleMainLooper();
        assertTrue(shot.isFinishing());
        assertNull(Shadows.shadowOf(shot).getNextStartedActivity());
    }
}
