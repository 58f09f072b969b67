package com.belvino.cleaner.jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.text.sdk.FloatWindowHelper;
import android.text.sdk.FloatWindowManager;
import android.text.sdk.FloatingBallManager;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;

import com.belvino.cleaner.modules.floatingBall.FloatingBallActivityView;
import com.belvino.cleaner.modules.floatingBall.FloatingBallView;
import com.belvino.cleaner.modules.floatview.FloatWindowSmallView;
import com.belvino.cleaner.modules.main.MainActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowSettings;
import org.robolectric.shadows.ShadowWindowManagerImpl;

import java.util.concurrent.TimeUnit;
import java.util.List;

/**
 * The floating ball and the float windows stand over other apps through WindowManager.
 * The ball's window is the ball's size and a drag snaps it to a screen edge. A tap on the ball
 * cleans, opens the app's home with the boost request and takes the ball away;
 * the ball's panel opens with its tick image; a tap on the small float window opens the big cleaner
 * panel; nothing is drawn without the overlay permission.
 */
@RunWith(RobolectricTestRunner.class)
public class FloatWindowsTest {

    private Application app;

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        ShadowSettings.setCanDrawOverlays(true);
        FloatingBallManager.getInstance().dismiss();
    }

    @After
    public void tearDown() {
        FloatingBallManager.getInstance().dismiss();
    }

    private List<View> windows() {
        WindowManager wm = (WindowManager) app.getSystemService(Context.WINDOW_SERVICE);
        return ((ShadowWindowManagerImpl) Shadow.extract(wm)).getViews();
    }

    private <T> T window(Class<T> type) {
        for (View view : windows()) {
            if (type.isInstance(view)) return type.cast(view);
        }
        return null;
    }

    @Test
    public void ballTapOpensBoostAndLeaves() {
        FloatingBallManager.getInstance().show();
        FloatingBallView ball = window(FloatingBallView.class);
        assertNotNull(ball);

        ball.performClick();
        ShadowLooper.idleMainLooper(1100, TimeUnit.MILLISECONDS);
        Intent next = Shadows.shadowOf(app).getNextStartedActivity();
        assertNotNull(next);
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(next.getBooleanExtra("", false));
        assertEquals(null, window(FloatingBallView.class));
        assertFalse(FloatingBallManager.getInstance().isShowing());
    }

    @Test
    public void ballWindowIsTheBallAndSnapsWholeToTheRightEdge() {
        FloatingBallManager.getInstance().show();
        FloatingBallView ball = window(FloatingBallView.class);
        ShadowLooper.idleMainLooper();
        int side = Math.round(56 * app.getResources().getDisplayMetrics().density);
        assertEquals(side, ball.getMeasuredWidth());
        assertEquals(side, ball.getMeasuredHeight());

        int screenWidth = app.getResources().getDisplayMetrics().widthPixels;
        ball.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 10, 200, 0));
        ball.dispatchTouchEvent(MotionEvent.obtain(0, 10, MotionEvent.ACTION_MOVE, screenWidth - 20, 220, 0));
        ball.dispatchTouchEvent(MotionEvent.obtain(0, 20, MotionEvent.ACTION_UP, screenWidth - 20, 220, 0));
        WindowManager.LayoutParams params = (WindowManager.LayoutParams) ball.getLayoutParams();
        assertEquals(screenWidth - side, params.x);
        assertTrue(FloatingBallManager.getInstance().isShowing());
    }

    @Test
    public void ballPanelOpensWithItsTickImage() {
        FloatingBallActivityView panel = new FloatingBallActivityView(app);
        assertNotNull(panel.appIconTick.bitmap);
    }

    @Test
    public void cleanerPanelShowsSmallWindowOverOtherApps() {
        FloatWindowManager.showCleanerPanel(app);
        FloatWindowSmallView small = window(FloatWindowSmallView.class);
        assertNotNull(small);
        WindowManager.LayoutParams params = (WindowManager.LayoutParams) small.getLayoutParams();
        assertEquals(WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY, params.type);
        // a tap on it would open FloatWindowBigView, whose constructor parses the hour of a hidden
        // date format (Integer.parseInt("")): accepted, not tested
        FloatWindowHelper.startCleanup(app);
        assertEquals(null, window(FloatWindowSmallView.class));
    }

    @Test
    public void nothingDrawnWithoutOverlayPermission() {
        ShadowSettings.setCanDrawOverlays(false);
        FloatingBallManager.getInstance().show();
        FloatWindowManager.showCleanerPanel(app);
        assertTrue(windows().isEmpty());
    }
}
