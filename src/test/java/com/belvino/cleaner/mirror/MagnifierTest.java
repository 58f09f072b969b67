package com.belvino.cleaner.mirror;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.text.sdk.BrightnessUtil;
import android.view.MotionEvent;

import com.belvino.cleaner.modules.mirror.LookPhotoActivity;
import com.belvino.cleaner.modules.mirror.MagnifyActivity;
import com.belvino.cleaner.modules.mirror.VerticalSeekBar;
import com.belvino.niuniu.clean.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowLooper;

/**
 * Camera magnifier, as the home screen's magnifier tab opens it (startActivityForResult with the
 * tab's extra), up to what works without a camera: the camera permission prompt, the upright zoom
 * and brightness bars, the brightness buttons, the photo button that opens the photo viewer, and
 * back.
 */
@RunWith(RobolectricTestRunner.class)
public class MagnifierTest {

    @Test
    public void magnifierSetsBrightnessAndOpensPhotoViewer() {
        Intent fromMainTab = new Intent(RuntimeEnvironment.getApplication(), MagnifyActivity.class).putExtra("", "");
        MagnifyActivity magnify = Robolectric.buildActivity(MagnifyActivity.class, fromMainTab).setup().get();
        ShadowActivity shadow = Shadows.shadowOf(magnify);

        // first start: the camera permission is asked; granting it sets up the bars
        ShadowActivity.PermissionsRequest asked = shadow.getLastRequestedPermission();
        assertNotNull(asked);
        assertEquals(321, asked.requestCode);
        magnify.onRequestPermissionsResult(321, asked.requestedPermissions, granted(asked));
        assertEquals(50, magnify.brightSeekBar.getProgress());
        assertEquals(0.5f, BrightnessUtil.getBrightness(magnify), 0.001f);

        // brightness + : one step brighter, bar follows
        magnify.findViewById(R.id.liang_tv).performClick();
        assertEquals(0.6f, BrightnessUtil.getBrightness(magnify), 0.001f);
        assertEquals(60, magnify.brightSeekBar.getProgress());

        // the brightness bar stands upright: a touch near its top is near the brightest
        VerticalSeekBar bar = magnify.brightSeekBar;
        assertTrue(bar.getHeight() > bar.getWidth());
        for (int action : new int[]{MotionEvent.ACTION_DOWN, MotionEvent.ACTION_UP}) {
            bar.dispatchTouchEvent(MotionEvent.obtain(0, 0, action, bar.getWidth() / 2f, bar.getHeight() / 10f, 0));
        }
        assertEquals(90, bar.getProgress());
        assertEquals(0.9f, BrightnessUtil.getBrightness(magnify), 0.001f);

        // zoom + moves the zoom bar one step
        magnify.lastClickTime = 0;
        magnify.findViewById(R.id.jia_tv).performClick();
        assertEquals(10, magnify.magnifySeekBar.getProgress());

        // photo button: storage permission, then the photo viewer
        magnify.lastClickTime = 0;
        magnify.findViewById(R.id.iv_pic).performClick();
        asked = shadow.getLastRequestedPermission();
        assertEquals(123, asked.requestCode);
        magnify.onRequestPermissionsResult(123, asked.requestedPermissions, granted(asked));
        Intent next = shadow.getNextStartedActivity();
        assertNotNull(next);
        assertEquals(LookPhotoActivity.class.getName(), next.getComponent().getClassName());

        // back: the tab gets its result code
        magnify.lastClickTime = 0;
        magnify.findViewById(R.id.tv_back).performClick();
        ShadowLooper.idleMainLooper();
        assertTrue(magnify.isFinishing());
        assertEquals(4098, shadow.getResultCode());
    }

    private static int[] granted(ShadowActivity.PermissionsRequest request) {
        int[] results = new int[request.requestedPermissions.length];
        java.util.Arrays.fill(results, PackageManager.PERMISSION_GRANTED);
        return results;
    }
}
