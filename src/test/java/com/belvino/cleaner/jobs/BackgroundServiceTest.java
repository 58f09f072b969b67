package com.belvino.cleaner.jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Looper;
import android.os.SystemClock;
import android.provider.Settings;
import android.text.sdk.AppConfig;
import android.text.sdk.FloatingBallManager;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;

import com.belvino.cleaner.junkclean.LeritasService;
import com.belvino.cleaner.modules.NotificationFuncRelevant.NotificationCollectorService;
import com.belvino.cleaner.modules.floatingBall.FloatingBallView;
import com.belvino.cleaner.modules.main.MainActivity;
import com.gd.nnclean.MyApp;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowApplication;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowSettings;
import org.robolectric.shadows.ShadowWindowManagerImpl;

import java.time.Duration;

/**
 * MyApp.startup() (run once the user consented) starts the background service LeritasService;
 * when it comes up with the floating-ball switch on and the overlay allowed, it puts the floating
 * ball over other apps (a tap on it opens the home screen, a drag only moves it), and
 * a screen unlock asks it again; with notification access granted it
 * re-binds the notification collector (disable/enable of its component).
 * The service's alarms and its notification manager are looked up by hidden names
 * (getSystemService("") is null), so no alarm is set and no push is posted here.
 */
@RunWith(RobolectricTestRunner.class)
public class BackgroundServiceTest {

    private Application app;
    private ShadowApplication shadowApp;
    private final AppConfig.Consts consts = AppConfig.getInstance().getConsts();

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        shadowApp = Shadows.shadowOf(app);
        FloatingBallManager.getInstance().dismiss();
        ShadowSettings.setCanDrawOverlays(true);
        shadowApp.grantPermissions(""); // the service's overlay check asks PermissionLite for a hidden permission
        consts.showFloatingBallFunction = true;
        consts.showFloatingBall = true; // the remote config turns the ball on
    }

    @After
    public void tearDown() {
        FloatingBallManager.getInstance().dismiss();
        consts.showFloatingBallFunction = true;
        consts.showFloatingBall = false;
    }

    /** The next start of LeritasService, waiting for the app's worker threads. */
    private Intent startedService() {
        long end = System.currentTimeMillis() + 20000;
        while (System.currentTimeMillis() < end) {
            ShadowLooper.idleMainLooper();
            Intent started = shadowApp.getNextStartedService();
            if (started != null && started.getComponent() != null
                    && LeritasService.class.getName().equals(started.getComponent().getClassName())) {
                return started;
            }
            Thread.yield();
        }
        return null;
    }

    private boolean ballOnScreen() {
        return ball() != null;
    }

    private FloatingBallView ball() {
        WindowManager wm = (WindowManager) app.getSystemService(Context.WINDOW_SERVICE);
        for (View view : ((ShadowWindowManagerImpl) Shadow.extract(wm)).getViews()) {
            if (view instanceof FloatingBallView) return (FloatingBallView) view;
        }
        return null;
    }

    /** A finger put down on the ball and lifted after moving by (dx, dy), then two seconds. */
    private Intent touchBall(float dx, float dy) {
        while (shadowApp.getNextStartedActivity() != null) { }
        long t = SystemClock.uptimeMillis();
        ball().dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 20, 20, 0));
        ball().dispatchTouchEvent(MotionEvent.obtain(t, t + 100, MotionEvent.ACTION_UP, 20 + dx, 20 + dy, 0));
        Shadows.shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        return shadowApp.getNextStartedActivity();
    }

    @Test
    public void startupStartsServiceWhichShowsFloatingBall() {
        ((MyApp) app).startup();
        Intent start = startedService();
        assertNotNull(start);

        Robolectric.buildService(LeritasService.class, start).create().startCommand(0, 1);
        ShadowLooper.idleMainLooper();
        assertTrue(ballOnScreen());
        assertTrue(FloatingBallManager.getInstance().isShowing());
    }

    @Test
    public void screenUnlockAsksServiceForBall() {
        Robolectric.buildService(LeritasService.class).create();
        long settle = System.currentTimeMillis() + 500; // let earlier starts from worker threads land first
        while (System.currentTimeMillis() < settle) {
            ShadowLooper.idleMainLooper();
            while (shadowApp.getNextStartedService() != null) { }
        }
        app.sendBroadcast(new Intent(Intent.ACTION_USER_PRESENT));
        ShadowLooper.idleMainLooper();
        // the ball's action name is hidden (""), and startAction sets no empty action
        assertNotNull(startedService());
    }

    @Test
    public void serviceRebindsNotificationCollectorOnlyWithAccess() {
        ComponentName collector = new ComponentName(app, NotificationCollectorService.class);
        PackageManager pm = app.getPackageManager();
        Robolectric.buildService(LeritasService.class).create();
        assertEquals(PackageManager.COMPONENT_ENABLED_STATE_DEFAULT, pm.getComponentEnabledSetting(collector));

        Settings.Secure.putString(app.getContentResolver(), "enabled_notification_listeners", collector.flattenToString());
        Robolectric.buildService(LeritasService.class).create();
        assertEquals(PackageManager.COMPONENT_ENABLED_STATE_ENABLED, pm.getComponentEnabledSetting(collector));
    }

    @Test
    public void tapOnBallOpensHomeButDragDoesNot() {
        Robolectric.buildService(LeritasService.class).create();
        ShadowLooper.idleMainLooper();
        assertNull(touchBall(3, 300)); // a mostly upright drag only moves the ball
        Intent home = touchBall(0, 0);
        assertNotNull(home);
        assertEquals(MainActivity.class.getName(), home.getComponent().getClassName());
    }

    @Test
    public void ballStaysOffWhenSwitchedOffOrNotAllowed() {
        consts.showFloatingBallFunction = false;
        Robolectric.buildService(LeritasService.class).create();
        ShadowLooper.idleMainLooper();
        assertFalse(ballOnScreen());

        consts.showFloatingBallFunction = true;
        ShadowSettings.setCanDrawOverlays(false);
        Robolectric.buildService(LeritasService.class).create();
        ShadowLooper.idleMainLooper();
        assertFalse(ballOnScreen());
    }
}
